package com.fenvilin.uking.ui.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.view.address.AddressDialog;
import com.fenvilin.uking.R;

/**
 * Picks a province and city with AddressDialog (asset address_new.json) and returns result 10
 * with "province" and "city". The dialog is the whole screen: when it goes away, with a choice or
 * without one, the screen closes.
 */
public class SelectProvinceActivity extends BaseActivity {

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_province);
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });

        AddressDialog dialog = new AddressDialog(this, new AddressDialog.OnSelectedListener() {
            @Override
            public void onAddressSelect(String province, String city, String area) {
                Intent intent = new Intent();
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                setResult(10, intent);
            }
        });
        // AddressDialog cancels itself after a choice, so this also closes the screen then.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finishWithAnim();
            }
        });
        dialog.show();
    }
}
