/*
 * Finds the fragment's four annotated views by id, assigns them to its fields and sends clicks on
 * the tv_ok view to onViewClicked. unbind undoes this.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class PinOrderWaitFragment_ViewBinding implements Unbinder {
  private PinOrderWaitFragment target;

  /**
   * Kept so that unbind can remove the click listener after the field on the fragment has been
   * cleared.
   */
  private View okView;

  @UiThread
  public PinOrderWaitFragment_ViewBinding(PinOrderWaitFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // Filters out repeated quick clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinOrderWaitFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
    target.tvOk = null;
    target.layBottom = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
