/*
 * Shows a paged list of PingJoinUser entries for the package whose id comes from the launching
 * intent's id extra. init sets up a RecyclerView with a PingUserListAdapter whose load-more
 * callback calls loadData, then requests the first page. Each successful response is appended
 * through loadDataMore, and any failure only ends the load-more state. The back button finishes
 * the screen with an animation.
 */
package com.fenvilin.uking.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PingJoinUser;
import com.fenvilin.uking.ui.adapter.PingUserListAdapter;

import java.util.ArrayList;
import com.fenvilin.common.utils.ConstVal;

public class CommonListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private PingUserListAdapter mAdapter;

    /**
     * Called by the adapter when the user scrolls near the end; it reuses loadData, which reads
     * the next page number from the adapter.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData();
        }
    };

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_list);
    }

    @Override
    protected void init() {
        title.setText("拼团用户");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so that the first loadData response fills it through loadDataMore.
        mAdapter = new PingUserListAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Requests the next page once the list is within 3 items of its end instead of waiting for
        // the last item.
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        // The page number comes from the adapter, with 15 items per request. A failed response
        // or request leaves the list unchanged and lets load-more ask for the page again; only a
        // failed request shows an error.
        OkGo.<PingJoinUser>post(ConstVal.pingDetailUserList)
                .params("pkg_id", getIntent().getStringExtra("id"))
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE)
                .execute(new JsonCallbackN<PingJoinUser>() {
                    @Override
                    protected void onResult(PingJoinUser body, boolean success) {
                        if (success) {
                            mAdapter.loadDataMore(body.getList());
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<PingJoinUser> response) {
                        // The base class's error handling runs first, then the load-more state is
                        // cleared so that further scrolling can retry.
                        super.onError(response);
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
        }
    }
}
