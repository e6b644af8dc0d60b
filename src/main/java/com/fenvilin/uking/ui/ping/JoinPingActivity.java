/*
 * A form screen for joining the group shipment named by the "id" intent extra. On start it posts
 * that id to fetch and show the group's name, store address, fee, mailing and notice texts. The ok
 * button checks the phone, email and WeChat fields and both checkboxes, then asks the server
 * whether the user may join. Only a passing check sends the join form, which shows the server's
 * message and closes the screen. A failed check opens one of two dialogs, chosen by the returned
 * sign code. All three requests send the same id and show the base class's progress dialog.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.PingJoinCheck;
import com.fenvilin.uking.entity.model.PingJoinDetail;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.send.CreateSendActivity;
import com.fenvilin.common.utils.ConstVal;

public class JoinPingActivity extends BaseActivity {

    @BindView(R.id.tv_pingName)
    TextView tvPingName;
    @BindView(R.id.checkbox_goodsType)
    CheckBox checkboxGoodsType;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_priceInfo)
    TextView tvPriceInfo;
    @BindView(R.id.tv_poseInfo)
    TextView tvPoseInfo;
    @BindView(R.id.tv_descInfo)
    TextView tvDescInfo;

    /**
     * The group id from the intent, sent as pkg_id by every request here. It is null if the extra
     * was not supplied.
     */
    private String id;


    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ping_join);
    }

    @Override
    protected void init() {
       // The id is read before loadData because that request sends it.
       id=getIntent().getStringExtra("id");
        loadData();
        etPhone.requestFocus();
    }

    @OnClick({R.id.back, R.id.tv_agree, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_agree:
                Bundle bundle = new Bundle();
                bundle.putString("urlAll", ConstVal.H5_pinAgreement);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_ok:
                // Checks run in the order phone, email, WeChat, declaration checkbox, agreement
                // checkbox. The first one that fails shows a toast and returns, so no request is
                // made. Fields are tested only for emptiness, not format, and the remark field is
                // optional.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(etEmail.getText().toString())){
                    ToastUtil.showShortToastCenter("请输入邮箱地址");
                    return;
                }
                if (TextUtils.isEmpty(etWx.getText().toString())){
                    ToastUtil.showShortToastCenter("请输入微信号");
                    return;
                }
               if (!checkboxGoodsType.isChecked()){
                    ToastUtil.showShortToastCenter("请确认申报类型");
                    return;
                }
               if (!checkbox.isChecked()){
                   ToastUtil.showShortToastCenter("请同意相关协议");
                    return;
                }
               // Passing every check only starts the eligibility request. The join itself is sent
               // from loadCheck's callback.
               loadCheck();
                break;
        }
    }

    private void loadData() {
        OkGo.<PingJoinDetail>post(ConstVal.pingDetail2)
                .params("pkg_id", id)
                .execute(new JsonCallbackN<PingJoinDetail>(mProDialog) {
                    @Override
                    protected void onResult(PingJoinDetail data, boolean isSucceed) {
                        // On failure the views keep their layout defaults and this screen shows
                        // nothing extra.
                        if (isSucceed) {
                           tvPingName.setText(data.getInfo().getZname());
                           tvAddress.setText(data.getInfo().getStore_addr());
                           // Each line is built as HTML so the label keeps its default color while
                           // the server value, wrapped in a font tag, shows in #666666.
                           // Html.fromHtml turns the tag into styled text. A null value is
                           // concatenated as the text "null".
                           String price="收费标准：<font color='#666666'>"+data.getInfo().getPrice_desc()+"</font>";
                            tvPriceInfo.setText(Html.fromHtml(price));
                            String pose="邮寄限制：<font color='#666666'>"+data.getInfo().getPost_desc()+"</font>";
                            tvPoseInfo.setText(Html.fromHtml(pose));
                            String desc="注意事项：<font color='#666666'>"+data.getInfo().getZdesc()+"</font>";
                            tvDescInfo.setText(Html.fromHtml(desc));
                        }
                    }
                });
    }

    //验证能否参团
    private  void   loadCheck(){
        // A successful check leads straight to loadJoin, so the join request is sent only after
        // the server allows it.
        OkGo.<PingJoinCheck>post(ConstVal.pingJoinCheck)
                .params("pkg_id", id)
                .execute(new JsonCallbackN<PingJoinCheck>(mProDialog) {
                    @Override
                    protected void onResult(PingJoinCheck data, boolean isSucceed) {
                        if (isSucceed){
                            loadJoin();
                        }else {
                            // A sign of 10 opens a two-button dialog: the positive button opens
                            // CreateSendActivity with index 1, and the negative one only
                            // dismisses. Any other sign shows a single-button notice that the user
                            // has already joined and must wait for review. Either way nothing is
                            // submitted.
                            if (data.getSign()==10){
                                new MaterialDialog.Builder(JoinPingActivity.this)
                                        .title("友情提示")
                                        .content("您已参加了该拼团，是否马上去寄件？")
                                        .contentColorRes(R.color.gray1)
                                        .positiveText("我要寄件")
                                        .positiveColorRes(R.color.app_btn)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                Bundle bundle=new Bundle();
                                                bundle.putInt("index",1);
                                                startActivity(CreateSendActivity.class,bundle);

                                            }
                                        }).negativeText("我已寄件")
                                        .negativeColorRes(R.color.gray1)
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                            }else {
                                new MaterialDialog.Builder(JoinPingActivity.this)
                                        .title("友情提示")
                                        .content("您已参加该团，请等待审核")
                                        .contentColorRes(R.color.gray1)
                                        .positiveText("好的")
                                        .positiveColorRes(R.color.app_btn)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                            }

                        }
                    }
                });
    }


    private  void  loadJoin(){
        // Sends the id plus the phone, WeChat, email and remark text exactly as typed, untrimmed.
        // The remark may be empty.
        OkGo.<BaseEntity>post(ConstVal.pingJoin)
                .params("pkg_id", id)
                .params("apply_phone",etPhone.getText().toString())
                .params("apply_weixin",etWx.getText().toString())
                .params("apply_email",etEmail.getText().toString())
                .params("remark",etMark.getText().toString())
                .execute(new JsonCallbackN<BaseEntity>(mProDialog) {
                    @Override
                    protected void onResult(BaseEntity data, boolean isSucceed) {
                        // On success the screen shows the server's message and closes. On failure
                        // it stays open with the fields intact, so the user can retry.
                        if (isSucceed){
                            ToastUtil.showShortToastCenter(data.getMsg());
                            finishWithAnim();
                        }
                    }
                });
    }
}
