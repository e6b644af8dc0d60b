/*
 * Assigns a PinOrderTransFragment's list and refresh views from its root view, and nulls them in a
 * single allowed unbind call.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class PinOrderTransFragment_ViewBinding implements Unbinder {
  private PinOrderTransFragment target;

  @UiThread
  public PinOrderTransFragment_ViewBinding(final PinOrderTransFragment target, View source) {
    this.target = target;

    // The caller supplies the root view, since no constructor searches a window. A missing rv_list
    // or swipeRefresh, or a view of the wrong class, throws here.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so calling unbind twice throws.
    PinOrderTransFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
  }
}
