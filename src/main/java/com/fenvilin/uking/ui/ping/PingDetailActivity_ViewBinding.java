/*
 * Binds PingDetailActivity's views to its fields and routes clicks on tv_ok, back, tv_more_user
 * and tv_rule to the activity's onViewClicked. The four clickable views are kept in fields of
 * their own so unbind can take their listeners off; the other views are only assigned to the
 * activity. The binding lasts from construction until one unbind call, after which the activity's
 * view fields are null.
 */
package com.fenvilin.uking.ui.ping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.AutoPollRecyclerView;
import com.fenvilin.uking.R;

public class PingDetailActivity_ViewBinding implements Unbinder {
  private PingDetailActivity target;

  private View tvOkView;
  private View backView;
  private View tvMoreUserView;
  private View tvRuleView;

  /**
   * Must run on the main thread. It searches the whole window through its decor view, so the
   * activity's content must already be set.
   */
  @UiThread
  public PingDetailActivity_ViewBinding(PingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingDetailActivity_ViewBinding(final PingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each display view is found and typed in one step; a missing id or a wrong class throws with
    // the quoted field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgPing = Utils.findRequiredViewAsType(source, R.id.img_ping, "field 'imgPing'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvSumWeight = Utils.findRequiredViewAsType(source, R.id.tv_sumWeight, "field 'tvSumWeight'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvJoinWay = Utils.findRequiredViewAsType(source, R.id.tv_joinWay, "field 'tvJoinWay'", TextView.class);
    target.tvPriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_priceStandard, "field 'tvPriceStandard'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTransLimit = Utils.findRequiredViewAsType(source, R.id.tv_transLimit, "field 'tvTransLimit'", TextView.class);
    target.tvHasUserNum = Utils.findRequiredViewAsType(source, R.id.tv_hasUserNum, "field 'tvHasUserNum'", TextView.class);
    // The layout must hold an AutoPollRecyclerView here; a plain RecyclerView would fail the type
    // check.
    target.autoList = Utils.findRequiredViewAsType(source, R.id.auto_list, "field 'autoList'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The anonymous listener captures the final target. Its debouncing ignores a second click that
    // arrives before the main thread has run its reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_userNum, "field 'tvUserNum'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // back, tv_more_user and tv_rule are bound only for their clicks: the activity has no field
    // for them, so their views stay only in this binding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_user, "method 'onViewClicked'");
    tvMoreUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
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
    // target is moved to a local and the field is nulled first, so a repeated call throws instead
    // of clearing twice.
    PingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgPing = null;
    target.tvPrice = null;
    target.tvWeight = null;
    target.tvSumWeight = null;
    target.tvAddress = null;
    target.tvStore = null;
    target.tvJoinWay = null;
    target.tvPriceStandard = null;
    target.tvTime = null;
    target.tvTransLimit = null;
    target.tvHasUserNum = null;
    target.autoList = null;
    target.tvOk = null;
    target.tvUserNum = null;
    target.scroll = null;

    // Detaching the listeners ends their hold on the activity. The constructor set all four view
    // fields, so none is null here.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvMoreUserView.setOnClickListener(null);
    tvMoreUserView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
