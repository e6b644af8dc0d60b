/*
 * Shows one text field that either edits the nickname or submits an invite code, depending on the
 * "type" extra, and posts the entry to the matching endpoint. init sets the title and hint for
 * that mode. The action button calls the request method for the same mode. A successful reply
 * shows a toast and closes the screen, and a failed one shows the server's message.
 */
package com.fenvilin.uking.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.common.utils.ConstVal;
import org.json.JSONObject;

public class AccountTextUpdateActivity extends BaseActivity {
    @BindView(R.id.et_info)
    ClearableEditTextView etInfo;
    /**
     * Mode read from the "type" extra in init, where 1 means nickname and any other value means
     * invite code. onViewClicked branches on the same value, so init must run before any click.
     */
    private int type;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_text_update);
    }

    @Override
    protected void init() {
        // type 1 edits the nickname, anything else fills in an invite code
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            title.setText("修改昵称");
            etInfo.setHint("请输入昵称");
            // Prefills the field with the current nickname passed as "str". A missing extra gives
            // an empty field instead of null text.
            etInfo.setText(getIntent().getStringExtra("str") == null ? "" : getIntent().getStringExtra("str"));
        } else {
            title.setText("邀请码");
            etInfo.setHint("输入邀请码");
        }
    }

    @OnClick({R.id.back, R.id.action_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.action_item:
                if (type == 1) {
                    loadDataName();
                } else {
                    loadDataInvite();
                }
                break;
        }
    }

    private void loadDataName() {
        // The nickname is placed inside a JSON object sent as the single "objstr" parameter.
        // JSONObject.quote escapes quotes and backslashes, so an input of a"b is sent as
        // {"nickname":"a\"b"}.
        OkGo.<BaseEntity>post(ConstVal.uploadNickname)
                .params("objstr", "{\"nickname\":" + JSONObject.quote(etInfo.getText().toString()) + "}")
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        // The callback parses the reply into BaseEntity, and isSuccess decides
                        // between closing the screen and showing getMsg().
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("保存成功");
                            finishWithAnim();
                        } else
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                    }
                });
    }

    private void loadDataInvite() {
        // Unlike the nickname, the invite code goes out as a plain form parameter, without JSON
        // wrapping or trimming.
        OkGo.<BaseEntity>post(ConstVal.uploadInviteCode)
                .params("invite_code", etInfo.getText().toString())
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("保存成功");
                            finishWithAnim();
                        } else
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                    }
                });
    }
}
