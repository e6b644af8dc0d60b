package com.fenvilin.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvilin.uking.R;

import java.io.File;

/**
 * Glide loads into an ImageView, tied to the lifecycle of the screen the view belongs to. The
 * default picture (placeholder and error) is R.mipmap.ic_img_default unless a method says otherwise.
 */
public class ImageLoadUtil {

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(withDefault(R.mipmap.ic_img_default)).into(imageView);
    }

    public static void load(File file, ImageView imageView) {
        Glide.with(imageView).load(file).apply(withDefault(R.mipmap.ic_img_default)).into(imageView);
    }

    /**
     * No placeholder: the view keeps what it shows until the image arrives, and on failure.
     */
    public static void loadWithoutDefault(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    public static void loadWithoutDefault(File file, ImageView imageView) {
        Glide.with(imageView).load(file).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    /**
     * defaultRes is shown while loading and when the url is empty or fails.
     */
    public static void loadImageViewDefaultRes(String url, ImageView imageView, int defaultRes) {
        Glide.with(imageView).load(url).apply(withDefault(defaultRes)).into(imageView);
    }

    /**
     * An avatar or badge. No head picture is named anywhere in the app, so the default is the common
     * default picture.
     */
    public static void loadHead(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(withDefault(R.mipmap.ic_img_default)).into(imageView);
    }

    private static RequestOptions withDefault(int res) {
        return new RequestOptions()
                .dontAnimate()
                .placeholder(res)
                .error(res)
                .fallback(res);
    }
}
