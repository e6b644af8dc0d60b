/*
 * Finishes a WeChat sign-up by linking a phone number. The WeChat id, picture and name arrive as
 * extras, and the user requests an SMS code for the number and then submits it. doRegister posts
 * the number, country code, code and WeChat details to the register endpoint. On success it stores
 * the account name, user id and serialized user in SPUtils, clears the saved password, sets the
 * user on MyApplication and opens MainActivity. A country picker supplies the dialing code sent by
 * both requests.
 */
package com.fenvilin.uking.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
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

import java.util.UUID;
import java.util.regex.Pattern;

import com.fenvilin.common.utils.ConstVal;

public class BindingPhoneInRegisterActivity extends BaseActivity {

    @BindView(R.id.et_account)
    ClearableEditTextView etAccount;
    @BindView(R.id.et_msg)
    ClearableEditTextView etMsg;
    @BindView(R.id.tv_getMsgCode)
    TextView tvGetMsgCode;
    private TimeCount mTimeCount;
    @BindView(R.id.tv_countryCode)
    TextView tvCountryCode;

    /**
     * Dialing code without '+', defaulting to 86. The value 86 also adds the 11-character minimum
     * in checkPhoneInput.
     */
    private String countryCode = "86";

    private Pattern phonePattern = Patterns.PHONE;
    private String wxId;
    private String wxPic;
    private String wxName;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_binding);
    }

    @Override
    protected void init() {
        // These extras are read once here and sent unchanged as app_openid, headimg and nickname
        // in doRegister.
        wxId = getIntent().getStringExtra("wxId");
        wxPic = getIntent().getStringExtra("wxPic");
        wxName = getIntent().getStringExtra("wxName");
    }

    @OnClick({R.id.back, R.id.tv_getMsgCode, R.id.tv_ok, R.id.tv_countryCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_getMsgCode:
                if (checkPhoneInput())
                    getMsgCode();
                break;
            case R.id.tv_ok:
                // The code is checked for blanks first, then the number format, which shows its
                // own toast on failure.
                if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {
                    ToastUtil.showShortToastCenter("请输入验证码");
                    return;
                }
                if (checkPhoneInput())
                    doRegister();
                break;
            case R.id.tv_countryCode:
                // Here the country text itself opens the picker, and the result is read in
                // onActivityResult.
                startActivityForResult(SelectCountryActivity.class, null, 1);
                break;
        }
    }

    /**
     * Sends an empty invite_code and the WeChat extras along with the number, country code and
     * verification code.
     */
    private void doRegister() {
        // the password is random: the account signs in with WeChat, or with a password set by a reset
        OkGo.<LoginAccountMsg>post(ConstVal.doRegister)
                .params("country_code", countryCode)
                .params("login_name", etAccount.getText().toString())
                .params("login_password", UUID.randomUUID().toString())
                .params("verify_code", etMsg.getText().toString())
                .params("invite_code", "")
                .params("app_openid", wxId)
                .params("nickname", wxName)
                .params("headimg", wxPic)
                .tag(this)
                .execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<LoginAccountMsg> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("登录成功");
                            Log.e("数据", response.body().getUser().toString());
                            //保存账号，不存密码
                            SPUtils.getInstance().put("userAccount", etAccount.getText().toString());
                            // Replaces any stored password with null, because the random one sent
                            // above is never saved.
                            SPUtils.getInstance().put("userPassword", null);
                            SPUtils.getInstance().put("userID", response.body().getUser().getZid());
                            SPUtils.getInstance().put("userObj", MyApplication.saveObj(response.body().getUser()));
                            MyApplication.getInstance().setAccount(response.body().getUser());
                            // MainActivity starts before this screen finishes, so going back does
                            // not return to the sign-up form.
                            startActivity(MainActivity.class);
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "nameAndCode" comes back as "<country name>#<dialing code>"
        if (resultCode == 10 && data != null) {
            // For an extra such as "Japan#+81", the label becomes "Japan（+81）" and countryCode
            // becomes 81 once the '+' is stripped.
            tvCountryCode.setText(data.getStringExtra("nameAndCode").split("#")[0] + "（"
                    + data.getStringExtra("nameAndCode").split("#")[1] + "）");
            countryCode = data.getStringExtra("nameAndCode").split("#")[1];
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }
    }


    private void getMsgCode() {

        // This request is a GET and always includes country_code, because only phones are used
        // here.
        OkGo.<String>get(ConstVal.getMsgCode)
                .params("verify_obj", etAccount.getText().toString())
                .params("country_code", countryCode)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String s, boolean isSuccess, String msg) {
                        if (isSuccess) {
                            tvGetMsgCode.setEnabled(false);
                            mTimeCount = new TimeCount(60000, 1000);
                            mTimeCount.start();
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }

    private boolean checkPhoneInput() {
        boolean isSuccess = true;
        String account = etAccount.getText().toString();
        // Under 86, a 10-digit entry fails the length rule before the pattern is tried. Other
        // codes rely on Patterns.PHONE alone.
        if ((account.length() < 11 && countryCode.equals("86")) || !phonePattern.matcher(account).matches()) {
            isSuccess = false;
        }
        if (!isSuccess)
            ToastUtil.showShortToastCenter("请输入正确的手机号");
        return isSuccess;
    }


    /**
     * Inner timer that updates tvGetMsgCode each tick and re-enables it in onFinish.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finishTimeCount();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59600 ms remaining shows as 59s.
            tvGetMsgCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so it stops updating the button after the screen is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private void finishTimeCount() {
        // Resets the button so the user can request another code.
        mTimeCount.cancel();
        tvGetMsgCode.setEnabled(true);
        tvGetMsgCode.setText("获取验证码");
    }
}
