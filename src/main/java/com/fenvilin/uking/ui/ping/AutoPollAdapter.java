/*
 * Shows a list of joined users in a RecyclerView, one row per list entry, each row inflated from
 * item_ping_join_user and showing a name and a join time. The adapter keeps the caller's list
 * itself, so changes the caller makes appear once the caller notifies the adapter.
 */
package com.fenvilin.uking.ui.ping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PingDetail;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final Context mContext;

    private final List<PingDetail.InfoBean.UsersBean> mData;

    public AutoPollAdapter(Context context, List<PingDetail.InfoBean.UsersBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ping_join_user, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mData.size()>0) {
            // The modulo folds any position into the list's range. Because getItemCount returns
            // the list size, position is already below it and the index equals position. The size
            // check above keeps an empty list from dividing by zero.
            PingDetail.InfoBean.UsersBean user = mData.get(position % mData.size());
            // A null nickname falls back to the mobile number, and a null join time shows as empty
            // text.
            holder.tvUser.setText(user.getNickname()==null?user.getMobile():user.getNickname());
            holder.tvTime.setText(user.getJointime()==null?"":user.getJointime());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tvUser;
        TextView tvTime;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvUser =  itemView.findViewById(R.id.tv_user);
            tvTime =  itemView.findViewById(R.id.tv_time);
        }
    }
}
