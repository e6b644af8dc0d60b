/*
 * Shows a payment confirmation screen for one order and lets the user pick a coupon before
 * confirming. init reads the order id from the launching intent and calls loadData, which posts it
 * to the server and fills the price rows, member discount and default coupon from the returned
 * PayDetail. Picking a coupon from the bottom dialog updates couponId and asks the server for a
 * new real price through selectCoupon. The confirm button sends the same orderId and couponId
 * through loadPayOrder, whose pay_state reply decides whether to open the payment screen, the
 * package list or a warning dialog.
 */
package com.fenvilin.uking.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.BottomListDialogCoupon;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PayDetail;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

//确认支付
public class OrderPayConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_transportPrice)
    TextView tvTransportPrice;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_vipDesc)
    TextView tvVipDesc;
    @BindView(R.id.lay_vip)
    RelativeLayout layVip;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_couponsDesc)
    TextView tvCouponsDesc;
    @BindView(R.id.lay_coupons)
    RelativeLayout layCoupons;
    @BindView(R.id.tv_realPrice)
    TextView tvRealPrice;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.lay_realPay)
    RelativeLayout layRealPay;
    @BindView(R.id.lay_root)
    RelativeLayout layRoot;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Order id taken from the "id" intent extra; it is sent with every request this screen makes
     * and passed on to OrderPayActivity.
     */
    private String orderId;

    /**
     * Last created instance, exposed through getInstance so other screens can reach it; set in
     * init and cleared in onDestroy.
     */
    private static OrderPayConfirmActivity INSTANCE;
    /**
     * Server reply from loadData; it stays null until that request succeeds, and the coupon click
     * reads its coupon list.
     */
    private PayDetail mPayDetail;
    /**
     * Coupon id sent to the price and confirm requests; it starts as the default coupon's zid,
     * then becomes the chosen coupon's zid, or an empty string when the user picks the no-coupon
     * item.
     */
    private String couponId;
    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_pay_confirm);
    }

    public static OrderPayConfirmActivity getInstance() {
        return INSTANCE;
    }

    @Override
    protected void init() {
        INSTANCE = this;
        // The root layout stays hidden until loadData succeeds, so the user never sees the empty
        // price fields.
        layRoot.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("id");
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares before clearing so that, if a newer instance has already replaced INSTANCE, the
        // older one's destroy does not wipe it.
        if (INSTANCE == this) INSTANCE = null;
    }

    private void loadData() {
        OkGo.<PayDetail>post(ConstVal.payOrderDetail)
                .params("order_id", orderId)
                .execute(new JsonCallback<PayDetail>(PayDetail.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<PayDetail> response) {
                        layRoot.setVisibility(View.VISIBLE);
                        mPayDetail = response.body();

                        tvOrderNo.setText(mPayDetail.getOrder().getOrder_num());

                        tvTransportPrice.setText(StringUtils.formatPrice(mPayDetail.getOrder().getAmount()));
                        // Old rows are removed first so a repeated load does not append a second
                        // copy of the extra price rows.
                        container.removeAllViews();
                        for(int i = 0;i<mPayDetail.getOtherlist().size();i++){
                            View view = View.inflate(mContext, R.layout.item_order_pay_other_info,null);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            TextView tvPrice = view.findViewById(R.id.tv_price);

                            tvName.setText(mPayDetail.getOtherlist().get(i).getCoupon_name());
                            // Negative amounts are shown as the FU_sign() prefix plus the absolute
                            // value, e.g. -5 becomes FU_sign() followed by formatPrice(5); zero or
                            // positive amounts are shown without the prefix.
                            if(mPayDetail.getOtherlist().get(i).getAmount()<0){
                                tvPrice.setText(StringUtils.FU_sign() + StringUtils.formatPrice(Math.abs(mPayDetail.getOtherlist().get(i).getAmount())));
                            }else{
                                tvPrice.setText(StringUtils.formatPrice(mPayDetail.getOtherlist().get(i).getAmount()));
                            }
                            container.addView(view);
                        }
                        if (mPayDetail.getUser_rank() != null) {//会员信息
                            // The discount is amount minus ratio times amount, e.g. amount 100
                            // with ratio 0.8 gives 100 - 80 = 20, shown after the FU_sign()
                            // prefix.
                            double price = mPayDetail.getOrder().getAmount() - mPayDetail.getUser_rank().getRatio() * mPayDetail.getOrder().getAmount();
                            tvVip.setText(StringUtils.FU_sign() + StringUtils.formatPrice(price));
                            if(mPayDetail.getUser_rank().getRatio()==1){//没有优惠，不显示
                                tvVipDesc.setVisibility(View.GONE);
                            }else{
                                tvVipDesc.setVisibility(View.VISIBLE);
                                // The ratio is scaled by ten before formatting, so ratio 0.8
                                // passes 8 to formatPriceNoRMB1 and the text reads the rank name,
                                // then 8, then 折.
                                tvVipDesc.setText(mPayDetail.getUser_rank().getRank_name() + StringUtils.formatPriceNoRMB1(mPayDetail.getUser_rank().getRatio() * 10) + "折");
                            }

                        }
                        if (mPayDetail.getCoupon() != null) {//默认优惠券信息
                            // The default coupon's id is kept even when its amount is null, so it
                            // is still sent by the later price and confirm requests.
                            couponId = mPayDetail.getCoupon().getZid();
                            if (mPayDetail.getCoupon().getAmount() == null) {//优惠券信息

                                tvCoupons.setText("暂无优惠券");
                                tvCouponsDesc.setVisibility(View.GONE);
                            } else {

                                tvCoupons.setText(StringUtils.FU_sign() + StringUtils.RMB_sign() + mPayDetail.getCoupon().getAmount());
                                tvCouponsDesc.setText(mPayDetail.getCoupon().getCoupon_name());
                            }
                        }else{//无优惠券

                            tvCoupons.setText("无可用优惠券");
                            tvCouponsDesc.setVisibility(View.GONE);
                        }
                        // The real amount is shown as the server computed it, not recalculated
                        // from the rows above.
                        tvRealPrice.setText(StringUtils.formatPrice(mPayDetail.getOrder().getReal_amount()));
                    }
                });
    }

    @OnClick({R.id.back, R.id.lay_coupons, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.lay_coupons:
                // Tapping does nothing when the reply has no coupon list or an empty one; the
                // dialog is built on first use and reused on later taps, so it keeps the list it
                // was built with.
                if (mPayDetail.getCoupons() != null && mPayDetail.getCoupons().size() > 0) {
                    if (mListDialogCoupon == null) {
                        mListDialogCoupon = new BottomListDialogCoupon(OrderPayConfirmActivity.this, mSelectListenerCoupon, mPayDetail.getCoupons(), "选择优惠券");
                        mListDialogCoupon.show();
                    } else {
                        mListDialogCoupon.show();
                    }
                }
                break;
            case R.id.tv_ok:
                loadPayOrder();
                break;
        }
    }

    //展示优惠券列表Dialog
    private BottomListDialogCoupon mListDialogCoupon;
    private BottomListDialogCoupon.OnSelectedListener mSelectListenerCoupon = new BottomListDialogCoupon.OnSelectedListener() {
        @Override
        public void onSelect(PayDetail.CouponsBean couponsBean) {
            // The no-coupon item clears couponId to an empty string rather than null; either way
            // selectCoupon then asks the server for the recalculated price.
            if (couponsBean.isNoCouponItem()) {
                couponId = "";
                tvCouponsDesc.setText("不使用优惠券");
            } else {
                couponId = couponsBean.getZid();
                tvCouponsDesc.setText(couponsBean.getCoupon_name());
            }
            selectCoupon();
        }
    };

    //选择优惠券
    private void selectCoupon() {
        OkGo.<String>post(ConstVal.getOrderCouponPrice)
                .params("order_id", orderId)
                .params("coupon_id", couponId)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String data, boolean success, String msg) {
                        if (success) {
                            try {
                                // Each value parses data into a fresh JSONObject; optDouble yields
                                // NaN when the key is missing, and unparseable data jumps to the
                                // catch, leaving both text views unchanged.
                                double couponDist = new JSONObject(data).optDouble("coupon_dist");
                                double realAmount = new JSONObject(data).optDouble("real_amount");
                                tvRealPrice.setText(StringUtils.formatPrice(realAmount));
                                tvCoupons.setText(StringUtils.FU_sign() + StringUtils.formatPrice(couponDist));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a failed reply only the server message is shown; the fields set
                            // in onSelect are left as they are.
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }

    //确认支付金额，并下订单
    private void loadPayOrder() {
        OkGo.<String>post(ConstVal.payOrderConfirmDetail)
                .params("order_id", orderId)
                .params("coupon_id", couponId)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String data, boolean success, String msg) {
                        if (success) {
                            // state starts empty, so unparseable data or a missing pay_state
                            // matches none of the branches below and the screen stays open with no
                            // message.
                            String state = "";
                            try {
                                state = new JSONObject(data).optString("pay_state");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // pay_state 1 opens the payment screen with the same order id, posts
                            // order_detail_finish so listeners can close, then closes this screen.
                            if (state.equals("1")) {//1.进入支付页面
                                Bundle bundle = new Bundle();
                                bundle.putString("id", orderId);
                                startActivity(OrderPayActivity.class, bundle);
                                EventBus.getDefault().post(new EvenMsg("order_detail_finish"));
                                finishWithAnim();
                            } else if (state.equals("0")) {//0.下单成功
                                // pay_state 0 opens MyPackageActivity on its second tab (index 1)
                                // and posts order_list_refresh before closing this screen.
                                Intent intent = new Intent(mContext, MyPackageActivity.class);
                                intent.putExtra("index", 1);//进入第二个子页面
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                                finishWithAnim();
                            } else if(state.equals("2")){//优惠券超限
                                showDialogInfo("您使用的优惠券超出限制，请等待客服确认后再完成支付");
                            }
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }

    /**
     * Shows a one-button dialog; confirming dismisses it, finishes any live TransDetailActivity
     * instance, opens MyPackageActivity on index 1, posts order_list_refresh and closes this
     * screen, the same path as pay_state 0 plus the extra finish.
     */
    private void showDialogInfo(String msg) {
        new MaterialDialog.Builder(this)
                .title("友情提示")
                .content(msg)
                .contentColorRes(R.color.gray1)
                .positiveText("确认")
                .positiveColorRes(R.color.app_btn)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                        if(TransDetailActivity.getInstance()!=null){
                            TransDetailActivity.getInstance().finish();
                        }
                        //跳转到MyPackage页面
                        Intent intent = new Intent(mContext, MyPackageActivity.class);
                        intent.putExtra("index", 1);//进入第二个子页面
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        //刷新界面
                        EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                        finishWithAnim();
                    }
                })
                .show();
    }
}
