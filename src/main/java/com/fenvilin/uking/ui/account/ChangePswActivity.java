/*
 * Lets a user change the password. The old and new passwords are entered, checked locally in
 * onViewClicked, and sent by changePassword. A successful reply shows a toast and closes the
 * screen; a failed one shows the message returned with the reply.
 */
package com.fenvilin.uking.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.R;
import com.fenvilin.common.utils.ConstVal;

public class ChangePswActivity extends BaseActivity {

  @BindView(R.id.et_olrPsw)
  ClearableEditTextView etOlrPsw;
  @BindView(R.id.et_psw)
  ClearableEditTextView etPsw;

  @Override
  protected void loadLayout(Bundle bundle) {
    setContentView(R.layout.activity_change_psw);
  }

  @Override
  protected void init() {

  }

  @OnClick({R.id.back, R.id.tv_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finishWithAnim();
        break;
      case R.id.tv_ok:
        // Checks run in a fixed order: empty old password, empty new password, then the length of
        // each after trimming. The first failure shows its toast and stops. For example, an old
        // password of " 12345 " trims to five characters and is rejected at the length check.
        if (TextUtils.isEmpty(etOlrPsw.getText().toString().trim())) {
          ToastUtil.showShortToastCenter("请输入旧密码");
          return;
        }
        if (TextUtils.isEmpty(etPsw.getText().toString().trim())) {
          ToastUtil.showShortToastCenter("请输入新密码");
          return;
        }
        if (etOlrPsw.getText().toString().trim().length() < 6) {
          ToastUtil.showShortToastCenter("旧密码输入错误");
          return;
        }
        if (etPsw.getText().toString().trim().length() < 6) {
          ToastUtil.showShortToastCenter("请输入6位以上的密码");
          return;
        }
        changePassword();
        break;
    }
  }

  /**
   * 提交修改密码
   */
  private void changePassword() {

    // The request is tagged with the activity. The progress dialog is handed to the callback,
    // which reports the outcome as a result flag and a message.
    OkGo.<String>post(ConstVal.changePsw)
        .params("old_password", etOlrPsw.getText().toString())
        .params("new_password", etPsw.getText().toString())
        .tag(this)
        .execute(new StringCallback(mProDialog) {
          @Override
          protected void onSuccessResult(String s, boolean result, String msg) {
            if (result) {
              ToastUtil.showShortToastCenter("修改密码成功");
              finishWithAnim();
            } else {
              ToastUtil.showShortToastCenter(msg);
            }
          }
        });
  }
}
