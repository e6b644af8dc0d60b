/*
 * A form for creating or editing a domestic send address. If the intent carries an Address under
 * "data", the fields are filled from it and saving posts to the update endpoint with the address
 * id; otherwise saving posts to the add endpoint. Province and city are picked in
 * SelectProvinceActivity and come back through onActivityResult. On save the fields are checked in
 * a fixed order, then a single request sends the form with country code "86", type "send" and the
 * default flag from the checkbox, and the screen closes after a successful reply.
 */
package com.fenvilin.uking.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.common.utils.ConstVal;

/**
 * Description: 地址编辑
 */
public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_addressDetail)
    EditText etAddressDetail;
    @BindView(R.id.checkbox_default)
    CheckBox checkboxDefault;
    /**
     * Start empty so the save check rejects the form until a city is picked or filled from an
     * existing address.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private Address address;


    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_address_china);
    }


    @Override
    protected void init() {
        // An extra under "data" means edit mode; without it address stays null and saving creates
        // a new address.
        if (getIntent().getSerializableExtra("data") != null) {
            address = (Address) getIntent().getSerializableExtra("data");
            etName.setText(address.getUser_name());
            etAddressDetail.setText(address.getAddr());
            etPhone.setText(address.getUser_mobile());
            tvCity.setText(address.getProvince() + address.getCity());
            checkboxDefault.setChecked(address.getDefault_addr() == 1 ? true : false);
            provinceStr = address.getProvince();
            cityStr = address.getCity();
        }
    }


    @OnClick({R.id.back, R.id.lay_city, R.id.action_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.lay_city://城市选择
                // Opens the province picker with request code 0 and no extras; its result is
                // handled in onActivityResult.
                startActivityForResult(SelectProvinceActivity.class, null, 0);
                break;
            case R.id.action_item:
                // Checks run in order (name, phone, province and city, detail address); the first
                // one that fails shows its toast and returns without sending anything.
                if (StringUtils.isBlank(etName.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入姓名");
                    return;
                }
                if (StringUtils.isBlank(etPhone.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入手机号");
                    return;
                }
                if (cityStr.equals("") || provinceStr.equals("")) {
                    ToastUtil.showShortToastCenter("请选择寄件地址");
                    return;
                }
                if (StringUtils.isBlank(etAddressDetail.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入详细地址");
                    return;
                }
                loadData();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        String url = ConstVal.addAddress;
        HttpParams params = new HttpParams();
        // Editing switches to the update endpoint and adds the existing id to the parameters.
        if (address != null) {
            url = ConstVal.updateAddress;
            params.put("id", address.getZid());
            // If either value is empty, both are reset from the stored address so that province
            // and city stay a matching pair.
            if (provinceStr.equals("") || cityStr.equals("")) {
                provinceStr = address.getProvince();
                cityStr = address.getCity();
            }
        }
        // Country code and country are fixed to China's values, since this screen only handles
        // domestic send addresses.
        PostRequest request = OkGo.<BaseEntity>post(url)
                .params(params)
                .params("user_name", etName.getText().toString())
                .params("user_mobile", etPhone.getText().toString())
                .params("country_code", "86")
                .params("country", "中国")
                .params("addr", etAddressDetail.getText().toString())
                .params("province", provinceStr)
                .params("city", cityStr)
                .params("type", "send")
                .params("default_addr", checkboxDefault.isChecked() ? 1 : 0);
        request.execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                // Only a successful reply shows the toast and closes the screen; otherwise the
                // form stays open and nothing is shown.
                if (response.body().isSuccess()) {
                    ToastUtil.showShortToastCenter("保存成功。");
                    finishWithAnim();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted as long as the result code is 10 and data is present; if
        // the picker is cancelled, the earlier province and city are kept.
        if ((resultCode == 10) && data != null) {
            provinceStr = data.getStringExtra("province");
            cityStr = data.getStringExtra("city");
            tvCity.setText(provinceStr + cityStr);
        }
    }
}
