/*
 * Shows a half-screen bottom sheet listing currency types by name and code. The caller's list is
 * copied into mArr and shown through the adapter. Tapping a row passes its TypeBean to the
 * listener right away and dismisses the sheet, and the close icon dismisses without a callback. No
 * selection state is kept.
 */
package com.fenvilin.common.view;

import android.app.Dialog;
import android.content.Context;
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
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PayOtherMoney;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialogMoney extends Dialog {

    private Context mContext;

    /**
     * Must not be null, because the row click calls it directly.
     */
    private OnSelectedListener mOnSelectedListener;
    private RecyclerView rvList;
    private TextView tvTitle;
    private ImageView imgClose;

    private TypeSelectAdapter mAdapter;

    /**
     * 传入的数据类
     */
    private ArrayList<PayOtherMoney.TypeBean> mArr = new ArrayList<>();

    private String titleStr;

    /**
     * These two constructors skip init, so the dialog has no content, list or listener.
     */
    public BottomListDialogMoney(@NonNull Context context) {
        super(context);
    }

    public BottomListDialogMoney(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * addAll copies the caller's references into a list of this dialog's own; a null arr throws
     * NullPointerException.
     */
    public BottomListDialogMoney(@NonNull Context context, OnSelectedListener onSelectedListener, List<PayOtherMoney.TypeBean> arr, String titleStr) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mOnSelectedListener = onSelectedListener;
        mArr.addAll(arr);
        this.titleStr = titleStr;

        init();
    }

    private void init() {

        // Reuses the dialog_goods_type layout, and init reads its rv_list, img_close and tv_title
        // views.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_goods_type, null);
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Calls the listener before dismiss, with no delay and no selection flag, unlike
                // the coupon sheet.
                mOnSelectedListener.onSelect(mAdapter.getData().get(position));
                dismiss();
            }
        });

        setContentView(contentView);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        // Full width and half the screen tall: a 1920 px screen gives a 960 px sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext) / 2);

    }

    /**
     * Closes the sheet without calling the listener.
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


    public interface OnSelectedListener {
        void onSelect(PayOtherMoney.TypeBean typeSelect);
    }

    /**
     * Binds each row's currency name and currency code into two text views.
     */
    class TypeSelectAdapter extends BaseQuickAdapter<PayOtherMoney.TypeBean, BaseViewHolder> {

        public TypeSelectAdapter(@Nullable ArrayList<PayOtherMoney.TypeBean> data) {
            super(R.layout.item_money_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayOtherMoney.TypeBean item) {
            helper.setText(R.id.tv_money,item.getCurrency_name());
            helper.setText(R.id.tv_moneyEn,item.getCurrency_code());
        }
    }
}
