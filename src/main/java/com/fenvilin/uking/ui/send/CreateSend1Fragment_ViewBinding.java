/*
 * Looks up the fragment's views in the inflated layout, assigns them to its annotated fields, and
 * connects five click targets to `onViewClicked` through debouncing listeners. The constructor
 * does all the binding at once. `unbind` undoes it, clearing the fragment's fields first and then
 * removing and dropping each listener the binding holds. Each binding can be unbound once, and a
 * second call throws.
 */
package com.fenvilin.uking.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class CreateSend1Fragment_ViewBinding implements Unbinder {
  private CreateSend1Fragment target;

  /**
   * These are kept so unbind can detach each click listener; the fragment's own fields are cleared
   * separately.
   */
  private View layTypeClick;
  private View layAddressClick;
  private View layTimeClick;
  private View tvOkClick;
  private View tvToChatClick;

  @UiThread
  public CreateSend1Fragment_ViewBinding(final CreateSend1Fragment target, View source) {
    this.target = target;

    View view;
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_namePhone, "field 'tvNamePhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // lay_type is both a bound field and a click target, so it is found once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.lay_type, "field 'layType' and method 'onViewClicked'");
    target.layType = Utils.castView(view, R.id.lay_type, "field 'layType'", LinearLayout.class);
    layTypeClick = view;
    // A DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layAddressInfo = Utils.findRequiredViewAsType(source, R.id.lay_addressInfo, "field 'layAddressInfo'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    // The remaining four click targets have no field in the fragment, so only this binding keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.lay_address, "method 'onViewClicked'");
    layAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_time, "method 'onViewClicked'");
    layTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toChat, "method 'onViewClicked'");
    tvToChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulling target first makes any later call fail at the null check, and clearing the fields
   * leaves the fragment holding none of the layout's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateSend1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePhone = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvType = null;
    target.layType = null;
    target.layAddressInfo = null;
    target.tvEmpty = null;
    target.etMark = null;

    layTypeClick.setOnClickListener(null);
    layTypeClick = null;
    layAddressClick.setOnClickListener(null);
    layAddressClick = null;
    layTimeClick.setOnClickListener(null);
    layTimeClick = null;
    tvOkClick.setOnClickListener(null);
    tvOkClick = null;
    tvToChatClick.setOnClickListener(null);
    tvToChatClick = null;
  }
}
