/*
 * Collects a recipient's name, phone, country, province or state, city, street address, postal
 * code and default flag, and posts them to the add endpoint, or to the update endpoint with the
 * record's id when an Address came in the launch intent. init fills the form from that incoming
 * Address. onClick validates the fields in screen order and stops at the first blank one with a
 * toast. onActivityResult records the country picked in SelectCountryActivity. loadData builds and
 * sends the request and closes the screen on success. countryStr and countryCode carry the picked
 * country from the picker step to the save step.
 */
package com.fenvilin.uking.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.Address;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Adds an overseas receiving address (type receive), or edits the one passed as "data". The
 * country comes from SelectCountryActivity, which also gives the dialing code sent as
 * country_code; the other fields are typed in. The address list reloads itself on resume.
 */
public class EditAddressOtherCountryActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private TextView tvCountry;
    private EditText etProvince;
    private EditText etCity;
    private EditText etAddressDetail;
    private EditText etPostCode;
    private CheckBox checkboxDefault;
    /**
     * Country name sent as country. The empty string means none chosen, and the save check on the
     * country rejects it.
     */
    private String countryStr = "";
    /**
     * Null until a country is picked here; when editing, a null code is left out of the request.
     */
    private String countryCode;
    /**
     * The address being edited, or null when adding. Its presence switches loadData to the update
     * URL and adds the record's id.
     */
    private Address address;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_address_other_country);
    }

    @Override
    protected void init() {
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        tvCountry = findViewById(R.id.tv_country);
        etProvince = findViewById(R.id.et_province);
        etCity = findViewById(R.id.et_city);
        etAddressDetail = findViewById(R.id.et_addressDetail);
        etPostCode = findViewById(R.id.et_postCode);
        checkboxDefault = findViewById(R.id.checkbox_default);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.lay_country).setOnClickListener(this);
        findViewById(R.id.action_item).setOnClickListener(this);

        // A non-null "data" extra puts the screen in edit mode, so every field is prefilled.
        // countryStr is seeded from the stored country, with null becoming "", so an address that
        // already has a country passes the country check without a new pick.
        if (getIntent().getSerializableExtra("data") != null) {
            address = (Address) getIntent().getSerializableExtra("data");
            etName.setText(address.getUser_name());
            etPhone.setText(address.getUser_mobile());
            tvCountry.setText(address.getCountry());
            etProvince.setText(address.getProvince());
            etCity.setText(address.getCity());
            etAddressDetail.setText(address.getAddr());
            etPostCode.setText(address.getPost_code());
            // default_addr is an int flag: only 1 ticks the box, and any other value leaves it
            // clear.
            checkboxDefault.setChecked(address.getDefault_addr() == 1);
            countryStr = address.getCountry() == null ? "" : address.getCountry();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.lay_country:
                // Request code 1 is never checked on return; onActivityResult looks only at result
                // code 10.
                startActivityForResult(SelectCountryActivity.class, null, 1);
                break;
            case R.id.action_item:
                // The checks return at the first failure, so one tap shows at most one toast. Text
                // fields are tested with StringUtils.isBlank. The country is compared with ""
                // because it is only set from the picker or the stored address, never typed.
                if (StringUtils.isBlank(etName.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入姓名");
                    return;
                }
                if (StringUtils.isBlank(etPhone.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入手机号");
                    return;
                }
                if (countryStr.equals("")) {
                    ToastUtil.showShortToastCenter("请选择国家");
                    return;
                }
                if (StringUtils.isBlank(etProvince.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入省/州");
                    return;
                }
                if (StringUtils.isBlank(etCity.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入城市");
                    return;
                }
                if (StringUtils.isBlank(etAddressDetail.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入详细地址");
                    return;
                }
                if (StringUtils.isBlank(etPostCode.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入邮编");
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
        // Edit mode sends the same form fields, but to the update URL and with the record's zid as
        // id.
        if (address != null) {
            url = ConstVal.updateAddress;
            params.put("id", address.getZid());
        }
        // countryCode goes in through the shared HttpParams object, which is attached before the
        // chained params calls add the typed fields.
        params.put("country_code", countryCode);
        OkGo.<BaseEntity>post(url)
                .params(params)
                .params("user_name", etName.getText().toString())
                .params("user_mobile", etPhone.getText().toString())
                .params("country", countryStr)
                .params("province", etProvince.getText().toString())
                .params("city", etCity.getText().toString())
                .params("addr", etAddressDetail.getText().toString())
                .params("post_code", etPostCode.getText().toString())
                .params("type", "receive")
                .params("default_addr", checkboxDefault.isChecked() ? 1 : 0)
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        // Only a successful body closes the screen. A failure shows the server's
                        // message and keeps the form filled, so the user can correct it and send
                        // again.
                        if (response.body().isSuccess()) {
                            ToastUtil.showShortToastCenter("保存成功。");
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectCountryActivity answers "name#code"; the code may carry a leading "+".
        if (resultCode == 10 && data != null) {
            // Example: an answer "France#+33" splits into countryStr "France" and, after the "+"
            // is removed, countryCode "33".
            String[] nameAndCode = data.getStringExtra("nameAndCode").split("#");
            countryStr = nameAndCode[0];
            countryCode = nameAndCode[1].replace("+", "");
            tvCountry.setText(countryStr);
        }
    }
}
