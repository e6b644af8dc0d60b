/*
 * ButterKnife view binding for AddressActivity: it looks up the magic_indicator and view_pager
 * views, stores them in the activity's fields, and routes clicks on the back view to
 * onViewClicked. The back view is kept in a field so unbind can detach its listener and clear
 * every reference it set.
 */
package com.fenvilin.uking.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View view2131296319;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // The one-argument form searches the activity's whole window, using the decor view as the root
    // for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296319 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on back calls onViewClicked once.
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
    AddressActivity target = this.target;
    // A second call fails fast, because target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
