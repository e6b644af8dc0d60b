/*
 * Shows the region list fetched from the server and hands the tapped region back to whichever
 * screen opened this one. The "pin" extra, read once in init, decides three things: the title,
 * whether rows show a dialing code, and whether the pick leaves as an activity result or as an
 * EventBus event. loadData fills the adapter once. The item click listener reads the tapped region
 * from the adapter's current data and finishes the screen in both modes.
 */
package com.fenvilin.uking.ui.address;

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
import com.fenvilin.uking.entity.model.AddressEvenMsg;
import com.fenvilin.uking.entity.model.Area;
import com.fenvilin.uking.entity.msg.AreaMsg;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lists the regions of area/list.htm. A tap returns result 10 with "nameAndCode" = "name#code"
 * (the dialing code). Started with extra "pin" = true (group creation) it posts
 * AddressEvenMsg("name#zid") instead, and finishes either way.
 */
public class SelectCountryActivity extends BaseActivity {

    /**
     * Set once from the "pin" extra and read by both the click listener and the adapter's convert,
     * so the list and the answer follow the same mode.
     */
    private boolean isPin;
    private QuickAdapter mAdapter;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_country);
    }

    @Override
    protected void init() {
        isPin = getIntent().getBooleanExtra("pin", false);
        TextView title = findViewById(R.id.title);
        title.setText(isPin ? "选择拼团地址" : "选择国家");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });

        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows appear only once loadData's response replaces the data.
        mAdapter = new QuickAdapter(new ArrayList<Area>());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In pin mode the event carries the region's zid, while a result caller gets the
                // dialing code from getArea_num instead.
                Area area = mAdapter.getData().get(position);
                if (isPin) {
                    EventBus.getDefault().post(new AddressEvenMsg(area.getName() + "#" + area.getZid()));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nameAndCode", area.getName() + "#" + area.getArea_num());
                    // Result code 10 is what EditAddressOtherCountryActivity tests for. If the
                    // user leaves with back, no result is set, and that caller keeps its earlier
                    // country.
                    setResult(10, intent);
                }
                finishWithAnim();
            }
        });

        loadData();
    }

    private void loadData() {
        OkGo.<AreaMsg>post(ConstVal.getAreaList)
                .execute(new JsonCallback<AreaMsg>(AreaMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<AreaMsg> response) {
                        if (response.body().isSuccess()) {
                            // setNewData replaces the whole list. On failure the list stays empty
                            // and the server message is shown.
                            mAdapter.setNewData(response.body().getList());
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * One item_select_country row per region: its name and, when picking a dialing code, the code.
     */
    public class QuickAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

        public QuickAdapter(ArrayList<Area> data) {
            super(R.layout.item_select_country, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Area item) {
            helper.setText(R.id.tv_name, item.getName());
            // In pin mode the code column is blanked, not hidden, so rows keep the same layout.
            helper.setText(R.id.tv_code, isPin ? "" : item.getArea_num());
        }
    }
}
