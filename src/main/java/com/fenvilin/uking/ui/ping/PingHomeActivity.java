/*
 * Lists groups from the pingHomeList endpoint one page at a time and opens a group's detail screen
 * when a row is tapped. init sets up the list, the load-more hook and the click handlers, then
 * fetches the first page. Later pages come from the same loadData when the adapter asks for more.
 * The page number sent is read from the adapter, and each successful response goes back to the
 * adapter, so the adapter holds the paging state that loadData reads.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.msg.PingListMsg;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

/**
 * The open groups, 15 a page. A row opens PingDetailActivity with the group's "id" and "imgUrl";
 * action_item opens PingCreateActivity to start a group.
 */
public class PingHomeActivity extends BaseActivity implements View.OnClickListener {

    private QuickAdapter mAdapter;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ping_home);
    }

    @Override
    protected void init() {
        // Both buttons use this activity as their listener and are told apart by id in onClick.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.action_item).setOnClickListener(this);

        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickAdapter(new ArrayList<PingListMsg.ListBean>());
        // The load-more listener is tied to rvList so that scrolling drives it. With a pre-load
        // number of 3, the adapter asks for the next page while a few rows are still left, rather
        // than only at the very end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rvList);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PingListMsg.ListBean item = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The group's zid under "id" and its picture URL under "imgUrl" are the only data
                // passed to the detail screen.
                bundle.putString("id", item.getZid());
                bundle.putString("imgUrl", item.getPic_url());
                startActivity(PingDetailActivity.class, bundle);
            }
        });

        loadData();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.action_item:
                startActivity(PingCreateActivity.class);
                break;
        }
    }

    private void loadData() {
        // pageNum is read from the adapter when the request is built, so each call sends whatever
        // page the adapter holds at that moment.
        OkGo.<PingListMsg>post(ConstVal.pingHomeList)
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE)
                .execute(new JsonCallbackN<PingListMsg>(mProDialog) {
                    @Override
                    protected void onResult(PingListMsg data, boolean success) {
                        // On failure the server's message is shown as a toast and nothing is added
                        // to the list.
                        if (success) {
                            mAdapter.loadDataMore(data.getList());
                        } else {
                            ToastUtil.showShortToastCenter(data.getMsg());
                        }
                    }
                });
    }

    /**
     * One item_ping_home row per group: picture, name, price and how full it is.
     */
    public class QuickAdapter extends BaseAbstractAdapter<PingListMsg.ListBean, BaseViewHolder> {

        public QuickAdapter(ArrayList<PingListMsg.ListBean> data) {
            super(R.layout.item_ping_home, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PingListMsg.ListBean item) {
            ImageLoadUtil.load(item.getPic_url(), (ImageView) helper.getView(R.id.img_ping));
            helper.setText(R.id.tv_title, item.getZname());
            // Dividing by 10.0 keeps the fraction, so a price of 1234 shows as "RMB：123.4".
            helper.setText(R.id.tv_price, "RMB：" + item.getPrice() / 10.0);
            // The summed weight is shown against the limit; for example, 300 and 500 give
            // "300kg/500kg".
            helper.setText(R.id.tv_weight, item.getSumweight() + "kg/" + item.getWeight_limit() + "kg");
        }
    }
}
