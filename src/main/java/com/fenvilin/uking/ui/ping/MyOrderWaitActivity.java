/*
 * Lists a group's unpaid parcels and lets the user select some to pay for. It loads up to 100
 * parcels for the "id" extra with pay_state 0 and sets each parcel's total to price times weight.
 * A tap toggles one parcel's select flag, and action_item selects them all. The ok button joins
 * the selected zids with commas and posts them. On success it opens PinOrderPayActivity with the
 * selected items as JSON and the payment response. A static INSTANCE exposes the live activity
 * from init until onDestroy.
 */
package com.fenvilin.uking.ui.ping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PinOrderPay;
import com.fenvilin.uking.entity.model.PinOrderWait;

import java.util.ArrayList;
import java.util.List;
import com.fenvilin.common.utils.ConstVal;

public class MyOrderWaitActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private QuickAdapter mAdapter;
    private String pinId;
    private String pinName;
    /**
     * Set in init. onDestroy clears it only if it still points to this activity, so a newer
     * instance that was created before the old one is destroyed is not wiped.
     */
    private static MyOrderWaitActivity INSTANCE;

    public static MyOrderWaitActivity getInstance() {
        return INSTANCE;
    }

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pin_order_pay_list);
        // Both extras are read in loadLayout, before init, so pinId is ready when loadData sends
        // it and pinName is ready when rows are bound.
        pinId = getIntent().getStringExtra("id");
        pinName=getIntent().getStringExtra("name");
    }

    @Override
    protected void init() {
        INSTANCE = this;
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and loadData fills it.
        mAdapter = new QuickAdapter(new ArrayList<PinOrderWait.ListBean>());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setPreLoadNumber(3);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips the model's select flag and redraws every row. convert reads that
                // flag to swap the checkbox icon and to show or hide the weight and amount.
                mAdapter.getData().get(position).setSelect(!mAdapter.getData().get(position).isSelect());
                mAdapter.notifyDataSetChanged();
            }
        });
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (INSTANCE == this) INSTANCE = null;
    }

    private void loadData() {
        OkGo.<PinOrderWait>post(ConstVal.pinOrderWaitingList)
                .params("pkg_zid", pinId)
                .params("pay_state","0")
                .params("pageNum", 1)
                .params("pageSize", 100)
                .execute(new JsonCallbackN<PinOrderWait>(mProDialog) {
                    @Override
                    protected void onResult(PinOrderWait data, boolean isSucceed) {
                        if (isSucceed) {
                            mAdapter.loadDataMore(data.getList());
                            for (int i=0;i<mAdapter.getData().size();i++){
                                // The total is computed on every item in the adapter's data after
                                // the load. For example, a price of 12.5 with weight "2" gives
                                // 25.0. Weight is a string parsed with Double.valueOf, which
                                // throws on null or non-numeric text.
                                mAdapter.getData().get(i).setPriceTotal(mAdapter.getData().get(i).getPrice()*Double.valueOf(mAdapter.getData().get(i).getWeight()));
                            }
                        }
                    }
                });
    }

    /**
     * Only the ids go to the server. The orders JSON is just passed on to the next screen together
     * with the response.
     */
    private  void  loadDataPay(final String ids, final String orders){
        OkGo.<PinOrderPay>post(ConstVal.pinOrderPay)
                .params("pkg_id", pinId)
                .params("parcel_ids",ids)
                .execute(new JsonCallbackN<PinOrderPay>(mProDialog) {
                    @Override
                    protected void onResult(PinOrderPay data, boolean isSucceed) {
                        if (isSucceed){
                            Bundle bundle =new Bundle();
                            bundle.putString("orders",orders);
                            bundle.putSerializable("pay",data);
                            startActivity(PinOrderPayActivity.class,bundle);
                        }else {
                            // On failure the server's message is shown and the selection stays as
                            // it was.
                            ToastUtil.showShortToastCenter(data.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.back,R.id.action_item,R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back:
                finishWithAnim();
                break;
             case R.id.action_item:
                 // This always sets every flag to true rather than toggling, so pressing it again
                 // leaves all rows selected.
                 for (int i=0;i<mAdapter.getData().size();i++) {
                     mAdapter.getData().get(i).setSelect(true);
                 }
                 mAdapter.notifyDataSetChanged();
                 break;
            case R.id.tv_ok:
                List<PinOrderWait.ListBean> list=new ArrayList<>();
                String ids="";
                // Builds the zids with a trailing comma. For example, selected zids 5 and 9 give
                // "5,9,", and the substring below trims this to "5,9". An empty string means
                // nothing is selected.
                for (int i=0;i<mAdapter.getData().size();i++) {
                   if (mAdapter.getData().get(i).isSelect()){
                     ids+=mAdapter.getData().get(i).getZid()+",";
                       list.add(mAdapter.getData().get(i));
                   }
                }
                if (ids.equals("")){
                    ToastUtil.showShortToastCenter("请选择要支付的订单");
                    return;
                }
                // Gson turns the selected item objects into a JSON array, which is passed on as
                // the orders extra.
                Gson gson = new Gson();
                loadDataPay(ids.substring(0,ids.length()-1),gson.toJson(list));
                break;

        }
    }

    public class QuickAdapter extends BaseAbstractAdapter<PinOrderWait.ListBean, BaseViewHolder> {

        public QuickAdapter(ArrayList<PinOrderWait.ListBean> list) {
            super(R.layout.item_pin_package_waiting, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PinOrderWait.ListBean item) {
            helper.setText(R.id.tv_packageType, item.getZtype())
                    .setText(R.id.tv_store, item.getStore_name() == null ? "" : item.getStore_name())
                    .setText(R.id.tv_packageStatus, item.getParcel_state())
                    .setText(R.id.tv_time, item.getCreate_time())
                   ;
            // The tracking-number line is shown only when the number is non-null and non-empty.
            if (item.getExpress_num() != null && !item.getExpress_num().equals("")) {
                helper.setVisible(R.id.tv_expressNo, true);
                helper.setText(R.id.tv_expressNo, "运单号：" + item.getExpress_num());
            } else {
                helper.setVisible(R.id.tv_expressNo, false);
            }
            ImageLoadUtil.loadImageViewDefaultRes(item.getPic_url(), (RoundedImageView) helper.getView(R.id.img_pic), R.mipmap.ic_pagckag_wait);
            // On this screen every row hides lay_pinButton and shows the select icon.
            helper.setGone(R.id.lay_pinButton,false);
            helper.setGone(R.id.img_select, true);
            helper.setText(R.id.tv_pinName,pinName);
            if (item.isSelect()) {
                helper.setImageResource(R.id.img_select, R.mipmap.ic_check_box_p);
                // Weight and amount appear only on selected rows. The amount formats the
                // priceTotal set in loadData.
                helper.setGone(R.id.lay_pinInfo,true);
                helper.setText(R.id.tv_weight,"重量："+item.getWeight()+"kg");
                helper.setText(R.id.tv_price,"金额："+ StringUtils.formatPrice(item.getPriceTotal()));
            }else {
                helper.setImageResource(R.id.img_select, R.mipmap.ic_check_box_n);
                helper.setGone(R.id.lay_pinInfo,false);
            }
            if (item.getStore_name()!=null&&!item.getStore_name().equals("")){
                helper.setGone(R.id.tv_store,true);
            }else {
                helper.setGone(R.id.tv_store,false);
            }
            helper.addOnClickListener(R.id.tv_exit);
            helper.addOnClickListener(R.id.tv_select);
        }

    }
}
