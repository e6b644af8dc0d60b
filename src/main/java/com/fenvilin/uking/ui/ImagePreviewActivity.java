/*
 * Shows one image full screen in a zoomable PhotoView. onCreate sets the layout and a translucent
 * status bar, then init loads the url extra through ImageLoadUtil. Tapping closes the screen.
 */
package com.fenvilin.uking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.fenvilin.common.libs.photoview.PhotoView;
import com.fenvilin.common.libs.photoview.PhotoViewAttacher;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.uking.R;

/**
 * Extends Activity directly, so onCreate calls init itself.
 */
public class ImagePreviewActivity extends Activity {
    PhotoView image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        StatusBarUtil.setTranslucent(this);

        // Must be assigned before init, which loads into it and sets listeners on it.
        image = (PhotoView) findViewById(R.id.image);

        init();
    }

    private void init() {
        // Without a url extra nothing loads, but the tap listeners are still set, so a tap still
        // closes the screen.
        if (getIntent().getStringExtra("url") != null) {
            ImageLoadUtil.load(getIntent().getStringExtra("url"), image);
        }

        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                ImagePreviewActivity.this.finish();
            }
        });
        image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                ImagePreviewActivity.this.finish();
            }
        });
    }
}
