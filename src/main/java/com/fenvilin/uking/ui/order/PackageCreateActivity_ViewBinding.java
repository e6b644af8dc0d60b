/*
 * Binds PackageCreateActivity's views by id and routes clicks on the select-all label, address
 * row, confirm button and back button to its onViewClicked. Every lookup is a required one, so
 * construction throws if the layout lacks any of these ids. unbind nulls the fields and detaches
 * the listeners, and it may run only once.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class PackageCreateActivity_ViewBinding implements Unbinder {
  private PackageCreateActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View actionItemView;
  private View layAddressView;
  private View tvOkView;
  private View backView;

  @UiThread
  public PackageCreateActivity_ViewBinding(PackageCreateActivity target) {
    // Searches the whole window's decor view, so it works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageCreateActivity_ViewBinding(final PackageCreateActivity target, View source) {
    this.target = target;

    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_namePhone, "field 'tvNamePhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_item, "field 'actionItem' and method 'onViewClicked'");
    target.actionItem = Utils.castView(view, R.id.action_item, "field 'actionItem'", TextView.class);
    actionItemView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come too close together, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layAddressInfo = Utils.findRequiredViewAsType(source, R.id.lay_addressInfo, "field 'layAddressInfo'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_address, "field 'layAddress' and method 'onViewClicked'");
    target.layAddress = Utils.castView(view, R.id.lay_address, "field 'layAddress'", LinearLayout.class);
    layAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back has no field in the activity, so only the view reference for its listener is kept.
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
    PackageCreateActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePhone = null;
    target.actionItem = null;
    target.tvAddress = null;
    target.layAddressInfo = null;
    target.tvEmpty = null;
    target.layAddress = null;
    target.rvList = null;
    target.tvOk = null;

    actionItemView.setOnClickListener(null);
    actionItemView = null;
    layAddressView.setOnClickListener(null);
    layAddressView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
