/*
 * Offers two actions on the settings page: onClick sends tv_update to checkUpdate and tv_exit to
 * logout. checkUpdate posts to the app-version endpoint and hands the reply's description,
 * download address and minimum and current version codes to AppUpdate; logout wipes the stored
 * login and restarts the task at the login screen.
 */
package com.fenvilin.uking.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.AppUpdate;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.msg.AppUpdateMsg;

/**
 * Settings: a manual update check (AppUpdate says "当前已是最新版本" when nothing newer is out) and
 * log out.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_update:
                checkUpdate();
                break;
            case R.id.tv_exit:
                logout();
                break;
        }
    }

    private void checkUpdate() {
        OkGo.<AppUpdateMsg>post(ConstVal.getAppVersion)
                .params("type", "1")
                .tag(this)
                .execute(new JsonCallback<AppUpdateMsg>(AppUpdateMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<AppUpdateMsg> response) {
                        // This code shows nothing when isSuccess is false.
                        if (response.body().isSuccess()) {
                            new AppUpdate(SetActivity.this, response.body().getObj().getUpdateDesc(), response.body().getObj().getDownloadUrl(),
                                    response.body().getObj().getVersionCodeMin(), response.body().getObj().getVersionCode(), true);
                        }
                    }
                });
    }

    /**
     * Forgets the stored user and the uid sent with every request, then opens the login screen as
     * the only screen of the task.
     */
    private void logout() {
        // Clearing userID and userObj to empty strings is what makes a later launch treat the user
        // as signed out, since WelcomeActivity checks userID against an empty string.
        SPUtils.getInstance().put("userID", "");
        SPUtils.getInstance().put("userObj", "");
        MyApplication.getInstance().setAccount(null);
        // Without removing uid from OkGo's common params, later requests would still carry the old
        // user's id.
        OkGo.getInstance().getCommonParams().urlParamsMap.remove("uid");

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every screen of the task, so Back from the login screen
        // cannot return to the signed-in pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
