/*
 * Drives a password-reset screen that works by phone number or by email: the user picks a mode,
 * requests a verification code, then submits the account, code and new password. currentType holds
 * the mode and decides both how the account is validated and whether the country code is sent.
 * countryCode starts as 86 and is replaced by whatever the country picker returns. A successful
 * code request disables the request button and runs a 60-second TimeCount that relabels the button
 * each second and re-enables it at the end; onDestroy cancels it. A successful reset stores the
 * returned user and opens the main screen.
 */
package com.fenvilin.uking.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.msg.LoginAccountMsg;
import com.fenvilin.uking.ui.MainActivity;
import com.fenvilin.uking.ui.address.SelectCountryActivity;

import java.util.regex.Pattern;
import com.fenvilin.common.utils.ConstVal;

/**
 * 忘记密码
 */

public class ForgetPswActivity extends BaseActivity {

    /**
     * These fields are filled by ForgetPswActivity_ViewBinding, which also routes clicks on the
     * ids listed for onViewClicked.
     */
    @BindView(R.id.et_account)
    ClearableEditTextView etAccount;
    @BindView(R.id.et_msg)
    ClearableEditTextView etMsg;
    @BindView(R.id.tv_getMsgCode)
    TextView tvGetMsgCode;
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.view_email)
    View viewEmail;
    @BindView(R.id.et_psw)
    ClearableEditTextView etPsw;
    @BindView(R.id.lay_countryCode)
    LinearLayout layCountryCode;
    @BindView(R.id.tv_countryCode)
    TextView tvCountryCode;

    /**
     * 0 means phone mode and any other value means email mode; it starts at 0, so phone rules
     * apply until tv_email is clicked.
     */
    private int currentType;
    private String tempCode;
    private Pattern emailPattern = Patterns.EMAIL_ADDRESS;// 邮箱
    private Pattern phonePattern = Patterns.PHONE;// 电话号码

    private TimeCount mTimeCount;
    /**
     * Held without a leading plus; onActivityResult strips one if the picker supplies it.
     */
    private String countryCode = "86";

    @Override
    protected void init() {

    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_psw);
    }

    @OnClick({R.id.back, R.id.tv_phone, R.id.tv_email, R.id.tv_getMsgCode, R.id.tv_ok, R.id.tv_countryCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_phone:
                // Switching mode changes only the hint, the input type and the country-code row;
                // text already typed in the account field is kept.
                currentType = 0;
                viewPhone.setVisibility(View.VISIBLE);
                viewEmail.setVisibility(View.INVISIBLE);
                etAccount.setHint("请输入手机号");
                etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                layCountryCode.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_email:
                currentType = 1;
                viewPhone.setVisibility(View.INVISIBLE);
                viewEmail.setVisibility(View.VISIBLE);
                etAccount.setHint("请输入邮箱号");
                etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // GONE rather than INVISIBLE removes the country-code row from the layout in email
                // mode.
                layCountryCode.setVisibility(View.GONE);
                break;
            case R.id.tv_getMsgCode:
                // A code is requested only after the account passes the check for the current
                // mode.
                if (checkPhoneOrEmailInput()) {
                    getMsgCode();
                }
                break;
            case R.id.tv_ok:
                // Fields are checked in the order account, code, password, and only the first
                // empty one is reported; the account format is not rechecked here.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入账号");
                } else if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入验证码");
                } else if (TextUtils.isEmpty(etPsw.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入密码");
                } else {
                    doReset();
                }
                break;
            case R.id.tv_countryCode:
                // Request code 1 is passed, while onActivityResult looks only at resultCode 10.
                startActivityForResult(SelectCountryActivity.class, null, 1);
                break;
        }
    }

    private void getMsgCode() {
        HttpParams params = new HttpParams();
        // country_code is added only in phone mode; the account itself goes as verify_obj in both
        // modes.
        if (currentType == 0) {
            params.put("country_code", countryCode);
        }
        OkGo.<String>get(ConstVal.getMsgCode)
                .params("verify_obj", etAccount.getText().toString())
                .params(params)
                .tag(this)
                .execute(new StringCallback(mProDialog) {

                    @Override
                    protected void onSuccessResult(String s, boolean success, String msg) {
                        if (success) {
                            tvGetMsgCode.setEnabled(false);
                            // start() returns CountDownTimer, hence the cast; 60000 ms with a 1000
                            // ms step ticks roughly each second until onFinish restores the
                            // button.
                            mTimeCount = (TimeCount) new TimeCount(60000, 1000).start();
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }

    private void doReset() {
        // The new password and the code are posted together with the account, sent as login_name.
        OkGo.<LoginAccountMsg>post(ConstVal.doFrogetPsw)
                .params("login_name", etAccount.getText().toString())
                .params("login_password", etPsw.getText().toString())
                .params("verify_code", etMsg.getText().toString())
                .tag(this)
                .execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<LoginAccountMsg> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("密码修改成功");
                            Log.e("数据", response.body().getUser().toString());
                            // On success the account is saved, the stored password is set to null,
                            // and the user id, the saved form of the user object and the
                            // application's current account are all updated before MainActivity
                            // opens.
                            SPUtils.getInstance().put("userAccount", etAccount.getText().toString());
                            SPUtils.getInstance().put("userPassword", null);
                            SPUtils.getInstance().put("userID", response.body().getUser().getZid());
                            SPUtils.getInstance().put("userObj", MyApplication.saveObj(response.body().getUser()));
                            MyApplication.getInstance().setAccount(response.body().getUser());
                            startActivity(MainActivity.class);
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * 检查手机或邮箱
     */
    private boolean checkPhoneOrEmailInput() {
        boolean isOk = true;
        String account = etAccount.getText().toString();
        if (currentType == 0) {
            // Phone mode rejects input that fails Patterns.PHONE, and with code 86 also any input
            // shorter than 11 characters. For example, "1380013" under 86 is rejected by length,
            // while under code 1 only the pattern decides.
            if ((account.length() < 11 && countryCode.equals("86")) || !phonePattern.matcher(account).matches()) {
                ToastUtil.showShortToastCenter("请输入正确的手机号");
                isOk = false;
            }
        } else {
            if (!emailPattern.matcher(account).matches()) {
                ToastUtil.showShortToastCenter("请输入正确的邮箱号");
                isOk = false;
            }
        }
        return isOk;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when resultCode is 10 and data is present; the nameAndCode extra is split on
        // '#', with the name first and the code second.
        if (resultCode == 10) {
            if (data != null) {
                // For an extra of "China#+86", the label becomes "China（+86）" and countryCode
                // becomes "86" once the plus is removed below.
                tvCountryCode.setText(data.getStringExtra("nameAndCode").split("#")[0] + "（" + data.getStringExtra("nameAndCode").split("#")[1] + "）");
                countryCode = data.getStringExtra("nameAndCode").split("#")[1];
                if (countryCode.contains("+")) {
                    countryCode = countryCode.replace("+", "");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimeCount stays null until a code request succeeds; cancelling stops later tick or
        // finish callbacks from touching this activity's views.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * 关闭计时器
     */
    private void finishTimeCount() {
        // Reached through TimeCount.onFinish, so mTimeCount is already set; the button gets its
        // original label back and accepts another request.
        mTimeCount.cancel();
        tvGetMsgCode.setEnabled(true);
        tvGetMsgCode.setText("获取验证码");
    }

    /**
     * Inner class, so its callbacks can reach tvGetMsgCode and finishTimeCount of the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {

        /**
         * 参数 millisInFuture 表示以毫秒为单位 倒计时的总数
         * <p>
         * 例如 millisInFuture=1000 表示1秒
         * <p>
         * 参数 countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         * <p>
         * 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finishTimeCount();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59400 ms left shows "59s".
            tvGetMsgCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
