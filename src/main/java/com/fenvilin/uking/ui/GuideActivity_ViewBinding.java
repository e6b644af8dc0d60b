/*
 * Connects GuideActivity to its layout. img_bg is found once, cast into imgBg and given a
 * debounced click listener that calls onViewClicked, while lay_root fills layRoot. unbind clears
 * both fields and the listener, and throws if called twice.
 */
package com.fenvilin.uking.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Held so unbind can remove the listener from img_bg.
   */
  private View view7f0900e8;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, failing with the field description
    // otherwise.
    target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.layRoot = null;

    view7f0900e8.setOnClickListener(null);
    // Dropping the reference leaves this binder holding no views.
    view7f0900e8 = null;
  }
}
