/*
 * Connects AppStartActivity to its layout: the constructor finds the img_ad and tv_jump views
 * under a source view, casts them into the activity's fields and routes their clicks to
 * onViewClicked. unbind reverses this by clearing the fields and both listeners, and may be called
 * only once.
 */
package com.fenvilin.uking.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class AppStartActivity_ViewBinding implements Unbinder {
    private AppStartActivity target;

    private View imgAdView;
    private View tvJumpView;

    @UiThread
    public AppStartActivity_ViewBinding(AppStartActivity target) {
        // Uses the window's decor view as the search root, so both ids must be present in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppStartActivity_ViewBinding(AppStartActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing instead of
        // returning null.
        view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onViewClicked'");
        target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
        imgAdView = view;
        // The debouncing listener drops taps that arrive before the previous one has been
        // dispatched, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
        target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
        tvJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppStartActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAd = null;
        target.tvJump = null;

        imgAdView.setOnClickListener(null);
        imgAdView = null;
        tvJumpView.setOnClickListener(null);
        tvJumpView = null;
    }
}
