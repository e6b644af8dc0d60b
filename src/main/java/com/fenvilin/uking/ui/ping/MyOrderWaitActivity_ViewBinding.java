/*
 * Wires MyOrderWaitActivity's views for ButterKnife. The constructor finds the list and three
 * clickable views under the given root, stores the list in the activity's rvList and sends every
 * click to the activity's single onViewClicked. unbind undoes both steps and may run only once per
 * binding.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class MyOrderWaitActivity_ViewBinding implements Unbinder {
    private MyOrderWaitActivity target;

    /**
     * The click views are kept only so unbind can later detach their listeners.
     */
    private View view2131296319;
    private View view2131296290;
    private View view2131296978;

    @UiThread
    public MyOrderWaitActivity_ViewBinding(MyOrderWaitActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderWaitActivity_ViewBinding(final MyOrderWaitActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from the source; the quoted text only names
        // the member in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296319 = view;
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // finished dispatching, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_item, "method 'onViewClicked'");
        view2131296290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        view2131296978 = view;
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
        MyOrderWaitActivity target = this.target;
        // target is cleared before anything else, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296290.setOnClickListener(null);
        view2131296290 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
    }
}
