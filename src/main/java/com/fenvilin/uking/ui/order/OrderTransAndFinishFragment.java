/*
 * Shows a paged, pull-to-refresh list of parcels that are either in transit or finished, depending
 * on the boolean "isFinish" argument read in init. Pull-to-refresh, the adapter's load-more
 * callback, EventBus "order_list_refresh" messages, setStoreId and the lazy-load path all end in
 * loadData. loadData posts the list request with the adapter's current page and the host
 * MyPackageActivity's store id, then hands the returned list to the adapter. isViewCreated and
 * isUIVisible together make the first page load only once the view is built and the page has
 * become visible. QuickAdapter then turns each order's state string into which blocks and which
 * action label an item shows.
 */
package com.fenvilin.uking.ui.order;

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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.NetWorkUtils;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.OrderTransport;
import com.fenvilin.uking.entity.msg.OrderTransportListMsg;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.common.utils.ConstVal;

public class OrderTransAndFinishFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created in init, so any path that touches it before init has run must be held back by
     * isViewCreated.
     */
    private QuickAdapter mAdapter;
    /**
     * Host activity that supplies the current store id; it stays null if the host is another
     * activity type, and loadData calls it unguarded, so this fragment needs a MyPackageActivity
     * host.
     */
    private MyPackageActivity mActivity;
    /**
     * Chooses the request state: true sends "finish", false sends "transfer".
     */
    private boolean isFinishOrder;
    /**
     * Set only at the end of init, after the adapter exists; lazyLoad checks it so visibility
     * changes that arrive earlier cannot reach a null adapter.
     */
    public boolean isViewCreated;
    /**
     * Pending-load flag: set when the page becomes visible or a refresh event arrives, and cleared
     * by lazyLoad once a load starts, so a repeated call without a new trigger does not reload.
     */
    private boolean isUIVisible;

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When offline no request is sent, so no onFinish will run to stop the spinner; it has
            // to be stopped here.
            if (NetWorkUtils.isNetworkConnected(getContext()) == true) {
                // Back to page 1 so the refresh asks for the first page again and not the page
                // load-more last reached.
                mAdapter.setPage(1);
                loadData();
            } else {
                swipeRefresh.setRefreshing(false);
                ToastUtil.showShortToastCenter("网络错误");
            }
        }
    };

    @Override
    protected void init() {
        // Registration here is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        if (getActivity() instanceof MyPackageActivity) {
            mActivity = (MyPackageActivity) getActivity();
        }
        // Needs non-null arguments; without an "isFinish" key it falls back to false, that is, the
        // in-transit list.
        isFinishOrder = getArguments().getBoolean("isFinish", false);

        swipeRefresh.setOnRefreshListener(onRefreshListener);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickAdapter(new ArrayList<OrderTransport>());
        // Scrolling near the end of rvList calls loadData again with the adapter's page left as it
        // is.
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's data, so the detail screen gets the zid and
                // picture URL of the row that was tapped.
                bundle.putString("id", mAdapter.getData().get(position).getZid());
                bundle.putString("picUrl", mAdapter.getData().get(position).getPic_url());
                startActivity(TransDetailActivity.class, bundle);
            }
        });

        // Order matters: the flag is set only after the adapter is attached, and the hint is
        // checked afterwards to catch a hint set to true before the view existed, when
        // setUserVisibleHint's own lazyLoad did nothing.
        isViewCreated = true;
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyLoad();
        }
    }

    /**
     * Runs on the main thread, so it may touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenMsg msg) {
        if (msg == null) {
            return;
        }
        Log.d("OrderList", "你收到EvenName： " + msg.getName());
        // This event marks a load as pending whether or not the page is visible, so a page that is
        // already built reloads page 1 at once.
        if (msg.getName().equals("order_list_refresh")) {
            isUIVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    // Loads the first page only once the view exists and the page is visible
    private void lazyLoad(){
        if (isViewCreated && isUIVisible){
            mAdapter.setPage(1);
            loadData();
            isUIVisible = false;
        }
    }

    /**
     * Reloads from page 1; the store filter is read from the activity inside loadData, not passed
     * in.
     */
    public void setStoreId(){
        mAdapter.setPage(1);
        loadData();
    }


    private void loadData() {
        HttpParams params = new HttpParams();
        // The store id goes into the request only when it is non-null and not "0"; for "0" the
        // request carries no store_id at all.
        if (mActivity.getCurStoreId() != null && !mActivity.getCurStoreId().equals("0")) {
            params.put("store_id", mActivity.getCurStoreId());
        }
        OkGo.<OrderTransportListMsg>post(ConstVal.getOrderWaitingList)
                .params("state", isFinishOrder ? "finish" : "transfer")
                .params(params)
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE)
                .execute(new JsonCallback<OrderTransportListMsg>(OrderTransportListMsg.class, getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<OrderTransportListMsg> response) {
                        // Only bodies that report success reach the adapter; on failure the list
                        // stays as it was, and onFinish still stops the spinner.
                        if (response.body().isSuccess()) {

                            mAdapter.loadDataMore(response.body().getList());

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so the refresh spinner
                        // always stops once a request ends.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Binds OrderTransport rows to item_package_trans; setGone(id, true) makes a view visible and
     * false removes it from layout.
     */
    public class QuickAdapter extends BaseAbstractAdapter<OrderTransport, BaseViewHolder> {

        public QuickAdapter(ArrayList<OrderTransport> data) {
            super(R.layout.item_package_trans, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderTransport item) {
            helper.setText(R.id.tv_status, item.getOrder_state())
                    .setText(R.id.tv_store, item.getStore_name())
                    .setText(R.id.tv_weight, "重量：" + item.getWeight() + "Kg")
                    .setText(R.id.tv_money, "金额：" + StringUtils.formatPrice(item.getReal_amount()));
            RoundedImageView imageView = helper.getView(R.id.img_pic);
            ImageLoadUtil.loadImageViewDefaultRes(item.getPic_url(), imageView, R.mipmap.ic_pagckag_wait);
            helper.setText(R.id.tv_packageType, item.getGoods());
            helper.setText(R.id.tv_packageFrom, item.getZtype_name());
            helper.setText(R.id.tv_mark, item.getRemark());
            // Each state string sets the weight/money block, the bottom bar and the action button.
            // For example, "待支付" shows all three and labels the button "去支付", while "打包中" hides
            // all three.
            if (item.getOrder_state().equals("打包中")) {
                helper.setGone(R.id.lay_weightMoney, false);
                helper.setGone(R.id.lay_itemBottom, false);
                helper.setGone(R.id.tv_ok, false);
            } else if (item.getOrder_state().equals("待支付")) {
                helper.setGone(R.id.lay_weightMoney, true);
                helper.setGone(R.id.lay_itemBottom, true);
                helper.setText(R.id.tv_ok, "去支付");
                helper.setGone(R.id.tv_ok, true);
            } else if (item.getOrder_state().equals("待审核")) {
                helper.setGone(R.id.lay_weightMoney, true);
                helper.setGone(R.id.lay_itemBottom, false);
                helper.setGone(R.id.tv_ok, false);
            } else if (item.getOrder_state().equals("已驳回")) {
                helper.setGone(R.id.lay_weightMoney, true);
                helper.setGone(R.id.lay_itemBottom, true);
                helper.setGone(R.id.tv_ok, true);
                helper.setText(R.id.tv_ok, "重新打包");
            } else if (item.getOrder_state().equals("待发货")) {
                helper.setGone(R.id.lay_weightMoney, true);
                helper.setGone(R.id.lay_itemBottom, false);
            } else if (item.getOrder_state().equals("待收货")) {
                helper.setGone(R.id.lay_weightMoney, true);
                helper.setGone(R.id.lay_itemBottom, true);
                helper.setGone(R.id.tv_ok, true);
                helper.setText(R.id.tv_ok, "确认收货");
            } else if (item.getOrder_state().equals("已签收")) {
                helper.setGone(R.id.lay_weightMoney, true);
                helper.setGone(R.id.lay_itemBottom, true);
                // For signed orders the status text is replaced by the evaluate flag: "0" shows
                // the evaluate button, "1" hides it, and any other value leaves the status and
                // button as bound above.
                if (item.getEvaluate_state().equals("0")){
                    helper.setText(R.id.tv_status, "待评价");
                    helper.setGone(R.id.tv_ok, true);
                    helper.setText(R.id.tv_ok, "去评价");
                }else if (item.getEvaluate_state().equals("1")){
                    helper.setText(R.id.tv_status, "已评价");
                    helper.setGone(R.id.tv_ok, false);
                }

            }

            // The waybill line is shown only for a non-null, non-empty express number;
            // setVisible(false) keeps the line's space, unlike setGone.
            if (item.getExpress_num()!=null&&!item.getExpress_num().equals("")){
               helper.setVisible(R.id.tv_transNo,true);
               helper.setText(R.id.tv_transNo,"运单号："+item.getExpress_num());
            } else {
               helper.setVisible(R.id.tv_transNo,false);
            }

        }
    }

    /**
     * Load-more does not reset the page, so it asks for whatever page the adapter currently holds.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter
            .RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData();
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_order_trans;
    }

}
