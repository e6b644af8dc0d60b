/*
 * ButterKnife view binding for AddressChinaFragment: it looks up rvList and tv_ok under the
 * fragment's root view, and tv_ok serves both as the tvOk field and as the click source for
 * onViewClicked. The stored tv_ok view lets unbind remove the listener and null every reference it
 * set.
 */
package com.fenvilin.uking.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class AddressChinaFragment_ViewBinding implements Unbinder {
  private AddressChinaFragment target;

  private View view2131296978;

  @UiThread
  public AddressChinaFragment_ViewBinding(final AddressChinaFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // tv_ok is looked up once and used for both the field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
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
    AddressChinaFragment target = this.target;
    // unbind can run only once; after it, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvOk = null;

    view2131296978.setOnClickListener(null);
    view2131296978 = null;
  }
}
