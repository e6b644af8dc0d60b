/*
 * Shows the activity_address_china_list layout, and its init is empty, so this class adds no data
 * loading or listeners.
 */
package com.fenvilin.uking.ui.address;

import android.os.Bundle;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.uking.R;

public class AddressSelectActivity extends BaseActivity {


    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_china_list);
    }


    @Override
    protected void init() {
    }
}
