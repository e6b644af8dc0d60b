/*
 * Builds a list of three pickup days from the server's clock, then enables the five time buttons
 * whose slot is still open on the chosen day. Control runs from init, through loadServerTime, into
 * buildDays, and then into selectDay for the first day; each tap on a day row calls selectDay
 * again. current holds the chosen day and is shared with onClick, which turns a slot tap into the
 * result string. SLOT_IDS, HOURS and the open flags in selectDay are all kept in the same order,
 * so one index i names the same slot in all three.
 */
package com.fenvilin.uking.ui.send;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.model.SendTime;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a door-pickup day (today and the next two days) and a two-hour slot starting at 9, 11,
 * 13, 15 or 17. Today only offers the slots that start after the server's current hour (the
 * ostime of its reply), so the days show once the server has answered. A tap on a slot
 * returns result 10 with "time" = "yyyy-MM-dd HH:00-HH:00", which the caller sends as pick_time.
 */
public class SelectTimeActivity extends BaseActivity implements View.OnClickListener {

    private static final int DAYS = 3;
    private static final int[] HOURS = {9, 11, 13, 15, 17};
    /**
     * Index i here matches HOURS[i]; for example, R.id.tv_time13 is index 2 and HOURS[2] is 13.
     */
    private static final int[] SLOT_IDS = {R.id.tv_time9, R.id.tv_time11, R.id.tv_time13, R.id.tv_time15, R.id.tv_time17};

    private QuickAdapter mAdapter;
    /**
     * Stays null until the server has answered and selectDay has run once; onClick reads it.
     */
    private SendTime current;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_time);
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(this);
        for (int i = 0; i < SLOT_IDS.length; i++) {
            findViewById(SLOT_IDS[i]).setOnClickListener(this);
            // The slots start disabled, so no slot can be tapped while current is still null and
            // the server has not yet answered.
            findViewById(SLOT_IDS[i]).setEnabled(false);
        }

        RecyclerView rvDay = findViewById(R.id.rv_day);
        rvDay.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickAdapter(new ArrayList<SendTime>());
        rvDay.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectDay(mAdapter.getData().get(position));
            }
        });
        loadServerTime();
    }

    /**
     * Every reply carries the server's clock in ostime ("yyyy-MM-dd HH:mm:ss"); the version check
     * is the lightest call that brings one.
     */
    private void loadServerTime() {
        OkGo.<BaseEntity>post(ConstVal.getAppVersion)
                .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().isSuccess()) {
                            String ostime = response.body().getOstime();
                            Calendar now = Calendar.getInstance();
                            // ostime is cut by position: characters 0-4 are the year, 5-7 the
                            // month, 8-10 the day and 11-13 the hour. One is taken off the month
                            // because Calendar counts months from 0. The minute is set to 0, while
                            // seconds and the time zone stay those of the device.
                            now.set(Integer.parseInt(ostime.substring(0, 4)), Integer.parseInt(ostime.substring(5, 7)) - 1,
                                    Integer.parseInt(ostime.substring(8, 10)), Integer.parseInt(ostime.substring(11, 13)), 0);
                            mAdapter.setNewData(buildDays(now));
                            // The first day is today, so the screen opens with today's slots
                            // shown.
                            selectDay(mAdapter.getData().get(0));
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * The days from now on, each with the hour of now (the server's clock) and its open slots.
     */
    private List<SendTime> buildDays(Calendar now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // A copy is needed so that stepping day forward leaves now unchanged.
        Calendar day = (Calendar) now.clone();
        List<SendTime> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            SendTime sendTime = new SendTime();
            sendTime.setDay(format.format(day.getTime()));
            sendTime.setCurrentHour(hour);
            // On later days (i > 0) every slot is open. Today opens a slot only if it starts after
            // the current hour. For example, with hour 13, today's 9, 11 and 13 slots are closed
            // and 15 and 17 are open.
            sendTime.setTime9(i > 0 || hour < 9);
            sendTime.setTime11(i > 0 || hour < 11);
            sendTime.setTime13(i > 0 || hour < 13);
            sendTime.setTime15(i > 0 || hour < 15);
            sendTime.setTime17(i > 0 || hour < 17);
            days.add(sendTime);
            // Adding to DAY_OF_MONTH carries over into the next month and year, so the last day of
            // a month is followed by the 1st.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void selectDay(SendTime sendTime) {
        for (SendTime item : mAdapter.getData()) {
            // The match is by object identity, so exactly one row ends up selected, even if two
            // days had equal fields.
            item.setSelect(item == sendTime);
        }
        // Redraws every row so the old selection loses its app_btn colour.
        mAdapter.notifyDataSetChanged();
        current = sendTime;
        boolean[] open = {sendTime.isTime9(), sendTime.isTime11(), sendTime.isTime13(),
                sendTime.isTime15(), sendTime.isTime17()};
        for (int i = 0; i < SLOT_IDS.length; i++) {
            TextView slot = findViewById(SLOT_IDS[i]);
            slot.setEnabled(open[i]);
            // Closed slots are both disabled and greyed, so a greyed slot cannot be tapped.
            slot.setTextColor(getResources().getColor(open[i] ? R.color.black : R.color.gray1));
        }
    }

    private static String slotText(int hour) {
        // Locale.US keeps the digits ASCII. For example, 9 gives "09:00-11:00" and 17 gives
        // "17:00-19:00".
        return String.format(Locale.US, "%02d:00-%02d:00", hour, hour + 2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finishWithAnim();
            return;
        }
        for (int i = 0; i < SLOT_IDS.length; i++) {
            if (v.getId() == SLOT_IDS[i]) {
                Intent intent = new Intent();
                // For a day "yyyy-MM-dd" and the 11 button, this gives "yyyy-MM-dd 11:00-13:00".
                intent.putExtra("time", current.getDay() + " " + slotText(HOURS[i]));
                setResult(10, intent);
                finishWithAnim();
                return;
            }
        }
    }

    /**
     * One item_select_time_day row per day; the chosen day is drawn in app_btn.
     */
    public class QuickAdapter extends BaseQuickAdapter<SendTime, BaseViewHolder> {

        public QuickAdapter(List<SendTime> data) {
            super(R.layout.item_select_time_day, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SendTime item) {
            helper.setText(R.id.tv_day, item.getDay());
            // The colour follows isSelect, which is set in selectDay just before
            // notifyDataSetChanged.
            helper.setTextColor(R.id.tv_day, getResources().getColor(item.isSelect() ? R.color.app_btn : R.color.black));
        }
    }
}
