/*
 * Bottom-sheet dialog that lets the user pick a province, then a city, then an area from the
 * bundled address_new.json, and passes the chosen names to an OnSelectedListener. The JSON is
 * parsed once into localAddressNew. One adapter is reused for all levels, and getAddressData swaps
 * its rows. getAddressData picks the level from currentAddressType, so that field must be set
 * before each call. The three title views show the chosen names, act as tabs for going back, and
 * select1 to select3 highlight the active one. Picking an area, or a city with no areas, reports
 * the names and cancels the dialog.
 */
package com.fenvilin.common.view.address;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.uking.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AddressDialog extends Dialog {

    private AddressSelectAdapter addressAdapter;
    private RecyclerView rvAddress;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private TextView tvTitle1Line;
    private TextView tvTitle2Line;
    private TextView tvTitle3Line;
    /**
     * Row index of the chosen province in the citylist, kept so the city and area lists can be
     * rebuilt later.
     */
    private int provincePos;//省
    /**
     * Row index of the chosen city within the chosen province's city list.
     */
    private int cityPos;//市
    private int areaPos;//区

    /**
     * 1 means province rows, 2 city rows, 3 area rows. It selects which rows getAddressData builds
     * and how a row tap is handled.
     */
    private int currentAddressType;//当前是哪一级地址
    private Context mContext;

    private AddressModel localAddressNew;
    private OnSelectedListener mOnSelectedListener;

    public AddressDialog(@NonNull Context context, OnSelectedListener onSelectedListener) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mOnSelectedListener = onSelectedListener;
        init();
    }

    private void init() {
        // Must run before the adapter is built, since getAddressData reads localAddressNew.
        localAddressNew = initAddressData();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_buttom_address_select, null);
        rvAddress = layout.findViewById(R.id.rv_address);
        tvTitle1 = layout.findViewById(R.id.tv_title1);
        tvTitle2 = layout.findViewById(R.id.tv_title2);
        tvTitle3 = layout.findViewById(R.id.tv_title3);
        tvTitle1Line = layout.findViewById(R.id.tv_title1Line);
        tvTitle2Line = layout.findViewById(R.id.tv_title2Line);
        tvTitle3Line = layout.findViewById(R.id.tv_title3Line);

        tvTitle1.setText("请选择");
        tvTitle1Line.setVisibility(View.VISIBLE);
        tvTitle1.setOnClickListener(mClick);
        tvTitle2.setOnClickListener(mClick);
        tvTitle3.setOnClickListener(mClick);

        // Set before getAddressData(-1, -1) so it returns the province list; the arguments are
        // ignored at this level.
        currentAddressType = 1;
        rvAddress.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        addressAdapter = new AddressSelectAdapter(getAddressData(-1, -1));
        rvAddress.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (currentAddressType == 1) {
                    // The level is advanced before getAddressData is called, so the fetch returns
                    // cities. For example, tapping row 2 stores provincePos 2 and lists that
                    // province's cities.
                    currentAddressType = 2;
                    tvTitle1.setText(addressAdapter.getItem(position).name);
                    provincePos = position;
                    addressAdapter.setNewData(getAddressData(provincePos, -1));
                    rvAddress.scrollToPosition(0);
                    select1();
                } else if (currentAddressType == 2) {
                    // Set to 3 first so getAddressData returns the areas of the tapped city.
                    currentAddressType = 3;
                    cityPos = position;
                    tvTitle2.setText(addressAdapter.getItem(position).name);
                    select2();
                    ArrayList<TypeSelect> areaList = getAddressData(provincePos, cityPos);
                    if (areaList.size() != 0) {
                        addressAdapter.setNewData(areaList);
                        rvAddress.scrollToPosition(0);
                    } else {
                        currentAddressType = 2;
                        mOnSelectedListener.onAddressSelect(tvTitle1.getText().toString(), tvTitle2.getText().toString(), "");
                        cancel();
                    }
                } else if (currentAddressType == 3) {
                    // areaPos is stored, but the listener gets the area name from tvTitle3's text.
                    areaPos = position;
                    tvTitle3.setText(addressAdapter.getItem(position).name);
                    select3();
                    // All three names come from the title texts, so the tabs must hold the chosen
                    // names at this point.
                    mOnSelectedListener.onAddressSelect(tvTitle1.getText().toString(),
                            tvTitle2.getText().toString(),
                            tvTitle3.getText().toString());
                    cancel();
                }
            }
        });


        setContentView(layout);

        Window window = this.getWindow();
        // getWindow can return null, and then the bottom gravity and half-screen height are not
        // applied.
        if (window == null) {
            return;
        }
        //使对话框在底部显示
        window.setGravity(Gravity.BOTTOM);
        //宽度占满，高度为屏幕一半
        window.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(mContext) / 2);
    }

    /**
     * Builds one TypeSelect per name for the level in currentAddressType. selectProvince is read
     * only at levels 2 and 3, and selectCity only at level 3, so callers pass -1 when an index is
     * unused. At level 3, null or empty areas give an empty list, which callers take to mean there
     * is no area level.
     */
    private ArrayList<TypeSelect> getAddressData(int selectProvince, int selectCity) {
        ArrayList<TypeSelect> rows = new ArrayList<>();

        if (currentAddressType == 1) {
            for (int i = 0; i < localAddressNew.getCitylist().size(); i++) {
                TypeSelect row = new TypeSelect();
                row.name = localAddressNew.getCitylist().get(i).getProvince();
                rows.add(row);
            }
        } else if (currentAddressType == 2) {
            for (int i = 0; i < localAddressNew.getCitylist().get(selectProvince).getCity().size(); i++) {
                TypeSelect row = new TypeSelect();
                row.name = localAddressNew.getCitylist().get(selectProvince).getCity().get(i).getCity();
                rows.add(row);
            }
        } else if (currentAddressType == 3) {
            ArrayList<AddressModel.CitylistBean.City.Area> areas =
                    (ArrayList<AddressModel.CitylistBean.City.Area>) localAddressNew.getCitylist().get(selectProvince).getCity().get(selectCity).getAreas();
            if (areas != null && areas.size() > 0) {
                for (int j = 0; j < localAddressNew.getCitylist().get(selectProvince).getCity().get(selectCity).getAreas().size(); j++) {
                    TypeSelect row = new TypeSelect();
                    row.name = localAddressNew.getCitylist().get(selectProvince).getCity().get(selectCity).getAreas().get(j).getArea();
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Tab taps go back to the province or city level. tvTitle3 also has this listener, but no
     * branch matches its id, so tapping it does nothing.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_title1) {//选了省份
                currentAddressType = 1;
                selectProvince();
            } else if (id == R.id.tv_title2) {//选了城市
                currentAddressType = 2;
                selectCity();
            }
        }
    };

    /**
     * Returns to the first level and clears the city and area tabs, so a new province choice
     * starts from scratch.
     */
    private void selectProvince() {//请选择省份
        addressAdapter.setNewData(getAddressData(-1, -1));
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
     * Rebuilds the city list of the stored provincePos. If that list is empty, the current names
     * are reported with an empty area and the dialog closes.
     */
    private void selectCity() {//选市
        currentAddressType = 2;
        ArrayList<TypeSelect> cityList = getAddressData(provincePos, -1);
        if (cityList.size() != 0) {
            addressAdapter.setNewData(cityList);
            rvAddress.scrollToPosition(0);
        } else {
            mOnSelectedListener.onAddressSelect(tvTitle1.getText().toString(), tvTitle2.getText().toString(), "");
            cancel();
        }
        tvTitle3.setText("");
        tvTitle3Line.setVisibility(View.GONE);
        select2();
    }

    /**
     * Highlights the province tab with the app colour and underline, and resets the other two to
     * black with no underline.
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
     * 初始化数据
     */
    private AddressModel initAddressData() {
        String result = null;
        try {
            // Reads the asset line by line. The line breaks are dropped, which leaves the JSON
            // meaning unchanged.
            InputStream is = mContext.getAssets().open("address_new.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer bs = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                bs.append(line);
            }
            br.close();
            result = bs.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        return gson.fromJson(result, AddressModel.class);
    }

    public interface OnSelectedListener {
        /**
         * area is an empty string when the chosen city has no areas.
         */
        void onAddressSelect(String province, String city, String area);
    }
}
