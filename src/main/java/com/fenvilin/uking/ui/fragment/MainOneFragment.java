/*
 * Shows the home tab: a list whose first row is a menu header with a banner and unread badges,
 * followed by the user's orders in transfer, or an empty placeholder when there are none. A reload
 * resets the adapter to the single header row, then fires two independent requests: one for banner
 * data and one for orders. The banner callback rebinds row 0, and the orders callback appends
 * rows. A third request fills the badge counters, which the header reads when it is rebound. Each
 * screen opened from here uses request code 1001, so returning to this fragment reloads everything
 * through initData.
 */
package com.fenvilin.uking.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseFragment2;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.DisplayUtil;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.NetWorkUtils;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.HomeBanner;
import com.fenvilin.uking.entity.model.MultipleItemHome;
import com.fenvilin.uking.entity.msg.HomeBannerListMsg;
import com.fenvilin.uking.entity.msg.OrderTransportListMsg;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.account.BusinessActivity;
import com.fenvilin.uking.ui.buy.BuyWhatActivity;
import com.fenvilin.uking.ui.find.FindPackageListActivity;
import com.fenvilin.uking.ui.map.MapActivity;
import com.fenvilin.uking.ui.order.MyPackageActivity;
import com.fenvilin.uking.ui.order.TransDetailActivity;
import com.fenvilin.uking.ui.ping.PinOrderActivity;
import com.fenvilin.uking.ui.ping.PingHomeActivity;
import com.fenvilin.uking.ui.reading.ReadingActivity;
import com.fenvilin.uking.ui.send.CreateSendActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

