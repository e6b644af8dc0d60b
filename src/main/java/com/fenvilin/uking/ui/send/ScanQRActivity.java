package com.fenvilin.uking.ui.send;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.uking.R;

import scanner.ScannerStandIn;

/**
 * Scans a courier waybill code. When the scanner reads one it returns result 10 with "code";
 * otherwise the screen says that nothing was read and the user can go back.
 */
public class ScanQRActivity extends BaseActivity {

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qr);
    }

    @Override
    protected void init() {
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        };
        findViewById(R.id.back).setOnClickListener(back);
        findViewById(R.id.tv_ok).setOnClickListener(back);

        String code = ScannerStandIn.scan();
        if (code != null) {
            Intent intent = new Intent();
            intent.putExtra("code", code);
            setResult(10, intent);
            finishWithAnim();
        } else {
            findViewById(R.id.tv_result).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_ok).setVisibility(View.VISIBLE);
        }
    }
}
