/*
 * Finds the views of an OrderPayActivity, stores them in the activity's fields, and sends every
 * click on the tappable ones to the activity's single onViewClicked method. The constructor does
 * all lookups at once. It keeps each clickable view in a field of its own, because unbind needs
 * those views again to remove their listeners. unbind is the other half: it may run once, after
 * which the activity's view fields are null and no listener points back to it; calling it again
 * throws.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.uking.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value marks bindings that have already been released.
   */
  private OrderPayActivity target;

  /**
   * Each ...View field keeps a view that was given a click listener, so unbind can detach it. This
   * includes back and tv_payWayTitle, which have no field on the activity.
   */
  private View layPayWXView;
  private View layPayZFBView;
  private View tvPayOtherView;
  private View layMoneyTypeView;
  private View tvDelete1View;
  private View tvDelete2View;
  private View tvDelete3View;
  private View imgAddView;
  private View tvBankView;
  private View tvBankAccountView;
  private View tvBankPersonView;
  private View tvOkView;
  private View tvPayRmbView;
  private View backView;
  private View view2131296582;

  /**
   * Must run on the main thread. It searches from the window's decor view, so any view in the
   * activity's window can be found. The content view therefore has to be set first, or the
   * required lookups throw.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works on any root view. Every lookup is required: a missing id or a view of the wrong class
   * throws at once, with the quoted description in the message, rather than leaving a null field.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is looked up once as a plain View and then cast for the activity's typed
    // field, so one object serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.lay_payWX, "field 'layPayWX' and method 'onViewClicked'");
    target.layPayWX = Utils.castView(view, R.id.lay_payWX, "field 'layPayWX'", RelativeLayout.class);
    layPayWXView = view;
    // The anonymous listener captures the final target, so while it is attached the view keeps the
    // activity reachable. The debouncing listener ignores a further click that arrives before the
    // main thread has run its reset, so two near-simultaneous clicks do not both reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method with the clicked view, so the activity has
        // to decide what to do from that view.
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is found and typed in one call and not kept here, since unbind
    // only needs to null the activity's field.
    target.imgCheckWX = Utils.findRequiredViewAsType(source, R.id.img_checkWX, "field 'imgCheckWX'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_payZFB, "field 'layPayZFB' and method 'onViewClicked'");
    target.layPayZFB = Utils.castView(view, R.id.lay_payZFB, "field 'layPayZFB'", RelativeLayout.class);
    layPayZFBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCheckZFB = Utils.findRequiredViewAsType(source, R.id.img_checkZFB, "field 'imgCheckZFB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_payOther, "field 'tvPayOther' and method 'onViewClicked'");
    target.tvPayOther = Utils.castView(view, R.id.tv_payOther, "field 'tvPayOther'", TextView.class);
    tvPayOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_moneyType, "field 'tvMoneyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_moneyType, "field 'layMoneyType' and method 'onViewClicked'");
    target.layMoneyType = Utils.castView(view, R.id.lay_moneyType, "field 'layMoneyType'", RelativeLayout.class);
    layMoneyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layImg1 = Utils.findRequiredViewAsType(source, R.id.lay_img1, "field 'layImg1'", RelativeLayout.class);
    target.layImg2 = Utils.findRequiredViewAsType(source, R.id.lay_img2, "field 'layImg2'", RelativeLayout.class);
    target.layImg3 = Utils.findRequiredViewAsType(source, R.id.lay_img3, "field 'layImg3'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete1, "field 'tvDelete1' and method 'onViewClicked'");
    target.tvDelete1 = Utils.castView(view, R.id.tv_delete1, "field 'tvDelete1'", TextView.class);
    tvDelete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete2, "field 'tvDelete2' and method 'onViewClicked'");
    target.tvDelete2 = Utils.castView(view, R.id.tv_delete2, "field 'tvDelete2'", TextView.class);
    tvDelete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete3, "field 'tvDelete3' and method 'onViewClicked'");
    target.tvDelete3 = Utils.castView(view, R.id.tv_delete3, "field 'tvDelete3'", TextView.class);
    tvDelete3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onViewClicked'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankAccount, "field 'tvBankAccount' and method 'onViewClicked'");
    target.tvBankAccount = Utils.castView(view, R.id.tv_bankAccount, "field 'tvBankAccount'", TextView.class);
    tvBankAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankPerson, "field 'tvBankPerson' and method 'onViewClicked'");
    target.tvBankPerson = Utils.castView(view, R.id.tv_bankPerson, "field 'tvBankPerson'", TextView.class);
    tvBankPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.layPayOther = Utils.findRequiredViewAsType(source, R.id.lay_payOther, "field 'layPayOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_payRmb, "field 'tvPayRmb' and method 'onViewClicked'");
    target.tvPayRmb = Utils.castView(view, R.id.tv_payRmb, "field 'tvPayRmb'", TextView.class);
    tvPayRmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layPayRMB = Utils.findRequiredViewAsType(source, R.id.lay_payRMB, "field 'layPayRMB'", LinearLayout.class);
    target.tvMoneyCN = Utils.findRequiredViewAsType(source, R.id.tv_moneyCN, "field 'tvMoneyCN'", TextView.class);
    // back is bound only for its click: the activity has no field for it, so the view lives only
    // in backView.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like back, tv_payWayTitle is bound only for its click; its view is kept in view2131296582 so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_payWayTitle, "method 'onViewClicked'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version, or the fields and listeners handled
   * here stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before anything else is cleared, so a
    // second call finds null and throws instead of touching released views.
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; any access to them after
    // unbind gets null rather than a detached view.
    target.layPayWX = null;
    target.imgCheckWX = null;
    target.layPayZFB = null;
    target.imgCheckZFB = null;
    target.tvPayOther = null;
    target.tvOrderNo = null;
    target.tvPrice = null;
    target.tvMoneyType = null;
    target.layMoneyType = null;
    target.layImg1 = null;
    target.layImg2 = null;
    target.layImg3 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.tvDelete1 = null;
    target.tvDelete2 = null;
    target.tvDelete3 = null;
    target.imgAdd = null;
    target.layRoot = null;
    target.tvBank = null;
    target.tvBankAccount = null;
    target.tvBankPerson = null;
    target.tvOk = null;
    target.etMark = null;
    target.layPayOther = null;
    target.tvPayRmb = null;
    target.layPayRMB = null;
    target.tvMoneyCN = null;

    // Removing each listener breaks the reference that the anonymous listeners hold to the
    // activity, and then the stored view is dropped as well. None of these fields is null here,
    // because the constructor set every one of them.
    layPayWXView.setOnClickListener(null);
    layPayWXView = null;
    layPayZFBView.setOnClickListener(null);
    layPayZFBView = null;
    tvPayOtherView.setOnClickListener(null);
    tvPayOtherView = null;
    layMoneyTypeView.setOnClickListener(null);
    layMoneyTypeView = null;
    tvDelete1View.setOnClickListener(null);
    tvDelete1View = null;
    tvDelete2View.setOnClickListener(null);
    tvDelete2View = null;
    tvDelete3View.setOnClickListener(null);
    tvDelete3View = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
    tvBankAccountView.setOnClickListener(null);
    tvBankAccountView = null;
    tvBankPersonView.setOnClickListener(null);
    tvBankPersonView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvPayRmbView.setOnClickListener(null);
    tvPayRmbView = null;
    backView.setOnClickListener(null);
    backView = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
