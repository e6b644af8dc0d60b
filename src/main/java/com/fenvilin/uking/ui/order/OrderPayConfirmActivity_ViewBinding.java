/*
 * Connects OrderPayConfirmActivity's annotated fields to the views of its layout and routes its
 * click handlers. The constructor looks each ID up under a source view, stores the result in the
 * matching activity field, and for lay_coupons, tv_ok and back installs a
 * DebouncingOnClickListener that forwards to onViewClicked. The three clickable views are also
 * kept in fields here so that unbind can detach their listeners after clearing every bound
 * activity field.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class OrderPayConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private OrderPayConfirmActivity target;

  private View view2131296319;

  private View view2131296547;

  private View view2131296978;

  @UiThread
  public OrderPayConfirmActivity_ViewBinding(OrderPayConfirmActivity target) {
    // Without an explicit source, lookups run against the activity window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayConfirmActivity_ViewBinding(final OrderPayConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tv_transportPrice, "field 'tvTransportPrice'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vipDesc, "field 'tvVipDesc'", TextView.class);
    target.layVip = Utils.findRequiredViewAsType(source, R.id.lay_vip, "field 'layVip'", RelativeLayout.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_couponsDesc, "field 'tvCouponsDesc'", TextView.class);
    // Views with a click handler are found as a plain View first and then cast, because that View
    // is needed both for the listener and for the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.lay_coupons, "field 'layCoupons' and method 'onViewClicked'");
    target.layCoupons = Utils.castView(view, R.id.lay_coupons, "field 'layCoupons'", RelativeLayout.class);
    view2131296547 = view;
    // Each listener forwards to the same onViewClicked, which tells the three apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_realPrice, "field 'tvRealPrice'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.layRealPay = Utils.findRequiredViewAsType(source, R.id.lay_realPay, "field 'layRealPay'", RelativeLayout.class);
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back has no activity field; only its click is bound, so the view is kept solely in
    // view2131296319 for unbind.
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
    OrderPayConfirmActivity target = this.target;
    // A second unbind call throws instead of silently repeating, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvTransportPrice = null;
    target.tvVip = null;
    target.tvVipDesc = null;
    target.layVip = null;
    target.tvCoupons = null;
    target.tvCouponsDesc = null;
    target.layCoupons = null;
    target.tvRealPrice = null;
    target.container = null;
    target.layRealPay = null;
    target.layRoot = null;
    target.tvOk = null;

    // Listeners are removed so the views no longer hold the inner listeners that reference target.
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
