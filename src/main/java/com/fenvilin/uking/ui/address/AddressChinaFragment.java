/*
 * Shows one list of saved addresses, either type 1 (domestic send addresses) or type 2 (overseas
 * receive addresses), as set by the fragment's arguments. The list is fetched from the server on
 * every onResume, so returning from the edit screens shows the saved changes. In selection mode a
 * row tap passes the address back through the hosting AddressActivity; otherwise it opens the
 * matching edit screen. Row buttons set the default, edit, or delete an address, and each server
 * call either refreshes the list or shows the server's message. The type field is read by the
 * request parameters, the click handlers and the inner adapter's formatting.
 */
package com.fenvilin.uking.ui.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.entity.msg.AddressMsg;

import java.util.ArrayList;
import com.fenvilin.common.utils.ConstVal;

public class AddressChinaFragment extends BaseFragment {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private AddressAdapter mAdapter;
    private String currentCityId;
    private boolean isSelect;
    private int type;
    private AddressActivity mActivity;

    @Override
    public int getContentView() {
        return R.layout.fragment_address_china;
    }

    @Override
    protected void init() {
        // mActivity is assigned only when the host is AddressActivity, and selection-mode taps
        // call through it.
        if (getActivity() instanceof AddressActivity){
            mActivity = (AddressActivity) getActivity();
        }
        if (getArguments() != null){
            // isSelect is written only when the argument is true, so it otherwise keeps its
            // default of false.
            if (getArguments().getBoolean("isSelect", false)){
                isSelect = getArguments().getBoolean("isSelect");
            }

            // A missing "type" argument reads as 1. If there are no arguments at all, type stays
            // 0, the button text is never set, and type is treated as non-1 wherever it is tested.
            if (getArguments().getInt("type", 1) == 1){
                tvOk.setText("新建国内寄件地址");
                type = 1;
            }else{
                tvOk.setText("新建海外收货地址");
                type = 2;
            }
        }




        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new AddressAdapter(new ArrayList<Address>());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode the tapped address goes back to the activity, which finishes
                // with it as the result; otherwise the row opens the edit screen for its type.
                if (isSelect){
                    mActivity.getSelectInfo(mAdapter.getData().get(position), type);
                }else{
                    Bundle bundle = new Bundle();
                    if (type == 1){
                        bundle.putSerializable("data", mAdapter.getData().get(position));
                        startActivity(EditAddressActivity.class, bundle);
                    }else if (type == 2){
                        bundle.putSerializable("data", mAdapter.getData().get(position));
                        startActivity(EditAddressOtherCountryActivity.class, bundle);
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.lay_default:
                        // Marks the tapped row as default and clears the flag on every other row
                        // locally, and sends a single request, for the tapped row only. For
                        // example, with three rows and position 1 tapped, rows 0 and 2 get 0, row
                        // 1 gets 1, and one request is sent. The list is changed before the server
                        // replies; if the call fails only a toast appears, and the next onResume
                        // reload shows the server's state.
                        for (int i = 0; i < mAdapter.getData().size(); i++){
                            if (position == i){
                                currentCityId = mAdapter.getData().get(i).getZid();
                                mAdapter.getData().get(i).setDefault_addr(1);
                                loadDataDefault(mAdapter.getData().get(i).getZid(),mAdapter.getData().get(i).getZtype());
                            }else{
                                mAdapter.getData().get(i).setDefault_addr(0);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_edit:
                        Bundle bundle = new Bundle();
                        if (type == 1){
                            bundle.putSerializable("data", mAdapter.getData().get(position));
                            startActivity(EditAddressActivity.class, bundle);
                        }else if (type == 2){
                            bundle.putSerializable("data", mAdapter.getData().get(position));
                            startActivity(EditAddressOtherCountryActivity.class, bundle);
                        }

                        break;
                    case R.id.tv_delete:
                        // On success the whole list is reloaded rather than one row being removed
                        // locally.
                        loadDataDelete(mAdapter.getData().get(position).getZid());
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means any add, edit or delete done in an edit activity appears as soon as
        // the user comes back.
        loadData();
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (type == 1){
                    startActivity(EditAddressActivity.class);
                }else {
                    startActivity(EditAddressOtherCountryActivity.class);
                }
                break;
        }
    }


    private void loadData() {
        String url = ConstVal.getAddressList;
        // The server list type is "send" for type 1 and "receive" for anything else, including the
        // unset value 0.
        PostRequest request = OkGo.<AddressMsg>post(url)
                .params("type",type == 1 ? "send" : "receive");
        request.execute(new JsonCallback<AddressMsg>(AddressMsg.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<AddressMsg> response) {
                // Only a successful body replaces the adapter data; on failure the current rows
                // stay as they are.
                if (response.body().isSuccess()) {
                    mAdapter.setNewData(response.body().getList());
                }
            }
        });
    }

    private void loadDataDelete(String id) {
        String url = ConstVal.deleteAddress;
        PostRequest request = OkGo.<BaseEntity>post(url)
                .params("id", id);
        request.execute(new JsonCallback<BaseEntity>(BaseEntity.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                if (response.body().isSuccess()) {
                    loadData();
                } else {
                    ToastUtil.showShortToastCenter(response.body().getMsg());
                }
            }
        });
    }

    private void loadDataDefault(String id, String ztype) {
        String url = ConstVal.setAddressDefault;
        PostRequest request = OkGo.<BaseEntity>post(url)
                .params("id", id)
                .params("default_addr", 1)
                .params("type",ztype);
        request.execute(new JsonCallback<BaseEntity>(BaseEntity.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                if (response.body().isSuccess()) {
                    ToastUtil.showShortToastCenter("设置成功");
                } else {
                    ToastUtil.showShortToastCenter(response.body().getMsg());
                }
            }
        });
    }

    /**
     * An inner, non-static class, so convert can read the enclosing fragment's type field to pick
     * the address format.
     */
    public class AddressAdapter extends BaseAbstractAdapter<Address, BaseViewHolder> {

        public AddressAdapter(ArrayList<Address> data) {
            super(R.layout.item_address, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Address item) {
            if (type == 1){
                // Domestic addresses join province, city and street with no separators, which
                // matches how EditAddressActivity shows province plus city.
                helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getAddr());
            }else{
                // Overseas addresses run from the street outward: street, city, province, country,
                // then the postcode after a label, all separated by commas.
                helper.setText(R.id.tv_address, item.getAddr() + ", " + item.getCity() + ", " + item.getProvince() + ", " + item.getCountry() + ", 邮编：" + item.getPost_code());
            }
            helper.setText(R.id.tv_namePhone, item.getUser_name() + "  " + item.getUser_mobile());
            if (item.getDefault_addr() == 1) {
                // setGone shows the view when passed true and hides it (GONE) when passed false,
                // so the "default" label appears only on the row whose default_addr is 1.
                helper.setGone(R.id.tv_isDefault, true);
                helper.setImageResource(R.id.img_check, R.mipmap.ic_check_box_p);
            } else {
                helper.setGone(R.id.tv_isDefault, false);
                helper.setImageResource(R.id.img_check, R.mipmap.ic_check_box_n);
            }
            // Registering these child views makes their clicks go to onItemChildClick with the row
            // position, not to the row's own click listener.
            helper.addOnClickListener(R.id.lay_default);
            helper.addOnClickListener(R.id.tv_edit);
            helper.addOnClickListener(R.id.tv_delete);
        }
    }
}
