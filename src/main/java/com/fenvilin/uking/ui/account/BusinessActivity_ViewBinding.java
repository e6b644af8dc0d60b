/*
 * Binds BusinessActivity's three text inputs into its fields and sends clicks on back and OK to
 * its onViewClicked handler. The two clickable views are kept here so unbind can strip their
 * listeners. Bind after the layout is set; unbind clears the inputs and listeners and throws if
 * called a second time.
 */
package com.fenvilin.uking.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  private View viewBack;
  private View viewTvOk;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not an EditText, fails at bind time and names the field in
    // the error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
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
    BusinessActivity target = this.target;
    // this.target is nulled right after the check, so a repeat call hits this exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etName = null;
    target.etContent = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
