/*
 * Binds City items to a layout: each row shows the city name with the selected background when
 * isSelect is true and the normal one otherwise.
 */
package com.fenvilin.uking.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.City;

import java.util.ArrayList;

public class QuickAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public QuickAdapter(int layoutResId, ArrayList<City> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_city, item.getCity());
        // Both branches set a background, because a recycled row would otherwise keep the previous
        // item's drawable.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.tv_city, R.drawable.shape_tag_corner_p);
        } else {
            helper.setBackgroundRes(R.id.tv_city, R.drawable.shape_tag_corner_n);
        }
    }
}
