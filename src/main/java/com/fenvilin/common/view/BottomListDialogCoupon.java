/*
 * Shows a half-screen bottom sheet that lets the user pick a coupon or choose to use none. The
 * caller's coupons are copied into a list that gets a "no coupon" entry at index 0. Tapping a row
 * marks only that row selected and redraws the list. After a 160 ms delay, the tapped bean goes to
 * the listener and the sheet closes, unless the sheet was already closed. The close icon dismisses
 * without any callback.
 */
package com.fenvilin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PayDetail;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialogCoupon extends Dialog {

    private Context mContext;

    /**
     * Must not be null for taps, because the delayed runnable calls it directly.
     */
    private OnSelectedListener mOnSelectedListener;
    private RecyclerView rvList;

    private TextView tvTitle;
    private ImageView imgClose;

    private TypeSelectAdapter mAdapter;

    /**
     * 传入的数据类
     */
    private ArrayList<PayDetail.CouponsBean> mArr = new ArrayList<>();

    private String titleStr;

    private int selectPos = -1;

    /**
     * These two constructors skip init, so they set no content view, list or listener.
     */
    public BottomListDialogCoupon(@NonNull Context context) {
        super(context);
    }

    public BottomListDialogCoupon(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * addAll copies the caller's references into mArr, so inserting the "no coupon" entry leaves
     * the caller's list unchanged. The selection flags, though, are set on the caller's own bean
     * objects. A null arr throws NullPointerException here.
     */
    public BottomListDialogCoupon(@NonNull Context context, OnSelectedListener onSelectedListener, List<PayDetail.CouponsBean> arr, String titleStr) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mOnSelectedListener = onSelectedListener;
        mArr.addAll(arr);
        this.titleStr = titleStr;

        init();
    }

    private void init() {

        //添加一条不用优惠券的数据
        PayDetail.CouponsBean item = new PayDetail.CouponsBean();
        // The entry sits at index 0, so a coupon at caller index i appears at list position i + 1;
        // with 3 coupons the list holds 4 rows. init runs once, so only one such entry is added.
        item.setNoCouponItem(true);
        mArr.add(0, item);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon, null);
        rvList = (RecyclerView) contentView.findViewById(R.id.rv_list);
        imgClose = (ImageView)contentView.findViewById(R.id.img_close);
        tvTitle = (TextView)contentView.findViewById(R.id.tv_title);

        mAdapter = new TypeSelectAdapter(mArr);
        imgClose.setOnClickListener(mClick);

        tvTitle.setText(titleStr);

        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Every row is reset, so only the tapped one stays selected. Tapping position 2 in
                // a list of 4 clears rows 0, 1 and 3.
                for(int i = 0; i < mAdapter.getData().size();i++){
                    if(position == i){
                        mAdapter.getData().get(i).setSelect(true);
                    }
                    else{
                        mAdapter.getData().get(i).setSelect(false);
                    }
                }
                // A full redraw is needed because the previously selected row, wherever it is,
                // must get its unselected icon back.
                mAdapter.notifyDataSetChanged();

                //延迟处理
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A later tap, or the close button, has already closed the sheet.
                        if (!isShowing()) {
                            return;
                        }
                        // The reported bean may be the "no coupon" entry, so the listener must
                        // check isNoCouponItem. The listener is called before dismiss.
                        mOnSelectedListener.onSelect(mAdapter.getData().get(position));
                        dismiss();
                    }
                },160);

            }
        });

        setContentView(contentView);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        // Full width and half the screen tall, the same as the other bottom sheets.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext) / 2);

    }

    /**
     * Closes the sheet without calling the listener, so the caller gets no selection.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close:
                    dismiss();
                    break;

            }
        }
    };


    /**
     * Receives either a real coupon or the "no coupon" entry.
     */
    public interface OnSelectedListener {
        void onSelect(PayDetail.CouponsBean typeSelect);
    }

    class TypeSelectAdapter extends BaseQuickAdapter<PayDetail.CouponsBean, BaseViewHolder> {

        public TypeSelectAdapter(@Nullable ArrayList<PayDetail.CouponsBean> data) {
            super(R.layout.item_coupon_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayDetail.CouponsBean item) {

            // setGone shows the view when its second argument is true. The "no coupon" entry uses
            // lay_noCoupon and hides lay_item; real coupons do the opposite.
            if (item.isNoCouponItem()) {
                helper.setGone(R.id.lay_noCoupon, true);
                helper.setGone(R.id.lay_item, false);

                if (item.isSelect()) {
                    helper.setImageResource(R.id.img_default_noCoupon, R.mipmap.ic_coupon_select_p);
                } else {
                    helper.setImageResource(R.id.img_default_noCoupon, R.mipmap.ic_address_select_n);
                }

            } else {
                helper.setGone(R.id.lay_noCoupon, false);
                helper.setGone(R.id.lay_item, true);

                // Cash vouchers (代金券) show their amount as a price. Discount coupons (折扣券)
                // multiply it by 10 and add "折", so 0.85 becomes 8.5 before formatting. Any other
                // category leaves tv_money unchanged.
                if(item.getCoupon_catg().equals("代金券")){
                    helper.setText(R.id.tv_money, StringUtils.formatPrice(item.getType_amount()));
                }
                else if(item.getCoupon_catg().equals("折扣券")){
                    helper.setText(R.id.tv_money, StringUtils.formatPriceNoRMB1(item.getType_amount() * 10.0) + "折");
                }
                helper.setText(R.id.tv_name, item.getCoupon_catg());
                helper.setText(R.id.tv_desc1,item.getCoupon_name());
                // An end time of "-1" is shown as the long-term label; any other value is shown as
                // given.
                if(item.getEnd_time().equals("-1")){
                    helper.setText(R.id.tv_desc2, "长期有效");
                }
                else{
                    helper.setText(R.id.tv_desc2, item.getEnd_time());
                }
                // The icon follows the select flag set in the click handler.
                if (item.isSelect()) {
                    helper.setImageResource(R.id.img_default, R.mipmap.ic_coupon_select_p);
                } else {
                    helper.setImageResource(R.id.img_default, R.mipmap.ic_address_select_n);
                }
            }
        }
    }
}
