/*
 * Binds views from the pay screen's layout onto the activity's fields and sends taps on four views
 * to its single onViewClicked handler. The constructor looks up each view by id and keeps the
 * clickable ones in private fields so that unbind can later detach their listeners. unbind clears
 * the activity's fields and those listeners, and can run only once.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class PinOrderPayActivity_ViewBinding implements Unbinder {
  private PinOrderPayActivity target;

  private View tvOkView;

  private View backView;

  private View layPayWXView;

  private View layPayZFBView;

  @UiThread
  public PinOrderPayActivity_ViewBinding(PinOrderPayActivity target) {
    // Searching from the window's decor view lets the lookups find any id in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinOrderPayActivity_ViewBinding(final PinOrderPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails straight away, naming the field, if the id is missing from the
    // layout, instead of leaving a null.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.imgCheckWX = Utils.findRequiredViewAsType(source, R.id.img_checkWX, "field 'imgCheckWX'", ImageView.class);
    target.imgCheckZFB = Utils.findRequiredViewAsType(source, R.id.img_checkZFB, "field 'imgCheckZFB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // All four listeners pass the tapped view to the same handler, which must tell them apart by
    // id. The debouncing base drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_payWX, "method 'onViewClicked'");
    layPayWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_payZFB, "method 'onViewClicked'");
    layPayZFBView = view;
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
    PinOrderPayActivity target = this.target;
    // Clearing target before the rest makes a second call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvPrice = null;
    target.imgCheckWX = null;
    target.imgCheckZFB = null;
    target.tvOk = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable after unbind.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    backView.setOnClickListener(null);
    backView = null;
    layPayWXView.setOnClickListener(null);
    layPayWXView = null;
    layPayZFBView.setOnClickListener(null);
    layPayZFBView = null;
  }
}
