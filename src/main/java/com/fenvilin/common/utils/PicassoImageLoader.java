/*
 * Lets the image picker library display images through Glide. Both display methods load the path
 * the same way, skip the fade-in animation, and show the default image while loading and when
 * loading fails. The width and height arguments are ignored, and clearMemoryCache does nothing.
 */
package com.fenvilin.common.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.fenvilin.uking.R;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide.with(activity) ties the request to the activity's lifecycle, so the load stops
        // when the activity is destroyed.
        Glide.with(activity)                             //配置上下文
                .load(path)      //设置图片路径
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_img_default)
                        .error(R.mipmap.ic_img_default))
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(path)      //设置图片路径
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_img_default)
                        .error(R.mipmap.ic_img_default))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
