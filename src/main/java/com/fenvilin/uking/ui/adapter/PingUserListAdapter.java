/*
 * Binds each PingJoinUser.ListBean row to the item_ping_join_user layout by writing its nickname
 * into tv_user and its join time into tv_time.
 */
package com.fenvilin.uking.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PingJoinUser;

import java.util.List;

public class PingUserListAdapter extends BaseAbstractAdapter<PingJoinUser.ListBean,BaseViewHolder>{
    public PingUserListAdapter(@Nullable List<PingJoinUser.ListBean> data) {
        super(R.layout.item_ping_join_user, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PingJoinUser.ListBean item) {
        // A null nickname or join time is replaced with an empty string before being set, so the
        // text is never taken from a null value.
        helper.setText(R.id.tv_user,item.getNickname()==null?"":item.getNickname());
        helper.setText(R.id.tv_time,item.getJointime()==null?"":item.getJointime());
    }
}
