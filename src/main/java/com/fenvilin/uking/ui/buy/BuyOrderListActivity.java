/*
 * Shows the user's purchase requests as a paged list. init wires a RecyclerView to an inner
 * adapter and requests the first page, and the adapter's load-more callback requests each further
 * page through the same loadData call. Each row shows the order's time, item, link, price, remark
 * and a status label, plus a strip of thumbnails that open a full preview when tapped.
 */
package com.fenvilin.uking.ui.buy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.fenvilin.uking.entity.model.BuyOrder;
import com.fenvilin.uking.entity.msg.BuyOrderMsg;
import com.fenvilin.uking.ui.ImagePreviewActivity;

import java.util.ArrayList;
import com.fenvilin.common.utils.ConstVal;

public class BuyOrderListActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    private QuickAdapter mAdapter;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_order);
    }

    @Override
    protected void init() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickAdapter(new ArrayList<>());
        // The load-more listener is tied to rvList, and with setPreLoadNumber(3) the adapter asks
        // for the next page once scrolling comes within three items of the end.
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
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
        // The first page is fetched here; later pages come only from mLoadMoreListener.
        loadData();
    }

    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData();
        }
    };

    private View.OnClickListener mImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check limits the preview to thumbnail views; the URL is read from the tag
            // convert stored under tag_img and passed on as "url".
            if (v.getId() == R.id.img) {
                Bundle b = new Bundle();
                b.putString("url", (String) v.getTag(R.id.tag_img));
                startActivity(ImagePreviewActivity.class, b);
            }
        }
    };

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finishWithAnim();
        }
    }

    private void loadData() {
        // The page number comes from the adapter and the page size from ConstVal.PAGE_SIZE. When
        // the reply body reports success, its list is handed back to the adapter through
        // loadDataMore; a reply without success adds nothing.
        OkGo.<BuyOrderMsg>post(ConstVal.getBuyList)
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE)
                .execute(new JsonCallback<BuyOrderMsg>(BuyOrderMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BuyOrderMsg> response) {
                        if (response.body().isSuccess()) {
                            mAdapter.loadDataMore(response.body().getList());
                        }
                    }
                });
    }

    public class QuickAdapter extends BaseAbstractAdapter<BuyOrder, BaseViewHolder> {
        public QuickAdapter(ArrayList<BuyOrder> list) {
            super(R.layout.item_buy, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuyOrder item) {
            // The labels are Chinese prefixes for order time, purchase item, reference link and
            // remark; the price is shown as returned, with no prefix.
            helper.setText(R.id.tv_time, "下单时间：" + item.getCreate_time())
                    .setText(R.id.tv_goodsName, "代购物品：" + item.getGoods_name())
                    .setText(R.id.tv_url, "参考链接：" + item.getUrl())
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_mark, "备注：" + item.getZdesc());
            // State codes map to status labels: 10 pending, 20 in progress, 30 completed, 40
            // closed; any other code sets no status text in this call.
            if (item.getState() == 10) {
                helper.setText(R.id.tv_status, "待处理");
            } else if (item.getState() == 20) {
                helper.setText(R.id.tv_status, "处理中");
            } else if (item.getState() == 30) {
                helper.setText(R.id.tv_status, "已完成");
            } else if (item.getState() == 40) {
                helper.setText(R.id.tv_status, "已关闭");
            }
            //添加商品图片
            if (item.getPics() != null && item.getPics().length > 0) {
                // setGone with true makes the container visible; the false on the empty branch
                // hides it.
                helper.setGone(R.id.containsImage, true);
                LinearLayout container = helper.getView(R.id.containsImage);
                // Rows are recycled, so thumbnails from an earlier bound order are removed first;
                // an order with two pictures then ends with exactly two thumbnails.
                container.removeAllViews();
                for (int i = 0; i < item.getPics().length; i++) {
                    View itemlayout = View.inflate(mContext, R.layout.item_order_img, null);
                    ImageView imgView = itemlayout.findViewById(R.id.img);
                    ImageLoadUtil.load(item.getPics()[i], imgView);
                    // mImageClick reads this tag back to choose which image to preview.
                    imgView.setTag(R.id.tag_img, item.getPics()[i]);
                    imgView.setOnClickListener(mImageClick);
                    container.addView(itemlayout);
                }
            } else {
                helper.setGone(R.id.containsImage, false);
            }
        }
    }
}
