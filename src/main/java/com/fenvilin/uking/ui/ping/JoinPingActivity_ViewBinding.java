/*
 * Connects JoinPingActivity's annotated fields to views in its layout and routes clicks on
 * tv_agree, back and tv_ok to onViewClicked. The constructor looks up each required view by id and
 * fails if a view is missing or of the wrong type. It keeps the three clickable views so that
 * unbind can detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class JoinPingActivity_ViewBinding implements Unbinder {
  private JoinPingActivity target;

  /**
   * Kept only so unbind can remove the listener set on tv_agree. The next two fields do the same
   * for back and tv_ok.
   */
  private View view2131296870;

  private View view2131296319;

  private View view2131296978;

  @UiThread
  public JoinPingActivity_ViewBinding(JoinPingActivity target) {
    // The single-argument form uses the window's decor view as the root, so lookups search the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinPingActivity_ViewBinding(final JoinPingActivity target, View source) {
    this.target = target;

    View view;
    target.tvPingName = Utils.findRequiredViewAsType(source, R.id.tv_pingName, "field 'tvPingName'", TextView.class);
    target.checkboxGoodsType = Utils.findRequiredViewAsType(source, R.id.checkbox_goodsType, "field 'checkboxGoodsType'", CheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // tv_agree is both a bound field and a click target. It is found as a plain View, cast for the
    // field, and kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    view2131296870 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run on the main thread, which filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_priceInfo, "field 'tvPriceInfo'", TextView.class);
    target.tvPoseInfo = Utils.findRequiredViewAsType(source, R.id.tv_poseInfo, "field 'tvPoseInfo'", TextView.class);
    target.tvDescInfo = Utils.findRequiredViewAsType(source, R.id.tv_descInfo, "field 'tvDescInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131296978 = view;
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
    JoinPingActivity target = this.target;
    // The target is nulled before anything else, so a second call throws instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPingName = null;
    target.checkboxGoodsType = null;
    target.etPhone = null;
    target.etWx = null;
    target.etEmail = null;
    target.etMark = null;
    target.tvAddress = null;
    target.checkbox = null;
    target.tvAgree = null;
    target.tvPriceInfo = null;
    target.tvPoseInfo = null;
    target.tvDescInfo = null;

    // Removing the listeners drops the references the views hold, through the anonymous listeners,
    // back to the activity.
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
  }
}
