/*
 * Shows a four-column grid of entries fetched by one OkGo post, and tapping an entry opens its URL
 * with ACTION_VIEW. The inner QuickAdapter fills each cell with a name and logo, and the
 * ButterKnife-bound back view finishes the screen.
 */
package com.fenvilin.uking.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.BusinessUrl;
import com.fenvilin.uking.entity.msg.BusinessListMsg;

import java.util.ArrayList;
import com.fenvilin.common.utils.ConstVal;

public class OtherBusinessActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    private QuickAdapter mAdapter;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_ad);
    }

    @Override
    protected void init() {
        // Four cells per row.
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new QuickAdapter(new ArrayList<BusinessUrl>());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);
        /**
         * 设置点击事件
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The URL comes straight from the tapped item. If no installed app handles the
                // resulting intent, startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse(mAdapter.getData().get(position).getUrl()));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); //启动浏览器
            }
        });
        //设置子控件的点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        loadData();
    }

    private void loadData() {
        // JsonCallback receives this activity and mProDialog. The list reaches loadDataMore only
        // when the body reports success; otherwise the grid stays empty.
        OkGo.<BusinessListMsg>post(ConstVal.getBusinessUrl).execute(new JsonCallback<BusinessListMsg>(BusinessListMsg.class, OtherBusinessActivity.this, mProDialog) {
            @Override
            public void onSuccess(Response<BusinessListMsg> response) {
                if (response.body().isSuccess()) {
                    mAdapter.loadDataMore(response.body().getList());
                }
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

    /**
     * A non-static inner class, so it holds this activity. Each cell of item_businss_ad gets the
     * entry's name and its logo loaded from logo_url.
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
