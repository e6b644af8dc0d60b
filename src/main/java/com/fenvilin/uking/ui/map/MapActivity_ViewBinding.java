/*
 * Binds MapActivity's views and click handlers. The constructor looks up each required view in the
 * source view, assigns it to the activity's fields, and attaches a debouncing click listener to
 * six views, all forwarding to onViewClicked. Each clickable view is also kept in its own field so
 * that unbind can detach its listener. unbind nulls the target's bound fields, removes the
 * listeners and clears the target, and a second call throws IllegalStateException.
 */
package com.fenvilin.uking.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fenvilin.uking.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MapActivity target;

  /**
   * Keeps the back view so unbind can remove its listener; the other view fields do the same for
   * the copy views.
   */
  private View view2131296319;

  private View view2131296898;

  private View view2131296900;

  private View view2131296899;

  private View view2131296901;

  private View view2131296897;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.layBottomInfo = Utils.findRequiredViewAsType(source, R.id.lay_bottomInfo, "field 'layBottomInfo'", LinearLayout.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tvReceiveName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvZipCode = Utils.findRequiredViewAsType(source, R.id.tv_zipCode, "field 'tvZipCode'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Click targets only need to exist, not have a specific type; the quoted text names the
    // handler method in any error.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296319 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyAll, "method 'onViewClicked'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyReceiveName, "method 'onViewClicked'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyPhone, "method 'onViewClicked'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyZipCode, "method 'onViewClicked'");
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyAddress, "method 'onViewClicked'");
    view2131296897 = view;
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
    MapActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mMapView = null;
    target.layBottomInfo = null;
    target.tvWarehouse = null;
    target.tvReceiveName = null;
    target.tvPhone = null;
    target.tvZipCode = null;
    target.tvAddress = null;
    target.tvDesc = null;

    // Removing each listener drops the reference back to the target held by the anonymous click
    // classes.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
  }
}
