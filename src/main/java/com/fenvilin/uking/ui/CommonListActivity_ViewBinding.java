/*
 * Connects CommonListActivity to its layout: rv_list and title are looked up and cast straight
 * into the activity's fields, and the back view gets a debouncing click listener that calls
 * onViewClicked. unbind clears those fields and the listener, and throws if it runs a second time.
 */
package com.fenvilin.uking.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class CommonListActivity_ViewBinding implements Unbinder {
    private CommonListActivity target;

    private View backView;

    @UiThread
    public CommonListActivity_ViewBinding(CommonListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonListActivity_ViewBinding(CommonListActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The back view is kept only in backView because the activity has no field for it; unbind
        // needs this reference to remove the listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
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
        CommonListActivity target = this.target;
        // Clearing target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
