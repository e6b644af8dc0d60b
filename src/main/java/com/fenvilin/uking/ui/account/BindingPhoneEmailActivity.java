/*
 * Binds a phone number or an email to the signed-in account, depending on the "isPhone" extra. The
 * user enters the address and asks for a verification code, which is requested only when
 * checkPhoneOrEmailInput accepts the input. A successful request starts a 60-second countdown on
 * the request button, and the user then submits the code to the bind endpoint. On success, the
 * cached Account from MyApplication gets the new mobile or email, is saved under "userObj" in
 * SPUtils, and is set back on the application. For phones, a country picker supplies the dialing
 * code.
 */
package com.fenvilin.uking.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.fenvilin.uking.entity.model.Account;
import com.fenvilin.uking.entity.msg.LoginAccountMsg;
import com.fenvilin.uking.ui.address.SelectCountryActivity;

import java.util.regex.Pattern;
import com.fenvilin.common.utils.ConstVal;

public class BindingPhoneEmailActivity extends BaseActivity {

    @BindView(R.id.et_account)
    ClearableEditTextView etAccount;
    @BindView(R.id.et_msg)
    ClearableEditTextView etMsg;
    @BindView(R.id.tv_getMsgCode)
    TextView tvGetMsgCode;
    /**
     * A new timer is created on each successful code request. It stays null until the first one,
     * which is why onDestroy checks it.
     */
    private TimeCount mTimeCount;
    private boolean isPhone;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_countryCode)
    TextView tvCountryCode;
    @BindView(R.id.lay_countryCode)
    LinearLayout layCountryCode;

    /**
     * Dialing code without '+', defaulting to 86 until a country is picked. The value 86 also
     * turns on the 11-character length check.
     */
    private String countryCode = "86";
    private Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    /**
     * Android's built-in PHONE pattern is loose and accepts separators such as spaces, dashes and
     * dots as well as a leading '+'.
     */
    private Pattern phonePattern = Patterns.PHONE;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_binding);
    }

    @Override
    protected void init() {
        isPhone = getIntent().getBooleanExtra("isPhone", false);
        // The country row is only shown in phone mode, because emails need no dialing code.
        if (isPhone) {
            title.setText("绑定手机");
            etAccount.setHint("请输入手机号");
            layCountryCode.setVisibility(View.VISIBLE);
        } else {
            title.setText("绑定邮箱");
            etAccount.setHint("请输入邮箱");
            layCountryCode.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.tv_getMsgCode, R.id.tv_ok, R.id.lay_countryCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_getMsgCode:
                // When the format check fails, this click does nothing further.
                if (checkPhoneOrEmailInput())
                    getMsgCode();
                break;
            case R.id.tv_ok:
                // OK only checks that both fields are non-empty. It does not rerun the format
                // check used for the code request.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    if (isPhone)
                        ToastUtil.showShortToastCenter("请输入手机号");
                    else
                        ToastUtil.showShortToastCenter("请输入邮箱号");
                    return;
                }
                if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入验证码");
                    return;
                }
                doBind();
                break;
            case R.id.lay_countryCode:
                // Uses request code 1, but onActivityResult checks only resultCode 10, not the
                // request code.
                startActivityForResult(SelectCountryActivity.class, null, 1);
                break;
        }
    }

    private void getMsgCode() {
        HttpParams httpParams = new HttpParams();
        // country_code is sent only for phones, so an email request carries verify_obj alone.
        if (isPhone)
            httpParams.put("country_code", countryCode);
        OkGo.<String>post(ConstVal.getMsgCode)
                .params(httpParams)
                .params("verify_obj", etAccount.getText().toString())
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String s, boolean isSuccess, String msg) {
                        if (isSuccess) {
                            // Disables the button, then counts down 60000 ms in 1000 ms steps.
                            // onTick shows the whole seconds left, and onFinish re-enables the
                            // button.
                            tvGetMsgCode.setEnabled(false);
                            mTimeCount = new TimeCount(60000, 1000);
                            mTimeCount.start();
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }

    private void doBind() {
        HttpParams httpParams = new HttpParams();
        String url;
        // The endpoint and the name of the bound field follow isPhone. Both variants also send
        // verify_code.
        if (isPhone) {
            url = ConstVal.bindMobile;
            httpParams.put("mobile", etAccount.getText().toString());
        } else {
            url = ConstVal.bindEmail;
            httpParams.put("email", etAccount.getText().toString());

        }
        OkGo.<LoginAccountMsg>post(url)
                .params(httpParams)
                .params("verify_code", etMsg.getText().toString())
                .tag(this)
                .execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<LoginAccountMsg> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("绑定成功");
                            // The in-memory account is changed first, then persisted and set back,
                            // so the stored copy and the application copy both carry the new
                            // value.
                            Account account = MyApplication.getInstance().getAccount();
                            if (isPhone) {
                                account.setMobile(etAccount.getText().toString());
                            } else {
                                account.setEmail(etAccount.getText().toString());
                            }
                            SPUtils.getInstance().put("userObj", MyApplication.saveObj(account));
                            MyApplication.getInstance().setAccount(account);
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });


    }

    private boolean checkPhoneOrEmailInput() {
        boolean isSuccess = true;
        String account = etAccount.getText().toString();
        if (isPhone) {
            // With code 86, fewer than 11 characters is rejected before the pattern is tried. A
            // 10-digit entry therefore fails under 86 but may pass under another code, which
            // relies on Patterns.PHONE alone.
            if ((account.length() < 11 && countryCode.equals("86")) || !phonePattern.matcher(account).matches()) {
                isSuccess = false;
            }
        } else {
            if (!emailPattern.matcher(account).matches()) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "nameAndCode" comes back as "<country name>#<dialing code>"
        if (resultCode == 10 && data != null) {
            // For an extra such as "Japan#+81", the label becomes "Japan（+81）" and countryCode
            // becomes 81 once the '+' is stripped.
            tvCountryCode.setText(data.getStringExtra("nameAndCode").split("#")[0] + "（" + data.getStringExtra("nameAndCode").split("#")[1] + "）");
            countryCode = data.getStringExtra("nameAndCode").split("#")[1];
            // replace removes every '+', not just a leading one.
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }
    }

    /**
     * Declared as an inner class so it can reach tvGetMsgCode. Ticks arrive about once per second
     * for the interval given.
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
        // Cancelling stops the timer from updating the button after the screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private void finishTimeCount() {
        // Cancels the timer, then re-enables the button and restores its original text for another
        // request.
        mTimeCount.cancel();
        tvGetMsgCode.setEnabled(true);
        tvGetMsgCode.setText("获取验证码");
    }
}
