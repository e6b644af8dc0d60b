/*
 * Connects a MainFiveFragment to the views of its layout. The constructor looks up each required
 * view in source, stores the typed views in the fragment's fields, and sends clicks from thirty
 * views to the fragment's single onViewClicked handler through debouncing listeners. Each of those
 * thirty clickable views is also kept in a private field here, because unbind needs it later to
 * remove its listener after the fragment's own references are cleared. The constructor must run
 * before the fragment reads those fields, and unbind may run only once per binding.
 */
package com.fenvilin.uking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.R;

public class MainFiveFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and its null value is what
   * marks the bindings as cleared.
   */
  private MainFiveFragment target;

  /**
   * These thirty fields hold the clickable views only so unbind can remove their listeners; the
   * fragment never sees them.
   */
  private View layLevelView;
  private View tvAgentView;
  private View layPinView;
  private View layCouponsView;
  private View layPointView;
  private View layCommSendView;
  private View layCommWatchView;
  private View layCommFansView;
  private View layCardView;
  private View tvCommMsgView;
  private View tvCommZanView;
  private View tvCommFavView;
  private View tvTransPackageView;
  private View tvTransDoingView;
  private View tvTransFinishView;
  private View tvShopCenterView;
  private View layAccountView;
  private View tvAddressView;
  private View tvBuyOrderView;
  private View layPhoneView;
  private View tvSetView;
  private View tvBlackView;
  private View layMsgCenterView;
  private View tvFeedBackView;
  private View tvExchangeView;
  private View tvBackgroundView;
  private View tvAwardView;
  private View tvCalculateView;
  private View tvBusinessView;
  private View tvShareView;

  /**
   * Runs on the UI thread with the fragment's inflated root as source. Each findRequired call
   * throws when the id is missing, and its message names the field or method involved, so a layout
   * without one of these views stops binding at that point instead of leaving a null field.
   */
  @UiThread
  public MainFiveFragment_ViewBinding(final MainFiveFragment target, View source) {
    this.target = target;

    // view is reused for every clickable lookup. Each one is found, cast into a fragment field
    // where one exists, saved for unbind, and then given its listener.
    View view;
    // Display-only views are bound by type with no listener. The quoted string names the field in
    // the error if the id is missing or the view has a different type.
    target.tvMsgNumPacking = Utils.findRequiredViewAsType(source, R.id.tv_msgNumPacking, "field 'tvMsgNumPacking'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_pointNum, "field 'tvPointNum'", TextView.class);
    target.tvCouponsNum = Utils.findRequiredViewAsType(source, R.id.tv_couponsNum, "field 'tvCouponsNum'", TextView.class);
    target.tvMsgNumCoupons = Utils.findRequiredViewAsType(source, R.id.tv_msgNumCoupons, "field 'tvMsgNumCoupons'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCommSendNum = Utils.findRequiredViewAsType(source, R.id.tv_comm_sendNum, "field 'tvCommSendNum'", TextView.class);
    target.tvCommWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_comm_watchNum, "field 'tvCommWatchNum'", TextView.class);
    target.tvCommFansNum = Utils.findRequiredViewAsType(source, R.id.tv_comm_fansNum, "field 'tvCommFansNum'", TextView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.tvMsgNumSend = Utils.findRequiredViewAsType(source, R.id.tv_msgNumSend, "field 'tvMsgNumSend'", TextView.class);
    target.tvMsgNumWatch = Utils.findRequiredViewAsType(source, R.id.tv_msgNumWatch, "field 'tvMsgNumWatch'", TextView.class);
    target.tvMsgNumFans = Utils.findRequiredViewAsType(source, R.id.tv_msgNumFans, "field 'tvMsgNumFans'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    // lay_level is both a fragment field and a click target, so it is first found as a plain View
    // and then cast. Its message names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.lay_level, "field 'layLevel' and method 'onViewClicked'");
    target.layLevel = Utils.castView(view, R.id.lay_level, "field 'layLevel'", LinearLayout.class);
    layLevelView = view;
    // The debouncing listener ignores clicks that follow the first before the main thread
    // re-enables it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the thirty listeners forwards the tapped view, so onViewClicked must tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvMsgNumCard = Utils.findRequiredViewAsType(source, R.id.tv_msgNumCard, "field 'tvMsgNumCard'", TextView.class);
    target.tvMsgNumTransporting = Utils.findRequiredViewAsType(source, R.id.tv_msgNumTransporting, "field 'tvMsgNumTransporting'", TextView.class);
    target.tvMsgNumPin = Utils.findRequiredViewAsType(source, R.id.tv_msgNumPin, "field 'tvMsgNumPin'", TextView.class);
    target.tvMsgNumMsgCenter = Utils.findRequiredViewAsType(source, R.id.tv_msgNumMsgCenter, "field 'tvMsgNumMsgCenter'", TextView.class);
    // tv_agent, like lay_level, is also stored as a fragment field. It and lay_level are the only
    // two click targets the fragment holds directly.
    view = Utils.findRequiredView(source, R.id.tv_agent, "field 'tvAgent' and method 'onViewClicked'");
    target.tvAgent = Utils.castView(view, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    tvAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From lay_pin on, each click target only gets a listener and no fragment field, so the
    // missing-view message names the method alone.
    view = Utils.findRequiredView(source, R.id.lay_pin, "method 'onViewClicked'");
    layPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_coupons, "method 'onViewClicked'");
    layCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_point, "method 'onViewClicked'");
    layPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_comm_send, "method 'onViewClicked'");
    layCommSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_comm_watch, "method 'onViewClicked'");
    layCommWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_comm_fans, "method 'onViewClicked'");
    layCommFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_card, "method 'onViewClicked'");
    layCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_comm_msg, tv_comm_zan and tv_comm_fav are bound as plain Views, since nothing reads their
    // text; only their clicks matter.
    view = Utils.findRequiredView(source, R.id.tv_comm_msg, "method 'onViewClicked'");
    tvCommMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comm_zan, "method 'onViewClicked'");
    tvCommZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comm_fav, "method 'onViewClicked'");
    tvCommFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The badge counts that sit near these entries, such as tvMsgNumTransporting, were bound
    // earlier as separate fields. These three views carry only the clicks.
    view = Utils.findRequiredView(source, R.id.tv_transPackage, "method 'onViewClicked'");
    tvTransPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transDoing, "method 'onViewClicked'");
    tvTransDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transFinish, "method 'onViewClicked'");
    tvTransFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopCenter, "method 'onViewClicked'");
    tvShopCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_account, "method 'onViewClicked'");
    layAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_address is a click target only. The fragment keeps no field for it, so it can be reached
    // only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buyOrder, "method 'onViewClicked'");
    tvBuyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_phone, "method 'onViewClicked'");
    layPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_black, "method 'onViewClicked'");
    tvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_msgCenter, "method 'onViewClicked'");
    layMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedBack, "method 'onViewClicked'");
    tvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_background, "method 'onViewClicked'");
    tvBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_award, "method 'onViewClicked'");
    tvAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculate, "method 'onViewClicked'");
    tvCalculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business, "method 'onViewClicked'");
    tvBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_share is the last binding. A new click target needs a field above, a block like this one,
    // and a matching pair in unbind.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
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
    // target is copied to a local and the field nulled before any clearing, so a second call fails
    // at the check below instead of clearing twice.
    MainFiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgNumPacking = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvPointNum = null;
    target.tvCouponsNum = null;
    target.tvMsgNumCoupons = null;
    target.tvLevel = null;
    target.tvCommSendNum = null;
    target.tvCommWatchNum = null;
    target.tvCommFansNum = null;
    target.imgTop = null;
    target.tvMsgNumSend = null;
    target.tvMsgNumWatch = null;
    target.tvMsgNumFans = null;
    target.tvPhone = null;
    target.imgLevel = null;
    target.layLevel = null;
    target.tvMsgNumCard = null;
    target.tvMsgNumTransporting = null;
    target.tvMsgNumPin = null;
    target.tvMsgNumMsgCenter = null;
    target.tvAgent = null;

    // Each listener is removed before its field is nulled. If a view outlives the binding, a
    // remaining listener would still reach the old fragment through its captured target.
    layLevelView.setOnClickListener(null);
    layLevelView = null;
    tvAgentView.setOnClickListener(null);
    tvAgentView = null;
    layPinView.setOnClickListener(null);
    layPinView = null;
    layCouponsView.setOnClickListener(null);
    layCouponsView = null;
    layPointView.setOnClickListener(null);
    layPointView = null;
    layCommSendView.setOnClickListener(null);
    layCommSendView = null;
    layCommWatchView.setOnClickListener(null);
    layCommWatchView = null;
    layCommFansView.setOnClickListener(null);
    layCommFansView = null;
    layCardView.setOnClickListener(null);
    layCardView = null;
    tvCommMsgView.setOnClickListener(null);
    tvCommMsgView = null;
    tvCommZanView.setOnClickListener(null);
    tvCommZanView = null;
    tvCommFavView.setOnClickListener(null);
    tvCommFavView = null;
    tvTransPackageView.setOnClickListener(null);
    tvTransPackageView = null;
    tvTransDoingView.setOnClickListener(null);
    tvTransDoingView = null;
    tvTransFinishView.setOnClickListener(null);
    tvTransFinishView = null;
    tvShopCenterView.setOnClickListener(null);
    tvShopCenterView = null;
    layAccountView.setOnClickListener(null);
    layAccountView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvBuyOrderView.setOnClickListener(null);
    tvBuyOrderView = null;
    layPhoneView.setOnClickListener(null);
    layPhoneView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    layMsgCenterView.setOnClickListener(null);
    layMsgCenterView = null;
    tvFeedBackView.setOnClickListener(null);
    tvFeedBackView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
    tvBackgroundView.setOnClickListener(null);
    tvBackgroundView = null;
    tvAwardView.setOnClickListener(null);
    tvAwardView = null;
    tvCalculateView.setOnClickListener(null);
    tvCalculateView = null;
    tvBusinessView.setOnClickListener(null);
    tvBusinessView = null;
    // These pairs follow the constructor's order. Any click target added there needs its pair
    // here, or its listener keeps pointing at the old fragment.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
