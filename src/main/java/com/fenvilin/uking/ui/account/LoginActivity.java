/*
 * Shows the sign-in screen and logs a user in either with account and password or through a WeChat
 * authorization obtained with ShareSDK. Clicks arrive in onViewClicked, which checks input lengths
 * and then calls doLogin, or starts loadByWX. The authorization callback in loadByWX fills the wx_
 * fields and then hands control back to the UI thread for doLoginByWX. Both login paths post to
 * the same endpoint, and when a user comes back they store it through SPUtils and on
 * MyApplication, open MainActivity and close this screen. A WeChat login that returns no user
 * instead forwards the WeChat profile to the phone-binding registration screen.
 */
package com.fenvilin.uking.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.msg.LoginAccountMsg;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.MainActivity;

import java.util.HashMap;
import java.util.regex.Pattern;
import com.fenvilin.common.utils.ConstVal;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Each bound view is assigned by LoginActivity_ViewBinding from its layout id and set back to
     * null on unbind, so these fields are only usable while the binding is live.
     */
    @BindView(R.id.et_account)
    ClearableEditTextView etAccount;
    @BindView(R.id.et_psw)
    ClearableEditTextView etPsw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.checkbox_psw)
    CheckBox checkboxPsw;

    //邮箱正则表达式
    private Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    /**
     * Unlike the email pattern, this phone pattern also matches short digit strings, which is why
     * checkPhoneOrEmailInput pairs it with a length test.
     */
    private Pattern phonePattern = Patterns.PHONE;

    /**
     * WeChat profile values written by the authorization callback in loadByWX and read afterwards
     * by doLoginByWX; they stay null until an authorization completes.
     */
    private String wx_openId, wx_icon, wx_nickname, wx_unionid;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void init() {
        // Light mode makes the status bar icons dark so they stay visible on the white bar colour
        // set on the next line.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);//默认是0透明度
    }

    @OnClick({R.id.img_wx, R.id.tv_forget, R.id.tv_login, R.id.tv_agree, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wx://微信登录
                loadByWX();
                break;
            case R.id.tv_forget://忘记密码
                startActivity(ForgetPswActivity.class);
                break;
            case R.id.tv_login://登录
                // Both the account check and the password check only require at least 6
                // characters; for example an 8-digit account passes even though it is neither a
                // full phone number nor an email, because no format check is made here.
                if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().toString().length() < 6) {
                    ToastUtil.showShortToastCenter("请输入正确的手机号或邮箱");
                } else if (TextUtils.isEmpty(etPsw.getText().toString()) || etPsw.getText().toString().length() < 6) {
                    ToastUtil.showShortToastCenter("请输入正确的密码");
                } else {
                    doLogin();
                }
                break;
            case R.id.tv_agree:
                // The agreement page address is handed to the web screen under the key "urlAll".
                Bundle bundle = new Bundle();
                bundle.putString("urlAll", ConstVal.H5_agreement);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    /**
     * Returns true when the text matches the email pattern, or is at least 11 characters long and
     * matches the phone pattern; otherwise it shows a toast and returns false. For example a
     * 10-digit number matches the pattern but fails the length test.
     */
    private boolean checkPhoneOrEmailInput(String accountString) {
        if ((accountString.length() >= 11 && phonePattern.matcher(accountString).matches()) ||
                emailPattern.matcher(accountString).matches()) {
        } else {
            ToastUtil.showShortToastCenter("请输入正确的手机号或邮箱号");
            return false;
        }
        return true;
    }

    /**
     * 用户名密码登录逻辑
     */
    private void doLogin() {
        // Posts account and password as form params; tag(this) files the request under this
        // activity for OkGo's tag-based cancellation, and JsonCallback parses the body into
        // LoginAccountMsg while being given mProDialog.
        OkGo.<LoginAccountMsg>post(ConstVal.doLogin)
                .params("login_name", etAccount.getText().toString())
                .params("login_password", etPsw.getText().toString())
                .tag(this)
                .execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class,
                        LoginActivity.this, mProDialog) {
                    @Override
                    public void onSuccess(Response<LoginAccountMsg> response) {
                        // When isSuccess is false, the body's getMsg text is shown instead and the
                        // user stays on this screen.
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("登录成功");
                            Log.e("数据", response.body().getUser().toString());
                            SPUtils.getInstance().put("userAccount", etAccount.getText().toString());
                            // The password is written only when the remember checkbox is checked,
                            // while the account name is always written.
                            if (checkboxPsw.isChecked()) {
                                SPUtils.getInstance().put("userPassword", etPsw.getText().toString());
                            }
                            SPUtils.getInstance().put("userID", response.body().getUser().getZid());
                            SPUtils.getInstance().put("userObj", MyApplication.saveObj(response.body().getUser()));
                            MyApplication.getInstance().setAccount(response.body().getUser());
                            // MainActivity is started before this activity finishes with its exit
                            // animation.
                            startActivity(MainActivity.class);
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint as doLogin but identifies the user by WeChat openid and unionid
     * instead of credentials, so it must run only after loadByWX's callback has filled those
     * fields.
     */
    private void doLoginByWX() {
        OkGo.<LoginAccountMsg>post(ConstVal.doLogin)
                .params("app_openid", wx_openId)
                .params("unionid", wx_unionid)
                .tag(this)
                .execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class,
                        LoginActivity.this, mProDialog) {
                    @Override
                    public void onSuccess(Response<LoginAccountMsg> response) {
                        if (response.body().isSuccess()) {
                            // A successful reply without a user means no account is linked to this
                            // WeChat identity yet.
                            if (response.body().getUser() == null) {
                                //账号不存在，去注册
                                Bundle bundle = new Bundle();
                                bundle.putString("wxId", wx_openId);
                                bundle.putString("wxPic", wx_icon);
                                bundle.putString("wxName", wx_nickname);
                                bundle.putString("wxUnionid", wx_unionid);
                                // This activity is not finished here, so it stays beneath the
                                // binding screen.
                                startActivity(BindingPhoneInRegisterActivity.class, bundle);
                            } else {
                                //账号存在，去登录
                                ToastUtil.showShortToastCenter("登录成功");
                                Log.e("数据", response.body().getUser().toString());
                                // Unlike password login, neither the account name nor the password
                                // is saved; only the user id and the serialized user.
                                SPUtils.getInstance().put("userID", response.body().getUser().getZid());
                                SPUtils.getInstance().put("userObj", MyApplication.saveObj(response.body().getUser()));
                                MyApplication.getInstance().setAccount(response.body().getUser());
                                startActivity(MainActivity.class);
                                finishWithAnim();
                            }
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * 微信第三方登录
     */
    private void loadByWX() {
        // The listener is registered before authorize is called, so a completed authorization
        // always reaches onComplete.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        //清除授权信息
        platform.removeAccount(true);
        //关闭sso授权
        platform.SSOSetting(false);
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程去执行
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // All four values come from the platform's stored authorization data, and unionid
                // is read by key because it has no dedicated getter.
                wx_openId = platform.getDb().getUserId();//获取微信OpenId
                wx_icon = platform.getDb().getUserIcon();//获取微信头像
                wx_nickname = platform.getDb().getUserName();//获取用户昵称
                wx_unionid = platform.getDb().get("unionid");//获取开放平台联合id(unionid)
                Log.e("wx_openId", wx_openId);
                Log.e("wx_icon", wx_icon);
                Log.e("wx_nickname", wx_nickname);
                Log.e("开放平台联合id(unionid)", platform.getDb().get("unionid"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doLoginByWX();
                    }
                });
            }

            // Errors and cancellation are ignored: the user sees no message and no login request
            // is made.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // An authorization that is still valid stops the method with a toast and no login request;
        // otherwise authorize starts the flow that ends in onComplete.
        if (platform.isAuthValid()) {
            ToastUtil.showLongToastCenter("已经授权过了");
            return;
        }
        platform.authorize();
    }
}
