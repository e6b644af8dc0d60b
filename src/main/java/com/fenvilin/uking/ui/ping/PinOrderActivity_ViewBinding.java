/*
 * Binds PinOrderActivity's tab layout, pager and action text view, and sends clicks on the action
 * item and the back view to its onViewClicked. unbind clears the fields and listeners again and
 * throws if it is called a second time.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvilin.uking.R;

public class PinOrderActivity_ViewBinding implements Unbinder {
    private PinOrderActivity target;

    private View view2131296290;
    private View view2131296319;

    @UiThread
    public PinOrderActivity_ViewBinding(PinOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PinOrderActivity_ViewBinding(final PinOrderActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the quoted member, if the id is missing or the view has
        // the wrong type.
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // action_item is both a field and a click target, so one lookup is cast to TextView and
        // also receives the listener.
        view = Utils.findRequiredView(source, R.id.action_item, "field 'actionItem' and method 'onViewClicked'");
        target.actionItem = Utils.castView(view, R.id.action_item, "field 'actionItem'", TextView.class);
        view2131296290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296319 = view;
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
        PinOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are null from here on, so code running after unbind must not rely
        // on them.
        target.slidingTab = null;
        target.viewPager = null;
        target.actionItem = null;

        // Detaching the listeners releases their hold on the activity.
        view2131296290.setOnClickListener(null);
        view2131296290 = null;
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
    }
}
