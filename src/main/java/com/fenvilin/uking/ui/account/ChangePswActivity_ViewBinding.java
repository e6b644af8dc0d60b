/*
 * Binds ChangePswActivity's old and new password inputs to its fields and sends clicks on back and
 * OK to its onViewClicked. Back and OK are held here only so unbind can remove their listeners.
 * Bind once the layout exists; unbind may run once and then leaves the activity's fields null.
 */
package com.fenvilin.uking.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
  private ChangePswActivity target;

  private View viewBack;
  private View viewTvOk;

  @UiThread
  public ChangePswActivity_ViewBinding(ChangePswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
    this.target = target;

    // Both inputs must exist in the layout as ClearableEditTextView, or binding fails and names
    // the field.
    target.etOlrPsw = Utils.findRequiredViewAsType(source, R.id.et_olrPsw, "field 'etOlrPsw'", ClearableEditTextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", ClearableEditTextView.class);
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
    ChangePswActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than touch views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOlrPsw = null;
    target.etPsw = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
