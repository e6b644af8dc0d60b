/*
 * Loads the user's award orders into a list and lets an address be attached to one award at a
 * time. The selected field links two separate moments: the tap on a row, which stores the award,
 * and the later result from AddressActivity, which brings the Address. loadSaveAddress sends only
 * the two ids, order and address. On success it refetches the whole list, so the row's text comes
 * from the server rather than from the picked Address object.
 */
package com.fenvilin.uking.ui.award;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.entity.model.Award;
import com.fenvilin.uking.entity.msg.AwardMsg;
import com.fenvilin.uking.ui.address.AddressActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * The user's award orders. An award is sent to an address from the address book: tv_edit opens
 * AddressActivity in selection mode, and the chosen address (result 12) is submitted for that
 * award, after which the list reloads.
 */
public class AwardListActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Holds the award rows. Each loadData response replaces them wholesale.
     */
    private QuickAdapter mAdapter;
    /**
     * The award whose address is being chosen.
     */
    private Award selected;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_award_list);
    }

    @Override
    protected void init() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickAdapter(new ArrayList<Award>());
        rvList.setAdapter(mAdapter);
        // Child clicks fire only for views registered through addOnClickListener in convert, which
        // here is tv_edit alone, so the id test is a guard.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_edit) {
                    // Stored before leaving the screen, because the address arrives later in
                    // onActivityResult, and that is the only way left to know which award it
                    // belongs to.
                    selected = mAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSelect", true);
                    // The isSelect flag set to true asks AddressActivity for a choice. Request
                    // code 1 is not checked on return.
                    startActivityForResult(AddressActivity.class, bundle, 1);
                }
            }
        });

        loadData();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finishWithAnim();
    }

    private void loadData() {
        OkGo.<AwardMsg>post(ConstVal.get_award_list)
                .execute(new JsonCallback<AwardMsg>(AwardMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<AwardMsg> response) {
                        if (response.body().isSuccess()) {
                            mAdapter.setNewData(response.body().getList());
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    private void loadSaveAddress(Address address) {
        // order_id is the award's zid and addr_id the chosen address's zid, so the server gets ids
        // only, not the address text.
        OkGo.<BaseEntity>post(ConstVal.save_award_address)
                .params("order_id", selected.getZid())
                .params("addr_id", address.getZid())
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("提交成功");
                            // The row's receiver, mobile and address come from the server, so a
                            // refetch rather than a local patch is what makes the new address
                            // show.
                            loadData();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressActivity answers a chosen address with result 12.
        if (resultCode == 12 && data != null && selected != null) {
            loadSaveAddress((Address) data.getSerializableExtra("address"));
        }
    }

    /**
     * One item_award row per award: its name and time, and the address it goes to, if any.
     */
    public class QuickAdapter extends BaseQuickAdapter<Award, BaseViewHolder> {

        public QuickAdapter(ArrayList<Award> data) {
            super(R.layout.item_award, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Award item) {
            helper.setText(R.id.tv_name, item.getZname());
            helper.setText(R.id.tv_time, item.getCreate_time());
            // A blank receiver_addr decides both texts: the "no address filled in" placeholder and
            // a "fill in address" button. Otherwise the row shows name and mobile on one line and
            // the address below it, and the button reads "change address".
            if (StringUtils.isBlank(item.getReceiver_addr())) {
                helper.setText(R.id.tv_address, "未填写收货地址");
                helper.setText(R.id.tv_edit, "填写收货地址");
            } else {
                helper.setText(R.id.tv_address, item.getReceiver() + "  " + item.getReceiver_mobile()
                        + "\n" + item.getReceiver_addr());
                helper.setText(R.id.tv_edit, "修改收货地址");
            }
            // Registers tv_edit so its taps reach the child click listener set in init.
            helper.addOnClickListener(R.id.tv_edit);
        }
    }
}
