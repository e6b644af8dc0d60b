/*
 * Collects a sender address, a pickup time, a goods type and an optional remark, then posts them
 * as a new send order. `init` fetches the user's send addresses and preselects the first one. Taps
 * on the address and time rows open picker activities, whose results come back through
 * `onActivityResult` and are told apart by result code. The goods-type dialog is built from a
 * server list on the first tap. `addressId`, `goodsTypeId` and the time label are the shared state
 * that the submit check reads before `loadCreate` posts the order and closes the host activity.
 */
package com.fenvilin.uking.ui.send;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.entity.model.GoodsType;
import com.fenvilin.uking.entity.model.Store;
import com.fenvilin.uking.entity.msg.AddressMsg;
import com.fenvilin.uking.entity.msg.GoodsTypeMsg;
import com.fenvilin.uking.entity.msg.StoreListMsg;
import com.fenvilin.uking.ui.ChatActivity;
import com.fenvilin.uking.ui.address.AddressActivity;

import java.util.ArrayList;
import java.util.List;
import com.fenvilin.common.utils.ConstVal;

public class CreateSend1Fragment extends BaseFragment {


    @BindView(R.id.tv_namePhone)
    TextView tvNamePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_type)
    LinearLayout layType;
    @BindView(R.id.lay_addressInfo)
    LinearLayout layAddressInfo;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_mark)
    EditText etMark;

    private QuickAdapter mAdapter;
    /**
     * Set in init only when the host is a CreateSendActivity; loadCreate's success path uses it to
     * close the screen after the order is placed.
     */
    private CreateSendActivity mActivity;

    /**
     * Built on the first tap of the type row, once the type list has loaded; later taps reuse it
     * without fetching again.
     */
    private CommonBottomListDialog mCommonListDialog;
    private String storeId;
    /**
     * Holds the id part of the chosen dialog entry; it stays null until a type is picked, and
     * while null it blocks submission.
     */
    private String goodsTypeId;
    /**
     * Filled from the first address returned by loadAddressList or from the address picker's
     * result; it is sent as addr_id, and while null it blocks submission.
     */
    private String addressId;

    @Override
    public int getContentView() {
        return R.layout.fragment_create_send_1;
    }

    @Override
    protected void init() {
        if (getActivity() instanceof CreateSendActivity) {
            mActivity = (CreateSendActivity) getActivity();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);


        // Preselects a default sender address, so the user can submit without opening the address
        // picker.
        loadAddressList();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The view binding routes clicks from five views here; a fresh Bundle is made on every click
     * but only the address branch fills it.
     */
    @OnClick({R.id.lay_address, R.id.lay_time, R.id.lay_type, R.id.tv_ok,R.id.tv_toChat})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lay_address:
                // onActivityResult treats result code 12 with an "address" extra as the picked
                // address.
                bundle.putInt("type",1);
                startActivityForResult(AddressActivity.class, bundle, 0);
                break;
            case R.id.lay_time:
                // Uses request code 0, the same as the address picker; onActivityResult tells the
                // two apart by result code, not by request code.
                startActivityForResult(SelectTimeActivity.class, null, 0);
                break;
            case R.id.lay_type:
                // If the fetch fails, no dialog is kept, so the next tap fetches again.
                if (mCommonListDialog == null) {
                    // 加载数据源
                    loadTypeData();
                } else {
                    mCommonListDialog.show();
                }
                break;
            case R.id.tv_ok:

                // Checks run in the order address, time, goods type; the first missing field shows
                // its toast and returns, so only one message appears per tap.
                if(addressId==null){
                    ToastUtil.showShortToastCenter("请选择寄件地址");
                    return;
                }
                // The time has no id field; an empty label means no time has come back from the
                // time picker yet.
                if(tvTime.getText().toString().equals("")){
                    ToastUtil.showShortToastCenter("请选择期望上门时间");
                    return;
                }

                if(goodsTypeId==null){
                    ToastUtil.showShortToastCenter("请选择寄件物品类型");
                    return;
                }

                loadCreate();
                break;
            case R.id.tv_toChat:
                startActivity(ChatActivity.class);
                break;

        }
    }

    /**
     * Posts key=PackageCategory; on success it builds the dialog from the returned types and shows
     * it, and on a failure body it shows the server's message instead.
     */
    private void loadTypeData() {
        PostRequest<GoodsTypeMsg> request = OkGo.<GoodsTypeMsg>post(ConstVal.getGoodsTypeList)
                .params("key", "PackageCategory");
        request.execute(new JsonCallback<GoodsTypeMsg>(GoodsTypeMsg.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<GoodsTypeMsg> response) {
                if (response.body().isSuccess()) {
                    // dialog entries are encoded as "id#name"
                    ArrayList<String> list = new ArrayList<>();
                    List<GoodsType> goodsTypes = response.body().getList();
                    for (int i = 0; i < goodsTypes.size(); i++) {
                        // For example, zid 3 and zname Documents give the entry 3#Documents, which
                        // mSelectListener later splits back into id and label.
                        list.add(goodsTypes.get(i).getZid()+"#"+goodsTypes.get(i).getZname());
                    }
                    mCommonListDialog = new CommonBottomListDialog(getActivity(), mSelectListener, list, "选择物品类型");
                    mCommonListDialog.show();
                } else {
                    ToastUtil.showShortToastCenter(response.body().getMsg());
                }
            }

        });

    }
    /**
     * Posts boolflag=1 and, on success, replaces the adapter's rows with the returned store list;
     * on a failure body it shows the server's message.
     */
    private void loadStoreData() {
        PostRequest<StoreListMsg> request = OkGo.<StoreListMsg>post(ConstVal.getStoreList)
                .params("boolflag", 1);
        request.execute(new JsonCallback<StoreListMsg>(StoreListMsg.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<StoreListMsg> response) {
                if (response.body().isSuccess()) {
                    mAdapter.setNewData(response.body().getList());
                } else {
                    ToastUtil.showShortToastCenter(response.body().getMsg());
                }
            }

        });

    }
    /**
     * Asks for send-type addresses and uses only the first entry; an empty list or a failure body
     * leaves the empty placeholder shown and addressId unchanged.
     */
    private void loadAddressList() {
        PostRequest<AddressMsg> request = OkGo.<AddressMsg>post(ConstVal.getAddressList)
                .params("type", "send");
        request.execute(new JsonCallback<AddressMsg>(AddressMsg.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<AddressMsg> response) {
                if (response.body().isSuccess()) {

                    List<Address> addrList = response.body().getList();
                    if(addrList.size()>0) {
                        // Province, city and street are joined with no separator, while name and
                        // mobile on the next line are joined by a single space.
                        tvAddress.setText(addrList.get(0).getProvince() + addrList.get(0).getCity() +
                                addrList.get(0).getAddr());
                        tvNamePhone.setText(addrList.get(0).getUser_name()+" "+addrList.get(0).getUser_mobile());
                        tvEmpty.setVisibility(View.GONE);
                        layAddressInfo.setVisibility(View.VISIBLE);
                        addressId=addrList.get(0).getZid();
                    }
                }
            }

        });

    }
    /**
     * Sends the validated fields; the remark may be empty, and pick_time is the label text exactly
     * as the time picker returned it.
     */
    private void loadCreate() {
        PostRequest<BaseEntity> request = OkGo.<BaseEntity>post(ConstVal.doCreateSend)
                        .params("addr_id", addressId)
                        .params("pick_time",tvTime.getText().toString())
                        .params("goods",goodsTypeId)
                        .params("remark",etMark.getText().toString());

        request.execute(new JsonCallback<BaseEntity>(BaseEntity.class, getActivity(), mProDialog) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                if (response.body().isSuccess()) {

                    ToastUtil.showShortToastCenter("下单成功");
                    mProDialog.dismiss();
                    mActivity.finishWithAnim();
                } else {
                    ToastUtil.showShortToastCenter(response.body().getMsg());
                }
            }

        });

    }
    /**
     * Splits a chosen id#name entry, keeping the id for submission and showing the name;
     * 3#Documents gives goodsTypeId 3 and the label Documents.
     */
    private CommonBottomListDialog.OnSelectedListener mSelectListener = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String value) {
            goodsTypeId = value.split("#")[0];
            tvType.setText(value.split("#")[1]);
        }
    };

    /**
     * Routes on resultCode alone: 10 carries a "time" string and 12 a serialized Address, while
     * any other code, including a cancelled picker, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         if(resultCode==10) {
            if (data != null) {
                tvTime.setText(data.getStringExtra("time"));
            }
        }else if(resultCode==12){
             if(data!=null){
                 // Fills the same views as loadAddressList, so a picked address replaces the
                 // default one together with its id.
                 Address address = (Address) data.getSerializableExtra("address");
                 addressId = address.getZid();
                 tvAddress.setText(address.getProvince() + address.getCity() +
                         address.getAddr());
                 tvNamePhone.setText(address.getUser_name()+" "+address.getUser_mobile());
                 tvEmpty.setVisibility(View.GONE);
                 layAddressInfo.setVisibility(View.VISIBLE);
             }
         }

    }

    /**
     * Renders Store items as tags from item_city_tag, each showing the store's city; when isSelect
     * is true it uses the highlighted shape and app_btn colour, otherwise the normal shape and
     * black.
     */
    public class QuickAdapter extends BaseQuickAdapter<Store, BaseViewHolder> {

        public QuickAdapter(ArrayList<Store> data) {
            super(R.layout.item_city_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Store item) {
            helper.setText(R.id.tv_city, item.getCity());
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.tv_city, R.drawable.shape_tag_corner_p);
                helper.setTextColor(R.id.tv_city, getResources().getColor(R.color.app_btn));
            } else {
                helper.setBackgroundRes(R.id.tv_city, R.drawable.shape_tag_corner_n);
                helper.setTextColor(R.id.tv_city, getResources().getColor(R.color.black));
            }
        }
    }
}
