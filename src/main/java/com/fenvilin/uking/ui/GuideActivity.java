/*
 * Runs a six-image guide. init picks one of five background sets by full screen height and shows
 * the first image. Each tap on the image advances curIndex. A tap after the sixth image stores
 * is_showed_guide_app as true in SPUtils and closes the activity. The back key is swallowed, so
 * the guide can only be left by tapping through it.
 */
package com.fenvilin.uking.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.uking.R;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.lay_root)
    LinearLayout layRoot;

    /**
     * Each array holds six backgrounds for one screen height. Indexes 0 to 5 match curIndex.
     */
    int[] imgRes1920 = new int[]{R.mipmap.bg_1920_1, R.mipmap.bg_1920_2, R.mipmap.bg_1920_3, R.mipmap.bg_1920_4, R.mipmap.bg_1920_5, R.mipmap.bg_1920_6};
    int[] imgRes2340 = new int[]{R.mipmap.bg_2340_1, R.mipmap.bg_2340_2, R.mipmap.bg_2340_3, R.mipmap.bg_2340_4, R.mipmap.bg_2340_5, R.mipmap.bg_2340_6};
    int[] imgRes2232 = new int[]{R.mipmap.bg_2232_1, R.mipmap.bg_2232_2, R.mipmap.bg_2232_3, R.mipmap.bg_2232_4, R.mipmap.bg_2232_5, R.mipmap.bg_2232_6};
    int[] imgRes2040 = new int[]{R.mipmap.bg_2040_1, R.mipmap.bg_2040_2, R.mipmap.bg_2040_3, R.mipmap.bg_2040_4, R.mipmap.bg_2040_5, R.mipmap.bg_2040_6};
    int[] imgRes2160 = new int[]{R.mipmap.bg_2160_1, R.mipmap.bg_2160_2, R.mipmap.bg_2160_3, R.mipmap.bg_2160_4, R.mipmap.bg_2160_5, R.mipmap.bg_2160_6};
    int[] imgCurrentRes;
    /**
     * Starts at the field default 0, so init shows the first image.
     */
    private int curIndex;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void init() {

        StatusBarUtil.setTransparent(this);
        Log.e("screenAll", "" + ScreenUtils.getScreenHeightFull(mContext));
        Log.e("screen", "" + ScreenUtils.getScreenHeight(mContext));
        Log.e("screen_key_h", "" + ScreenUtils.getNavigationBarHeight(mContext));
        Log.e("screen_stats", "" + ScreenUtils.getStatusHeight(mContext));
        // Chooses the first set whose height is at least the screen's. For example, 2100 is above
        // 2040 but not above 2160, so it gets the 2160 set. Heights above 2340 reuse the 2340 set.
        int height = ScreenUtils.getScreenHeightFull(mContext);

        // 按屏幕总高度选择引导图
        if (height <= 1920) {
            imgCurrentRes = imgRes1920;
        } else if (height <= 2040) {
            imgCurrentRes = imgRes2040;
        } else if (height <= 2160) {
            imgCurrentRes = imgRes2160;
        } else if (height <= 2232) {
            imgCurrentRes = imgRes2232;
        } else if (height <= 2340) {
            imgCurrentRes = imgRes2340;
        } else {
            imgCurrentRes = imgRes2340;
        }

        // The image goes on layRoot's background, while taps are taken from img_bg.
        layRoot.setBackgroundResource(imgCurrentRes[curIndex]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press, so the guide cannot be skipped with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.img_bg)
    public void onViewClicked() {
        curIndex++;
        // The sixth tap makes curIndex 6. This check stops imgCurrentRes[6], one past the last
        // index, from being read, and instead ends the guide.
        if (curIndex <= 5) {
            layRoot.setBackgroundResource(imgCurrentRes[curIndex]);
        } else {
            //标记 是否已展示过引导页
            SPUtils.getInstance().put("is_showed_guide_app", true);
            finishWithAnim();
        }
    }
}
