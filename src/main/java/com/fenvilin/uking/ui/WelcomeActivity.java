package com.fenvilin.uking.ui;

import android.os.Bundle;
import android.view.View;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.R;
import com.fenvilin.uking.ui.account.LoginActivity;

/**
 * First-run welcome, opened by AppStartActivity while "is_showed_guide" is unset. Its button marks
 * the welcome as shown and goes on to MainActivity when a user is stored, else to LoginActivity.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.getInstance().put("is_showed_guide", true);
                if (!SPUtils.getInstance().getString("userID").equals("")) {
                    startActivity(MainActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                finish();
            }
        });
    }
}
