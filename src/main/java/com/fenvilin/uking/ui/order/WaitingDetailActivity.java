/*
 * Shows the detail of one waiting parcel. init reads the parcel id, an optional picture URL and an
 * isPin flag from the launching intent, and then loadData posts the id and fills the bound views
 * from the returned WaitingPackageDetail. Each optional row is shown only when its field is
 * non-empty. The fetched detail is kept in a field that onViewClicked later reads to open chat,
 * tracking or package creation. The tv_ok button becomes a delete action when the parcel state is
 * not 已入库, and either a finished delete or a child result of 10 closes the screen.
 */
package com.fenvilin.uking.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.ChatInfo;
import com.fenvilin.uking.entity.model.WaitingPackageDetail;
import com.fenvilin.uking.entity.msg.WaitingPackageDetailMsg;
import com.fenvilin.uking.ui.ChatActivity;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.ImagePreviewActivity;

import org.greenrobot.eventbus.EventBus;
import com.fenvilin.common.utils.ConstVal;

public class WaitingDetailActivity extends BaseActivity {
    /**
     * Parcel detail from the last successful loadData response. It stays null until that response
     * arrives, which is why the chat and tv_ok branches check it.
     */
    WaitingPackageDetail detail;
    /**
     * Parcel id taken from the intent extra "id", sent as parcel_id both when loading and when
     * deleting.
     */
    private String orderId;
    /**
     * Optional image for the chat card. When it is blank, the chat falls back to the logo under
     * ConstVal.HOST_IP.
     */
    private String picUrl;

    @Override
    protected void loadLayout(Bundle saveInstanceState) {
        setContentView(R.layout.activity_order_waiting_detail);
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("id");
        picUrl = getIntent().getStringExtra("picUrl");
        // The package row is hidden when isPin is set; the flag defaults to false if the extra is
        // absent. layPackage must already be bound when init runs.
        if (getIntent().getBooleanExtra("isPin", false)){
            layPackage.setVisibility(View.GONE);
        }
        // Loading starts only after the extras are read, because the request sends orderId.
        loadData();
    }

