/*
 * Shows the signed-in user's profile and counters on a tab and sends each tap to another screen.
 * Data loads only once the fragment is both created and visible: init sets isViewCreated,
 * setUserVisibleHint calls lazyLoad, and onResume reloads while the visible hint is set. Each load
 * posts two requests: loadData fills the profile views and getMessageNum toggles the badge counts.
 * The header background runs from initImagePicker through the picker activity and onActivityResult
 * to Luban compression, which saves the file path in SPUtils so init can restore it next time.
 */
package com.fenvilin.uking.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.msg.UserInfoMsg;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.account.AccountActivity;
import com.fenvilin.uking.ui.account.BusinessActivity;
import com.fenvilin.uking.ui.account.FeedbackActivity;
import com.fenvilin.uking.ui.account.SetActivity;
import com.fenvilin.uking.ui.address.AddressActivity;
import com.fenvilin.uking.ui.award.AwardListActivity;
import com.fenvilin.uking.ui.buy.BuyOrderListActivity;
import com.fenvilin.uking.ui.order.MyPackageActivity;
import com.fenvilin.uking.ui.ping.PinOrderActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.fenvilin.common.utils.ConstVal;

/**
 * 主界面Tab5
 */
public class MainFiveFragment extends BaseFragment {

    /**
     * Badge views like this one are shown with a number only when their count is above zero, and
     * are hidden otherwise.
     */
    @BindView(R.id.tv_msgNumPacking)
    TextView tvMsgNumPacking;
    @BindView(R.id.img_head)
    RoundedImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pointNum)
    TextView tvPointNum;
    @BindView(R.id.tv_couponsNum)
    TextView tvCouponsNum;
    @BindView(R.id.tv_msgNumCoupons)
    TextView tvMsgNumCoupons;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    /**
     * Set in init, so it is null until the first init and then holds the most recently initialised
     * instance.
     */
    public static MainFiveFragment mInstance;

    /**
     * Returns whatever init last stored, which is null if no instance has been initialised yet.
     */
    public static MainFiveFragment getInstance() {
        return mInstance;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main_tab_5;
    }

    @BindView(R.id.tv_comm_sendNum)
    TextView tvCommSendNum;
    @BindView(R.id.tv_comm_watchNum)
    TextView tvCommWatchNum;
    @BindView(R.id.tv_comm_fansNum)
    TextView tvCommFansNum;

    /**
     * Set once in init and never cleared here; lazyLoad checks it because a visibility hint can
     * arrive before the bound views exist.
     */
    public boolean isViewCreated;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.tv_msgNumSend)
    TextView tvMsgNumSend;
    @BindView(R.id.tv_msgNumWatch)
    TextView tvMsgNumWatch;
    @BindView(R.id.tv_msgNumFans)
    TextView tvMsgNumFans;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_level)
    ImageView imgLevel;
    @BindView(R.id.lay_level)
    LinearLayout layLevel;
    @BindView(R.id.tv_msgNumCard)
    TextView tvMsgNumCard;
    @BindView(R.id.tv_msgNumTransporting)
    TextView tvMsgNumTransporting;
    @BindView(R.id.tv_msgNumPin)
    TextView tvMsgNumPin;
    @BindView(R.id.tv_msgNumMsgCenter)
    TextView tvMsgNumMsgCenter;
    @BindView(R.id.tv_agent)
    TextView tvAgent;

    /**
     * Filled from a successful user info response and read only when building the share page
     * address.
     */
    private String invite_code;

    @Override
    protected void init() {
        mInstance = this;
        isViewCreated = true;
        // The level row stays hidden until a successful loadData makes it visible.
        layLevel.setVisibility(View.GONE);
        // Restores the saved header background only when a non-empty path is stored; the check
        // calls equals on the stored value, so it needs a non-null string.
        if (!SPUtils.getInstance().getString("head_bg_filePath").equals("")) {
            ImageLoadUtil.loadWithoutDefault(new File(SPUtils.getInstance().getString("head_bg_filePath")), imgTop);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager, resumed tabs that are not showing skip the two requests, so only the visible
        // tab refreshes.
        if (getUserVisibleHint()) {
            loadData();
            getMessageNum();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call comes first, so getUserVisibleHint already returns the new value by the
        // time lazyLoad or onResume reads it.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Marks a pending visible event; lazyLoad clears it after loading, so one event triggers at
     * most one load.
     */
    private boolean isUIVisible;

    private void lazyLoad() {
        // Both flags are needed: if the hint turns true before init, isViewCreated is still false
        // and nothing loads here, and the later onResume performs the load instead.
        if (isViewCreated && isUIVisible) {
            loadData();
            getMessageNum();
            isUIVisible = false;
        }
    }

    /**
     * 获取用户信息
     */
    private void loadData() {
        // JsonCallback parses the body into UserInfoMsg and is given mProDialog; the views change
        // only when the body reports success, otherwise they keep their previous values.
        OkGo.<UserInfoMsg>post(ConstVal.getUserInfo)
                .execute(new JsonCallback<UserInfoMsg>(UserInfoMsg.class, getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<UserInfoMsg> response) {
                        if (response.body().isSuccess()) {

                            layLevel.setVisibility(View.VISIBLE);

                            invite_code = response.body().getUserMsg().getInvite_code();
                            //头像
                            ImageLoadUtil.loadHead(response.body().getUserMsg().getHead_img(), imgHead);
                            //用户名
                            tvName.setText(response.body().getUserMsg().getNickname());
                            //积分
                            tvPointNum.setText(response.body().getUserMsg().getScore() + "");
                            //优惠券
                            tvCouponsNum.setText(response.body().getCouponCount() + "");
                            // For an unread count of 3 the badge shows "3", and for 0 it is
                            // hidden; the coupons tap later reads this visibility and text.
                            if (response.body().getUnreadCouponCount() > 0) {
                                tvMsgNumCoupons.setVisibility(View.VISIBLE);
                                tvMsgNumCoupons.setText(response.body().getUnreadCouponCount() + "");
                            } else {
                                tvMsgNumCoupons.setVisibility(View.GONE);
                            }
                            //等级
                            tvLevel.setText(response.body().getUserMsg().getRank_name());
                            //等级图标
                            ImageLoadUtil.loadHead(response.body().getUserMsg().getRank_img(), imgLevel);

                            // Only a non-null, non-empty agency shows the agent entry, and nothing
                            // here hides it again once shown.
                            if (response.body().getUserMsg().getAgency() != null &&
                                    !response.body().getUserMsg().getAgency().equals("")) {
                                tvAgent.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 获取各种数量
     */
    private void getMessageNum() {
        // StringCallback passes back the raw body with a success flag, and the counts are read
        // with org.json from its "data" object.
        OkGo.<String>post(ConstVal.getMessageNum)
                .execute(new StringCallback() {
                    @Override
                    protected void onSuccessResult(String data, boolean success, String msg) {
                        if (success) {
                            try {
                                // optJSONObject gives null when "data" is absent or not an object,
                                // and optInt returns 0 for a missing key, which hides that badge.
                                JSONObject object = new JSONObject(data).optJSONObject("data");
                                //<editor-fold desc="未派件">
                                if (object.optInt("parcel") > 0) {
                                    // For a parcel value of 5 the badge becomes visible and shows
                                    // "5".
                                    tvMsgNumPacking.setVisibility(View.VISIBLE);
                                    tvMsgNumPacking.setText(object.optInt("parcel") + "");
                                } else {
                                    tvMsgNumPacking.setVisibility(View.GONE);
                                }
                                //</editor-fold>
                                //<editor-fold desc="配送中">
                                if (object.optInt("order") > 0) {
                                    tvMsgNumTransporting.setVisibility(View.VISIBLE);
                                    tvMsgNumTransporting.setText(object.optInt("order") + "");
                                } else {
                                    tvMsgNumTransporting.setVisibility(View.GONE);
                                }
                                //</editor-fold>
                                //<editor-fold desc="拼单">
                                tvMsgNumPin
                                        .setVisibility(object.optInt("pkg_all") > 0 ? View.VISIBLE : View.GONE);
                                //</editor-fold>
                                //<editor-fold desc="消息中心">
                                tvMsgNumMsgCenter
                                        .setVisibility(object.optInt("info") > 0 ? View.VISIBLE : View.GONE);
                                //</editor-fold>
                            } catch (JSONException e) {
                                // Only malformed body text reaches this catch; the exception is
                                // printed and the badges keep their earlier state.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * One handler serves every listed id; an id listed here without a matching case falls through
     * to default and does nothing.
     */
    @OnClick({R.id.lay_pin, R.id.lay_coupons, R.id.lay_point, R.id.lay_comm_send, R.id.lay_comm_watch, R.id.lay_comm_fans, R.id.lay_card,
            R.id.tv_comm_msg, R.id.tv_comm_zan, R.id.tv_comm_fav, R.id.tv_transPackage, R.id.tv_transDoing,
            R.id.tv_transFinish, R.id.tv_shopCenter, R.id.lay_account, R.id.tv_address, R.id.tv_buyOrder,
            R.id.lay_phone, R.id.lay_level, R.id.tv_set, R.id.tv_black,
            R.id.lay_msgCenter, R.id.tv_agent, R.id.tv_feedBack,
            R.id.tv_exchange, R.id.tv_background, R.id.tv_award, R.id.tv_calculate, R.id.tv_business, R.id.tv_share})
    public void onViewClicked(View view) {
        // A fresh Bundle is made for every tap; cases that pass no extras call the overload
        // without it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lay_account:
                startActivity(AccountActivity.class, bundle);
                break;
            case R.id.lay_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, without placing the
                // call; hyphens are removed, so "400-123-4567" becomes "tel:4001234567".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tvPhone.getText().toString().replace("-", "")));
                startActivity(intent);
                break;
            case R.id.lay_level:
                // Pages opened by a fixed constant pass it under "url", while pages whose address
                // gets a query or path added here pass the full string under "urlAll".
                bundle.putString("url", ConstVal.H5_userVip);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.lay_msgCenter:
                bundle.putString("url", ConstVal.H5_systemMsg);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_agent:
                bundle.putString("url", ConstVal.H5_order_agency);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.lay_coupons:
                // The badge's visibility serves as the unread signal: with the badge showing 3,
                // the address ends in "?uid=<zid>&unreadCouponCount=3", and without it only the
                // uid is appended.
                if(tvMsgNumCoupons.getVisibility()==View.VISIBLE){
                    bundle.putString("urlAll", ConstVal.H5_coupon_account_list + "?uid=" + MyApplication.getInstance().getAccount().getZid()+"&unreadCouponCount="+tvMsgNumCoupons.getText().toString());
                }else {
                    bundle.putString("urlAll", ConstVal.H5_coupon_account_list + "?uid=" + MyApplication.getInstance().getAccount().getZid());
                }
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.lay_point:
                bundle.putString("url", ConstVal.H5_point_account_list);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.lay_pin:
                startActivity(PinOrderActivity.class);
                break;
            case R.id.tv_address:
                startActivity(AddressActivity.class);
                break;
            case R.id.tv_share:
                // The share address is H5_share, then invite_code, then ".htm", so it depends on
                // loadData having succeeded first.
                bundle.putString("urlAll", ConstVal.H5_share + invite_code + ".htm");
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_set:
                startActivity(SetActivity.class);
                break;
            case R.id.tv_exchange:
                bundle.putString("url", ConstVal.H5_exchange);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_calculate:
                bundle.putString("url", ConstVal.H5_express_count);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_transPackage:
                // The three transport taps open the same activity and differ only by index 0, 1 or
                // 2.
                bundle.putInt("index", 0);
                startActivity(MyPackageActivity.class, bundle);
                break;
            case R.id.tv_transDoing:
                bundle.putInt("index", 1);
                startActivity(MyPackageActivity.class, bundle);
                break;
            case R.id.tv_transFinish:
                bundle.putInt("index", 2);
                startActivity(MyPackageActivity.class, bundle);
                break;
            // These entries show a centered long toast instead of opening a screen.
            case R.id.tv_shopCenter:
            case R.id.lay_card:
            case R.id.tv_comm_msg:
            case R.id.tv_comm_zan:
            case R.id.tv_comm_fav:
            case R.id.lay_comm_send:
            case R.id.lay_comm_watch:
            case R.id.lay_comm_fans:
            case R.id.tv_black:
                ToastUtil.showLongToastCenter("正在开发中...");
                break;
            case R.id.tv_buyOrder:
                startActivity(BuyOrderListActivity.class);
                break;
            case R.id.tv_business:
              startActivity(BusinessActivity.class);

                break;
            case R.id.tv_award:
                startActivity(AwardListActivity.class);
                break;
            case R.id.tv_feedBack:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.tv_background:
                // The shared ImagePicker singleton is switched to a cropped 1200x600 box before
                // the picker opens; onActivityResult puts the default settings back, but only when
                // images are returned.
                initImagePicker();
                CharSequence[] items = new CharSequence[]{"拍照", "选择照片"};
                new MaterialDialog.Builder(getActivity())
                        .title("选择照片")
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                // Item 0 is the camera choice and item 1 opens the gallery grid;
                                // both use request code 100, which onActivityResult matches.
                                if (which == 0) {
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 调用相机拍照
                                }
                                startActivityForResult(intent, 100); //打开图片选择
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Crop is turned on with a 1200 by 600 (2:1) focus box for the wide header image.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);
        imagePicker.setFocusWidth(1200);
        imagePicker.setFocusHeight(600);
    }

    /**
     * Restores the no-crop 600 by 600 settings on the singleton, so later users of the picker do
     * not inherit the header crop.
     */
    private void initImagePickerDefault() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);
        imagePicker.setFocusWidth(600);
        imagePicker.setFocusHeight(600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and request code 100 must match; only the first returned
        // image is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The progress dialog opened here is closed in the compression success or error
                // callback.
                mProDialog.show();
                imgCompress(new File(images.get(0).path));
                initImagePickerDefault();
            }
        }
    }

    /**
     * 图片压缩
     */
    private void imgCompress(File file) {
        // Luban leaves files under 100 KB uncompressed; the filter returns false for an empty path
        // or a GIF, so "a.GIF" lowercases to ".gif" and is not compressed.
        Luban.with(getActivity())
                .load(file)
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    // Nothing happens here because the progress dialog is already showing from
                    // onActivityResult.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mProDialog.dismiss();
                        // The absolute path is stored under the same key init reads, so the new
                        // background returns when the view is recreated.
                        SPUtils.getInstance().put("head_bg_filePath", file.getAbsolutePath());
                        ImageLoadUtil.loadWithoutDefault(file, imgTop);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed; the stored path and the current
                        // header image stay unchanged.
                        mProDialog.dismiss();
                    }
                }).launch();    //启动压缩
    }
}
