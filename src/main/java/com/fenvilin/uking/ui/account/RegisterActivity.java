/*
 * Registers a new account by phone number or email with a verification code, optionally carrying a
 * WeChat identity received through the launching intent. onViewClicked switches the account type
 * held in currentType and validates the account through checkPhoneOrEmailInput before calling
 * getMsgCode or doRegister. The country code picked in SelectCountryActivity arrives through
 * onActivityResult and is sent with both requests. After a code request succeeds, TimeCount keeps
 * the request button disabled for 60 seconds and finishTimeCount re-enables it. A successful
 * registration stores the session the same way a login does, opens MainActivity and closes this
 * screen.
 */
package com.fenvilin.uking.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.MainActivity;
import com.fenvilin.uking.ui.address.SelectCountryActivity;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

/**
 * 注册页面（手机号or邮箱）
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.view_email)
    View viewEmail;
    @BindView(R.id.et_account)
    ClearableEditTextView etAccount;
    @BindView(R.id.et_msg)
    ClearableEditTextView etMsg;
    @BindView(R.id.tv_getMsgCode)
    TextView tvGetMsgCode;
    @BindView(R.id.et_psw)
    ClearableEditTextView etPsw;
    @BindView(R.id.et_invite)
    ClearableEditTextView etInvite;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.img_accountType)
    ImageView imgAccountType;
    @BindView(R.id.tv_countryCode)
    TextView tvCountryCode;
    @BindView(R.id.lay_countryCode)
    LinearLayout layCountryCode;

    //邮箱正则表达式
    private Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    /**
     * On its own this pattern accepts short numbers, so checkPhoneOrEmailInput adds a length rule
     * for code 86.
     */
    private Pattern phonePattern = Patterns.PHONE;

    /**
     * Created only after a code request succeeds, so it is null until then, which is why onDestroy
     * checks it.
     */
    private TimeCount mTimeCount;//定义Time对象

    private String tempCode;

    /**
     * An int field defaults to 0, so the screen starts in phone mode until tv_email is clicked.
     */
    private int currentType; //0为手机号注册，1为邮箱注册
    /**
     * Each of these is null when the intent carries no such extra, and doRegister then passes the
     * nulls as they are.
     */
    private String wxId, wxName, wxPic, wxUnionid;
    /**
     * Kept without a plus sign, because onActivityResult strips it.
     */
    private String countryCode = "86"; //国家区号

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void init() {
        wxId = getIntent().getStringExtra("wxId");
        wxUnionid = getIntent().getStringExtra("wxUnionid");
        wxPic = getIntent().getStringExtra("wxPic");
        wxName = getIntent().getStringExtra("wxName");
    }

    @OnClick({R.id.tv_phone, R.id.tv_email, R.id.tv_getMsgCode, R.id.tv_register, R.id.tv_login, R.id.tv_agree, R.id.tv_countryCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone://切换到手机号注册
                // Switching type changes only the hint, keyboard, icon and country-code row; text
                // already typed stays in the field and is validated against the new type.
                currentType = 0;
                viewPhone.setVisibility(View.VISIBLE);
                viewEmail.setVisibility(View.INVISIBLE);
                etAccount.setHint("请输入手机号");
                etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                imgAccountType.setImageResource(R.mipmap.ic_register_phone);
                layCountryCode.setVisibility(View.VISIBLE);//显示区号
                break;
            case R.id.tv_email://切换到邮箱注册
                currentType = 1;
                viewPhone.setVisibility(View.INVISIBLE);
                viewEmail.setVisibility(View.VISIBLE);
                etAccount.setHint("请输入邮箱号");
                etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                imgAccountType.setImageResource(R.mipmap.ic_register_email);
                layCountryCode.setVisibility(View.GONE);//隐藏区号
                break;
            case R.id.tv_getMsgCode://获取验证码
                // Requesting a code and registering both check the account format first, using the
                // current type.
                if (checkPhoneOrEmailInput()) {
                    getMsgCode();
                }
                break;
            case R.id.tv_register://注册
                if (checkPhoneOrEmailInput()) {
                    if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {
                        ToastUtil.showShortToastCenter("请输入验证码");
                    } else {
                        // The password is trimmed for these checks but doRegister sends the
                        // untrimmed text; for example " abcde " trims to 5 characters and is
                        // rejected.
                        String psw = etPsw.getText().toString().trim();
                        if (TextUtils.isEmpty(psw)) {
                            ToastUtil.showShortToastCenter("请输入密码");
                        } else if (psw.length() < 6) {
                            ToastUtil.showShortToastCenter("请输入6位以上的密码");
                        } else {
                            // Registration also requires the agreement checkbox to be checked.
                            if (!checkbox.isChecked()) {
                                ToastUtil.showShortToastCenter("请同意UKing用户协议");
                            } else {
                                doRegister();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_login:
                finishWithAnim();
                break;
            case R.id.tv_agree:
                Bundle bundle = new Bundle();
                bundle.putString("urlAll", ConstVal.H5_agreement);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_countryCode://显示国家选择
                // Uses request code 1, but onActivityResult recognises the reply by result code
                // 10, not by this request code.
                startActivityForResult(SelectCountryActivity.class,null,1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Expects nameAndCode in the form name#code; for example "Name#+44" shows the label
        // "Name（+44）" and sets countryCode to "44".
        if (resultCode == 10 && data!=null) {
            //设置获取的国家
            tvCountryCode.setText(data.getStringExtra("nameAndCode").split("#")[0] + "（" + data.getStringExtra("nameAndCode").split("#")[1] + "）");
            countryCode = data.getStringExtra("nameAndCode").split("#")[1];
            if(countryCode.contains("+")){
                countryCode = countryCode.replace("+","");
            }
        }
    }

    /*
    检查输入的是否是邮箱或手机号
     */
    private boolean checkPhoneOrEmailInput() {
        // The text is not trimmed, so a trailing space makes both patterns fail.
        String accountString = etAccount.getText().toString();
        //校验手机号输入、邮箱号输入
        if (currentType == 0) {
            // With the default code 86 a number needs at least 11 characters and a pattern match;
            // with any other code only the pattern match counts. For example a 9-digit number
            // passes with code 44 but fails with 86.
            if ((accountString.length() >= 11 || !countryCode.equals("86")) && phonePattern.matcher(accountString).matches()) {
            } else {
                ToastUtil.showShortToastCenter("请输入正确的手机号");
                return false;
            }
        } else {
            if (!emailPattern.matcher(accountString).matches()) {
                ToastUtil.showShortToastCenter("请输入正确的邮箱号");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getMsgCode() {
        // country_code is added only for phone accounts; an email request sends just verify_obj.
        HttpParams params = new HttpParams();
        if(currentType == 0){
            params.put("country_code", countryCode);
        }
        OkGo.<String>get(ConstVal.getMsgCode)
                .params("verify_obj", etAccount.getText().toString())
                .params(params)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String s, boolean isSuccess, String errorMsg) {
                        if (isSuccess) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // optString gives an empty string when the reply has no "code"
                                // key.
                                tempCode = object.optString("code");//临时存储验证码

                                // The button is disabled only after the server accepts the
                                // request, so after a failed request the user can try again at
                                // once.
                                tvGetMsgCode.setEnabled(false);
                                // Runs for 60000 ms with 1000 ms ticks; each tick shows the
                                // remaining whole seconds.
                                mTimeCount = new TimeCount(60000, 1000);
                                mTimeCount.start();  //开始计时
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showShortToastCenter(errorMsg);
                        }
                    }
                });
    }

    /**
     * Posts the whole form together with the WeChat values; the password, code and invite code are
     * sent untrimmed, and the invite code may be empty.
     */
    private void doRegister() {
        OkGo.<LoginAccountMsg>post(ConstVal.doRegister)
                .params("country_code", countryCode)
                .params("unionid", wxUnionid)
                .params("login_name", etAccount.getText().toString())
                .params("login_password", etPsw.getText().toString())
                .params("verify_code", etMsg.getText().toString())
                .params("invite_code", etInvite.getText().toString())
                .params("app_openid", wxId)
                .params("nickname", wxName)
                .params("headimg", wxPic)
                .tag(this)
                .execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class,
                        RegisterActivity.this, mProDialog) {
                    @Override
                    public void onSuccess(Response<LoginAccountMsg> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("登录成功");
                            Log.e("数据", response.body().getUser().toString());
                            SPUtils.getInstance().put("userAccount", etAccount.getText().toString());
                            // Writes null for the saved password instead of the password just
                            // entered.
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
     * A countdown that drives the code button's label until onFinish restores it through
     * finishTimeCount.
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
            // Integer division drops the fraction, so 45500 ms remaining shows as "45s".
            tvGetMsgCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // gone.
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * Called only from onFinish, which runs after mTimeCount has been assigned, so the cancel call
     * never sees null.
     */
    private void finishTimeCount(){
        mTimeCount.cancel();
        tvGetMsgCode.setEnabled(true);
        tvGetMsgCode.setText("获取验证码");
    }
}
