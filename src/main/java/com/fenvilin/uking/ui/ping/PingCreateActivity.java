/*
 * Collects the details for a new group shipment, checks them, confirms them in a dialog and posts
 * them to the server. On start it registers with EventBus and requests a notice image, which is
 * shown in an overlay if the server returns at least one. The address label and its id arrive only
 * through onEventMainThread while the activity is registered, and submission is refused until that
 * id is set. Tapping OK runs the field checks and then showConfirmDialog, whose positive button
 * calls loadData; a successful post closes the activity.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.AddressEvenMsg;
import com.fenvilin.uking.entity.model.PingCreateAdList;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.address.SelectCountryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.common.utils.ConstVal;

/**
 * 拼团创建页面
 */

public class PingCreateActivity extends BaseActivity {
    @BindView(R.id.et_pingName)
    EditText etPingName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_wx)
    EditText etWX;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Server id of the chosen pickup city; it stays null until an AddressEvenMsg arrives, and the
     * OK checks refuse to continue while it is null.
     */
    private String addressId;
    @BindView(R.id.img_ad)
    RoundedImageView imgAd;
    @BindView(R.id.lay_ad)
    RelativeLayout layAd;


    @Override
    protected void loadLayout(Bundle bundle) {
        setContentView(R.layout.activity_ping_create);

    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; without this registration the address event
        // would never reach this activity.
        EventBus.getDefault().register(this);
        loadDataAd();
    }

    /**
     * A tap on lay_ad matches no case in the switch and does nothing, so only img_close hides the
     * overlay.
     */
    @OnClick({R.id.back, R.id.tv_address, R.id.tv_agree, R.id.tv_ok, R.id.img_close, R.id.lay_ad})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.img_close:
                layAd.setVisibility(View.GONE);
                break;
            case R.id.tv_address:
                // This activity does not wait for a result from SelectCountryActivity; addressId
                // is set only when onEventMainThread receives a message.
                bundle.putBoolean("pin", true);
                startActivity(SelectCountryActivity.class, bundle);
                break;
            case R.id.tv_agree:
                bundle.putString("urlAll", ConstVal.H5_pinAgreement);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_ok:
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // at most one toast. The remark field is never checked. A field holding only
                // spaces passes, since TextUtils.isEmpty tests only the length.
                if (TextUtils.isEmpty(etPingName.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入拼团名称");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(etEmail.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入邮箱地址");
                    return;
                }
                if (TextUtils.isEmpty(etWX.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入微信号");
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtil.showShortToastCenter("请同意ParcelHub用户协议");
                    return;
                }
                if (addressId == null) {
                    ToastUtil.showShortToastCenter("请选择拼团地址");
                    return;
                }
                showConfirmDialog();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressEvenMsg msg) {
        if (msg != null) {
            // The message name is expected as label#id: for "Tokyo#37" the label shows "Tokyo" and
            // addressId becomes "37". A name without '#' has no index 1, and the split then
            // throws.
            tvAddress.setText(msg.getName().split("#")[0]);
            addressId = msg.getName().split("#")[1];
        }
    }


    /**
     * 拼团创建确认dialog
     */
    private void showConfirmDialog() {
        // findViewById needs the built custom view, so the fields are filled after build() and
        // before show(). The negative button only dismisses, leaving the form as entered for
        // editing.
        MaterialDialog confirmDialog = new MaterialDialog.Builder(this)
                .title("友情提示")
                .customView(R.layout.layout_ping_join_confirm, true)
                .positiveText("正确")
                .positiveColorRes(R.color.app_btn)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        loadData();
                    }
                })
                .negativeText("修改")
                .negativeColorRes(R.color.app_btn)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .build();

        TextView tvName = (TextView) confirmDialog.findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) confirmDialog.findViewById(R.id.tv_phone);
        TextView tvWX = (TextView) confirmDialog.findViewById(R.id.tv_wx);
        TextView tvEmail = (TextView) confirmDialog.findViewById(R.id.tv_email);
        // This local shadows the field of the same name, which is why the form value is read
        // through this.tvAddress.
        TextView tvAddress = (TextView) confirmDialog.findViewById(R.id.tv_address);

        tvName.setText(etPingName.getText().toString());
        tvPhone.setText(etPhone.getText().toString());
        tvEmail.setText(etEmail.getText().toString());
        tvWX.setText(etWX.getText().toString());
        tvAddress.setText(this.tvAddress.getText().toString());

        confirmDialog.show();
    }

    /**
     * 加载拼团须知广告
     */
    private void loadDataAd() {
        // Asks for the notice under key "package" with flag "needknow". Only the first list entry
        // is used, and only when isNext is true; an empty list leaves the overlay hidden.
        OkGo.<PingCreateAdList>post(ConstVal.pingCreateToastView)
                .params("key", "package")
                .params("flag", "needknow")
                .execute(new JsonCallbackN<PingCreateAdList>(mProDialog) {
                    @Override
                    protected void onResult(PingCreateAdList rstObj, boolean isNext) {
                        if (isNext && rstObj.getList().size() > 0) {
                            String url = rstObj.getList().get(0).getPic_url();
                            showAdDialog(url);
                        }
                    }
                });
    }

    private void showAdDialog(String url) {

        ViewGroup.LayoutParams lp = imgAd.getLayoutParams();
        // The integer division runs before the doubling: a 1921 px screen gives 1921/4 = 480, then
        // 960 px, which is about half the screen height.
        lp.height = ScreenUtils.getScreenHeight(mContext) / 4 * 2;
        imgAd.setLayoutParams(lp);
        //加载广告图片
        ImageLoadUtil.loadWithoutDefault(url, imgAd);
        // The overlay becomes visible once the image load has been started, and it stays until
        // img_close is tapped.
        layAd.setVisibility(View.VISIBLE);
    }

    /**
     * 提交创建拼团
     */
    private void loadData() {

        // The remark is sent even when it is empty. tag(this) marks the request with this activity
        // so the request can be looked up by that tag.
        OkGo.<String>post(ConstVal.pingCreate)
                .params("zname", etPingName.getText().toString())
                .params("apply_phone", etPhone.getText().toString())
                .params("apply_weixin", etWX.getText().toString())
                .params("apply_email", etEmail.getText().toString())
                .params("remark", etMark.getText().toString())
                .params("receiver_city_zid", addressId)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String body, boolean isNext, String msg) {
                        // On success the screen closes after the toast. Otherwise the server's
                        // message is shown and the form stays open for another try.
                        if (isNext) {
                            ToastUtil.showShortToastCenter("提交成功");
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding the destroyed activity and delivering later
        // address events to it.
        EventBus.getDefault().unregister(this);
    }
}
