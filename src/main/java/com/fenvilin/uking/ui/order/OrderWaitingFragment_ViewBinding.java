/*
 * Binds the views of OrderWaitingFragment by id into its rvList, swipeRefresh and tvOk fields, and
 * routes taps on tv_ok to onViewClicked through a debouncing listener. It keeps the tv_ok view so
 * unbind can remove that listener. unbind clears the fields and the target, and fails if it is
 * called twice.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class OrderWaitingFragment_ViewBinding implements Unbinder {
  private OrderWaitingFragment target;

  private View tvOkView;

  @UiThread
  public OrderWaitingFragment_ViewBinding(final OrderWaitingFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // A required lookup: if tv_ok is missing from the layout, binding fails here rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWaitingFragment target = this.target;
    // A second unbind finds the target already cleared and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
    target.tvOk = null;

    // The listener holds the target, so it is removed from the kept view to drop that link.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
