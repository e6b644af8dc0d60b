/*
 * Builds the second send-order form: the user types or scans a tracking number, then picks a
 * logistics company, a goods type and optionally a warehouse from bottom-sheet lists, and submits.
 * Each picker loads from the server on its first tap. The success callback turns the response into
 * "id#label" strings, builds a CommonBottomListDialog, keeps it in a field and shows it, so later
 * taps only reshow that dialog. The select listeners split the chosen string back into an id kept
 * in a field and a label shown on screen. Submit posts only once the tracking number, company id
 * and goods type id are all set.
 */
package com.fenvilin.uking.ui.send;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.ExpressCompany;
import com.fenvilin.uking.entity.model.GoodsType;
import com.fenvilin.uking.entity.model.Store;
import com.fenvilin.uking.entity.msg.ExpressCompanyMsg;
import com.fenvilin.uking.entity.msg.GoodsTypeMsg;
import com.fenvilin.uking.entity.msg.StoreListMsg;
import com.fenvilin.uking.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import com.fenvilin.common.utils.ConstVal;

public class CreateSend2Fragment extends BaseFragment {


    /**
     * Host activity, set in init only when the fragment sits in a CreateSendActivity; the store
     * dialog and the success path of the submit use it.
     */
    private CreateSendActivity mActivity;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_type)
    LinearLayout layType;
    @BindView(R.id.et_expressCode)
    ClearableEditTextView etExpressCode;
    @BindView(R.id.img_scanCode)
    ImageView imgScanCode;
    @BindView(R.id.tv_expressCompany)
    TextView tvExpressCompany;
    @BindView(R.id.lay_expressCompany)
    LinearLayout layExpressCompany;
    @BindView(R.id.lay_store)
    LinearLayout layStore;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.lay_storeInfo)
    LinearLayout layStoreInfo;
    @BindView(R.id.tv_namePhone)
    TextView tvNamePhone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Picker dialogs stay null until their first load succeeds; the click handler uses null to
     * choose between loading and reshowing.
     */
    private CommonBottomListDialog mCommonListDialog, mCommonListDialogExpress;
    /**
     * Ids chosen in the pickers. The submit checks expressCompanyId and goodsTypeId for null,
     * while curStoreId only fills the store details and is not sent.
     */
    private String goodsTypeId, expressCompanyId, curStoreId;
    /**
     * Takes a dialog entry of the form "id#name": "12#Documents" sets goodsTypeId to "12" and the
     * label to "Documents". An entry without '#' makes index 1 out of range.
     */
    private CommonBottomListDialog.OnSelectedListener mSelectListener = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String result) {
            goodsTypeId = result.split("#")[0];
            tvType.setText(result.split("#")[1]);
        }
    };
    @BindView(R.id.et_mark)
    EditText etMark;
    private CommonBottomListDialog mCommonStoreDialog;
    /**
     * Stores from the last successful store request, kept so the store listener can map the chosen
     * id back to its full record.
     */
    private List<Store> listStore;

    /**
     * Uses only the id part of the entry. The loop finds the first store whose zid equals it,
     * shows that store's name, contact, phone and address, and reveals the info block; if none
     * matches, the labels stay as they were. Example: the entry "5#Shenzhen" selects the store
     * with zid "5", and tvStore then shows that store's name rather than the city.
     */
    private CommonBottomListDialog.OnSelectedListener mSelectStoreListener = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String result) {
            curStoreId = result.split("#")[0];
            for (int i = 0; i < listStore.size(); i++) {
                if (curStoreId.equals(listStore.get(i).getZid())) {
                    tvStore.setText(listStore.get(i).getStore_name());
                    layStoreInfo.setVisibility(View.VISIBLE);
                    tvNamePhone.setText("收件人：" + listStore.get(i).getStore_charge() + "    电话：" + listStore.get(i).getStore_phone());
                    tv_address.setText("地址：" + listStore.get(i).getStore_addr());
                    break;
                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_create_send_2;
    }

    @Override
    protected void init() {
        if (getActivity() instanceof CreateSendActivity) {
            mActivity = ((CreateSendActivity) getActivity());
        }
        // The tracking number passed in by the activity fills the field; a missing value leaves it
        // as laid out.
        String no = getArguments().getString("no");
        if (no != null) {
            etExpressCode.setText(no);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.img_scanCode, R.id.lay_expressCompany, R.id.lay_type, R.id.lay_store, R.id.tv_ok, R.id.tv_toChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_scanCode:
                // Opens the scanner with request code 1; the code comes back through
                // onActivityResult.
                startActivityForResult(ScanQRActivity.class, null, 1);
                break;
            case R.id.lay_expressCompany:
                // The company request sends the tracking number, so it has to be entered before
                // the list can load.
                if (TextUtils.isEmpty(etExpressCode.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入物流单号");
                    return;
                }
                // The first tap sends the request, and the dialog appears only when the reply
                // arrives. The dialog is kept after that, so a later change to the tracking number
                // does not reload the list.
                if (mCommonListDialogExpress == null) {
                    loadExpressList();

                } else {
                    mCommonListDialogExpress.show();
                }

                break;
            case R.id.lay_store://获取仓库
                // Same lazy pattern as the company picker, but with no field that must be filled
                // first.
                if (mCommonStoreDialog == null) {
                    loadStoreData();

                } else {
                    mCommonStoreDialog.show();
                }

                break;
            case R.id.lay_type:

                if (mCommonListDialog == null) {
                    loadTypeData();
                } else {
                    mCommonListDialog.show();
                }
                break;
            case R.id.tv_ok:
                // Checks run in this order and stop at the first missing item, each with its own
                // toast; no store is required.
                if (TextUtils.isEmpty(etExpressCode.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入物流单号");
                    return;
                }
                if (expressCompanyId == null) {
                    ToastUtil.showShortToastCenter("请选择物流公司");
                    return;
                }
                if (goodsTypeId == null) {
                    ToastUtil.showShortToastCenter("请选择物品类型");
                    return;
                }
                loadCreate();
                break;
            case R.id.tv_toChat:
                startActivity(ChatActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 10 with non-null data carries a scanned code, and requestCode is not
        // checked. The code is written both as plain text and as the clearable text of the custom
        // field.
        if (resultCode == 10 && null != data) {
            etExpressCode.setText(data.getStringExtra("code"));
            etExpressCode.setTextClearable(data.getStringExtra("code"));
        }
    }

    /**
     * 查询所有仓库信息
     */
    private void loadStoreData() {
        // Posts with no parameters. On success it builds "zid#city" entries and keeps the full
        // list in listStore for the listener, then builds and shows the store dialog against the
        // host activity. On a failed response it only toasts the server message and the dialog
        // stays null, so the next tap retries.
        OkGo.<StoreListMsg>post(ConstVal.getStoreList)
                .execute(new JsonCallback<StoreListMsg>(StoreListMsg.class, getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<StoreListMsg> response) {
                        if (response.body().isSuccess()) {
                            List<String> list = new ArrayList<>();
                            listStore = response.body().getList();
                            for (int i = 0; i < listStore.size(); i++) {
                                list.add(listStore.get(i).getZid() + "#" + listStore.get(i).getCity());
                            }
                            mCommonStoreDialog = new CommonBottomListDialog(mActivity, mSelectStoreListener, list, "选择仓库");
                            mCommonStoreDialog.show();

                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }

                    }
                });
    }

    /**
     * Posts the tracking number, company id, goods type id and remark; the chosen store is not
     * part of the request. On success it toasts, dismisses the progress dialog and closes the host
     * activity; otherwise it shows the server message and leaves the form as it is.
     */
    private void loadCreate() {
        OkGo.<BaseEntity>post(ConstVal.doCreateSend2)
                .params("express_num", etExpressCode.getText().toString())
                .params("express_id", expressCompanyId)
                .params("goods", goodsTypeId)
                .params("remark", etMark.getText().toString())
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, getActivity(), mProDialog) {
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
     * Same "id#name" split as the goods-type listener: the zcode part goes to expressCompanyId and
     * the name goes to the company label.
     */
    private CommonBottomListDialog.OnSelectedListener mSelectListenerExpress = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String result) {
            expressCompanyId = result.split("#")[0];
            tvExpressCompany.setText(result.split("#")[1]);
        }
    };

    /**
     * 获取物流公司列表
     */
    private void loadExpressList() {
        // Requests companies with type "china" and the entered tracking number, and builds
        // "zcode#name_cn" entries. A failed response leaves the dialog null, so the next tap
        // retries.
        OkGo.<ExpressCompanyMsg>post(ConstVal.getExpressCompanyList)
                .params("type", "china")
                .params("num", etExpressCode.getText().toString())
                .execute(new JsonCallback<ExpressCompanyMsg>(ExpressCompanyMsg.class, this.getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<ExpressCompanyMsg> response) {
                        if (response.body().isSuccess()) {
                            List<String> list = new ArrayList<>();
                            List<ExpressCompany> listAll = response.body().getList();
                            for (int i = 0; i < listAll.size(); i++) {
                                list.add(listAll.get(i).getZcode() + "#" + listAll.get(i).getName_cn());
                            }
                            mCommonListDialogExpress = new CommonBottomListDialog(CreateSend2Fragment.this.getActivity(), mSelectListenerExpress, list, "选择物流公司");
                            mCommonListDialogExpress.show();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });

    }

    private void loadTypeData() {
        // Requests goods types with key "PackageCategory" and builds "zid#zname" entries. A failed
        // response leaves mCommonListDialog null, so the next tap retries.
        OkGo.<GoodsTypeMsg>post(ConstVal.getGoodsTypeList)
                .params("key", "PackageCategory")
                .execute(new JsonCallback<GoodsTypeMsg>(GoodsTypeMsg.class, this.getActivity(), mProDialog) {
                    @Override
                    public void onSuccess(Response<GoodsTypeMsg> response) {
                        if (response.body().isSuccess()) {
                            List<String> list = new ArrayList<>();
                            List<GoodsType> listAll = response.body().getList();
                            for (int i = 0; i < listAll.size(); i++) {
                                list.add(listAll.get(i).getZid() + "#" + listAll.get(i).getZname());
                            }
                            mCommonListDialog = new CommonBottomListDialog(CreateSend2Fragment.this.getActivity(), mSelectListener, list, "选择物品类型");
                            mCommonListDialog.show();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });

    }
}
