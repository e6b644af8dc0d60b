/*
 * Connects a ForgetPswActivity to its layout. The constructor looks up each required view, fills
 * the activity's eight view fields and gives six views a debouncing click listener that forwards
 * to onViewClicked, whose switch tells them apart by id. Views with listeners are also kept here
 * so unbind can detach them, including back, tv_phone, tv_email and tv_ok, for which the activity
 * holds no field. unbind clears the target first, so calling it twice throws.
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

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  /**
   * Held only for unbind; the constructor sets each one or throws, so unbind finds none null.
   */
  private View tvGetMsgCodeView;

  private View tvCountryCodeView;

  private View backView;

  private View tvPhoneView;

  private View tvEmailView;

  private View tvOkView;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Uses the decor view, so the ids are searched across the whole window; setContentView must
    // have run first or a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearableEditTextView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", ClearableEditTextView.class);
    // tv_getMsgCode gets both a field, which the activity disables and relabels during the
    // countdown, and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_getMsgCode, "field 'tvGetMsgCode' and method 'onViewClicked'");
    target.tvGetMsgCode = Utils.castView(view, R.id.tv_getMsgCode, "field 'tvGetMsgCode'", TextView.class);
    tvGetMsgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPhone and viewEmail need no cast because their fields are plain View.
    target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewEmail = Utils.findRequiredView(source, R.id.view_email, "field 'viewEmail'");
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", ClearableEditTextView.class);
    target.layCountryCode = Utils.findRequiredViewAsType(source, R.id.lay_countryCode, "field 'layCountryCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_countryCode, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_countryCode, "field 'tvCountryCode'", TextView.class);
    tvCountryCodeView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "method 'onViewClicked'");
    tvEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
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
    // Copying target into a local before nulling the field lets the method keep clearing the
    // activity's views after this.target is already null.
    ForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etMsg = null;
    target.tvGetMsgCode = null;
    target.viewPhone = null;
    target.viewEmail = null;
    target.etPsw = null;
    target.layCountryCode = null;
    target.tvCountryCode = null;

    // Listeners are removed so the released views no longer forward clicks to the activity.
    tvGetMsgCodeView.setOnClickListener(null);
    tvGetMsgCodeView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvEmailView.setOnClickListener(null);
    tvEmailView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
