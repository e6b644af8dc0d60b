/*
 * Shows one paged list of messages inside the message center. init reads the type argument, sets
 * up the RecyclerView with a QuickAdapter and requests the first page. Later pages are requested
 * through the adapter's load-more callback, which calls the same loadData. Each successful reply
 * goes to the adapter's loadDataMore, and QuickAdapter binds each Message's title, content and
 * creation time into an item_message row.
 */
package com.fenvilin.uking.ui.massage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.Message;
import com.fenvilin.uking.entity.msg.MessageListMsg;

import java.util.ArrayList;
import com.fenvilin.common.utils.ConstVal;

public class MsgListFragment extends BaseFragment {

    private MessageCenterActivity mActivity;
    /**
     * A value of 1 selects parcel messages; any other value selects system messages, including 0
     * when no arguments were set.
     */
    private int type;
    private QuickAdapter mAdapter;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Every load-more trigger runs this listener, and each call sends one more request built from
     * the adapter's current page.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener =
            new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadData();
                }
            };

    @Override
    public int getContentView() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void init() {
        // The cast happens only when the host is a MessageCenterActivity, so any other host leaves
        // mActivity null instead of throwing.
        if (getActivity() instanceof MessageCenterActivity) {
            mActivity = (MessageCenterActivity) getActivity();
        }
        if (getArguments() != null) {
            // The default of 1 applies only when a Bundle exists without the key; with no Bundle
            // at all, type keeps its field default of 0.
            type = getArguments().getInt("type", 1);
        }
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickAdapter(new ArrayList<Message>());
        // Passing rvList lets the adapter start load-more requests as the list scrolls toward its
        // end.
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires when the user is 3 items from the end, so the next page is requested
        // before the bottom is reached.
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The first request needs mAdapter to exist already, because the page number comes from
        // mAdapter.getPage().
        loadData();
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // For example, the system tab is created with type 2, so it posts type=system.
        if (type == 1) {
            params.put("type", "parcel");
        } else {
            params.put("type", "system");
        }
        OkGo.<MessageListMsg>post(ConstVal.getMsgList)
            .params(params)
            .params("pageNum", mAdapter.getPage())
            .params("pageSize", ConstVal.PAGE_SIZE)
            .execute(new JsonCallback<MessageListMsg>(MessageListMsg.class,
                getActivity(),mProDialog) {
                @Override
                public void onSuccess(Response<MessageListMsg> response) {
                    // Only a successful body reaches the adapter; a failed body appends nothing.
                    if (response.body().isSuccess()) {
                        mAdapter.loadDataMore(response.body().getList());
                    }
                }
            });
    }

    public class QuickAdapter extends BaseAbstractAdapter<Message,BaseViewHolder> {

        public QuickAdapter(ArrayList<Message> mData) {
            super(R.layout.item_message,mData);
        }

        @Override
        protected void convert(BaseViewHolder helper, Message item) {
            // Each row shows the message's title, content and create_time as plain text.
            helper.setText(R.id.tv_title,item.getTitle())
                  .setText(R.id.tv_content,item.getContent())
                  .setText(R.id.tv_time,item.getCreate_time());
        }
    }
}
