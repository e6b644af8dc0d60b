/*
 * Shows a page-by-page list of shared-shipping orders, either finished or in transit depending on
 * the "isFinish" argument, and opens detail or tracking screens from its rows. init wires up the
 * list, adapter, swipe refresh and click handling, then marks the view as created. The first load
 * waits in lazyLoad until the view exists and the fragment is visible. Swipe refresh and the
 * "order_list_refresh" event restart at page 1, while load-more asks for the adapter's current
 * page. Each row's action button depends on whether the signed-in user id from preferences matches
 * the order's receiver id.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.NetWorkUtils;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PinOrderTrans;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.order.TransDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.common.utils.ConstVal;

/**
 * 拼邮订单列表（运输中 / 已完成）
 */
public class PinOrderTransFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    public boolean isViewCreated;
    private boolean isUIVisible;
    private boolean isFragmentPause;
    private QuickAdapter mAdapter;
    private PinOrderActivity mActivity;

    private CommonBottomListDialog mCommonListDialog;
    private String uid;
    private boolean isFinishOrder;

    @Override
    protected void init() {
        // This stored id is compared with each order's receiver id to decide who may confirm
        // receipt or leave a review.
        uid = SPUtils.getInstance().getString("userID");
        // Paired with the unregister in onDestroyView, so refresh events arrive only while this
        // view exists.
        EventBus.getDefault().register(this);
        if (getActivity() instanceof PinOrderActivity) {
            mActivity = (PinOrderActivity) getActivity();
        }
        // A missing argument means the in-transit list. The flag also picks the order_state sent
        // to the server and the row layout in convert.
        isFinishOrder = getArguments().getBoolean("isFinish", false);
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires once the list is scrolled to within three items of its end.
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getData().get(position).getZid());
                bundle.putBoolean("isPin", true);
                startActivity(TransDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tv_toDo:
                        //1、未提货－接货 2、已提货－去评价
                        bundle.putString("id", mAdapter.getData().get(position).getZid());
                        bundle.putBoolean("isPin", true);
                        // isPinAdmin is true only when the current user is the order's receiver,
                        // the same test convert uses to show this button.
                        bundle.putBoolean("isPinAdmin", mAdapter.getData().get(position).getTar_user_zid().equals(uid));
                        startActivity(TransDetailActivity.class, bundle);
                        break;
                    case R.id.tv_transInfo:
                        // For example, an account zid of 7, express zid 3 and number 123 give the
                        // H5 base followed by ?uid=7&type=world&comp=3&num=123.
                        bundle.putString("urlAll", ConstVal.H5_order_transport + "?uid=" + MyApplication.getInstance().getAccount().getZid() + "&type=world" + "&comp=" + mAdapter.getData().get(position).getTar_express_zid() + "&num=" + mAdapter.getData().get(position).getExpress_num());
                        startActivity(CommonWebActivity.class, bundle);
                        break;
                }
            }
        });

        // Set only after the adapter exists, so lazyLoad, which uses mAdapter, cannot get past its
        // guard earlier.
        isViewCreated = true;
        // If visibility was reported before the view existed, lazyLoad skipped it then, so this
        // check repeats it now.
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it reloads from page 1, but lazyLoad does nothing
        // until init has run.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }

    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            mAdapter.setPage(1);
            loadData();
            // Resetting the flag means a later lazyLoad call loads again only after a new visible
            // signal or a refresh event sets it.
            isUIVisible = false;
            // 设置是否能够显示标题栏右按钮
            mActivity.actionItemShow(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenMsg msg) {
        if (msg != null && msg.getName().equals("order_list_refresh")) {
            Log.d("OrderList", "你收到EvenName： " + msg.getName());
            // Forcing the flag lets the event reload page 1 even when the fragment is not visible,
            // as long as its view exists.
            isUIVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so that visibility changes after the view is gone do not start loads into
        // released views.
        isViewCreated = false;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a connection the spinner is stopped here, since no request will run to stop
            // it.
            if (NetWorkUtils.isNetworkConnected(getContext())) {
                mAdapter.setPage(1);
                loadData();
            } else {
                swipeRefresh.setRefreshing(false);
                ToastUtil.showShortToastCenter("网络错误");
            }
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Does not reset the page, so the request uses whatever page the adapter currently
            // holds.
            loadData();
        }
    };

    private void loadData() {
        // For the finished list this posts order_state=finish, otherwise order_state=transfer,
        // along with the adapter's page and the fixed page size.
        PostRequest request = OkGo.<PinOrderTrans>post(ConstVal.pinOrderTransAndFinishList)
                .params("order_state", isFinishOrder ? "finish" : "transfer")
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE);
        request.execute(new JsonCallbackN<PinOrderTrans>(mProDialog) {
            @Override
            protected void onResult(PinOrderTrans data, boolean success) {
                // The spinner stops on both outcomes. On failure the load-more footer is also
                // returned to its idle state.
                swipeRefresh.setRefreshing(false);
                if (success) {
                    mAdapter.loadDataMore(data.getList());
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_pin_order_waiting;
    }

    /**
     * 适配器
     */
    public class QuickAdapter extends BaseAbstractAdapter<PinOrderTrans.ListBean, BaseViewHolder> {

        public QuickAdapter(ArrayList<PinOrderTrans.ListBean> list) {
            super(R.layout.item_pin_package_trans, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PinOrderTrans.ListBean item) {
            helper
                    .setText(R.id.tv_store, item.getPkg_name())
                    .setText(R.id.tv_address, item.getReceiver())//收货地址
                    .setText(R.id.tv_pkgTime, item.getPack_time());//打包时间

            // Finished rows show the receive time, send time and waybill rows. In-transit rows
            // hide the receive time row.
            if (isFinishOrder) {
                helper.setGone(R.id.lay_receiveTime, true);//接单时间
                helper.setGone(R.id.lay_sendTime, true);//发货时间
                // Only an unreviewed order offers the review action, and only to its receiver. A
                // reviewed order shows a fixed status and no action.
                if (item.getEvaluate_state() == 0) {//未评价
                    helper.setText(R.id.tv_packageStatus, item.getOrder_state());//包裹状态
                    if (item.getTar_user_zid().equals(uid)) {//是运单接收人主账号
                        helper.setGone(R.id.tv_toDo, true);//订单操作TextView显示
                    } else {//不是运单接收人主账号
                        helper.setGone(R.id.tv_toDo, false);//订单操作TextView隐藏
                    }
                    helper.setText(R.id.tv_toDo, "去评价");
                } else {//已评价
                    helper.setText(R.id.tv_packageStatus, "已评价");//包裹状态
                    helper.setGone(R.id.tv_toDo, false);//订单操作TextView隐藏
                }
                helper.setGone(R.id.lay_pinButton, true);
            } else {//未完成订单
                helper.setText(R.id.tv_packageStatus, item.getOrder_state());//包裹状态
                helper.setGone(R.id.lay_receiveTime, false);//接单时间

                // A null or empty delivery time is treated as not shipped, so there is no waybill
                // number or send time to fill in yet.
                if ((item.getDeliver_time() == null) || item.getDeliver_time().equals("")) {//发货时间为空
                    helper.setGone(R.id.lay_pinButton, false);//运单号隐藏
                    helper.setGone(R.id.lay_sendTime, false);//发货时间
                } else {//发货时间不为空
                    helper.setText(R.id.tv_sendTime, item.getDeliver_time());//发货时间
                    helper.setText(R.id.tv_expressNo, "运单号：" + item.getExpress_num());//运单号
                    helper.setGone(R.id.lay_pinButton, true);//运单号显示
                    helper.setGone(R.id.lay_sendTime, true);//发货时间
                }

                // Only the receiver sees the confirm-receipt action, and tapping it opens the
                // detail screen with isPinAdmin true.
                if (item.getTar_user_zid().equals(uid)) {//是运单接收人主账号
                    helper.setGone(R.id.tv_toDo, true);//订单操作TextView显示
                    helper.setText(R.id.tv_toDo, "确认收货");
                } else {//不是运单接收人主账号
                    helper.setGone(R.id.tv_toDo, false);//订单操作TextView隐藏
                }
            }
            // Registering both child ids sends their taps to the item-child listener set in init,
            // which switches on the view id.
            helper.addOnClickListener(R.id.tv_toDo);
            helper.addOnClickListener(R.id.tv_transInfo);
        }
    }
}