public class MainOneFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Set in init and cleared in onDestroy only while it still points at this fragment, so a newer
     * instance is not wiped by an older one being destroyed.
     */
    private static MainOneFragment mInstance;

    public static MainOneFragment getInstance() {
        return mInstance;
    }

    private TextView tvMsg;
    private TextView tvMsgNumTop;
    private RecyclerView rvList;
    private SwipeRefreshLayout swipeRefreshLayout;

    private MultipleItemHomeAdapter mAdapter;
    /**
     * Reset to 0 before each full reload and incremented by loadData.
     */
    private int page;

    private List<HomeBanner> mBannerList;

    /**
     * Badge counts from getMessageNum: msgNumMenu comes from "all" and msgPinNum from "pkg_all".
     * Both are read when the header row binds.
     */
    private int msgNumMenu;
    private int msgPinNum;
    private int screenHeight;
    /**
     * Pixel height given to the empty placeholder so it fills the space below the header. It is
     * computed once in init.
     */
    private int emptyLayoutHeight;

    private void findView(View v) {
        tvMsg = (TextView) v.findViewById(R.id.tv_msg);
        tvMsgNumTop = (TextView) v.findViewById(R.id.tv_msgNumTop);
        rvList = (RecyclerView) v.findViewById(R.id.rv_list);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
        tvMsg.setOnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab_1, container, false);
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        findView(v);
        // Publishes this instance through getInstance; until init runs, getInstance returns null
        // or an older fragment.
        mInstance = this;
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        // Screen height minus DisplayUtil.dip2px of 430, the space the header is given.
        emptyLayoutHeight = screenHeight - DisplayUtil.dip2px(getActivity(), 430);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header row must sit at index 0: loadDataHomeBanner, getMessageNum and refreshView
        // all depend on it being there.
        List<MultipleItemHome> mDatas = new ArrayList();
        mDatas.add(new MultipleItemHome(MultipleItemHome.TOP));
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_btn);
        mAdapter = new MultipleItemHomeAdapter(mDatas);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(mChildListener);
        mAdapter.setOnItemClickListener(mItemListener);

        // Must run after mAdapter is set, because initData calls setNewData on it.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started from this fragment uses 1001, so coming back from any of them
        // triggers a full reload.
        if (requestCode == 1001) {
            initData();
        }
    }

    public void hasNewMsg() {
        Log.e("刷新顶部消息icon", "");
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Offline, the current rows are kept and only the spinner is stopped.
            if (NetWorkUtils.isNetworkConnected(getContext())) {
                List<MultipleItemHome> mData = new ArrayList();
                mData.add(new MultipleItemHome(MultipleItemHome.TOP));
                // Replaces every row with just the header, so the orders request appends to a
                // clean list.
                mAdapter.setNewData(mData);

                page = 0;
                loadDataHomeBanner();
                loadData();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShortToastCenter("网络错误");
            }
        }
    };

    public void autoRefresh() {
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            // The 100 ms delay posts the work to the refresh layout's queue, which lets
            // setRefreshing(true) show the spinner.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    List<MultipleItemHome> mData = new ArrayList();
                    mData.add(new MultipleItemHome(MultipleItemHome.TOP));
                    mAdapter.setNewData(mData);
                    loadDataHomeBanner();
                    loadData();
                }
            }, 100);
        } else {
            ToastUtil.showShortToastCenter("网络错误");
            swipeRefreshLayout.setRefreshing(false);
            // An empty list adds no orders; refreshView still appends the empty placeholder if
            // only the header is present.
            refreshView(new ArrayList());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_msg:
                Bundle bundle = new Bundle();
                bundle.putString("url", ConstVal.H5_systemMsg);
                // Opens the system message page with request code 1001, so returning reloads the
                // list and counts.
                startActivityForResult(CommonWebActivity.class, bundle, 1001);
                break;
        }
    }

    /**
     * Handles child views registered with addOnClickListener in convert. The menu ids come from
     * the header, tv_transportInfo from order rows, and tv_ok from the empty placeholder.
     */
    private BaseQuickAdapter.OnItemChildClickListener mChildListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.tv_MenuWarehouse:
                    startActivityForResult(MapActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuBusiness:
                    startActivityForResult(BusinessActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuTrans:
                    startActivityForResult(ReadingActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuSend:
                // The placeholder's button and the send menu entry open the same screen.
                case R.id.tv_ok:
                    startActivityForResult(CreateSendActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuPackageFind:
                    startActivityForResult(FindPackageListActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuMyPackage:
                    startActivityForResult(MyPackageActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuPinHome:
                    startActivityForResult(PingHomeActivity.class, null, 1001);
                    break;
                case R.id.tv_MenuBuy:
                    startActivityForResult(BuyWhatActivity.class, null, 1001);
                    break;
                case R.id.tv_transportInfo:
                    // Builds the tracking page address from the account id, the fixed type
                    // "world", and the express company id and tracking number of the order row at
                    // position.
                    bundle.putString("urlAll", ConstVal.H5_order_transport + "?uid=" + MyApplication.getInstance().getAccount().getZid()
                            + "&type=world&comp=" + mAdapter.getData().get(position).getOrderTransport().getTar_express_zid() +
                            "&num=" + mAdapter.getData().get(position).getOrderTransport().getExpress_num());
                    startActivityForResult(CommonWebActivity.class, bundle, 1001);
                    break;
                case R.id.lay_pinOrder:
                    startActivityForResult(PinOrderActivity.class, null, 1001);
                    break;
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener mItemListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Header and placeholder rows ignore taps; only order rows open the detail screen,
            // which gets the order's zid as "id".
            if (mAdapter.getData().get(position).getItemType() == MultipleItemHome.ORDER_ITEM) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getData().get(position).getOrderTransport().getZid());
                startActivityForResult(TransDetailActivity.class, bundle, 1001);
            }
        }
    };

    /**
     * Binds three row types, each to its own layout: the header, an order, and the empty
     * placeholder.
     */
    public class MultipleItemHomeAdapter extends BaseMultiItemQuickAdapter<MultipleItemHome, BaseViewHolder> {
        public MultipleItemHomeAdapter(List data) {
            super(data);
            addItemType(MultipleItemHome.TOP, R.layout.item_home_top_menu);
            addItemType(MultipleItemHome.ORDER_ITEM, R.layout.item_home_order);
            addItemType(MultipleItemHome.EMPTY, R.layout.item_home_empty);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItemHome item) {
            ViewGroup.LayoutParams params;
            switch (helper.getItemViewType()) {
                case MultipleItemHome.TOP:
                    // With BaseViewHolder.setGone, true makes the view visible and false sets it
                    // to GONE. A count of 0 or less hides the badge.
                    if (msgNumMenu > 0) {
                        helper.setGone(R.id.tv_msgNumMenu, true);
                        helper.setText(R.id.tv_msgNumMenu, msgNumMenu + "");
                    } else {
                        helper.setGone(R.id.tv_msgNumMenu, false);
                    }
                    if (msgPinNum > 0) {
                        helper.setGone(R.id.tv_msgPinNum, true);
                        helper.setText(R.id.tv_msgPinNum, msgPinNum + "");
                    } else {
                        helper.setGone(R.id.tv_msgPinNum, false);
                    }

                    helper.addOnClickListener(R.id.tv_MenuSend);
                    helper.addOnClickListener(R.id.tv_MenuPackageFind);
                    helper.addOnClickListener(R.id.tv_MenuMyPackage);
                    helper.addOnClickListener(R.id.tv_MenuBusiness);
                    helper.addOnClickListener(R.id.tv_MenuPinHome);
                    helper.addOnClickListener(R.id.tv_MenuWarehouse);
                    helper.addOnClickListener(R.id.tv_MenuBuy);
                    helper.addOnClickListener(R.id.tv_MenuTrans);
                    helper.addOnClickListener(R.id.lay_pinOrder);

                    // Rebuilt on every header rebind, so notifyItemChanged(0) after new banner
                    // data redraws the banner.
                    loadBannerView((BGABanner) helper.getView(R.id.BGABanner));
                    break;
                case MultipleItemHome.ORDER_ITEM:

                    RoundedImageView imgPic = (RoundedImageView) helper.getView(R.id.img_pic);
                    ImageLoadUtil.loadImageViewDefaultRes(item.getOrderTransport().getPic_url(), imgPic, R.mipmap.ic_pagckag_wait);
                    helper.setText(R.id.tv_sendName, item.getOrderTransport().getSender());
                    helper.setText(R.id.tv_sendStoreTitle, item.getOrderTransport().getStore_name());
                    helper.setText(R.id.tv_sendStore, item.getOrderTransport().getStore_name());
                    helper.setText(R.id.tv_status, item.getOrderTransport().getOrder_state());

                    helper.setText(R.id.tv_receiveAddress, item.getOrderTransport().getReceiver_country());
                    helper.setText(R.id.tv_receiveName, item.getOrderTransport().getReceiver());
                    // An empty tracking number hides the bottom block holding the number and the
                    // transport info button.
                    if (item.getOrderTransport().getExpress_num().equals("")) {
                        helper.setGone(R.id.lay_bottomInfo, false);
                    } else {
                        helper.setText(R.id.tv_transNo, "运单号：" + item.getOrderTransport().getExpress_num());
                        helper.setGone(R.id.lay_bottomInfo, true);
                    }

                    helper.addOnClickListener(R.id.tv_transportInfo);
                    break;
                case MultipleItemHome.EMPTY:
                    // Forces the placeholder's height to emptyLayoutHeight each time it binds.
                    LinearLayout layEmpty = (LinearLayout) helper.getView(R.id.lay_empty);
                    params = layEmpty.getLayoutParams();
                    params.height = emptyLayoutHeight;
                    layEmpty.setLayoutParams(params);
                    helper.addOnClickListener(R.id.tv_ok);
                    break;
            }
        }
    }

    private void loadData() {
        // The request itself always asks for pageNum 1 with pageSize 50, so at most 50 orders in
        // state "transfer" come back.
        page++;
        OkGo.<OrderTransportListMsg>post(ConstVal.getOrderWaitingList)
                .params("state", "transfer")
                .params("pageNum", 1)
                .params("pageSize", 50)
                .execute(new JsonCallback<OrderTransportListMsg>(OrderTransportListMsg.class) {
                    @Override
                    public void onSuccess(Response<OrderTransportListMsg> response) {
                        // Only a successful body appends rows. Each returned order becomes one
                        // ORDER_ITEM row, kept in server order.
                        if (response.body().isSuccess()) {
                            ArrayList<MultipleItemHome> newData = new ArrayList();
                            for (int i = 0; i < response.body().getList().size(); i++) {
                                MultipleItemHome data = new MultipleItemHome(MultipleItemHome.ORDER_ITEM);
                                data.setOrderTransport(response.body().getList().get(i));
                                newData.add(data);
                            }
                            refreshView(newData);
                        }
                    }
                });
    }

    /**
     * Requests the banner list under key "banner". On success it replaces mBannerList and rebinds
     * the header row, which calls loadBannerView.
     */
    private void loadDataHomeBanner() {
        OkGo.<HomeBannerListMsg>post(ConstVal.getHomeBanner)
                .params("key", "banner")
                .execute(new JsonCallback<HomeBannerListMsg>(HomeBannerListMsg.class) {
                    @Override
                    public void onSuccess(Response<HomeBannerListMsg> response) {
                        if (response.body().isSuccess()) {
                            // The old list is emptied before the reference is replaced.
                            if (mBannerList != null) mBannerList.clear();
                            mBannerList = response.body().getList();
                            mAdapter.notifyItemChanged(0);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badge counts refresh each time the fragment resumes, not only on a reload.
        getMessageNum();
    }

    @Override
    public void onDestroy() {
        if (mInstance == this) mInstance = null;
        super.onDestroy();
    }

    /**
     * Full reload: refreshes the counts, leaves only the header row, then requests the banner and
     * orders. The two responses can arrive in either order.
     */
    public void initData() {
        getMessageNum();
        ArrayList<MultipleItemHome> mData = new ArrayList();
        mData.add(new MultipleItemHome(MultipleItemHome.TOP));
        mAdapter.setNewData(mData);

        page = 0;
        loadDataHomeBanner();
        loadData();
    }

    /**
     * Reads data.info for the top badge next to tv_msg, and data.all and data.pkg_all for the
     * header badges. optInt gives 0 for a missing key, which hides that badge.
     */
    private void getMessageNum() {
        OkGo.<String>post(ConstVal.getMessageNum).execute(new StringCallback() {
            @Override
            protected void onSuccessResult(String result, boolean isSuccess, String msg) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data.optInt("info") > 0) {
                            tvMsgNumTop.setVisibility(View.VISIBLE);
                            tvMsgNumTop.setText(data.optInt("info") + "");
                        } else {
                            tvMsgNumTop.setVisibility(View.GONE);
                        }
                        msgNumMenu = data.optInt("all");
                        msgPinNum = data.optInt("pkg_all");
                        // The header is rebound only when the adapter exists and holds row 0.
                        if (mAdapter != null && mAdapter.getData().size() > 0)
                            mAdapter.notifyItemChanged(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Stops the spinner, then appends. If the list still holds only the header, one placeholder
     * row is added. For example, zero orders gives [TOP, EMPTY], while three orders give [TOP,
     * order, order, order].
     */
    private void refreshView(ArrayList<MultipleItemHome> newData) {
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.addData(newData);

        if (mAdapter.getData().size() == 1) {
            MultipleItemHome data = new MultipleItemHome(MultipleItemHome.EMPTY);
            mAdapter.addData(data);
        }
    }

    /**
     * With server data, entries flagged "startPage" are stored in SPUtils as the start-page image
     * and link, and are kept off the banner. All other entries are shown. Without data, three
     * bundled images are shown.
     */
    private void loadBannerView(BGABanner bannerView) {
        if (mBannerList != null && mBannerList.size() > 0) {
            List<String> urls = new ArrayList<>();
            // Kept in the same order as urls, so a click position indexes the right entry. For
            // example, [startPage, A, B] gives urls [A, B], and a tap on position 1 opens B.
            final List<HomeBanner> shown = new ArrayList<>();
            for (int i = 0; i < mBannerList.size(); i++) {
                if (mBannerList.get(i).getFlag().equals("startPage")) {
                    SPUtils.getInstance().put("app_start_imgUrl", mBannerList.get(i).getPic_url());
                    SPUtils.getInstance().put("app_start_url", mBannerList.get(i).getUrl());
                } else {
                    urls.add(mBannerList.get(i).getPic_url());
                    shown.add(mBannerList.get(i));
                }
            }
            bannerView.setData(R.layout.item_home_banner_child_image, urls, null);
            bannerView.setAdapter(new BGABanner.Adapter<View, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, @Nullable String model, int position) {
                    ImageLoadUtil.load(model, (RoundedImageView) view.findViewById(R.id.circleImg));
                }
            });
            bannerView.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
                    // A null event does nothing. "view" opens HOST_IP plus the entry's url in the
                    // in-app web page. Any other event hands the url to the system with
                    // ACTION_VIEW.
                    if (shown.get(position).getEvent() != null) {
                        if (shown.get(position).getEvent().equals("view")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", ConstVal.HOST_IP + shown.get(position).getUrl());
                            startActivity(CommonWebActivity.class, bundle);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(shown.get(position).getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            // Fallback when no banner data has arrived yet or the list is empty. These images have
            // no click delegate.
            int[] urls = {R.mipmap.bg_home_banner_1, R.mipmap.bg_home_banner_2, R.mipmap.bg_home_banner_3};
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                list.add(urls[i]);
            }
            bannerView.setData(R.layout.item_home_banner_child_image, list, null);
            bannerView.setAdapter(new BGABanner.Adapter<View, Integer>() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, @Nullable Integer model, int position) {
                    RoundedImageView circleImg = (RoundedImageView) view.findViewById(R.id.circleImg);
                    circleImg.setImageResource(model);
                }
            });
        }
    }
}
