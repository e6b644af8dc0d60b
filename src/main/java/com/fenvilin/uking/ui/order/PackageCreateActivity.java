/*
 * Lets the user pick waiting parcels for a store and order, and submit them as one package to a
 * chosen receiving address. init reads the store and order ids from the launching intent, wires
 * the list adapter and fires two independent requests. One request fills the list and the other
 * fills in the default address. The chosen address id and each item's select flag are the shared
 * state that the confirm button reads. On confirm the code joins the selected ids with commas and,
 * after a dialog, posts them. AddressActivity can replace the default address, and its result
 * arrives in onActivityResult.
 */
package com.fenvilin.uking.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.entity.model.OrderWaiting;
import com.fenvilin.uking.entity.msg.AddressMsg;
import com.fenvilin.uking.entity.msg.OrderWaitingListMsg;
import com.fenvilin.uking.ui.address.AddressActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.fenvilin.common.utils.ConstVal;

public class PackageCreateActivity extends BaseActivity {
    @BindView(R.id.tv_namePhone)
    TextView tvNamePhone;
    @BindView(R.id.action_item)
    TextView actionItem;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lay_addressInfo)
    LinearLayout layAddressInfo;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_address)
    LinearLayout layAddress;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Selection lives in the data, not the views: each OrderWaiting carries its own select flag.
     */
    private QuickAdapter mAdapter;
    /**
     * addressId stays null until a default address loads or the user picks one, and submit refuses
     * to go on while it is null. selectIds is rebuilt on every submit.
     */
    private String addressId, selectIds = "", storeId, orderId;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_package_create);
    }

    @Override
    protected void init() {
        // Either id is null if the caller omits that extra, and both are passed as they are to the
        // list and create requests.
        storeId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickAdapter(new ArrayList<OrderWaiting>());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips that item's flag and redraws only that row. The select-all
                // label is not touched here.
                mAdapter.getData().get(position).setSelect(!mAdapter.getData().get(position).isSelect());
                mAdapter.notifyItemChanged(position);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The two requests run independently, so the list may fill before or after the address
        // appears.
        loadData();
        loadAddressData();
    }

    /**
     * Binds one OrderWaiting to each row of item_package_waiting.
     */
    public class QuickAdapter extends BaseAbstractAdapter<OrderWaiting, BaseViewHolder> {

        public QuickAdapter(ArrayList<OrderWaiting> data) {
            super(R.layout.item_package_waiting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderWaiting item) {
            helper.setText(R.id.tv_packageType, item.getZtype()).setText(R.id.tv_store, item.getStore_name())
                    .setText(R.id.tv_packageStatus, item.getParcel_state()).setText(R.id.tv_time, item.getCreate_time());

            // Shows the tracking number if it is non-empty, otherwise the pickup code, otherwise
            // hides the field. When both are present, the tracking number wins.
            if (!item.getExpress_num().equals("")) {
                helper.setVisible(R.id.tv_expressNo, true);
                helper.setText(R.id.tv_expressNo, "运单号：" + item.getExpress_num());
            } else if (!item.getTake_code().equals("")) {
                helper.setVisible(R.id.tv_expressNo, true);
                helper.setText(R.id.tv_expressNo, "取件码：" + item.getTake_code());
            } else {
                helper.setVisible(R.id.tv_expressNo, false);
            }

            ImageLoadUtil.loadImageViewDefaultRes(item.getPic_url(), (RoundedImageView) helper.getView(R.id.img_pic),
                    R.mipmap.ic_pagckag_wait);

            // In this adapter library setGone(id, true) makes the view visible. So the store name
            // shows only for parcels whose state equals the one string compared here.
            if (item.getParcel_state().equals("已入库")) {
                helper.setGone(R.id.tv_store, true);
            } else {
                helper.setGone(R.id.tv_store, false);
            }

            // The checkbox is always visible, and its image follows the item's select flag.
            helper.setGone(R.id.img_select, true);
            if (item.isSelect()) {
                helper.setImageResource(R.id.img_select, R.mipmap.ic_check_box_p);
            } else {
                helper.setImageResource(R.id.img_select, R.mipmap.ic_check_box_n);
            }

        }
    }

    /**
     * One handler serves all four clickable views, and the switch on the view id picks the action.
     */
    @OnClick({R.id.back, R.id.lay_address, R.id.action_item, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.lay_address:
                Bundle bundle = new Bundle();
                // The picker receives type 2 and request code 1, but onActivityResult checks only
                // result code 12, not the request code.
                bundle.putInt("type", 2);
                startActivityForResult(AddressActivity.class, bundle, 1);
                break;
            case R.id.action_item:
                // Decides by the label text. If the label shows the select-all text, every item is
                // marked and the label switches to the cancel text; otherwise every item is
                // cleared and the label switches back. notifyDataSetChanged then redraws all rows.
                if (actionItem.getText().equals("全选")) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setSelect(true);
                    }
                    actionItem.setText("取消全选");
                } else {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setSelect(false);
                    }
                    actionItem.setText("全选");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ok:
                // The address check comes first, so with no address the parcels are never
                // inspected.
                if (addressId == null) {
                    ToastUtil.showLongToastCenter("请选择收货地址");
                    return;
                }

                // Reset before collecting so repeated presses do not pile up ids from earlier
                // attempts.
                selectIds = "";
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).isSelect()) {
                        // Appends each selected zid and a comma; selecting ids 12 and 15 gives
                        // "12,15," at this point.
                        selectIds = selectIds + mAdapter.getData().get(i).getZid() + ",";
                    }
                }
                if (selectIds.equals("")) {
                    ToastUtil.showLongToastCenter("请选择需要打包的包裹");
                    return;
                } else {
                    // Drops the trailing comma, so "12,15," becomes "12,15".
                    selectIds = selectIds.substring(0, selectIds.length() - 1);
                    Log.e("selectId", selectIds);

                    // Shows the current name, phone and address text for a last check. The create
                    // request is sent only from the positive button.
                    new MaterialDialog.Builder(this).title("海外收件人确认").content(tvNamePhone.getText().toString() + "\n\n"
                            + tvAddress.getText().toString())
                            .contentColorRes(R.color.gray1).positiveText("确认").positiveColorRes(R.color.app_btn)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    loadDataCreate(selectIds);
                                }
                            })
                            .negativeText("取消").negativeColorRes(R.color.gray1).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
                }

                break;
        }
    }

    /**
     * Fetches the waiting parcels for this store and order. On a success flag the returned list is
     * passed to loadDataMore; otherwise the list is left as it is.
     */
    private void loadData() {
        PostRequest request = OkGo.post(ConstVal.getOrderWaitingListByStore)
                .params("store_id", storeId)
                .params("order_id", orderId);

        request.execute(new JsonCallback<OrderWaitingListMsg>(OrderWaitingListMsg.class, this, mProDialog) {
            @Override
            public void onSuccess(Response<OrderWaitingListMsg> response) {
                if (response.body().isSuccess()) {
                    mAdapter.loadDataMore(response.body().getList());
                }
            }
        });
    }

    /**
     * Posts the address id, the comma-joined parcel ids and the order id to create the package.
     */
    private void loadDataCreate(String id) {
        PostRequest request = OkGo.post(ConstVal.doPackageCreate)
                .params("addr_id", addressId)
                .params("parcel_id", id)
                .params("order_id", orderId);

        request.execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                if (response.body().isSuccess()) {
                    ToastUtil.showLongToastCenter("提交成功");
                    // On success it posts the order_detail_finish and order_list_refresh events,
                    // returns result code 10 to the caller and closes.
                    EventBus.getDefault().post(new EvenMsg("order_detail_finish"));
                    EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
                    setResult(10);
                    finishWithAnim();
                } else {
                    // On a failed flag it shows the server message, and the screen stays open for
                    // another attempt.
                    ToastUtil.showLongToastCenter(response.body().getMsg());
                }
            }
        });
    }

    /**
     * Loads the receive addresses and shows the one with default_addr equal to 1. If none is
     * flagged, addressId stays null and the views keep their layout state. The loop never breaks,
     * so if several are flagged the last one wins.
     */
    private void loadAddressData() {
        PostRequest request = OkGo.post(ConstVal.getAddressList).params("type", "receive");

        request.execute(new JsonCallback<AddressMsg>(AddressMsg.class) {
            @Override
            public void onSuccess(Response<AddressMsg> response) {
                if (response.body().isSuccess()) {
                    List<Address> list = response.body().getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getDefault_addr() == 1) {
                            addressId = list.get(i).getZid();

                            layAddressInfo.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            tvNamePhone.setText(list.get(i).getUser_name() + "  " + list.get(i).getUser_mobile());
                            tvAddress.setText(list.get(i).getAddr() + ", " + list.get(i).getCity() + ", " +
                                    list.get(i).getProvince() + ", " + list.get(i).getCountry() + ", 邮编:" + list.get(i)
                                    .getPost_code());

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 12 carries the chosen Address as a serializable extra. It replaces the
        // current address id and text and swaps the empty view for the info view.
        if (resultCode == 12) {
            if (data != null) {
                Address address = (Address) data.getSerializableExtra("address");
                addressId = address.getZid();
                tvAddress.setText(address.getAddr() + ", " + address.getCity() + ", " + address.getProvince() + ", " +
                        address.getCountry() + ", 邮编：" + address.getPost_code());
                tvNamePhone.setText(address.getUser_name() + " " + address.getUser_mobile());
                tvEmpty.setVisibility(View.GONE);
                layAddressInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
