/*
 * Binds the views of a transaction-detail screen to fields of a TransDetailActivity and routes
 * clicks on six views to its onViewClicked method; unbind reverses both steps. The constructor
 * looks each view up by id under a root view, assigns it to the activity's field, and keeps the
 * six clickable views in this object's own fields so their listeners can be removed later. The
 * activity's fields are shared state: the constructor writes them and unbind sets them back to
 * null. The expected order is one construction on the UI thread once the layout holding these ids
 * is present, then at most one unbind.
 */
package com.fenvilin.uking.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvilin.common.view.ExpandableView;
import com.fenvilin.common.view.RatingBarView;
import com.fenvilin.uking.R;

/**
 * Holds the bound activity until unbind; a non-null target means the bindings are still live.
 */
public class TransDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, which uses null as its "already unbound"
     * marker.
     */
    private TransDetailActivity target;

    /**
     * Each of these six fields holds one clickable view (tv_orderNo here, back, tv_transInfo,
     * lay_refund, tv_ok and tv_toChat below, as assigned in the constructor) so unbind can detach
     * its listener, including the back and tv_toChat views, which have no field on the activity.
     */
    private View view2131296980;
    private View view2131296319;
    private View view2131297054;
    private View view2131296596;
    private View view2131296978;
    private View view2131297046;

    @UiThread
    public TransDetailActivity_ViewBinding(TransDetailActivity target) {
        // Searches from the window's decor view, so the activity's content must already be in the
        // window, or each required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransDetailActivity_ViewBinding(final TransDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener, so each of
        // those views is looked up only once.
        View view;
        // Each findRequiredViewAsType call throws an IllegalStateException if the id is absent
        // under source or the view is not of the given class; the quoted text names the field in
        // that error message.
        target.expandableView1 = Utils.findRequiredViewAsType(source, R.id.expandableView1, "field 'expandableView1'", ExpandableView.class);
        target.layBaseInfo = Utils.findRequiredViewAsType(source, R.id.lay_baseInfo, "field 'layBaseInfo'", LinearLayout.class);
        target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", LinearLayout.class);
        target.expandableView2 = Utils.findRequiredViewAsType(source, R.id.expandableView2, "field 'expandableView2'", ExpandableView.class);
        target.layPackageInfo = Utils.findRequiredViewAsType(source, R.id.lay_packageInfo, "field 'layPackageInfo'", LinearLayout.class);
        // Looked up untyped first because the same view serves three purposes: it is cast into
        // tvOrderNo, remembered for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_orderNo, "field 'tvOrderNo' and method 'onViewClicked'");
        target.tvOrderNo = Utils.castView(view, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
        view2131296980 = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before it
        // re-enables clicks on the main thread, so a quick double tap calls onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method with the clicked view, so onViewClicked
                // has to tell the views apart by their id.
                target.onViewClicked(p0);
            }
        });
        target.tvPinName = Utils.findRequiredViewAsType(source, R.id.tv_pinName, "field 'tvPinName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_namePhone, "field 'tvNamePhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
        target.tvPackageTime = Utils.findRequiredViewAsType(source, R.id.tv_packageTime, "field 'tvPackageTime'", TextView.class);
        target.layPackageTime = Utils.findRequiredViewAsType(source, R.id.lay_packageTime, "field 'layPackageTime'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.layType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'layType'", LinearLayout.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_sendTime, "field 'tvSendTime'", TextView.class);
        target.laySendTime = Utils.findRequiredViewAsType(source, R.id.lay_sendTime, "field 'laySendTime'", LinearLayout.class);
        target.tvSendStore = Utils.findRequiredViewAsType(source, R.id.tv_sendStore, "field 'tvSendStore'", TextView.class);
        target.laySendStore = Utils.findRequiredViewAsType(source, R.id.lay_sendStore, "field 'laySendStore'", LinearLayout.class);
        target.tvTransCompany = Utils.findRequiredViewAsType(source, R.id.tv_transCompany, "field 'tvTransCompany'", TextView.class);
        target.layTransCompany = Utils.findRequiredViewAsType(source, R.id.lay_transCompany, "field 'layTransCompany'", LinearLayout.class);
        target.tvTransNo = Utils.findRequiredViewAsType(source, R.id.tv_transNo, "field 'tvTransNo'", TextView.class);
        // Same pattern as tv_orderNo: one lookup, cast into tvTransInfo, kept for unbind, then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tv_transInfo, "field 'tvTransInfo' and method 'onViewClicked'");
        target.tvTransInfo = Utils.castView(view, R.id.tv_transInfo, "field 'tvTransInfo'", TextView.class);
        view2131297054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layTransNo = Utils.findRequiredViewAsType(source, R.id.lay_transNo, "field 'layTransNo'", LinearLayout.class);
        target.tvTransFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_transFinishTime, "field 'tvTransFinishTime'", TextView.class);
        target.layTransFinishTime = Utils.findRequiredViewAsType(source, R.id.lay_transFinishTime, "field 'layTransFinishTime'", LinearLayout.class);
        target.layEvaluate = Utils.findRequiredViewAsType(source, R.id.lay_evaluate, "field 'layEvaluate'", LinearLayout.class);
        target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", RatingBarView.class);
        target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", RatingBarView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.layGoodsImg = Utils.findRequiredViewAsType(source, R.id.lay_goodsImg, "field 'layGoodsImg'", RelativeLayout.class);
        target.containsImageGoods = Utils.findRequiredViewAsType(source, R.id.containsImageGoods, "field 'containsImageGoods'", LinearLayout.class);
        target.layWeight = Utils.findRequiredViewAsType(source, R.id.lay_weight, "field 'layWeight'", RelativeLayout.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.containsImageWeight = Utils.findRequiredViewAsType(source, R.id.containsImageWeight, "field 'containsImageWeight'", LinearLayout.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.containsImageVolume = Utils.findRequiredViewAsType(source, R.id.containsImageVolume, "field 'containsImageVolume'", LinearLayout.class);
        target.layVolume = Utils.findRequiredViewAsType(source, R.id.lay_volume, "field 'layVolume'", RelativeLayout.class);
        // The field name contains differs from the layout id container; the lookup uses the id and
        // the message uses the field name.
        target.contains = Utils.findRequiredViewAsType(source, R.id.container, "field 'contains'", LinearLayout.class);
        target.tvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_transPrice, "field 'tvTransPrice'", TextView.class);
        target.layTransPrice = Utils.findRequiredViewAsType(source, R.id.lay_transPrice, "field 'layTransPrice'", LinearLayout.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vipDesc, "field 'tvVipDesc'", TextView.class);
        target.layVip = Utils.findRequiredViewAsType(source, R.id.lay_vip, "field 'layVip'", LinearLayout.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
        target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_couponsDesc, "field 'tvCouponsDesc'", TextView.class);
        target.layCoupons = Utils.findRequiredViewAsType(source, R.id.lay_coupons, "field 'layCoupons'", LinearLayout.class);
        target.tvRealPayPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_realPayPriceDesc, "field 'tvRealPayPriceDesc'", TextView.class);
        target.layRealPayPrice = Utils.findRequiredViewAsType(source, R.id.lay_realPayPrice, "field 'layRealPayPrice'", LinearLayout.class);
        target.tvRealPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_realPayPrice, "field 'tvRealPayPrice'", TextView.class);
        target.layToPayPrice = Utils.findRequiredViewAsType(source, R.id.lay_toPayPrice, "field 'layToPayPrice'", LinearLayout.class);
        target.tvToPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_toPayPrice, "field 'tvToPayPrice'", TextView.class);
        target.expandableView3 = Utils.findRequiredViewAsType(source, R.id.expandableView3, "field 'expandableView3'", ExpandableView.class);
        target.layMarkInfo = Utils.findRequiredViewAsType(source, R.id.lay_markInfo, "field 'layMarkInfo'", LinearLayout.class);
        target.containsMark = Utils.findRequiredViewAsType(source, R.id.contains_mark, "field 'containsMark'", LinearLayout.class);
        target.layPayInfo = Utils.findRequiredViewAsType(source, R.id.lay_payInfo, "field 'layPayInfo'", LinearLayout.class);
        target.layPayBaseInfo = Utils.findRequiredViewAsType(source, R.id.lay_payBaseInfo, "field 'layPayBaseInfo'", LinearLayout.class);
        // tv_ok gets the same field, unbind reference and listener treatment as the other
        // clickable text views.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view2131296978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.containerEdit = Utils.findRequiredViewAsType(source, R.id.containerEdit, "field 'containerEdit'", LinearLayout.class);
        target.layPayPic = Utils.findRequiredViewAsType(source, R.id.lay_payPic, "field 'layPayPic'", RelativeLayout.class);
        target.containsImagePay = Utils.findRequiredViewAsType(source, R.id.containsImagePay, "field 'containsImagePay'", LinearLayout.class);
        // The click target here is the whole lay_refund layout rather than a text view, and it is
        // cast to LinearLayout for the layRefund field.
        view = Utils.findRequiredView(source, R.id.lay_refund, "field 'layRefund' and method 'onViewClicked'");
        target.layRefund = Utils.castView(view, R.id.lay_refund, "field 'layRefund'", LinearLayout.class);
        view2131296596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layOk = Utils.findRequiredViewAsType(source, R.id.lay_ok, "field 'layOk'", RelativeLayout.class);
        // No field on the activity receives this view, so the reference kept in this object is the
        // only one unbind can use to remove the listener; the message mentions only the method for
        // that reason.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_toChat is bound like back: listener only, with the view kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_toChat, "method 'onViewClicked'");
        view2131297046 = view;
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
        TransDetailActivity target = this.target;
        // A second call finds target already null and fails fast with a clear message instead of
        // reaching the listener removal below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work so that any later call is rejected by the check above.
        this.target = null;

        // Drops every view reference the constructor stored in the activity, in the same order as
        // the constructor, so the activity no longer holds those views once they are unbound.
        target.expandableView1 = null;
        target.layBaseInfo = null;
        target.layRoot = null;
        target.expandableView2 = null;
        target.layPackageInfo = null;
        target.tvOrderNo = null;
        target.tvPinName = null;
        target.tvStatus = null;
        target.tvNamePhone = null;
        target.tvAddress = null;
        target.tvCreateTime = null;
        target.tvPackageTime = null;
        target.layPackageTime = null;
        target.tvType = null;
        target.layType = null;
        target.tvSendTime = null;
        target.laySendTime = null;
        target.tvSendStore = null;
        target.laySendStore = null;
        target.tvTransCompany = null;
        target.layTransCompany = null;
        target.tvTransNo = null;
        target.tvTransInfo = null;
        target.layTransNo = null;
        target.tvTransFinishTime = null;
        target.layTransFinishTime = null;
        target.layEvaluate = null;
        target.ratingBar1 = null;
        target.ratingBar2 = null;
        target.tvEvaluate = null;
        target.layGoodsImg = null;
        target.containsImageGoods = null;
        target.layWeight = null;
        target.tvWeight = null;
        target.containsImageWeight = null;
        target.tvVolume = null;
        target.containsImageVolume = null;
        target.layVolume = null;
        target.contains = null;
        target.tvTransPrice = null;
        target.layTransPrice = null;
        target.tvVip = null;
        target.tvVipDesc = null;
        target.layVip = null;
        target.tvCoupons = null;
        target.tvCouponsDesc = null;
        target.layCoupons = null;
        target.tvRealPayPriceDesc = null;
        target.layRealPayPrice = null;
        target.tvRealPayPrice = null;
        target.layToPayPrice = null;
        target.tvToPayPrice = null;
        target.expandableView3 = null;
        target.layMarkInfo = null;
        target.containsMark = null;
        target.layPayInfo = null;
        target.layPayBaseInfo = null;
        target.tvOk = null;
        target.containerEdit = null;
        target.layPayPic = null;
        target.containsImagePay = null;
        target.layRefund = null;
        target.layOk = null;

        // Each listener captures the activity, so removing it stops the views from keeping the
        // activity reachable. These six fields are non-null here because the constructor either
        // assigned every one of them or threw before unbind could exist.
        view2131296980.setOnClickListener(null);
        view2131296980 = null;
        view2131297054.setOnClickListener(null);
        view2131297054 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
        view2131296596.setOnClickListener(null);
        view2131296596 = null;
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131297046.setOnClickListener(null);
        view2131297046 = null;
    }
}
