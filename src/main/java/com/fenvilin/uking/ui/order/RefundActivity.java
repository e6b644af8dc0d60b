/*
 * Sends a refund request with an amount and a remark for the order passed in the id extra. Only
 * the amount must be non-empty. When the response reports success the screen shows a toast and
 * closes; otherwise it shows the server's message.
 */
package com.fenvilin.uking.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.common.utils.ConstVal;

public class RefundActivity extends BaseActivity {
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Read once in init, and null if the launching intent has no id extra.
     */
    String orderId;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund);
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_ok:
                // Only emptiness is checked. The amount is sent as typed, and the remark may be
                // empty.
                if (TextUtils.isEmpty(etPrice.getText().toString())){
                    ToastUtil.showShortToastCenter("请输入退款金额");
                    return;
                }
                loadData();
                break;
        }
    }

    private void loadData() {
        PostRequest request = OkGo.post(ConstVal.orderRefund)
                .params("order_id", orderId)
                .params("amount", etPrice.getText().toString())
                .params("remark", etContent.getText().toString())
                .tag(this);

        // The callback receives the success flag and message already extracted, and it is given
        // mProDialog.
        request.execute(new StringCallback(mProDialog) {
            @Override
            protected void onSuccessResult(String result, boolean isSuccess, String msg) {
                if (isSuccess) {
                    ToastUtil.showShortToastCenter("提交成功");
                    finishWithAnim();
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

}
