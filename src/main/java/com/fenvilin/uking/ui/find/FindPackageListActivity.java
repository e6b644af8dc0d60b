/*
 * Pages through the parcels waiting to be claimed and lets the user view a parcel's photo or claim
 * it. loadData asks for the page number held by the adapter's getPage and appends the result
 * through loadDataMore. It runs once at start and again whenever the load-more listener fires near
 * the end of the list. A tap on a row's photo opens ImagePreviewActivity with the photo URL. A tap
 * on the claim button asks for confirmation before loadClaim posts the parcel id, and a successful
 * claim removes that row locally without a refetch.
 */
package com.fenvilin.uking.ui.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.FindPackage;
import com.fenvilin.uking.entity.msg.FindPackageMsg;
import com.fenvilin.uking.ui.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 查找包裹: the unclaimed parcels, 15 a page. A parcel's photo opens the preview; 认领 claims it
 * after a confirmation, and a claimed parcel leaves the list.
 */
public class FindPackageListActivity extends BaseActivity {

    private QuickAdapter mAdapter;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_package_list);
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
        mAdapter = new QuickAdapter(new ArrayList<FindPackage>());
        // The listener is attached together with rvList, which is the list it watches for
        // scrolling. It calls the same loadData used for the first page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rvList);
        // The next page is requested when the row three places from the end comes into view, so
        // loading begins before the user reaches the bottom.
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data at click time, so the position matches
                // even after earlier rows were removed by claims.
                FindPackage item = mAdapter.getData().get(position);
                if (view.getId() == R.id.img) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getPic_url());
                    startActivity(ImagePreviewActivity.class, bundle);
                } else if (view.getId() == R.id.tv_claim) {
                    showClaimDialog(item);
                }
            }
        });

        loadData();
    }

    private void loadData() {
        // pageNum is read from the adapter on every call, so which page is requested follows the
        // adapter's state, not a field in this screen.
        OkGo.<FindPackageMsg>post(ConstVal.getFindPackageList)
                .params("pageNum", mAdapter.getPage())
                .params("pageSize", ConstVal.PAGE_SIZE)
                .execute(new JsonCallback<FindPackageMsg>(FindPackageMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<FindPackageMsg> response) {
                        if (response.body().isSuccess()) {
                            // Each page is handed to loadDataMore. On failure nothing is appended
                            // and the server message is shown.
                            mAdapter.loadDataMore(response.body().getList());
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * item is final so the positive callback can pass it on. The negative button has no callback
     * and only closes the dialog.
     */
    private void showClaimDialog(final FindPackage item) {
        new MaterialDialog.Builder(this)
                .title("友情提示")
                .content("确认认领该包裹？")
                .contentColorRes(R.color.gray1)
                .positiveText("确认").positiveColorRes(R.color.app_btn).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        loadClaim(item);
                    }
                })
                .negativeText("取消").negativeColorRes(R.color.gray1)
                .show();
    }

    private void loadClaim(final FindPackage item) {
        OkGo.<BaseEntity>post(ConstVal.getFindPackage)
                .params("parcel_id", item.getZid())
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("认领成功");
                            // The row is looked up again with indexOf, because rows may have been
                            // appended or removed while the request ran. A negative index means
                            // the row is no longer in the list, so nothing is removed.
                            int position = mAdapter.getData().indexOf(item);
                            if (position >= 0) {
                                mAdapter.remove(position);
                            }
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * One item_find_package row per parcel: photo, waybill number and courier.
     */
    public class QuickAdapter extends BaseAbstractAdapter<FindPackage, BaseViewHolder> {

        public QuickAdapter(ArrayList<FindPackage> data) {
            super(R.layout.item_find_package, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FindPackage item) {
            ImageLoadUtil.load(item.getPic_url(), (ImageView) helper.getView(R.id.img));
            helper.setText(R.id.tv_expressNum, "运单号：" + item.getExpress_num());
            helper.setText(R.id.tv_company, item.getExpress_company());
            // Both the photo and the claim button are registered, matching the two ids the child
            // click listener in init handles.
            helper.addOnClickListener(R.id.img);
            helper.addOnClickListener(R.id.tv_claim);
        }
    }
}
