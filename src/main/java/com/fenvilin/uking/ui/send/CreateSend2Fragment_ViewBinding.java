/*
 * Connects CreateSend2Fragment to its inflated layout for ButterKnife. The constructor looks up
 * each required view by id, casts it and writes it into the fragment's package-private fields, and
 * wires six clickable views to the fragment's single onViewClicked handler. The clickable views
 * are also kept here only so unbind can detach their listeners. unbind clears the fragment's
 * fields and listeners in one pass and may run only once.
 */
package com.fenvilin.uking.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.ClearableEditTextView;
import com.fenvilin.uking.R;

public class CreateSend2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private CreateSend2Fragment target;

  /**
   * Views that carry click listeners, kept so unbind can remove them.
   */
  private View layTypeView;
  private View imgScanCodeView;
  private View layExpressCompanyView;
  private View layStoreView;
  private View tvOkView;
  private View tvToChatView;

  @UiThread
  public CreateSend2Fragment_ViewBinding(final CreateSend2Fragment target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // lay_type is both a field and a click source, so it is found once, then cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.lay_type, "field 'layType' and method 'onViewClicked'");
    target.layType = Utils.castView(view, R.id.lay_type, "field 'layType'", LinearLayout.class);
    layTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etExpressCode = Utils.findRequiredViewAsType(source, R.id.et_expressCode, "field 'etExpressCode'", ClearableEditTextView.class);
    view = Utils.findRequiredView(source, R.id.img_scanCode, "field 'imgScanCode' and method 'onViewClicked'");
    target.imgScanCode = Utils.castView(view, R.id.img_scanCode, "field 'imgScanCode'", ImageView.class);
    imgScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_expressCompany, "field 'tvExpressCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_expressCompany, "field 'layExpressCompany' and method 'onViewClicked'");
    target.layExpressCompany = Utils.castView(view, R.id.lay_expressCompany, "field 'layExpressCompany'", LinearLayout.class);
    layExpressCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_store, "field 'layStore' and method 'onViewClicked'");
    target.layStore = Utils.castView(view, R.id.lay_store, "field 'layStore'", LinearLayout.class);
    layStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.layStoreInfo = Utils.findRequiredViewAsType(source, R.id.lay_storeInfo, "field 'layStoreInfo'", LinearLayout.class);
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_namePhone, "field 'tvNamePhone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    // tv_ok and tv_toChat have no field in the fragment and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toChat, "method 'onViewClicked'");
    tvToChatView = view;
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
    // Copies target and clears this.target before any other work, so a repeated call throws
    // instead of clearing twice.
    CreateSend2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.layType = null;
    target.etExpressCode = null;
    target.imgScanCode = null;
    target.tvExpressCompany = null;
    target.layExpressCompany = null;
    target.layStore = null;
    target.tvStore = null;
    target.layStoreInfo = null;
    target.tvNamePhone = null;
    target.tv_address = null;
    target.etMark = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    layTypeView.setOnClickListener(null);
    layTypeView = null;
    imgScanCodeView.setOnClickListener(null);
    imgScanCodeView = null;
    layExpressCompanyView.setOnClickListener(null);
    layExpressCompanyView = null;
    layStoreView.setOnClickListener(null);
    layStoreView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvToChatView.setOnClickListener(null);
    tvToChatView = null;
  }
}
