/*
 * Attaches BindingPhoneEmailActivity's six view fields and its click handler to views found under
 * a source view, and releases them in unbind. The country row, code button, back and OK each get a
 * debouncing listener that calls onViewClicked. layCountryCode and tvGetMsgCode are both fields
 * and click targets, so one lookup serves both roles. The four stored views let unbind remove
 * those listeners.
 */
package com.fenvilin.uking.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.R;

public class BindingPhoneEmailActivity_ViewBinding implements Unbinder {
  private BindingPhoneEmailActivity target;

  private View view2131296546;

  private View view2131296938;

  private View view2131296319;

  private View view2131296978;

  @UiThread
  public BindingPhoneEmailActivity_ViewBinding(BindingPhoneEmailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingPhoneEmailActivity_ViewBinding(final BindingPhoneEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearableEditTextView.class);
    // The view is looked up once and then cast, so the LinearLayout field and the listener share
    // the same view.
    view = Utils.findRequiredView(source, R.id.lay_countryCode, "field 'layCountryCode' and method 'onViewClicked'");
    target.layCountryCode = Utils.castView(view, R.id.lay_countryCode, "field 'layCountryCode'", LinearLayout.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", ClearableEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getMsgCode, "field 'tvGetMsgCode' and method 'onViewClicked'");
    // castView throws with the field name if the view is not a TextView.
    target.tvGetMsgCode = Utils.castView(view, R.id.tv_getMsgCode, "field 'tvGetMsgCode'", TextView.class);
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are fields only and get no listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_countryCode, "field 'tvCountryCode'", TextView.class);
    // Back is a click target with no field, so it is found without a cast.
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
    BindingPhoneEmailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.layCountryCode = null;
    target.etMsg = null;
    target.tvGetMsgCode = null;
    target.title = null;
    target.tvCountryCode = null;

    // Each listener is removed before its reference is cleared, so no view keeps calling into the
    // activity.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
  }
}
