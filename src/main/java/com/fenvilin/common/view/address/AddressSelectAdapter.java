/*
 * RecyclerView adapter that shows a list of TypeSelect rows, each with its name and a check mark
 * whose visibility follows the row's isSelect flag.
 */
package com.fenvilin.common.view.address;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.uking.R;

import java.util.ArrayList;

public class AddressSelectAdapter extends BaseQuickAdapter<TypeSelect, BaseViewHolder> {

    public AddressSelectAdapter(@Nullable ArrayList<TypeSelect> data) {
        super(R.layout.item_area_new, data);
    }

    public int selectItem;

    @Override
    protected void convert(BaseViewHolder helper, TypeSelect item) {
        helper.setText(R.id.textView, item.name);
        if (item.isSelect) {
            helper.setVisible(R.id.imageViewCheckMark, true);
        } else {
            helper.setVisible(R.id.imageViewCheckMark, false);
        }
    }
}
