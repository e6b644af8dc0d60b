/*
 * Shows a splash screen with an optional advertisement image, counts down a skip label once per
 * second, and after 3000 ms or a tap on the skip label routes to the welcome, main or login
 * screen. The ad image URL and its click target are read from SPUtils in init, and both must be
 * non-empty for the image to be made visible. A Timer updates the label through runOnUiThread
 * while a Handler posts the navigation, and onDestroy stops both so neither fires after the
 * activity is gone.
 */
package com.fenvilin.uking.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.R;
import com.fenvilin.uking.ui.account.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;
import com.fenvilin.common.utils.ConstVal;

public class AppStartActivity extends BaseActivity {
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    Timer timer = new Timer();
    /**
     * Countdown value shown in the skip label; each tick decrements it before display, so the
     * label reads 2, 1 and 0 at 1, 2 and 3 seconds.
     */
    private int recLen = 3;
    private String imgUrl;
    private String url;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void init() {
        imgUrl = SPUtils.getInstance().getString("app_start_imgUrl");
        url = SPUtils.getInstance().getString("app_start_url");

        if (!imgUrl.equals("") && !url.equals("")) {
            imgAd.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadWithoutDefault(imgUrl, imgAd);
        }

        // First tick after 1000 ms, then every 1000 ms, so the tick that shows 0 lines up with the
        // 3000 ms navigation posted below.
        timer.schedule(task, 1000, 1000);

        handler = new Handler();
        // Navigates after 3000 ms, and runnable is kept so the skip button and onDestroy can remove it.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                openMainAct();
            }
        }, 3000);
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The timer runs on its own thread, so the text and visibility changes are posted to
            // the UI thread, which is also the only place recLen changes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tvJump.setText("跳过 " + recLen);
                    // Reached on the fourth tick, when recLen is -1, if the activity is still
                    // alive; it cancels the timer and hides the label.
                    if (recLen < 0) {
                        timer.cancel();
                        tvJump.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    private void openMainAct() {
        Intent intent = new Intent();
        // The guide flag is checked first; the stored user id decides between main and login only
        // once the guide has been seen.
        if (!SPUtils.getInstance().getBoolean("is_showed_guide")) { // 是否初次启动
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            if (!SPUtils.getInstance().getString("userID").equals("")) { // 判断用户是否登陆
                intent.setClass(this, MainActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
        }

        startActivity(intent);
        // Finishing here leads to onDestroy, which cancels the timer and any pending navigation.
        finish();
    }

    @OnClick({R.id.img_ad, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ad:
                // Links starting with http open through ACTION_VIEW; anything else is treated as a
                // path appended to ConstVal.HOST_IP and shown in CommonWebActivity.
                if (url.startsWith("http")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("urlAll", ConstVal.HOST_IP + url);
                    startActivity(CommonWebActivity.class, bundle);
                }
                break;
            case R.id.tv_jump:
                // Removing the pending runnable keeps openMainAct from running a second time when
                // the 3000 ms delay expires.
                if (runnable != null)
                    handler.removeCallbacks(runnable);
                task.cancel();
                openMainAct();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        timer.cancel();
        super.onDestroy();
    }
}