    @OnClick({R.id.back, R.id.tv_transInfo, R.id.tv_ok, R.id.tv_toChat, R.id.img_finishPic})
    public void onViewClicked(View view) {
        // One bundle is created for every click, but only the branches that start another screen
        // fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_toChat:
                // Chat needs the loaded detail for its title and status, so the click is ignored
                // until the response has arrived.
                if (detail == null) break;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.orderType = ChatInfo.typeWaitingOrder;
                if (StringUtils.isBlank(picUrl)) {
                    chatInfo.imgUrl = ConstVal.HOST_IP + "static/img/logo-new.jpg";
                } else {
                    chatInfo.imgUrl = picUrl;
                }
                chatInfo.title = detail.getStore_name();
                chatInfo.content = detail.getParcel_state();
                // Picks the second line of the chat card. If an express number is present it is
                // used with the 运单号: prefix, so "SF123" gives "运单号:SF123". Otherwise the take code
                // is used.
                if (detail.getExpress_num() == null || detail.getExpress_num().equals(""))
                    chatInfo.content2 = detail.getTake_code();
                else
                    chatInfo.content2 = "运单号:" + detail.getExpress_num();
                bundle.putSerializable("chatInfo", chatInfo);
                startActivity(ChatActivity.class, bundle);
                break;
            case R.id.tv_ok:
                // The button label is the mode switch. loadData sets it to 删除 for any state other
                // than 已入库, so a delete is sent here. Otherwise the button opens
                // PackageCreateActivity for the target store with request code 1.
                if (tvOk.getText().equals("删除")) {
                    loadDeletePackage(orderId);
                } else if (detail != null) {
                    bundle.putString("id", detail.getTar_store_zid());
                    startActivityForResult(PackageCreateActivity.class, bundle, 1);
                }
                break;
            case R.id.tv_transInfo:
                // Builds the tracking page URL from the current account zid, the express company
                // zid and the express number, for example ...?uid=U&type=china&comp=C&num=N.
                bundle.putString("urlAll", ConstVal.H5_order_transport + "?uid=" + MyApplication.getInstance().getAccount().getZid() + "&type=china&comp=" + detail.getTar_express_zid() + "&num=" + detail.getExpress_num());
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.img_finishPic:
                // The URL comes from the tag set in loadData; getTag returns null if no in-store
                // bill image was tagged.
                bundle.putString("url", (String) view.getTag(R.id.tag_img));
                startActivity(ImagePreviewActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the code this screen itself sets after a delete. Any child that returns 10 also
        // closes this screen, whatever the request code was.
        if (resultCode == 10) {
            finishWithAnim();
        }
    }

    /**
     * Posts a delete for the parcel with an empty zdesc. On success it shows a toast, broadcasts
     * order_list_refresh over EventBus so listening screens can reload, returns result 10 to the
     * caller and closes. On failure it shows the server message and stays open.
     */
    private void loadDeletePackage(String parcelId) {
        OkGo.<BaseEntity>post(ConstVal.delete_package)
                .params("parcel_id", parcelId)
                .params("zdesc", "")
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showLongToastCenter("删除成功");
                            EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                            setResult(10);
                            finishWithAnim();
                        } else {
                            ToastUtil.showLongToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * The view fields below are assigned directly by WaitingDetailActivity_ViewBinding in the same
     * package, so they cannot be private.
     */
    @BindView(R.id.tv_sender)
    TextView tvSender;
    @BindView(R.id.lay_sender)
    RelativeLayout laySender;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.lay_createTime)
    RelativeLayout layCreateTime;
    @BindView(R.id.tv_comeFrom)
    TextView tvComeFrom;
    @BindView(R.id.lay_comeFrom)
    RelativeLayout layComeFrom;
    @BindView(R.id.tv_pickTime)
    TextView tvPickTime;
    @BindView(R.id.lay_pickTime)
    RelativeLayout layPickTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_type)
    RelativeLayout layType;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.lay_mark)
    RelativeLayout layMark;
    @BindView(R.id.tv_transCompany)
    TextView tvTransCompany;
    @BindView(R.id.lay_transCompany)
    RelativeLayout layTransCompany;
    @BindView(R.id.tv_takeCode)
    TextView tvTakeCode;
    @BindView(R.id.lay_takeCode)
    RelativeLayout layTakeCode;
    @BindView(R.id.tv_transNo)
    TextView tvTransNo;
    @BindView(R.id.tv_transInfo)
    TextView tvTransInfo;
    @BindView(R.id.lay_transNo)
    RelativeLayout layTransNo;
    @BindView(R.id.tv_inStoreTime)
    TextView tvInStoreTime;
    @BindView(R.id.lay_inStoreTime)
    RelativeLayout layInStoreTime;
    @BindView(R.id.containsImage)
    LinearLayout containsImage;
    @BindView(R.id.lay_inStorePic)
    RelativeLayout layInStorePic;
    @BindView(R.id.lay_package)
    RelativeLayout layPackage;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.img_finishPic)
    ImageView imgFinishPic;

    /**
     * Fetches the parcel detail for orderId and fills the screen. If the response reports failure,
     * nothing on screen changes.
     */
    private void loadData() {

        OkGo.<WaitingPackageDetailMsg>post(ConstVal.getOrderWaitingDetail)
                .params("parcel_id", orderId)
                .execute(new JsonCallback<WaitingPackageDetailMsg>(WaitingPackageDetailMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<WaitingPackageDetailMsg> response) {
                        if (response.body().isSuccess()) {
                            // Kept in the field so that later clicks can build chat, tracking and
                            // creation requests from it.
                            detail = response.body().getParcel();
                            tvStatus.setText(detail.getParcel_state());
                            // Any state other than 已入库 turns tv_ok into a delete button. The 已入库
                            // branch instead shows the finish picture, loading only the first
                            // in-store bill image and tagging the view with its URL for preview.
                            if (!detail.getParcel_state().equals("已入库")){
                                tvOk.setText("删除");
                            }else {
                                if (detail.getParcel_state().equals("已入库")){
                                    imgFinishPic.setVisibility(View.VISIBLE);
                                    if (detail.getInstore_bill().size()>0) {
                                        ImageLoadUtil.load(detail.getInstore_bill().get(0).getPic_url(), imgFinishPic);
                                        imgFinishPic.setTag(R.id.tag_img, detail.getInstore_bill().get(0).getPic_url());
                                    }
                                }
                            }
                            // These four fields only replace the text of their rows and never
                            // change visibility. The checks from create time onward also set their
                            // row to VISIBLE.
                            if (!detail.getSender().equals(""))
                                tvSender.setText(detail.getSender());
                            if (!detail.getParcel_type().equals(""))
                                tvComeFrom.setText(detail.getParcel_type());
                            if (!detail.getGoods().equals(""))
                                tvType.setText(detail.getGoods());
                            if (!detail.getRemark().equals(""))
                                tvMark.setText(detail.getRemark());
                            if (!detail.getCreate_time().equals("")) {
                                layCreateTime.setVisibility(View.VISIBLE);
                                tvCreateTime.setText(detail.getCreate_time());
                            }
                            if (!detail.getPick_time().equals("")) {
                                layPickTime.setVisibility(View.VISIBLE);
                                tvPickTime.setText(detail.getPick_time());
                            }
                            if (!detail.getExpress_company().equals("")) {
                                layTransCompany.setVisibility(View.VISIBLE);
                                tvTransCompany.setText(detail.getExpress_company());
                            }
                            if (!detail.getTake_code().equals("")) {
                                layTakeCode.setVisibility(View.VISIBLE);
                                tvTakeCode.setText(detail.getTake_code());
                            }
                            if (!detail.getExpress_num().equals("")) {
                                layTransNo.setVisibility(View.VISIBLE);
                                tvTransNo.setText(detail.getExpress_num());
                            }
                            // In-store time is checked for null before the empty check, unlike the
                            // fields above it.
                            if (detail.getInstore_time() != null && !detail.getInstore_time().equals("")) {
                                layInStoreTime.setVisibility(View.VISIBLE);
                                tvInStoreTime.setText(detail.getInstore_time());
                            }
                            if (detail.getInstore_pic() != null && detail.getInstore_pic().size() > 0) {
                                layInStorePic.setVisibility(View.VISIBLE);
                                // Clearing first stops thumbnails from piling up if loadData fills
                                // the screen again.
                                containsImage.removeAllViews();
                                // Adds one inflated thumbnail per in-store picture, each tagged
                                // with its URL and sharing mImageClick for preview.
                                for (int i = 0; i < detail.getInstore_pic().size(); i++) {
                                    View view = View.inflate(mContext, R.layout.item_order_img, null);
                                    ImageView imageView = view.findViewById(R.id.img);
                                    ImageLoadUtil.load(detail.getInstore_pic().get(i).getPic_url(), imageView);
                                    imageView.setTag(R.id.tag_img, detail.getInstore_pic().get(i).getPic_url());
                                    imageView.setOnClickListener(mImageClick);
                                    containsImage.addView(view);
                                }
                            }

                        }

                    }
                });

    }

    /**
     * Shared listener for the in-store thumbnails. It reads the URL from the R.id.tag_img tag and
     * opens ImagePreviewActivity, and it reacts only to views whose id is R.id.img.
     */
    private View.OnClickListener mImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img:
                    Bundle bundle = new Bundle();
                    bundle.putString("url", (String) v.getTag(R.id.tag_img));
                    startActivity(ImagePreviewActivity.class, bundle);
                    break;
            }
        }
    };


}
