/*
 * Connects AccountTextUpdateActivity's two view fields and its click handler to views found under
 * a source view, and undoes all of it in unbind. Both click targets route to onViewClicked through
 * debouncing listeners. The two stored view fields exist so that unbind can detach those listeners
 * again.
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

public class AccountTextUpdateActivity_ViewBinding implements Unbinder {
  private AccountTextUpdateActivity target;

  private View view2131296319;

  private View view2131296290;

  @UiThread
  public AccountTextUpdateActivity_ViewBinding(AccountTextUpdateActivity target) {
    // With only the activity given, the window's decor view is the search root, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountTextUpdateActivity_ViewBinding(final AccountTextUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or has another type, and names the field
    // in the message.
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", ClearableEditTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296319 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_item, "method 'onViewClicked'");
    view2131296290 = view;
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
    AccountTextUpdateActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;
    target.title = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
  }
}
