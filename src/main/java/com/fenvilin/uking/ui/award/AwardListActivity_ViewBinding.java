/*
 * Connects an AwardListActivity to its layout: the constructor looks up rvList and the back view
 * in the source view, stores rvList on the activity and routes back clicks to onViewClicked
 * through a debouncing listener. unbind may run only once; it drops the activity reference, nulls
 * rvList and detaches the click listener.
 */
package com.fenvilin.uking.ui.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class AwardListActivity_ViewBinding implements Unbinder {
  private AwardListActivity target;

  private View view2131296319;

  @UiThread
  public AwardListActivity_ViewBinding(AwardListActivity target) {
    // Without an explicit source, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardListActivity_ViewBinding(final AwardListActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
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
    AwardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
