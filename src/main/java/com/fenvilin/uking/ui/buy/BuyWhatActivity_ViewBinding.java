/*
 * Attaches a BuyWhatActivity to its form. Six fields are looked up as required views of their
 * declared types, and the img_add, back and tv_submit views each get a debouncing click listener
 * that calls onViewClicked. Those three clickable views are kept in fields so that unbind, which
 * may run only once, can detach their listeners after nulling the activity's view fields.
 */
package com.fenvilin.uking.ui.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class BuyWhatActivity_ViewBinding implements Unbinder {
  private BuyWhatActivity target;

  private View view2131296486;

  private View view2131297027;

  private View view2131296319;

  @UiThread
  public BuyWhatActivity_ViewBinding(BuyWhatActivity target) {
    // The window's decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyWhatActivity_ViewBinding(final BuyWhatActivity target, View source) {
    this.target = target;

    View view;
    target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goodsName, "field 'etGoodsName'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // img_add is both a field and a click source, so it is found once as a plain View, cast to
    // ImageView for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view2131296486 = view;
    // Debouncing drops repeat taps delivered before clicks are re-enabled on the main thread, so a
    // quick double tap on the add button opens only one chooser dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWeixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131297027 = view;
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
    BuyWhatActivity target = this.target;
    // Calling unbind a second time throws here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGoodsName = null;
    target.etPrice = null;
    target.etUrl = null;
    target.container = null;
    target.imgAdd = null;
    target.etWeixin = null;
    target.etMark = null;

    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
