/*
 * Binds EditAddressActivity's views with ButterKnife: five input and display fields are looked up
 * and stored on the activity, and the back, city and action_item views are routed to its
 * onViewClicked. Those three clickable views are kept here so unbind can remove their listeners
 * after nulling the activity's fields.
 */
package com.fenvilin.uking.ui.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * Clickable views with no field on the activity; kept only so unbind can clear their listeners.
   */
  private View backView;
  private View layCityView;
  private View actionItemView;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // Any of these ids missing from the layout makes findRequiredViewAsType throw; the class
    // argument is used to cast the found view.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_addressDetail, "field 'etAddressDetail'", EditText.class);
    target.checkboxDefault = Utils.findRequiredViewAsType(source, R.id.checkbox_default, "field 'checkboxDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener lets one click through per main-thread frame, so back, city and
    // action_item cannot fire twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_city, "method 'onViewClicked'");
    layCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_item, "method 'onViewClicked'");
    actionItemView = view;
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
    EditAddressActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvCity = null;
    target.etAddressDetail = null;
    target.checkboxDefault = null;

    backView.setOnClickListener(null);
    backView = null;
    layCityView.setOnClickListener(null);
    layCityView = null;
    actionItemView.setOnClickListener(null);
    actionItemView = null;
  }
}
