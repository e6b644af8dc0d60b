/*
 * Shows a business-cooperation form with name, phone and content fields and, on OK, posts them to
 * the feedback upload endpoint as a business message. Back closes the screen. OK runs the checks
 * in onViewClicked and only then calls loadData, whose callback closes the screen on success or
 * shows the server's message.
 */
package com.fenvilin.uking.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.common.utils.ConstVal;

public class BusinessActivity extends BaseActivity {

  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_content)
  EditText etContent;

  @Override
  protected void loadLayout(Bundle bundle) {
    setContentView(R.layout.activity_business);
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
        // Fields are checked in the order name, phone, content; the first empty one shows a toast
        // and returns without sending. The text is not trimmed, so a field holding only spaces
        // passes.
        if (TextUtils.isEmpty(etName.getText().toString())) {
          ToastUtil.showShortToastCenter("请输入联系人姓名");
          return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
          ToastUtil.showShortToastCenter("请输入联系人电话");
          return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
          ToastUtil.showShortToastCenter("请输入具体合作意向");
          return;
        }
        loadData();
        break;
    }
  }

  private void loadData() {
    // Uses the same endpoint as the feedback screen; news_type is set to business, and addr and
    // title are sent empty.
    OkGo.<BaseEntity>post(ConstVal.uploadFeedback)
        .params("person_name", etName.getText().toString())
        .params("phone_number", etPhone.getText().toString())
        .params("news_type", "business")
        .params("addr", "")
        .params("title", "")
        .params("content", etContent.getText().toString())
        .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
          @Override
          public void onSuccess(Response<BaseEntity> response) {
            // isSuccess on the parsed body decides the outcome: success closes the screen,
            // otherwise the body's message is shown and the form stays open for another try.
            if (response.body().isSuccess()) {
              ToastUtil.showShortToastCenter("提交成功");
              finishWithAnim();
            } else {
              ToastUtil.showShortToastCenter(response.body().getMsg());
            }
          }
        });
  }
}
