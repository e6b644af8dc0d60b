/*
 * Shows the detail screen for one shipping order. init reads the order id and the group-order
 * flags from the intent, wires three collapsible sections and calls loadData. loadData posts to
 * one of two endpoints; its success callback stores the response in detail, fills only the rows
 * whose fields are present, and picks the bottom action button from the order status text.
 * onViewClicked reads detail again to send the action button to payment, confirmation, evaluation
 * or repacking, or to call loadFinish. EventBus messages reload or close the screen, and the
 * static mInstance exposes the live screen until onDestroy clears it.
 */
package com.fenvilin.uking.ui.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.ExpandableView;
import com.fenvilin.common.view.RatingBarView;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.ChatInfo;
import com.fenvilin.uking.entity.model.OrderDetail;
import com.fenvilin.uking.ui.ChatActivity;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.ImagePreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.common.utils.ConstVal;

public class TransDetailActivity extends BaseActivity {
    /**
     * Set in init and cleared in onDestroy only when it still points at this object, so destroying
     * an older instance does not wipe a newer one.
     */
    private static TransDetailActivity mInstance;
    @BindView(R.id.lay_root)
    LinearLayout layRoot;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_namePhone)
    TextView tvNamePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_sendTime)
    TextView tvSendTime;

    @BindView(R.id.tv_sendStore)
    TextView tvSendStore;

    @BindView(R.id.tv_transCompany)
    TextView tvTransCompany;

    @BindView(R.id.tv_transNo)
    TextView tvTransNo;

    @BindView(R.id.tv_weight)
    TextView tvWeight;

    @BindView(R.id.tv_volume)
    TextView tvVolume;



    @BindView(R.id.tv_transPrice)
    TextView tvTransPrice;

    @BindView(R.id.tv_realPayPrice)
    TextView tvRealPayPrice;

    @BindView(R.id.tv_toPayPrice)
    TextView tvToPayPrice;

    @BindView(R.id.tv_coupons)
    TextView tvCoupons;

    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;


    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.container)
    LinearLayout contains;

    @BindView(R.id.contains_mark)
    LinearLayout containsMark;

    @BindView(R.id.expandableView1)
    ExpandableView expandableView1;
    @BindView(R.id.expandableView2)
    ExpandableView expandableView2;
    @BindView(R.id.expandableView3)
    ExpandableView expandableView3;


    @BindView(R.id.lay_baseInfo)
    LinearLayout layBaseInfo;
    @BindView(R.id.lay_packageInfo)
    LinearLayout layPackageInfo;
    @BindView(R.id.lay_payBaseInfo)
    LinearLayout layPayBaseInfo;

    @BindView(R.id.lay_sendTime)
    LinearLayout laySendTime;
    @BindView(R.id.lay_sendStore)
    LinearLayout laySendStore;
    @BindView(R.id.lay_transCompany)
    LinearLayout layTransCompany;
    @BindView(R.id.lay_transNo)
    LinearLayout layTransNo;
    @BindView(R.id.lay_weight)
    RelativeLayout layWeight;
    @BindView(R.id.lay_volume)
    RelativeLayout layVolume;
    @BindView(R.id.lay_transPrice)
    LinearLayout layTransPrice;

    @BindView(R.id.containerEdit)
    LinearLayout containerEdit;

    @BindView(R.id.lay_toPayPrice)
    LinearLayout layToPayPrice;

    @BindView(R.id.lay_payInfo)
    LinearLayout layPayInfo;

    @BindView(R.id.lay_realPayPrice)
    LinearLayout layRealPayPrice;

    @BindView(R.id.tv_realPayPriceDesc)
    TextView tvRealPayPriceDesc;

    @BindView(R.id.lay_ok)
    RelativeLayout layOk;

    @BindView(R.id.lay_vip)
    LinearLayout layVip;

    @BindView(R.id.tv_vipDesc)
    TextView tvVipDesc;

    @BindView(R.id.lay_coupons)
    LinearLayout layCoupons;

    @BindView(R.id.tv_couponsDesc)
    TextView tvCouponsDesc;

    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;


    @BindView(R.id.ratingBar1)
    RatingBarView ratingBar1;

    @BindView(R.id.ratingBar2)
    RatingBarView ratingBar2;

    @BindView(R.id.lay_evaluate)
    LinearLayout layEvaluate;

    /**
     * Comes from the "id" intent extra. It is sent as order_id by loadData and loadFinish and
     * passed on to the screens opened from onViewClicked.
     */
    private String orderId;
    /**
     * Optional image for the chat card; when it is blank, the tv_toChat branch uses the logo under
     * ConstVal.HOST_IP instead.
     */
    private String picUrl;

    /**
     * Returns null before any instance has run init and after the current one is destroyed, so
     * callers must check the result.
     */
    public static TransDetailActivity getInstance() {
        return mInstance;
    }

    @BindView(R.id.tv_transFinishTime)
    TextView tvTransFinishTime;

    @BindView(R.id.lay_transFinishTime)
    LinearLayout layTransFinishTime;

    @BindView(R.id.lay_goodsImg)
    RelativeLayout layGoodsImg;

    @BindView(R.id.lay_payPic)
    RelativeLayout layPayPic;

    @BindView(R.id.containsImagePay)
    LinearLayout containsImagePay;
    @BindView(R.id.containsImageWeight)
    LinearLayout containsImageWeight;
    @BindView(R.id.containsImageVolume)
    LinearLayout containsImageVolume;
    @BindView(R.id.containsImageGoods)
    LinearLayout containsImageGoods;

    @BindView(R.id.lay_refund)
    LinearLayout layRefund;

    @BindView(R.id.lay_markInfo)
    LinearLayout layMarkInfo;

    @BindView(R.id.tv_pinName)
    TextView tvPinName;


    @BindView(R.id.tv_transInfo)
    TextView tvTransInfo;


    /**
     * Holds the last response whose isSuccess() was true. The tv_ok, tv_toChat and tv_transInfo
     * click branches read the order fields from it.
     */
    OrderDetail detail;

    /**
     * Chooses the group-order endpoint, the group parcel layout and the group rules for buttons;
     * defaults to false when the "isPin" extra is absent.
     */
    private boolean isFromPin;
    /**
     * Only read together with isFromPin: in a group order the confirm, receive and evaluate
     * buttons appear only when both flags are true.
     */
    private boolean isFromPinAdmin;

    /**
     * Shared by every image inflated in loadData. The URL is not passed in; it is read back from
     * the R.id.tag_img tag that loadData sets on each image before attaching this listener, and
     * then sent to ImagePreviewActivity under "url".
     */
    private View.OnClickListener mImageClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All inflated image items use the id img, so this check lets the same listener ignore
            // any other view it might be attached to.
            if (v.getId() == R.id.img) {
                Bundle bundle=new Bundle();
                bundle.putString("url",(String) v.getTag(R.id.tag_img));
                startActivity(ImagePreviewActivity.class, bundle);
            }
        }
    };

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_trans_detail);
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; without it onEventMainThread would never
        // receive the refresh or finish messages.
        EventBus.getDefault().register(this);
        // The whole screen stays hidden until a successful response makes layRoot visible, so
        // empty rows never flash before data arrives.
        layRoot.setVisibility(View.GONE);
        mInstance = this;
        // Every later request and forwarded bundle depends on this id; the "picUrl" extra below is
        // optional.
        orderId = getIntent().getStringExtra("id");
        picUrl = getIntent().getStringExtra("picUrl");
        isFromPin=getIntent().getBooleanExtra("isPin",false);
        isFromPinAdmin=getIntent().getBooleanExtra("isPinAdmin",false);


        // Each ExpandableView shows or hides exactly one section body (base info, package info,
        // payment info) when its state flips; the starting visibility comes from the layout.
        expandableView1.setClickListener(new ExpandableView.OnClickListener() {
            @Override
            public void onChange(Boolean isExpand) {
                if (isExpand) {
                    layBaseInfo.setVisibility(View.VISIBLE);
                } else {
                    layBaseInfo.setVisibility(View.GONE);
                }
            }
        });

        expandableView2.setClickListener(new ExpandableView.OnClickListener() {
            @Override
            public void onChange(Boolean isExpand) {
                if (isExpand) {
                    layPackageInfo.setVisibility(View.VISIBLE);
                } else {
                    layPackageInfo.setVisibility(View.GONE);


                }
            }
        });

        expandableView3.setClickListener(new ExpandableView.OnClickListener() {
            @Override
            public void onChange(Boolean isExpand) {
                if (isExpand) {
                    layPayBaseInfo.setVisibility(View.VISIBLE);
                } else {
                    layPayBaseInfo.setVisibility(View.GONE);


                }
            }
        });


        // The action button starts hidden; the status block at the end of loadData shows it only
        // for states that have an action.
        layOk.setVisibility(View.GONE);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Runs on the main thread because it touches views. "order_detail_refresh" hides the action
     * button and refund entry before reloading, because loadData only ever turns them back on and
     * never hides them; other rows made visible earlier keep their state. "order_detail_finish"
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenMsg msg) {
        if (msg != null) {
            if (msg.getName().equals("order_detail_refresh")) {
                layOk.setVisibility(View.GONE);
                layRefund.setVisibility(View.GONE);
                loadData();
            } else if (msg.getName().equals("order_detail_finish")) {
                this.finishWithAnim();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Identity check keeps a newer screen's reference alive if an older instance is destroyed
        // after it was created.
        if (mInstance == this) mInstance = null;
    }

    @OnClick({R.id.back, R.id.lay_refund,R.id.tv_toChat,R.id.tv_ok, R.id.tv_orderNo,R.id.tv_transInfo})
    public void onViewClicked(View view) {
        // One bundle for all branches; only the chosen branch fills it, and the keys differ per
        // target screen ("id" versus "orderId").
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                this.finishWithAnim();
                break;
            case R.id.lay_refund:
                bundle.putString("id", orderId);
                startActivity(RefundActivity.class, bundle);
                break;
            case R.id.tv_ok:
                // Routes the action button by order_state, matching the labels loadData sets. 待确认
                // opens OrderPayConfirmActivity. 待支付 opens OrderPayActivity. 待收货 calls loadFinish
                // with no extra screen. 待评价 opens OrderEvaluateActivity. 已驳回 opens
                // PackageCreateActivity. 已签收 opens OrderEvaluateActivity when evaluate_state is 0.
                // Any other state does nothing.
                if (detail.getOrder().getOrder_state().equals("待确认")) {
                    bundle.putString("id", orderId);
                    startActivity(OrderPayConfirmActivity.class, bundle);
                } else if (detail.getOrder().getOrder_state().equals("待支付")) {
                    bundle.putString("id", orderId);
                    startActivity(OrderPayActivity.class, bundle);
                } else if (detail.getOrder().getOrder_state().equals("待收货")) {
                    loadFinish();
                } else if (detail.getOrder().getOrder_state().equals("待评价")) {
                    // The evaluate screen takes the id under "orderId", unlike the pay screens,
                    // which use "id".
                    bundle.putString("orderId", orderId);
                    startActivity(OrderEvaluateActivity.class, bundle);
                } else if (detail.getOrder().getOrder_state().equals("已驳回")) {
                    // Repacking passes the target store id as "id" and the order id as "orderId",
                    // so the new package is created for the same store.
                    bundle.putString("id", detail.getOrder().getTar_store_zid());
                    bundle.putString("orderId", orderId);
                    startActivity(PackageCreateActivity.class, bundle);
                }else if (detail.getOrder().getOrder_state().equals("已签收")&& detail.getOrder().getEvaluate_state()==0){
                    bundle.putString("orderId", orderId);
                    startActivity(OrderEvaluateActivity.class, bundle);
                }
                break;
            case R.id.tv_orderNo:
                // Copies the shown order number to the clipboard, confirms with a toast, and also
                // posts order_list_refresh so any list screen listening reloads.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvOrderNo.getText().toString());
                ToastUtil.showShortToastCenter("复制成功");
                EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                break;
            case R.id.tv_toChat:
                ChatInfo chatInfo = new ChatInfo();
                // Marks the chat card with order type 1 before ChatActivity receives it serialized
                // under "chatInfo".
                chatInfo.orderType = 1;
                // Falls back to the server logo when no picture was passed, so the chat card
                // always has an image URL.
                if (StringUtils.isBlank(picUrl)) {
                    chatInfo.imgUrl = ConstVal.HOST_IP + "static/img/logo-new.jpg";
                } else {
                    chatInfo.imgUrl=picUrl;
                }
                chatInfo.title = detail.getOrder().getStore_name();
                chatInfo.content = detail.getOrder().getOrder_state();
                // The second line prefers the waybill number; for example, with express_num "" and
                // order_num "A100" it becomes "订单号:A100", and with express_num "SF9" it becomes
                // "运单号:SF9".
                if ((detail.getOrder().getExpress_num() != null) && (!detail.getOrder().getExpress_num().equals(""))){
                    chatInfo.content2 = "运单号:" + detail.getOrder().getExpress_num();
                }else {
                    chatInfo.content2 = "订单号:" + detail.getOrder().getOrder_num();
                }
                bundle.putSerializable("chatInfo", chatInfo);
                startActivity(ChatActivity.class, bundle);

                break;

            case R.id.tv_transInfo:
                // Builds the tracking page URL from the current account id, the fixed type
                // "world", the carrier id and the waybill number. For example, uid 42, carrier 7
                // and number SF9 give H5_order_transport + "?uid=42&type=world&comp=7&num=SF9".
                // The empty string only forces the carrier id into string concatenation.
                bundle.putString("urlAll", ConstVal.H5_order_transport + "?uid=" + MyApplication.getInstance().getAccount().getZid()
                        + "&type=world" + "&comp=" + detail.getOrder().getTar_express_zid() + "" + "&num=" + detail.getOrder().getExpress_num());
                startActivity(CommonWebActivity.class, bundle);
                break;
        }
    }

    /**
     * Group orders and regular orders use different endpoints, but both take the same order_id
     * parameter and return the same OrderDetail shape, so one callback handles both.
     */
    private void loadData() {
        PostRequest postRequest = null;
        if (isFromPin) {
             postRequest = OkGo.<OrderDetail>post(ConstVal.getPinOrderDetail)
                    .params("order_id", orderId);
        } else {
             postRequest = OkGo.<OrderDetail>post(ConstVal.getOrderTransDetail)
                    .params("order_id", orderId);
        }


        // JsonCallback parses the body into OrderDetail and receives this activity and mProDialog;
        // everything below runs only after a response arrives.
        postRequest.execute(new JsonCallback<OrderDetail>(OrderDetail.class, this, mProDialog) {
            @Override
            public void onSuccess(Response<OrderDetail> response) {
                // On a non-success body the screen stays hidden and a dialog that cannot be
                // cancelled offers a single button that closes the activity.
                if (response.body().isSuccess()) {
                    detail = response.body();
                    layRoot.setVisibility(View.VISIBLE);


                    // Only group orders show the group name row, taken from pkg_name.
                    if (isFromPin) {
                        tvPinName.setVisibility(View.VISIBLE);
                        tvPinName.setText("团名：" + detail.getOrder().getPkg_name());
                    }
                    // 顶部状态
                    tvOrderNo.setText(detail.getOrder().getOrder_num());
                    tvStatus.setText(detail.getOrder().getOrder_state());

                    //基本信息
                    tvNamePhone.setText(detail.getOrder().getReceiver() + "  " + detail.getOrder().getReceiver_mobile());
                    // Joins the address from most to least specific. For example: street "1 Main
                    // St", city "Springfield", province "IL", country "US" and post code "62701"
                    // become "1 Main St, Springfield, IL, US, 邮编:62701".
                    tvAddress.setText(detail.getOrder().getReceiver_addr() + ", " + detail.getOrder().getReceiver_city() + ", " + detail.getOrder().getReceiver_province() + ", " + detail.getOrder().getReceiver_country() + ", 邮编:" + detail.getOrder().getReceiver_post_code());
                    tvCreateTime.setText(detail.getOrder().getCreate_time());
                    // Package time row appears only when pack_time is non-empty; unlike the checks
                    // below, it is compared with "" without a null check.
                    if (!detail.getOrder().getPack_time().equals("")) {
                        layPackageTime.setVisibility(View.VISIBLE);
                        tvPackageTime.setText(detail.getOrder().getPack_time());
                    }
                    if (detail.getOrder().getParcel_type() != null && !detail.getOrder().getParcel_type().equals("")) {
                        layType.setVisibility(View.VISIBLE);
                        tvType.setText(detail.getOrder().getParcel_type());
                    }



                    //包裹信息
                    if (detail.getOrder().getDeliver_time() != null && !detail.getOrder().getDeliver_time().equals("")) {
                        laySendTime.setVisibility(View.VISIBLE);
                        tvSendTime.setText(detail.getOrder().getDeliver_time());
                    }
                    if (detail.getOrder().getStore_name() != null && !detail.getOrder().getStore_name().equals("")) {
                        laySendStore.setVisibility(View.VISIBLE);
                        tvSendStore.setText(detail.getOrder().getStore_name());
                    }
                    if (detail.getOrder().getExpress_company() != null && !detail.getOrder().getExpress_company().equals("")) {
                        layTransCompany.setVisibility(View.VISIBLE);
                        tvTransCompany.setText(detail.getOrder().getExpress_company());
                    }
                    if (detail.getOrder().getExpress_num() != null && !detail.getOrder().getExpress_num().equals("")) {
                        layTransNo.setVisibility(View.VISIBLE);
                        tvTransNo.setText(detail.getOrder().getExpress_num());
                    }
                    // A weight of exactly 0 means no weight row. Otherwise the weight is formatted
                    // with formatPriceNoRMB and "kg" is appended. Images tagged "weight" or
                    // "weights" are then listed under it.
                    if (detail.getOrder().getWeight() != 0) {
                        layWeight.setVisibility(View.VISIBLE);
                        tvWeight.setText((StringUtils.formatPriceNoRMB(detail.getOrder().getWeight()) + "kg"));

                        // Cleared first so a refresh reload does not append a second copy of every
                        // image.
                        containsImageWeight.removeAllViews();
                        for (int j = 0; j < detail.getImgs().size(); j++) {
                            if (detail.getImgs().get(j).getPic_type().equals("weight") || detail.getImgs().get(j).getPic_type().equals("weights")) {
                                View view = View.inflate(mContext, R.layout.item_order_img, null);
                                ImageView img = (ImageView) view.findViewById(R.id.img);
                                ImageLoadUtil.load(detail.getImgs().get(j).getPic_url(), img);
                                img.setTag(R.id.tag_img,detail.getImgs().get(j).getPic_url());
                                img.setOnClickListener(mImageClick);
                                containsImageWeight.addView(view);
                            }
                        }
                    }
                    // Volume is shown as the raw string plus "cm"; only images typed "volume" are
                    // added under it.
                    if (!detail.getOrder().getVolume().equals("")) {
                        layVolume.setVisibility(View.VISIBLE);
                        tvVolume.setText((detail.getOrder().getVolume() + "cm"));
                        containsImageVolume.removeAllViews();
                        for (int j = 0; j < detail.getImgs().size(); j++) {
                            if (detail.getImgs().get(j).getPic_type().equals("volume")) {
                                View view = View.inflate(mContext, R.layout.item_order_img, null);
                                ImageView img = (ImageView) view.findViewById(R.id.img);
                                ImageLoadUtil.load(detail.getImgs().get(j).getPic_url(), img);
                                img.setTag(R.id.tag_img,detail.getImgs().get(j).getPic_url());
                                img.setOnClickListener(mImageClick);
                                containsImageVolume.addView(view);
                            }
                        }
                    }


                    //支付信息
                    if (!detail.getOrder().getOrder_state().equals("打包中")&&!isFromPin) {
                        layGoodsImg.setVisibility(View.VISIBLE);
                        containsImageGoods.removeAllViews();
                        for (int j = 0; j < detail.getImgs().size(); j++) {
                            if (detail.getImgs().get(j).getPic_type().equals("goods")) {
                                View view = View.inflate(mContext, R.layout.item_order_img, null);
                                ImageView img = (ImageView) view.findViewById(R.id.img);
                                ImageLoadUtil.load(detail.getImgs().get(j).getPic_url(), img);
                                img.setTag(R.id.tag_img,detail.getImgs().get(j).getPic_url());
                                img.setOnClickListener(mImageClick);
                                containsImageGoods.addView(view);
                            }
                        }
                    }
                    // The payment section is skipped both while packing (打包中) and after rejection
                    // (已驳回); in group orders its rows stay hidden even outside those states.
                    if (!detail.getOrder().getOrder_state().equals("打包中")&&!detail.getOrder().getOrder_state().equals("已驳回")) {
                        if (!isFromPin) {
                            layPayInfo.setVisibility(View.VISIBLE);
                        }
                        if (!isFromPin) {
                            layTransPrice.setVisibility(View.VISIBLE);
                            tvTransPrice.setText(StringUtils.formatPrice(detail.getOrder().getAmount()));
                        }
                        // Actual-paid and to-pay amounts appear only once the order is past 待确认.
                        // The paid amount is shown as the raw pay amount string, and the to-pay
                        // amount is real_amount passed through formatPrice.
                        if (!detail.getOrder().getOrder_state().equals("待确认")&&!isFromPin) {
                            layRealPayPrice.setVisibility(View.VISIBLE);
                            tvRealPayPrice.setText(detail.getPay().getAmount());
                            layToPayPrice.setVisibility(View.VISIBLE);
                            tvToPayPrice.setText(StringUtils.formatPrice(detail.getOrder().getReal_amount()));

                            // A null pay method hides the description next to the paid amount
                            // instead of showing empty text.
                            if (detail.getPay().getPay_method() != null) {
                                tvRealPayPriceDesc.setText(detail.getPay().getPay_method());
                            } else {
                                tvRealPayPriceDesc.setVisibility(View.GONE);
                            }

                            //会员折扣
                            for (int i = 0; i < detail.getDiscount().size(); i++) {
                                if (detail.getDiscount().get(i).getDiscount_type().equals("member")) {
                                    layVip.setVisibility(View.VISIBLE);
                                    tvVip.setText(StringUtils.FU_sign() + StringUtils.formatPrice(detail.getDiscount().get(i).getAmount()).replace("-", ""));
                                    tvVipDesc.setText(detail.getDiscount().get(i).getCoupon_name());
                                }
                            }

                            //自定义支付
                            containerEdit.removeAllViews();
                            for (int i = 0; i < detail.getDiscount().size(); i++) {
                                if (detail.getDiscount().get(i).getDiscount_type().equals("edit")) {
                                    View view = View.inflate(mContext, R.layout.item_order_pay_other_info, null);
                                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                                    TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                                    tvName.setText(detail.getDiscount().get(i).getCoupon_name());
                                    if (detail.getDiscount().get(i).getAmount() < 0) {
                                        tvPrice.setText(StringUtils.FU_sign() + StringUtils.formatPrice(Math.abs(detail.getDiscount().get(i).getAmount())));
                                    } else {
                                        tvPrice.setText(StringUtils.formatPrice(detail.getDiscount().get(i).getAmount()));
                                    }
                                    containerEdit.addView(view);
                                }
                            }

                            // Same pattern as the member discount: "coupon" entries share one row,
                            // and the last match wins.
                            for (int i = 0; i < detail.getDiscount().size(); i++) {
                                if (detail.getDiscount().get(i).getDiscount_type().equals("coupon")) {
                                    layCoupons.setVisibility(View.VISIBLE);
                                    tvCoupons.setText(StringUtils.FU_sign() + StringUtils.formatPrice(detail.getDiscount().get(i).getAmount()).replace("-", ""));
                                    tvCouponsDesc.setText(detail.getDiscount().get(i).getCoupon_name());
                                }
                            }


                            // The payment picture area becomes visible only when at least one
                            // image has type "pay".
                            containsImagePay.removeAllViews();
                            for (int i = 0; i < detail.getImgs().size(); i++) {
                                if (detail.getImgs().get(i).getPic_type().equals("pay")) {
                                    layPayPic.setVisibility(View.VISIBLE);
                                    View view = View.inflate(mContext, R.layout.item_order_img, null);
                                    ImageView img = (ImageView) view.findViewById(R.id.img);
                                    ImageLoadUtil.load(detail.getImgs().get(i).getPic_url(), img);
                                    img.setTag(R.id.tag_img,detail.getImgs().get(i).getPic_url());
                                    img.setOnClickListener(mImageClick);
                                    containsImagePay.addView(view);
                                }
                            }
                        }

                    }


                    // Parcels are rebuilt from scratch on every load. Group orders use a layout
                    // with amount and weight fields, where both money fields receive RMB_sign plus
                    // the parcel amount. Regular orders show the parcel source type name instead.
                    if (isFromPin){
                        contains.removeAllViews();
                        for (int i = 0; i < detail.getParcel().size(); i++) {
                            View view = View.inflate(mContext, R.layout.item_order_goods_pin, null);
                            TextView tvPackageType = (TextView) view.findViewById(R.id.tv_packageType);
                            TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
                            TextView tvMoneyReal = (TextView) view.findViewById(R.id.tv_moneyReal);
                            TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
                            TextView tvMark = (TextView) view.findViewById(R.id.tv_mark);
                            RoundedImageView img = (RoundedImageView) view.findViewById(R.id.img);
                            // The tag and listener are set before loading, so a tap opens the full
                            // image even while the ic_pagckag_wait placeholder is still displayed.
                            img.setTag(R.id.tag_img,detail.getParcel().get(i).getPic_url());
                            img.setOnClickListener(mImageClick);


                            tvPackageType.setText(detail.getParcel().get(i).getGoods());
                            tvMoney.setText(StringUtils.RMB_sign() + detail.getParcel().get(i).getAmount());
                            tvWeight.setText(detail.getParcel().get(i).getWeight()+"kg");
                            tvMoneyReal.setText(StringUtils.RMB_sign() + detail.getParcel().get(i).getAmount());
                            tvMark.setText(detail.getParcel().get(i).getRemark());
                            ImageLoadUtil.loadImageViewDefaultRes(detail.getParcel().get(i).getPic_url(), img, R.mipmap.ic_pagckag_wait);
                            contains.addView(view);
                        }
                    } else {
                        contains.removeAllViews();
                        for (int i = 0; i < detail.getParcel().size(); i++) {
                            View view = View.inflate(mContext, R.layout.item_order_goods, null);
                            TextView tvPackageType = (TextView) view.findViewById(R.id.tv_packageType);
                            TextView tvPackageFrom = (TextView) view.findViewById(R.id.tv_packageFrom);
                            TextView tvMark = (TextView) view.findViewById(R.id.tv_mark);
                            RoundedImageView img = (RoundedImageView) view.findViewById(R.id.img);
                            img.setTag(R.id.tag_img,detail.getParcel().get(i).getPic_url());
                            img.setOnClickListener(mImageClick);


                            tvPackageType.setText(detail.getParcel().get(i).getGoods());
                            tvPackageFrom.setText(detail.getParcel().get(i).getZtype_name());
                            tvMark.setText(detail.getParcel().get(i).getRemark());
                            ImageLoadUtil.loadImageViewDefaultRes(detail.getParcel().get(i).getPic_url(), img, R.mipmap.ic_pagckag_wait);
                            contains.addView(view);
                        }
                    }
                    // The action button is chosen from the status text set from order_state above.
                    // 去支付 (待支付) and 重新打包 (已驳回) appear for any viewer. 确认订单, 确认收货 and 去评价 appear in
                    // group orders only when isFromPinAdmin is also true. 待审核 shows nothing.
                    if (!tvStatus.getText().equals("打包中")) {
                        if (tvStatus.getText().equals("待支付")) {
                            layOk.setVisibility(View.VISIBLE);
                            tvOk.setText("去支付");
                            // Payment info is forced visible here as well, since the user needs
                            // the amounts before paying.
                            layPayInfo.setVisibility(View.VISIBLE);

                        } else if (tvStatus.getText().equals("待确认")) {
                            if (isFromPin&&isFromPinAdmin){
                                layOk.setVisibility(View.VISIBLE);
                                tvOk.setText("确认订单");
                                layPayInfo.setVisibility(View.VISIBLE);
                            } else if (!isFromPin) {
                                layOk.setVisibility(View.VISIBLE);
                                tvOk.setText("确认订单");
                                layPayInfo.setVisibility(View.VISIBLE);
                            }
                        } else if (tvStatus.getText().equals("待审核")) {

                        } else if (tvStatus.getText().equals("待发货")) {
                            // Refund entry is offered only for regular orders, and only in 待发货 and
                            // 待收货.
                            if (!isFromPin) {
                                layRefund.setVisibility(View.VISIBLE);
                            }


                        } else if (tvStatus.getText().equals("已驳回")) {
                            // A rejected order shows the reject history, one row per reject entry
                            // with its time and description, plus the repack button.
                            layMarkInfo.setVisibility(View.VISIBLE);
                            layOk.setVisibility(View.VISIBLE);
                            tvOk.setText("重新打包");


                            // Cleared before refilling so repeated loads do not duplicate reject
                            // entries.
                            containsMark.removeAllViews();
                            for (int i = 0; i < detail.getReject().size(); i++) {
                                View view = View.inflate(mContext, R.layout.item_order_reject, null);
                                TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

                                tvTime.setText(detail.getReject().get(i).getCreate_time());
                                tvContent.setText(detail.getReject().get(i).getZdesc());

                                containsMark.addView(view);
                            }
                        } else if (tvStatus.getText().equals("待收货")) {
                            if (isFromPin&&isFromPinAdmin){
                                layOk.setVisibility(View.VISIBLE);
                                tvOk.setText("确认收货");
                            }
                            else if (!isFromPin) {
                                layOk.setVisibility(View.VISIBLE);
                                tvOk.setText("确认收货");
                            }
                            if (!isFromPin) {
                                layRefund.setVisibility(View.VISIBLE);
                            }
                        } else if (tvStatus.getText().equals("已签收")) {
                            // An evaluate_state of 0 offers the evaluate button; any other value
                            // shows the saved ratings and text instead.
                            if (detail.getOrder().getEvaluate_state() == 0) {
                                if (isFromPin&&isFromPinAdmin){
                                    layOk.setVisibility(View.VISIBLE);
                                    tvOk.setText("去评价");
                                }
                                else if (!isFromPin) {
                                    layOk.setVisibility(View.VISIBLE);
                                    tvOk.setText("去评价");
                                }
                            } else {
                                layEvaluate.setVisibility(View.VISIBLE);
                                ratingBar1.setStar(detail.getEvaluate().getExpress_service(), true);
                                ratingBar2.setStar(detail.getEvaluate().getExpress_speed(), true);
                                // Ratings are for display only here, so the stars are made
                                // non-clickable.
                                ratingBar1.setClickable(false);
                                ratingBar2.setClickable(false);
                                tvEvaluate.setText(detail.getEvaluate().getContents());
                            }
                        }
                    }
                } else {
                    new MaterialDialog.Builder(TransDetailActivity.this)
                            .title("该订单数据异常")
                            .contentColorRes(R.color.gray1)
                            .cancelable(false)
                            .positiveText("完成")
                            .positiveColorRes(R.color.gray1)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    TransDetailActivity.this.finishWithAnim();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Sends the confirm-receipt request for orderId. The request is tagged with this activity,
     * which OkGo can use to cancel requests by tag. On success it shows a toast, posts
     * order_list_refresh so list screens reload, and closes this screen. On failure it shows the
     * server message and stays open.
     */
    private void loadFinish() {

        PostRequest postRequest = OkGo.post(ConstVal.orderFinish)
                .params("order_id", orderId);

        postRequest.tag(this).execute(new StringCallback(mProDialog) {
                     @Override
                     protected void onSuccessResult(String s, boolean success, String msg) {
                         if (success) {
                             ToastUtil.showShortToastCenter("确认收货成功");
                             EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                             TransDetailActivity.this.finishWithAnim();
                         } else {
                             ToastUtil.showShortToastCenter(msg);
                         }
                     }
                 }
        );
    }

    /**
     * ButterKnife binds these regardless of where they are declared; loadData uses them for the
     * package time and parcel type rows.
     */
    @BindView(R.id.lay_packageTime)
    LinearLayout layPackageTime;
    @BindView(R.id.tv_packageTime)
    TextView tvPackageTime;
    @BindView(R.id.lay_type)
    LinearLayout layType;
}
