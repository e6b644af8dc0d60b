/*
 * Lists the orders being paid for with their total, lets the user pick WeChat Pay or Alipay, and
 * starts the payment. init reads a serialized PinOrderPay and a JSON order list from the intent.
 * tv_ok asks the server for payment parameters, then either hands them to the WeChat SDK or runs
 * Alipay on a worker thread whose result returns through mHandler. Both success paths call
 * loadPayFinish. It confirms with the server, closes MyOrderWaitActivity if it is open, reopens
 * PinOrderActivity on its first tab, broadcasts a list refresh and finishes. wxPayResult is public
 * and getInstance exposes the latest instance, so the WeChat result can be reported back from
 * outside.
 */
package com.fenvilin.uking.ui.ping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.PayResult;
import com.fenvilin.uking.entity.model.PinOrderPay;
import com.fenvilin.uking.entity.model.PinOrderWait;
import com.fenvilin.uking.ui.order.TransDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

@SuppressWarnings("All")
public class PinOrderPayActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_checkWX)
    ImageView imgCheckWX;
    @BindView(R.id.img_checkZFB)
    ImageView imgCheckZFB;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private QuickAdapter mAdapter;
    private ArrayList<PinOrderWait.ListBean> mArr;

    private PinOrderPay payInfo;
    private String pinId;

    private String pay_no;

    /**
     * Set in init and never cleared in this class, so it holds the most recently initialised
     * instance.
     */
    private static PinOrderPayActivity INSTANCE;

    public static PinOrderPayActivity getInstance() {
        return INSTANCE;
    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pin_order_pay);
    }

    @Override
    protected void init() {
        INSTANCE = this;

        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickAdapter(new ArrayList<PinOrderWait.ListBean>());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);
        // Tapping a row flips its selection flag, and notifyDataSetChanged rebinds every row.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.getData().get(position).setSelect(!mAdapter.getData().get(position).isSelect());
                mAdapter.notifyDataSetChanged();
            }
        });
        pinId = getIntent().getStringExtra("id");
        payInfo = (PinOrderPay) getIntent().getSerializableExtra("pay");
        mArr = new ArrayList<>();
        // The TypeToken keeps the generic element type, so Gson builds ListBean objects rather
        // than plain maps.
        mArr = new Gson().fromJson(getIntent().getStringExtra("orders"), new TypeToken<ArrayList<PinOrderWait.ListBean>>() {
        }.getType());
        mAdapter.addData(mArr);
        // The amount is divided by 100.0 before formatting; for example 1250 becomes 12.5.
        tvPrice.setText(StringUtils.formatPrice(payInfo.getPerord().getOrder_amount() / 100.0));
    }

    /**
     * Reuses the waiting-package row layout, hides its button area and select icon, and shows the
     * weight and price block instead.
     */
    public class QuickAdapter extends BaseAbstractAdapter<PinOrderWait.ListBean, BaseViewHolder> {
        public QuickAdapter(ArrayList<PinOrderWait.ListBean> arr) {
            super(R.layout.item_pin_package_waiting, arr);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PinOrderWait.ListBean item) {
            helper.setText(R.id.tv_packageType, item.getZtype())
                    .setText(R.id.tv_store, item.getStore_name() == null ? "" : item.getStore_name())
                    .setText(R.id.tv_packageStatus, item.getParcel_state())
                    .setText(R.id.tv_time, item.getCreate_time());
            // The waybill line appears only when the express number is neither null nor empty.
            if (item.getExpress_num() != null && !item.getExpress_num().equals("")) {
                helper.setVisible(R.id.tv_expressNo, true);
                helper.setText(R.id.tv_expressNo, "运单号：" + item.getExpress_num());
            } else {
                helper.setVisible(R.id.tv_expressNo, false);
            }
            ImageLoadUtil.loadImageViewDefaultRes(item.getPic_url(), (RoundedImageView) helper.getView(R.id.img_pic), R.mipmap.ic_pagckag_wait);
            // setGone(id, false) makes the view GONE and true makes it VISIBLE.
            helper.setGone(R.id.lay_pinButton, false);

            helper.setGone(R.id.img_select, false);
            helper.setGone(R.id.lay_pinInfo, true);
            helper.setText(R.id.tv_weight, "重量：" + item.getWeight());
            helper.setText(R.id.tv_price, "金额：" + StringUtils.formatPrice(item.getPriceTotal()));
            // The store label was already given "" for null above; here it is removed from layout
            // when the name is null or empty.
            if (item.getStore_name() != null && !item.getStore_name().equals("")) {
                helper.setGone(R.id.tv_store, true);
            } else {
                helper.setGone(R.id.tv_store, false);
            }

            helper.addOnClickListener(R.id.tv_exit);
            helper.addOnClickListener(R.id.tv_select);
        }
    }

    /**
     * 1 means WeChat and 2 means Alipay; it starts as WeChat.
     */
    private int currentRMBPayWay = 1;

    @OnClick({R.id.back, R.id.lay_payWX, R.id.lay_payZFB, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.lay_payWX:
                currentRMBPayWay = 1;
                imgCheckWX.setBackgroundResource(R.mipmap.ic_check_box_p);
                imgCheckZFB.setBackgroundResource(R.mipmap.ic_check_box_n);
                break;
            case R.id.lay_payZFB:
                currentRMBPayWay = 2;
                imgCheckWX.setBackgroundResource(R.mipmap.ic_check_box_n);
                imgCheckZFB.setBackgroundResource(R.mipmap.ic_check_box_p);
                break;
            case R.id.tv_ok:
                payWX_ALI();
                break;
        }
    }

    private void payWX_ALI() {
        // Any value other than 1 is sent as Alipay. The tag lets requests be cancelled by this
        // activity.
        OkGo.<String>post(ConstVal.payOrderWX_ALI)
                .params("trade_type", currentRMBPayWay == 1 ? "pay.weixin.app" : "pay.alipay.native")
                .params("trade_id", payInfo.getPerord().getZid())
                .params("parms", "pintuan")
                .tag(this)
                .execute(new StringCallback(mProDialog) {
            @Override
            protected void onSuccessResult(String s, boolean success, String msg) {
                if (success) {
                    try {
                        JSONObject json = new JSONObject(s).optJSONObject("data");
                        pay_no = json.optString("pay_no");
                        // The same choice decides whether "payinfo" (an object) or "pay_url" (a
                        // string) is read from the response.
                        if (currentRMBPayWay == 1) {
                            callWXPay(json.optJSONObject("payinfo"));
                        } else {
                            callAliPay(json.optString("pay_url"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This exact server message is treated as already paid and only shows a
                    // completion toast; loadPayFinish is not called on this path.
                    if (msg.equals("订单已支付，请勿重复支付")) {
                        ToastUtil.showShortToastCenter("支付完成");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            }
        });
    }

    private void callWXPay(JSONObject json) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // The app must be registered with the SDK before sendReq.
        msgApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();

        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = json.optString("partnerid");
        request.prepayId = json.optString("prepayid");
        request.packageValue = json.optString("package");
        request.nonceStr = json.optString("noncestr");
        request.timeStamp = json.optString("timestamp");
        request.sign = json.optString("sign");
        // extData is carried back in the SDK's response.
        request.extData = "pin";
        // This only launches WeChat; the outcome does not return here but through wxPayResult.
        msgApi.sendReq(request);
    }

    /**
     * Uses the WeChat SDK codes: 0 is success, -1 is failure and -2 is a user cancel. Any other
     * code is ignored without feedback.
     */
    public void wxPayResult(int errCode) {
        if (errCode == 0) {//支付成功
            loadPayFinish();
        } else if (errCode == -1) {
            ToastUtil.showShortToastCenter("支付失败");
        } else if (errCode == -2) {
            ToastUtil.showShortToastCenter("支付取消");
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为"9000"则代表支付成功
                    if (resultStatus.equals("9000")) {
                        loadPayFinish();
                    } else {
                        ToastUtil.showShortToastCenter("支付失败");
                    }
                    break;
                }

            }
        }
    };

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread, and the true flag asks the
     * SDK to show its own loading UI.
     */
    private void callAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PinOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The raw result map travels in msg.obj under SDK_PAY_FLAG, so handleMessage can
                // pick it out.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void loadPayFinish() {
        // Confirms using the same perord zid that was sent as trade_id when payment started.
        OkGo.<BaseEntity>post(ConstVal.pinOrderPayFinish).params("perord_id", payInfo.getPerord().getZid()).execute(new JsonCallbackN<BaseEntity>(mProDialog) {
            @Override
            protected void onResult(BaseEntity data, boolean isSuc) {
                if (isSuc) {
                    // Closing the waiting list through its static instance keeps it from
                    // reappearing behind the reopened order screen.
                    if (MyOrderWaitActivity.getInstance() != null) {
                        MyOrderWaitActivity.getInstance().finish();
                    }
                    Intent intent = new Intent(mContext, PinOrderActivity.class);
                    // Index 0 makes PinOrderActivity open on its first tab.
                    intent.putExtra("index", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // Subscribers listening for "order_list_refresh" reload their order lists.
                    EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                    finishWithAnim();
                } else {
                    // On failure the server's message is shown and the screen stays open.
                    ToastUtil.showShortToastCenter(data.getMsg());
                }
            }
        });
    }
}
