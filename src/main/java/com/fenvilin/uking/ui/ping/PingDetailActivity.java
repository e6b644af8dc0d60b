/*
 * Shows one group shipment. init reads the group id and image URL from the intent and starts two
 * requests. loadData fills the detail views and the member carousel. loadCheckInit checks whether
 * the user may join and, for sign 10, relabels the OK button. onViewClicked reads that label: with
 * it the button opens CreateSendActivity, otherwise it runs loadCheck, which opens
 * JoinPingActivity on success or explains a refusal in a dialog.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.view.AutoPollRecyclerView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PingDetail;
import com.fenvilin.uking.entity.model.PingJoinCheck;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.send.CreateSendActivity;
import com.fenvilin.common.utils.ConstVal;

public class PingDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_ping)
    ImageView imgPing;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_sumWeight)
    TextView tvSumWeight;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_joinWay)
    TextView tvJoinWay;
    @BindView(R.id.tv_priceStandard)
    TextView tvPriceStandard;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_transLimit)
    TextView tvTransLimit;
    @BindView(R.id.tv_hasUserNum)
    TextView tvHasUserNum;
    @BindView(R.id.auto_list)
    AutoPollRecyclerView autoList;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_userNum)
    TextView tvUserNum;
    @BindView(R.id.scroll)
    ScrollView scroll;

    /**
     * Group id taken from the "id" extra; it is sent as pkg_id in both requests and passed on to
     * the member list and join screens.
     */
    private String id;
    /**
     * Image URL taken from the intent; the picture is loaded from this, not from the detail
     * response.
     */
    private String imgUrl;

    @Override
    protected void loadLayout(Bundle bundle) {
        setContentView(R.layout.activity_ping_detail);
    }

    @Override
    protected void init() {
        id = getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("imgUrl");
        // The two requests do not depend on each other and can complete in either order.
        loadData();
        loadCheckInit();
    }

    private void loadData() {

        OkGo.<PingDetail>post(ConstVal.pingDetail)
                .params("pkg_id", id)
                .execute(new JsonCallbackN<PingDetail>(mProDialog) {
                    @Override
                    protected void onResult(PingDetail rstObj, boolean isNext) {
                        if (isNext) {
                            tvTitle.setText(rstObj.getInfo().getZname());
                            ImageLoadUtil.loadImageViewDefaultRes(imgUrl, imgPing, R.mipmap.ic_img_default);
                            // The price is divided by ten for display, so 1234 shows as
                            // "RMB：123.4".
                            tvPrice.setText("RMB：" + rstObj.getInfo().getPrice() / 10.0);
                            double per = rstObj.getInfo().getSumweight() / rstObj.getInfo().getWeight_limit() * 100.0;
                            // The percent keeps the view's own color, and the summed weight in
                            // parentheses follows in the given font color. Html.fromHtml turns
                            // that font tag into spans.
                            String html = StringUtils.formatPriceNoRMB(per) + "%<font color='#262626'>" + "(" + rstObj.getInfo().getSumweight() + "kg)" + "</font>";
                            tvWeight.setText(Html.fromHtml(html));
                            tvSumWeight.setText("总重量：" + rstObj.getInfo().getWeight_limit() + "kg");
                            tvAddress.setText(rstObj.getInfo().getPick_addr());
                            tvStore.setText(rstObj.getInfo().getStore_name());
                            tvJoinWay.setText(rstObj.getInfo().getLink_by());
                            tvPriceStandard.setText(rstObj.getInfo().getPrice_desc());
                            tvTime.setText(rstObj.getInfo().getPick_time());
                            tvTransLimit.setText(rstObj.getInfo().getPost_desc());
                            // If there is no user list, both counts and the carousel keep their
                            // layout defaults.
                            if (rstObj.getInfo().getUsers() != null) {
                                // The header count and the count beside the carousel both show the
                                // same list size.
                                tvHasUserNum.setText(rstObj.getInfo().getUsers().size() + "");
                                tvUserNum.setText(rstObj.getInfo().getUsers().size() + "");
                                //自动轮播
                                AutoPollAdapter rAdapter = new AutoPollAdapter(getApplicationContext(), rstObj.getInfo().getUsers());
                                autoList.setLayoutManager(new LinearLayoutManager(PingDetailActivity.this,LinearLayoutManager.VERTICAL, false));
                                //设置适配器
                                autoList.setAdapter(rAdapter);
                                // Auto-scrolling starts only with more than three members; with
                                // three or fewer the list stays still.
                                if (rstObj.getInfo().getUsers().size() > 3) {
                                    autoList.start();
                                }
                            }

                            // Runs after the views are filled, so the page opens at its top
                            // instead of wherever the layout changes left the scroll.
                            scroll.fullScroll(ScrollView.FOCUS_UP);//滚到顶部
                        }
                    }
                });

    }

    /**
     * 初始化参团按钮状态
     */
    private void loadCheckInit() {

        OkGo.<PingJoinCheck>post(ConstVal.pingJoinCheck)
                .params("pkg_id", id)
                .execute(new JsonCallbackN<PingJoinCheck>() {
                    @Override
                    protected void onResult(PingJoinCheck rstObj, boolean isNext) {
                        //检查未通过且状态为10时，按钮显示前往添加包裹
                        if (!isNext && rstObj.getSign() == 10) {
                            // onViewClicked compares against this exact text, so a change here
                            // must be made there too.
                            tvOk.setText("前往添加包裹");
                        }
                    }
                });
    }

    /**
     * 参团前检查
     */
    private void loadCheck() {

        OkGo.<PingJoinCheck>post(ConstVal.pingJoinCheck)
                .params("pkg_id", id)
                .execute(new JsonCallbackN<PingJoinCheck>(mProDialog) {
                    @Override
                    protected void onResult(PingJoinCheck rstObj, boolean isNext) {
                        // Uses the same endpoint as loadCheckInit but acts on the result: a pass
                        // opens the join screen for this group.
                        if (isNext) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            startActivity(JoinPingActivity.class, bundle);
                        } else {
                            // A refusal with sign 10 shows nothing here; that case is handled
                            // through the button label once loadCheckInit has returned. Any other
                            // sign is reported as already joined and awaiting review.
                            if (rstObj.getSign() != 10) {
                                MaterialDialog joinDialog = new MaterialDialog.Builder(PingDetailActivity.this)
                                        .title("友情提示")
                                        .content("您已参加该团，请等待审核")
                                        .contentColorRes(R.color.gray1)
                                        .positiveText("好的")
                                        .positiveColorRes(R.color.app_btn)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .build();
                                joinDialog.show();
                            }
                        }

                    }
                });
    }


    @OnClick({R.id.back, R.id.tv_more_user, R.id.tv_rule, R.id.tv_ok})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_more_user:
                bundle.putString("id", id);
                startActivity(PingUserListActivity.class, bundle);
                break;
            case R.id.tv_rule:
                bundle.putString("url", ConstVal.H5_pinRule);
                startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.tv_ok:
                // The button label decides the action, so a tap before loadCheckInit has returned
                // always goes through loadCheck.
                if (tvOk.getText().toString().equals("前往添加包裹")) {
                    bundle.putInt("index", 1);
                    startActivity(CreateSendActivity.class, bundle);
                } else {
                    loadCheck();
                }
                break;
        }
    }
}
