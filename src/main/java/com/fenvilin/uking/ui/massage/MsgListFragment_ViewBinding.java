/*
 * Binds MsgListFragment's rvList field to the rvList view under the given root view, and clears it
 * again in unbind.
 */
package com.fenvilin.uking.ui.massage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class MsgListFragment_ViewBinding implements Unbinder {
    private MsgListFragment target;

    @UiThread
    public MsgListFragment_ViewBinding(MsgListFragment target, View source) {
        this.target = target;

        // Throws if the layout has no RecyclerView with this id, which is why init can use rvList
        // without a null check.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListFragment target = this.target;
        // A second unbind fails at once instead of running the clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
