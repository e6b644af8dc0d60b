/*
 * Shows a bottom sheet, half the screen tall, that lists Area names under three tab titles. The
 * constructor runs init once to inflate the views, wire the title clicks and size the window, and
 * setData can later swap the adapter's list. Tapping the first title returns to the province tab
 * by clearing the other two titles. Tapping the second title reports the first two title texts to
 * the listener with an empty third part, cancels the dialog, and then highlights the city tab. Tab
 * highlighting is done by select1, select2 and select3, which recolor titles and toggle the
 * underline views.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.common.view.address.TypeSelect;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.Area;

import java.util.ArrayList;

public class AddressSelectDialog extends Dialog{

    /**
     * Kept for inflating the layout and reading colors after construction.
     */
    private Context mContext;

    /**
     * Must not be null, because selectCity calls it directly.
     */
    private OnSelectedListener mOnSelectedListener;
    private RecyclerView rvAddress;

    /**
     * Tab titles. Of the line views below, only the one under the active tab is shown.
     */
    private TextView tvTitle1, tvTitle2, tvTitle3;
    private TextView tvTitle1Line, tvTitle2Line, tvTitle3Line;
    private AddressSelectAdapter addressAdapter;

    /**
     * 传入的数据类
     */
    private ArrayList<Area> mArr = new ArrayList<>();
    /**
     * 当前的地址选择类型，1为省，2为市，3为区
     */
    private int currentListType = 1;
    /**
     * 当前选择的地址类型
     */
    private int currentAddressType;
    private int provincePos, cityPos, areaPos;

    private ArrayList<TypeSelect> arrProvince, arrCity;

    /**
     * Stores the caller's list itself, not a copy. init reads mContext and mArr, so these
     * assignments must stay ahead of the init call.
     */
    public AddressSelectDialog(@NonNull Context context, OnSelectedListener onSelectedListener, ArrayList<Area> arr) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mOnSelectedListener = onSelectedListener;
        mArr = arr;

        init();
    }

    private void init() {

        // Inflated with no root; the sheet's size comes from the window layout set at the end of
        // init.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_buttom_address_select, null);
        rvAddress = (RecyclerView) contentView.findViewById(R.id.rv_address);
        tvTitle1 = (TextView) contentView.findViewById(R.id.tv_title1);
        tvTitle2 = (TextView) contentView.findViewById(R.id.tv_title2);
        tvTitle3 = (TextView) contentView.findViewById(R.id.tv_title3);

        tvTitle1Line = (TextView) contentView.findViewById(R.id.tv_title1Line);
        tvTitle2Line = (TextView) contentView.findViewById(R.id.tv_title2Line);
        tvTitle3Line = (TextView) contentView.findViewById(R.id.tv_title3Line);

        tvTitle1.setText("请选择");
        tvTitle1Line.setVisibility(View.VISIBLE);
        // All three titles share mClick, which dispatches on the view id.
        tvTitle1.setOnClickListener(mClick);
        tvTitle2.setOnClickListener(mClick);
        tvTitle3.setOnClickListener(mClick);
        // The dialog starts on the province tab (1); 1 is province, 2 is city and 3 is district.
        currentAddressType = 1;

        rvAddress.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        addressAdapter = new AddressSelectAdapter(mArr);
        rvAddress.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The window is sized only after setContentView. If getWindow returns null, gravity and
        // size are skipped and the theme defaults remain.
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
     * 选择省时
     */
    private void selectProvince() {
        // Returns to the province tab. It clears the city and district titles and hides their
        // lines, then select1 recolors; the first title keeps its text.
        rvAddress.scrollToPosition(0);
        currentAddressType = 1;
        tvTitle1Line.setVisibility(View.VISIBLE);
        tvTitle2.setText("");
        tvTitle2Line.setVisibility(View.GONE);
        tvTitle3.setText("");
        tvTitle3Line.setVisibility(View.GONE);
        select1();
    }

    /**
     * Reports the current first and second title texts with an empty district, then cancels the
     * dialog. The district title is still cleared afterward and select2 highlights the city tab,
     * so a later show starts in that state.
     */
    private void selectCity() {
        currentAddressType = 2;
        rvAddress.scrollToPosition(0);
        mOnSelectedListener.onAddressSelect(tvTitle1.getText().toString(), tvTitle2.getText().toString(), "");
        this.cancel();
        tvTitle3.setText("");
        tvTitle3Line.setVisibility(View.GONE);
        select2();
    }

    /**
     * Replaces the adapter's list and redraws it. The parameter shadows the field, so mArr still
     * holds the constructor's list.
     */
    public void setData(ArrayList<Area> mArr){
        addressAdapter.setNewData(mArr);
    }

    /**
     * select1, select2 and select3 each show exactly one underline and color its title app_btn,
     * leaving the other two black.
     */
    private void select1() {
        tvTitle1Line.setVisibility(View.VISIBLE);
        tvTitle1.setTextColor(mContext.getResources().getColor(R.color.app_btn));
        tvTitle2Line.setVisibility(View.GONE);
        tvTitle2.setTextColor(mContext.getResources().getColor(R.color.black));
        tvTitle3Line.setVisibility(View.GONE);
        tvTitle3.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    private void select2() {
        tvTitle1Line.setVisibility(View.GONE);
        tvTitle1.setTextColor(mContext.getResources().getColor(R.color.black));
        tvTitle2Line.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(mContext.getResources().getColor(R.color.app_btn));
        tvTitle3Line.setVisibility(View.GONE);
        tvTitle3.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    private void select3() {
        tvTitle1Line.setVisibility(View.GONE);
        tvTitle1.setTextColor(mContext.getResources().getColor(R.color.black));
        tvTitle2Line.setVisibility(View.GONE);
        tvTitle2.setTextColor(mContext.getResources().getColor(R.color.black));
        tvTitle3Line.setVisibility(View.VISIBLE);
        tvTitle3.setTextColor(mContext.getResources().getColor(R.color.app_btn));
    }

    /**
     * Only the first two title ids have a case; any other click changes nothing. Each case sets
     * currentAddressType, and the method it calls sets the same value again.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title1:
                    currentAddressType = 1;
                    selectProvince();
                    break;
                case R.id.tv_title2:
                    currentAddressType = 2;
                    selectCity();
                    break;
            }
        }
    };


    /**
     * Receives up to three address levels; selectCity passes an empty third one.
     */
    public interface OnSelectedListener {
        void onAddressSelect(String address1, String address2, String address3);
    }

    public interface OnSelectedListener2 {
        void onAddressSelect(String name, int position);
    }

    /**
     * Binds each Area's name into the row's textView.
     */
    class AddressSelectAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

        public int selectItem;

        public AddressSelectAdapter(@Nullable ArrayList<Area> data) {
            super(R.layout.item_area_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Area item) {
            helper.setText(R.id.textView, item.getName());

        }


    }
}
