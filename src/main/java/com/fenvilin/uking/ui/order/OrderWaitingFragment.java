/*
 * Lists parcels that are not yet packed, requested with state "unpack", using the same lazy-load,
 * pull-to-refresh, load-more and EventBus refresh flow as the transit list. The tv_ok button
 * depends on the store chosen in the host MyPackageActivity. When no store is chosen (null or
 * "0"), it asks the activity to show its store dialog. Otherwise it opens PackageCreateActivity
 * with that store id. setStoreId lets the host update the button label and reload after the store
 * changes.
 */
package com.fenvilin.uking.ui.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.OrderWaiting;
import com.fenvilin.uking.entity.msg.OrderWaitingListMsg;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.common.utils.ConstVal;

public class OrderWaitingFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Pack button; its text is set in setStoreId and its click is handled by onViewClicked.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private QuickAdapter mAdapter;
    /**
     * Needs a MyPackageActivity host: loadData and onViewClicked both call it without a null
     * check.
     */
    private MyPackageActivity mActivity;
    private boolean isFragmentPause;
    public boolean isViewCreated;
    /**
     * Pending-load flag: set by visibility or the refresh event, and cleared once lazyLoad starts
     * a load.
     */
    private boolean isUIVisible;

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When offline the spinner is stopped here, because no request runs whose onFinish
            // would stop it.
            if (NetWorkUtils.isNetworkConnected(getContext()) == true) {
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
        EventBus.getDefault().register(this);
        if (getActivity() instanceof MyPackageActivity) {
            mActivity = (MyPackageActivity) getActivity();
        }

        swipeRefresh.setOnRefreshListener(onRefreshListener);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickAdapter(new ArrayList<OrderWaiting>());
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getData().get(position).getZid());
                bundle.putString("picUrl", mAdapter.getData().get(position).getPic_url());
                startActivity(WaitingDetailActivity.class, bundle);
            }
        });

        // Set after the adapter exists; the hint check that follows picks up a visibility hint
        // that arrived before the view was created.
        isViewCreated = true;
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before init; lazyLoad then does nothing until isViewCreated is
        // true.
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
        // Both conditions are needed: the adapter must exist and a load must be pending; clearing
        // the flag afterwards stops repeated calls from reloading.
        if (isViewCreated && isUIVisible){
            mAdapter.setPage(1);
            loadData();
            isUIVisible = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenMsg msg) {
        if (msg == null){
            return;
        }
        // A refresh event marks a load as pending even when the page is not visible, so an
        // already-built page reloads page 1 at once.
        if (msg.getName().equals("order_list_refresh")) {
            Log.d("OrderList", "你收到EvenName： " + msg.getName());
            isUIVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // A store id of null or "0" means no store is chosen, so the user is sent to the
                // store dialog rather than to package creation.
                if (mActivity.getCurStoreId() == null || mActivity.getCurStoreId().equals("0")) {
                    mActivity.showStoreDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mActivity.getCurStoreId());
                    startActivity(PackageCreateActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * storeId must be non-null. The label follows this argument, but loadData filters on the
     * activity's current store id, so the two should agree when this is called.
     */
    public void setStoreId(String storeId) {
        if (!storeId.equals("0")) {
            tvOk.setText("打包");
        } else {
            tvOk.setText("请选择打包仓库");
        }
        mAdapter.setPage(1);
        loadData();
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // store_id is added only for a real store; with null or "0" the list is requested without
        // a store filter.
        if (mActivity.getCurStoreId() != null && !mActivity.getCurStoreId().equals("0")) {
            params.put("store_id", mActivity.getCurStoreId());
        }
        OkGo.<OrderWaitingListMsg>post(ConstVal.getOrderWaitingList)
                .params("state", "unpack")
                .params(params)
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE)
                .execute(new JsonCallback<OrderWaitingListMsg>(OrderWaitingListMsg.class, getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<OrderWaitingListMsg> response) {
                        // Only successful bodies are added to the adapter; onFinish stops the
                        // spinner either way.
                        if (response.body().isSuccess()) {

                            mAdapter.loadDataMore(response.body().getList());

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        swipeRefresh.setRefreshing(false);
                    }
                });

    }

    /**
     * Binds OrderWaiting rows to item_package_waiting.
     */
    public class QuickAdapter extends BaseAbstractAdapter<OrderWaiting, BaseViewHolder> {

        public QuickAdapter(ArrayList<OrderWaiting> data) {
            super(R.layout.item_package_waiting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderWaiting item) {
            helper.setText(R.id.tv_packageType, item.getZtype())
                    .setText(R.id.tv_store, item.getStore_name() == null ? "" : item.getStore_name())
                    .setText(R.id.tv_packageStatus, item.getParcel_state())
                    .setText(R.id.tv_time, item.getCreate_time());

            // The express number wins over the take code. With an empty express number and take
            // code "A1", the line shows the take-code label; with both empty, the line is made
            // invisible but keeps its space.
            if (item.getExpress_num() == null || item.getExpress_num().equals("")) {
                if (item.getTake_code() == null || item.getTake_code().equals("")) {
                    helper.setVisible(R.id.tv_expressNo, false);
                } else {
                    helper.setVisible(R.id.tv_expressNo, true);
                    helper.setText(R.id.tv_expressNo, "取件码：" + item.getTake_code());
                }
            } else {
                helper.setVisible(R.id.tv_expressNo, true);
                helper.setText(R.id.tv_expressNo, "运单号：" + item.getExpress_num());
            }
            RoundedImageView imageView = helper.getView(R.id.img_pic);
            ImageLoadUtil.loadImageViewDefaultRes(item.getPic_url(), imageView, R.mipmap.ic_pagckag_wait);

            // Unlike tv_expressNo, the store label is removed from layout when it has no name, so
            // the row closes the gap.
            if (item.getStore_name()==null||item.getStore_name().equals("")){
                helper.setGone(R.id.tv_store,false);
            }else{
                helper.setGone(R.id.tv_store,true);
            }

        }
    }

    /**
     * Load-more does not reset the page; it requests the adapter's current page.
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
        return R.layout.fragment_order_waiting;
    }
}
