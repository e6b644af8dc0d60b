/*
 * ButterKnife binding for OtherBusinessActivity. The constructor fills rvList and routes back-view
 * clicks to onViewClicked through a debouncing listener that drops rapid repeat clicks. unbind
 * clears the field and the listener; a second call throws IllegalStateException.
 */
package com.fenvilin.uking.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class OtherBusinessActivity_ViewBinding implements Unbinder {
  private OtherBusinessActivity target;

  private View view2131296319;

  @UiThread
  public OtherBusinessActivity_ViewBinding(OtherBusinessActivity target) {
    // The one-argument form looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherBusinessActivity_ViewBinding(final OtherBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The back view is kept so unbind can clear its click listener.
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
