/*
 * Loads the transport-price images with one POST and lists them one under the other in a
 * RecyclerView. The adapter starts empty and is filled only when the reply reports success. A
 * failed reply shows its msg in a toast and leaves the list empty. A tap on a row opens
 * ImagePreviewActivity with that row's pic_url in the "url" extra.
 */
package com.fenvilin.uking.ui.reading;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.TransportImage;
import com.fenvilin.uking.entity.msg.ImageListMsg;
import com.fenvilin.uking.ui.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 运输价格: the transport-price images (information/list.htm with key transPrice), one under
 * the other. A tap opens the image in the preview.
 */
public class ReadingActivity extends BaseActivity {

    /**
     * Created in init before the request goes out, because both the request's success callback and
     * the item click listener read it.
     */
    private QuickAdapter mAdapter;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reading);
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });

        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list so the view has an adapter at once; rows appear only
        // after setNewData.
        mAdapter = new QuickAdapter(new ArrayList<TransportImage>());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's own data, so the url is always that of the row
                // that was tapped.
                bundle.putString("url", mAdapter.getData().get(position).getPic_url());
                startActivity(ImagePreviewActivity.class, bundle);
            }
        });

        // The request starts only after the adapter is attached, because the success callback
        // writes straight into mAdapter.
        loadData();
    }

    private void loadData() {
        OkGo.<ImageListMsg>post(ConstVal.getTransPriceImgList)
                .params("key", "transPrice")
                .execute(new JsonCallback<ImageListMsg>(ImageListMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<ImageListMsg> response) {
                        if (response.body().isSuccess()) {
                            // setNewData replaces the whole list, so a second load would show only
                            // the newest reply, not both.
                            mAdapter.setNewData(response.body().getList());
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * One item_reading_image row per image, full width.
     */
    public class QuickAdapter extends BaseQuickAdapter<TransportImage, BaseViewHolder> {

        public QuickAdapter(ArrayList<TransportImage> data) {
            super(R.layout.item_reading_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransportImage item) {
            // Each row fetches its image from pic_url as it is bound; nothing is cached in the
            // adapter itself.
            ImageLoadUtil.load(item.getPic_url(), (ImageView) helper.getView(R.id.img));
        }
    }
}
