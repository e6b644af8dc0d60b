/*
 * Connects BindingPhoneInRegisterActivity to its inflated views. The constructor looks up the
 * account and message-code inputs and two text labels, and stores them in the activity's fields.
 * It also routes clicks on four views (message-code label, country-code label, back and OK) to the
 * activity's single onViewClicked handler. The views that carry listeners are kept here so unbind
 * can detach them. The constructor must run after the activity's layout is set, and unbind may be
 * called only once; it clears the activity's fields and the listeners.
 */
package com.fenvilin.uking.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.R;

public class BindingPhoneInRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BindingPhoneInRegisterActivity target;

  private View viewTvGetMsgCode;
  private View viewTvCountryCode;
  private View viewBack;
  private View viewTvOk;

  @UiThread
  public BindingPhoneInRegisterActivity_ViewBinding(BindingPhoneInRegisterActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingPhoneInRegisterActivity_ViewBinding(final BindingPhoneInRegisterActivity target,
                                                    View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearableEditTextView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", ClearableEditTextView.class);
    // Kept as a plain View so unbind can remove its listener. The same view is then cast to
    // TextView for the activity field, and a missing or wrong-typed view fails here with the
    // quoted field name in the message.
    viewTvGetMsgCode =
        Utils.findRequiredView(source, R.id.tv_getMsgCode, "field 'tvGetMsgCode' and method 'onViewClicked'");
    target.tvGetMsgCode = Utils.castView(viewTvGetMsgCode, R.id.tv_getMsgCode, "field 'tvGetMsgCode'", TextView.class);
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap does not run the handler twice.
    viewTvGetMsgCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewTvCountryCode =
        Utils.findRequiredView(source, R.id.tv_countryCode, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(viewTvCountryCode, R.id.tv_countryCode, "field 'tvCountryCode'", TextView.class);
    viewTvCountryCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and OK only get listeners and are not stored in the activity, so only this object holds
    // them and unbind clears them here.
    viewBack = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewTvOk = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneInRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etMsg = null;
    target.tvGetMsgCode = null;
    target.tvCountryCode = null;

    // Listeners are removed before the references are dropped, so the views, if still alive, hold
    // no callback into the cleared activity.
    viewTvGetMsgCode.setOnClickListener(null);
    viewTvGetMsgCode = null;
    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
