/*
 * Loads a list from the getBusinessUrl endpoint, shows it in a four-column grid, and opens a
 * tapped entry's URL with an ACTION_VIEW intent. init builds the grid with an empty adapter,
 * attaches the click handler, then calls loadData once. The click handler reads from the same
 * adapter that the network callback fills, so the position it gets indexes that list. There is no
 * paging or refresh here: the request runs once for each init.
 */
package com.fenvilin.uking.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseFragment2;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.BusinessUrl;
import com.fenvilin.uking.entity.msg.BusinessListMsg;

import java.util.ArrayList;

/**
 * Tab 4: the partner shops, as OtherBusinessActivity shows them (a 4-column grid of logo and
 * name); a tap opens the shop's address in the browser.
 */
public class MainFourFragment extends BaseFragment2 {

    private RecyclerView rvList;
    private QuickAdapter mAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the view is
        // returned unattached.
        return inflater.inflate(R.layout.fragment_main_tab_4, container, false);
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        rvList = (RecyclerView) v.findViewById(R.id.rvList);
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter starts empty so the grid can be set up before the response arrives; rows
        // appear once loadData's callback passes the list to the adapter.
        mAdapter = new QuickAdapter(new ArrayList<BusinessUrl>());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The URL comes from the adapter's own data at the clicked position. The intent
                // names no target, so the system picks an app that can view that URI.
                intent.setData(Uri.parse(mAdapter.getData().get(position).getUrl()));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); //启动浏览器
            }
        });

        loadData();
    }

    private void loadData() {
        OkGo.<BusinessListMsg>post(ConstVal.getBusinessUrl)
                .execute(new JsonCallback<BusinessListMsg>(BusinessListMsg.class, getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<BusinessListMsg> response) {
                        // Only a body flagged as successful fills the grid. Otherwise nothing is
                        // added, the grid stays as it was, and no message is shown.
                        if (response.body().isSuccess()) {
                            mAdapter.loadDataMore(response.body().getList());
                        }
                    }
                });
    }

    /**
     * As an inner class, each instance holds a reference to the fragment. Each item_businss_ad
     * cell gets the item's name as text and the image loaded from logo_url.
     */
    public class QuickAdapter extends BaseAbstractAdapter<BusinessUrl, BaseViewHolder> {
        public QuickAdapter(ArrayList<BusinessUrl> datas) {
            super(R.layout.item_businss_ad, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessUrl item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageLoadUtil.load(item.getLogo_url(), (ImageView) helper.getView(R.id.img));
        }
    }
}
