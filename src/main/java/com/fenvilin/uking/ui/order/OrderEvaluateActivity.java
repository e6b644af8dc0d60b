/*
 * Lets the user rate an order and leave a text review. init reads orderId from the intent and
 * starts both star bars at 3. Tapping tv_finish posts the two star counts and the text for that
 * order. On success it shows a toast, posts order_detail_refresh and order_list_refresh over
 * EventBus so that listening screens reload, and closes; otherwise it shows the server's message
 * and stays open.
 */
package com.fenvilin.uking.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RatingBarView;
import com.fenvilin.uking.R;

import org.greenrobot.eventbus.EventBus;
import com.fenvilin.common.utils.ConstVal;

public class OrderEvaluateActivity extends BaseActivity {

    private String orderId;
    @BindView(R.id.ratingBar1)
    RatingBarView ratingBar1;
    @BindView(R.id.ratingBar2)
    RatingBarView ratingBar2;
    @BindView(R.id.et_content)
    EditText      etContent;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluate_order);
    }

    @Override
    protected void init() {
        // Null if the caller leaves out the extra, and in that case null is sent as order_id with
        // the request.
        orderId = getIntent().getStringExtra("orderId");
        ratingBar1.setStar(3,true);
        ratingBar2.setStar(3,true);
    }

    /**
     * There are two onViewClicked overloads: this no-argument one handles tv_finish, and the one
     * taking a View handles back.
     */
    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        loadFinish();
    }

    private void loadFinish() {
        OkGo.<String>post(ConstVal.orderDoEvaluate)
            .params("order_id",orderId)
            .params("express_service",ratingBar1.getStarCount())
            .params("express_speed",ratingBar2.getStarCount())
            .params("content",etContent.getText().toString())
            .tag(this)
            .execute(new StringCallback(mProDialog) {
                @Override
                protected void onSuccessResult(String response, boolean success,
                    String message) {
                    if (success){
                        ToastUtil.showShortToastCenter("订单评价成功");
                        // Both events are posted before finishing, so subscribed screens receive
                        // them while this one closes.
                        EventBus.getDefault().post(new EvenMsg("order_detail_refresh"));
                        EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                        finishWithAnim();
                    }else {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
            });
    }
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            default:
                break;
        }
    }
}
