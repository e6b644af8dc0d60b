/*
 * Lists the user's group-order parcels that are waiting to be handled, paging them from the
 * waiting-list endpoint with pay_state "2" into a RecyclerView, with pull-to-refresh going back to
 * page 1 and load-more asking for the adapter's current page. Loading is lazy: init registers for
 * bus events and builds the adapter, and lazyLoad fetches only once the view exists and the page
 * has become visible, or when an "order_list_refresh" event arrives. Each row's exit button
 * confirms and then cancels that parcel. Its select button records the row and shows a bottom list
 * of groups. Picking a group chains a pre-order request, a parcel request and the pay screen.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.NetWorkUtils;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.PinOrderPay;
import com.fenvilin.uking.entity.model.PinOrderWait;
import com.fenvilin.uking.entity.model.PinSelectList;
import com.fenvilin.uking.ui.order.WaitingDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.common.utils.ConstVal;

/**
 * 拼团待处理
 */
public class PinOrderWaitFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.lay_bottom)
    RelativeLayout layBottom;

    /**
     * isViewCreated and isUIVisible together gate lazyLoad; selectPos is the adapter index of the
     * row whose select button was pressed, with -1 meaning none.
     */
    private boolean isFragmentPause;
    public boolean isViewCreated;
    private boolean isUIVisible;
    private PinOrderActivity mActivity;
    private CommonBottomListDialog mCommonListDialog;
    private String pinSelectId, pinSelectName;
    private boolean isSingleSelect;
    private int selectPos = -1;
    private boolean isPay;

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);
        if (getActivity() instanceof PinOrderActivity) {
            mActivity = (PinOrderActivity) getActivity();
        }
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Asks for the next page while three items are still left below, rather than at the very
        // end of the list.
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current data, so the clicked row's id and picture
                // go to the detail screen.
                bundle.putString("id", mAdapter.getData().get(position).getZid());
                bundle.putString("picUrl", mAdapter.getData().get(position).getPic_url());
                bundle.putBoolean("isPin", true);
                startActivity(WaitingDetailActivity.class, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_exit) {
                    new MaterialDialog.Builder(mActivity)
                            .title("是否退出拼团？")
                            .content("是否退出拼团？")
                            .contentColorRes(R.color.gray1)
                            .positiveText("确认").positiveColorRes(R.color.app_btn).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            // position is the row index at the moment the exit button was clicked;
                            // loadCancelOrder resolves it to an item straight away.
                            loadCancelOrder(position);
                        }
                    })
                            .negativeText("取消").negativeColorRes(R.color.gray1).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                } else if (view.getId() == R.id.tv_select) {
                    // Stored before loadSelectPin(true), which keeps it; the select listener later
                    // reads this row's id.
                    selectPos = position;
                    loadSelectPin(true);
                }
            }
        });
        isViewCreated = true;
        // The visibility hint may have been delivered before the view existed, when lazyLoad did
        // nothing, so the load is repeated here once the view is ready.
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyLoad();
        }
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

    /**
     * Always restarts at page 1. Clearing isUIVisible means later calls do nothing until the page
     * becomes visible again or a refresh event sets it.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            mAdapter.setPage(1);
            loadData();
            isUIVisible = false;
            mActivity.actionItemShow(true);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_pin_order_waiting;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenMsg msg) {
        if (msg != null) {
            // 响应消息
            if (msg.getName().equals("order_list_refresh")) {
                Log.d("OrderList", "你收到EvenName： " + msg.getName());
                isUIVisible = true;
                lazyLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops lazyLoad from touching released views after the view is destroyed.
        isViewCreated = false;
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                break;
        }
    }

    /**
     * A storeId of "0" shows the choose-a-warehouse prompt and any other id shows the pack label;
     * either way the list reloads from page 1.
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

    /**
     * true comes from a row's select button and false clears selectPos, so the listener opens a
     * group's order list instead of paying for a stale row. The group list is fetched only on the
     * first call; later calls show the same cached dialog again.
     */
    public void loadSelectPin(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;
        if (!this.isSingleSelect) {
            selectPos = -1;
        }
        if (mCommonListDialog == null) {
            loadPinSelect();
        } else {
            mCommonListDialog.show();
        }
    }

    private void loadPinSelect() {
        PostRequest request = OkGo.post(ConstVal.pinSelectList);
        // Only the first 100 groups are requested, in a single page.
        request.params("pageNum", 1).params("pageSize", 100);
        JsonCallbackN<PinSelectList> jsonCallback = new JsonCallbackN<PinSelectList>(mProDialog) {
            @Override
            protected void onResult(PinSelectList data, boolean isSuccess) {
                if (isSuccess) {
                    ArrayList<String> pinList = new ArrayList<>();
                    for (int i = 0; i < data.getList().size(); i++) {
                        // Entries are "zid#zname"; the select listener splits on '#', so
                        // "12#Alpha" gives id "12" and name "Alpha".
                        pinList.add(data.getList().get(i).getZid() + "#" + data.getList().get(i).getZname());
                    }
                    // Built only on success, so after a failed fetch mCommonListDialog stays null
                    // and the next call fetches again.
                    mCommonListDialog = new CommonBottomListDialog(getActivity(), mSelectListener, pinList, "选择要参与的团");
                    mCommonListDialog.show();
                }
            }
        };
        request.execute(jsonCallback);
    }

    /**
     * Creates a pre-order for group pinId and parcel ids parcelIds. The returned pre-order id is
     * then used to fetch its parcels.
     */
    private void loadDataPay(String pinId, String parcelIds) {
        // First of two chained requests: this one creates the pre-order from the group id and
        // parcel ids.
        PostRequest request = OkGo.post(ConstVal.pinOrderPay);
        request.params("pkg_id", pinId).params("parcel_ids", parcelIds);
        //发送请求
        JsonCallbackN<PinOrderPay> jsonCallback = new JsonCallbackN<PinOrderPay>(mProDialog) {
            @Override
            protected void onResult(PinOrderPay data, boolean isSuccess) {
                if (isSuccess) {
                    // The pre-order's zid keys the parcel request, and the whole pay response is
                    // carried on to the pay screen.
                    loadPreOrderParcels(data.getPerord().getZid(), data);
                } else {
                    // On failure the server message is shown and the chain stops here.
                    ToastUtil.showLongToastCenter(data.getMsg());
                }
            }
        };
        request.execute(jsonCallback);
    }

    private void loadPreOrderParcels(String pinOrderId, PinOrderPay pay) {
        PostRequest request = OkGo.post(ConstVal.pinParcelPay);
        request.params("perord_id", pinOrderId);
        //发送请求
        JsonCallbackN<PinOrderWait> jsonCallback = new JsonCallbackN<PinOrderWait>(mProDialog) {
            @Override
            protected void onResult(PinOrderWait data, boolean isSuccess) {
                // On failure nothing is shown and the pay screen is not opened.
                if (isSuccess) {
                    ArrayList<PinOrderWait.ListBean> orders = new ArrayList<>();
                    orders.addAll(data.getList());
                    for (int i = 0; i < orders.size(); i++) {
                        // weight is a string and is parsed as a double: price 12.5 with weight "2"
                        // gives a priceTotal of 25.0.
                        orders.get(i).setPriceTotal(orders.get(i).getPrice() * Double.valueOf(orders.get(i).getWeight()));
                    }
                    Gson gson = new Gson();
                    Bundle bundle = new Bundle();
                    // The parcels travel as a JSON string, while the pay response is passed as a
                    // Serializable.
                    bundle.putString("orders", gson.toJson(orders));
                    bundle.putSerializable("pay", pay);
                    startActivity(PinOrderPayActivity.class, bundle);
                }
            }
        };
        request.execute(jsonCallback);
    }

    private void loadData() {
        PostRequest baseRequest = OkGo.post(ConstVal.pinOrderWaitingList);

        // The page number comes from the adapter, which refresh and lazyLoad reset to 1.
        baseRequest.params("pay_state", "2").params("pageNum", mAdapter.getPage()).params("pageSize", ConstVal.PAGE_SIZE);
        //发送请求
        JsonCallbackN<PinOrderWait> jsonCallback = new JsonCallbackN<PinOrderWait>(mProDialog) {

            @Override
            protected void onResult(PinOrderWait data, boolean isSuccess) {
                // Stops the refresh spinner whether or not the request succeeded.
                swipeRefresh.setRefreshing(false);
                if (isSuccess) {
                    mAdapter.loadDataMore(data.getList());
                } else {
                    // On failure only the load-more state is ended, so the same page can be
                    // requested again.
                    mAdapter.loadMoreComplete();
                }
            }
        };
        baseRequest.execute(jsonCallback);
    }

    private void loadCancelOrder(int pos) {
        PostRequest request = OkGo.post(ConstVal.pinOrderWaitingCancel);
        // pos is the index captured when the exit dialog was confirmed. After the response its item,
        // not the index, is removed, so a refresh or a page in between cannot remove another row.
        final PinOrderWait.ListBean item = mAdapter.getData().get(pos);
        request.params("parcel_id", item.getZid());
        JsonCallbackN<BaseEntity> jsonCallback = new JsonCallbackN<BaseEntity>(mProDialog) {
            @Override
            protected void onResult(BaseEntity data, boolean isSuccess) {
                if (isSuccess) {
                    // Removing by object matches the row captured before the request, even if the
                    // list changed in between.
                    mAdapter.getData().remove(item);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        request.execute(jsonCallback);
    }

    /**
     * Binds each waiting parcel to a row. What the row shows depends on the parcel's state string.
     */
    public class QuickAdapter extends BaseAbstractAdapter<PinOrderWait.ListBean, BaseViewHolder> {

        public QuickAdapter(ArrayList<PinOrderWait.ListBean> list) {
            super(R.layout.item_pin_package_waiting, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PinOrderWait.ListBean item) {
            // A null store name is replaced by an empty string before it is shown.
            helper.setText(R.id.tv_packageType, item.getZtype())
                    .setText(R.id.tv_store, item.getStore_name() == null ? "" : item.getStore_name())
                    .setText(R.id.tv_packageStatus, item.getParcel_state())
                    .setText(R.id.tv_time, item.getCreate_time());
            // The waybill line is hidden when the express number is null or empty.
            if (item.getExpress_num() == null || item.getExpress_num().equals("")) {
                helper.setVisible(R.id.tv_expressNo, false);
            } else {
                helper.setVisible(R.id.tv_expressNo, true);
                helper.setText(R.id.tv_expressNo, "运单号：" + item.getExpress_num());
            }
            ImageLoadUtil.loadImageViewDefaultRes(item.getPic_url(), (RoundedImageView) helper.getView(R.id.img_pic), R.mipmap.ic_pagckag_wait);

            // Compared as a literal string. Rows in this state show the exit and select buttons
            // and hide the group name and info. Every other row hides the buttons and shows the
            // group name, weight and amount.
            if (item.getParcel_state().equals("待支付")) {
                helper.setGone(R.id.lay_pinName, false);
                helper.setGone(R.id.lay_pinButton, true);
                helper.setGone(R.id.lay_pinInfo, false);
            } else {
                helper.setGone(R.id.lay_pinName, true);
                helper.setGone(R.id.lay_pinButton, false);
                helper.setGone(R.id.lay_pinInfo, true);
                helper.setText(R.id.tv_pinName, item.getPkg_name());
                helper.setText(R.id.tv_weight, "重量：" + item.getWeight());
                helper.setText(R.id.tv_price, "金额：" + StringUtils.formatPriceNoRMB(item.getAmount()));
            }

            // The store line is removed from the layout entirely, not just hidden, when there is
            // no store name.
            if (item.getStore_name() == null || item.getStore_name().equals("")) {
                helper.setGone(R.id.tv_store, false);
            } else {
                helper.setGone(R.id.tv_store, true);
            }

            // These registrations are what route the two buttons to onItemChildClick in init.
            helper.addOnClickListener(R.id.tv_exit);
            helper.addOnClickListener(R.id.tv_select);
        }
    }

    private QuickAdapter mAdapter;

    /**
     * The behaviour depends on isSingleSelect, which loadSelectPin sets just before the dialog is
     * shown.
     */
    private CommonBottomListDialog.OnSelectedListener mSelectListener = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String content) {
            if (isSingleSelect) {
                // Without a recorded row, a single-select choice does nothing.
                if (selectPos >= 0) {
                    // The group id comes from the chosen entry and the parcel id from the row
                    // recorded in selectPos.
                    loadDataPay(content.split("#")[0], mAdapter.getData().get(selectPos).getZid());
                }
            } else {
                // In multi-select mode the chosen group's id and name are passed on to its order
                // list.
                Bundle bundle = new Bundle();
                bundle.putString("id", content.split("#")[0]);
                bundle.putString("name", content.split("#")[1]);
                startActivity(MyOrderWaitActivity.class, bundle);
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Reloads page 1 only when a network is connected; otherwise it stops the spinner and
            // shows a network-error toast.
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
            // Asks for whatever page the adapter currently holds; the page is not changed here.
            loadData();
        }
    };

}
