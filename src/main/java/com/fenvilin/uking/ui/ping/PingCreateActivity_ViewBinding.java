/*
 * Connects PingCreateActivity to its layout by looking up each annotated view under a root view
 * and storing it in the activity's fields. It also routes taps on six views to onViewClicked.
 * Construct it after the layout is set, because a missing id makes the lookup throw. unbind
 * reverses all of this and may be called only once.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;

public class PingCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it and uses it to detect a second call.
   */
  private PingCreateActivity target;

  /**
   * Each of these six fields keeps a view whose click listener was set, so unbind can remove that
   * listener. Views without click handling are not kept here.
   */
  private View view2131296868;

  private View view2131296532;

  private View view2131296319;

  private View view2131296870;

  private View view2131296978;

  private View view2131296492;

  @UiThread
  public PingCreateActivity_ViewBinding(PingCreateActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingCreateActivity_ViewBinding(final PingCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.etPingName = Utils.findRequiredViewAsType(source, R.id.et_pingName, "field 'etPingName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tv_address is both a bound field and a click target, so it is looked up once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131296868 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap opens only one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWX = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWX'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_ad, "field 'layAd' and method 'onViewClicked'");
    target.layAd = Utils.castView(view, R.id.lay_ad, "field 'layAd'", RelativeLayout.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, tv_agree, tv_ok and img_close are only click targets and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    view2131296870 = view;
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
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131296492 = view;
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
    PingCreateActivity target = this.target;
    // On a second unbind, target is already null, and this throws instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After teardown the activity can no longer reach its views, and any later use of these fields
    // in the activity throws NullPointerException.
    target.etPingName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etWX = null;
    target.etMark = null;
    target.checkbox = null;
    target.imgAd = null;
    target.layAd = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
