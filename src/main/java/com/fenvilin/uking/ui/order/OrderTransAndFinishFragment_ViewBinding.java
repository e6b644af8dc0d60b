/*
 * Fills an OrderTransAndFinishFragment's rvList and swipeRefresh fields from a given root view,
 * and clears them again in unbind, which may run only once.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class OrderTransAndFinishFragment_ViewBinding implements Unbinder {
  private OrderTransAndFinishFragment target;

  @UiThread
  public OrderTransAndFinishFragment_ViewBinding(final OrderTransAndFinishFragment target, View source) {
    // There is no window-based constructor, so the caller must pass the fragment's root view. Both
    // lookups throw if the id is missing or the view has another class.
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTransAndFinishFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
  }
}
