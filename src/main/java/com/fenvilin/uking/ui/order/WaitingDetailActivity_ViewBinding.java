/*
 * Binds WaitingDetailActivity to its layout. The constructor looks up each view by id, casts it to
 * the declared type and assigns it to the activity's matching field. It also installs debouncing
 * click listeners on back, tv_transInfo, tv_ok, tv_toChat and img_finishPic, and all of them
 * forward to onViewClicked. The clicked views are kept so unbind can later detach their listeners
 * and clear every field, and unbind may succeed only once.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class WaitingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private WaitingDetailActivity target;

  /**
   * These five views carry click listeners; they are kept only so unbind can remove those
   * listeners.
   */
  private View tvTransInfoView;
  private View tvOkView;
  private View imgFinishPicView;
  private View backView;
  private View tvToChatView;

  @UiThread
  public WaitingDetailActivity_ViewBinding(WaitingDetailActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDetailActivity_ViewBinding(final WaitingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type. The layout and the fields must therefore match.
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tvSender'", TextView.class);
    target.laySender = Utils.findRequiredViewAsType(source, R.id.lay_sender, "field 'laySender'", RelativeLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.layCreateTime = Utils.findRequiredViewAsType(source, R.id.lay_createTime, "field 'layCreateTime'", RelativeLayout.class);
    target.tvComeFrom = Utils.findRequiredViewAsType(source, R.id.tv_comeFrom, "field 'tvComeFrom'", TextView.class);
    target.layComeFrom = Utils.findRequiredViewAsType(source, R.id.lay_comeFrom, "field 'layComeFrom'", RelativeLayout.class);
    target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pickTime, "field 'tvPickTime'", TextView.class);
    target.layPickTime = Utils.findRequiredViewAsType(source, R.id.lay_pickTime, "field 'layPickTime'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'layType'", RelativeLayout.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.layMark = Utils.findRequiredViewAsType(source, R.id.lay_mark, "field 'layMark'", RelativeLayout.class);
    target.tvTransCompany = Utils.findRequiredViewAsType(source, R.id.tv_transCompany, "field 'tvTransCompany'", TextView.class);
    target.layTransCompany = Utils.findRequiredViewAsType(source, R.id.lay_transCompany, "field 'layTransCompany'", RelativeLayout.class);
    target.tvTakeCode = Utils.findRequiredViewAsType(source, R.id.tv_takeCode, "field 'tvTakeCode'", TextView.class);
    target.layTakeCode = Utils.findRequiredViewAsType(source, R.id.lay_takeCode, "field 'layTakeCode'", RelativeLayout.class);
    target.tvTransNo = Utils.findRequiredViewAsType(source, R.id.tv_transNo, "field 'tvTransNo'", TextView.class);
    // A view that has both a field and a click handler is found once and then cast, so the same
    // instance is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_transInfo, "field 'tvTransInfo' and method 'onViewClicked'");
    target.tvTransInfo = Utils.castView(view, R.id.tv_transInfo, "field 'tvTransInfo'", TextView.class);
    tvTransInfoView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layTransNo = Utils.findRequiredViewAsType(source, R.id.lay_transNo, "field 'layTransNo'", RelativeLayout.class);
    target.tvInStoreTime = Utils.findRequiredViewAsType(source, R.id.tv_inStoreTime, "field 'tvInStoreTime'", TextView.class);
    target.layInStoreTime = Utils.findRequiredViewAsType(source, R.id.lay_inStoreTime, "field 'layInStoreTime'", RelativeLayout.class);
    target.containsImage = Utils.findRequiredViewAsType(source, R.id.containsImage, "field 'containsImage'", LinearLayout.class);
    target.layInStorePic = Utils.findRequiredViewAsType(source, R.id.lay_inStorePic, "field 'layInStorePic'", RelativeLayout.class);
    target.layPackage = Utils.findRequiredViewAsType(source, R.id.lay_package, "field 'layPackage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_finishPic, "field 'imgFinishPic' and method 'onViewClicked'");
    target.imgFinishPic = Utils.castView(view, R.id.img_finishPic, "field 'imgFinishPic'", ImageView.class);
    imgFinishPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and tv_toChat have no field in the activity, so only their listeners are installed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    WaitingDetailActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references into the view tree.
    target.tvSender = null;
    target.laySender = null;
    target.tvCreateTime = null;
    target.layCreateTime = null;
    target.tvComeFrom = null;
    target.layComeFrom = null;
    target.tvPickTime = null;
    target.layPickTime = null;
    target.tvType = null;
    target.layType = null;
    target.tvMark = null;
    target.layMark = null;
    target.tvTransCompany = null;
    target.layTransCompany = null;
    target.tvTakeCode = null;
    target.layTakeCode = null;
    target.tvTransNo = null;
    target.tvTransInfo = null;
    target.layTransNo = null;
    target.tvInStoreTime = null;
    target.layInStoreTime = null;
    target.containsImage = null;
    target.layInStorePic = null;
    target.layPackage = null;
    target.tvOk = null;
    target.tvStatus = null;
    target.imgFinishPic = null;

    // The listeners capture target, so removing them from the saved views keeps the activity from
    // staying reachable through those views.
    tvTransInfoView.setOnClickListener(null);
    tvTransInfoView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    imgFinishPicView.setOnClickListener(null);
    imgFinishPicView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvToChatView.setOnClickListener(null);
    tvToChatView = null;
  }
}
