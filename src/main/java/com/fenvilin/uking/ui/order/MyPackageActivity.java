/*
 * Shows the user's packages in three tabs (waiting to pack, in transit and finished) using a
 * SlidingTabLayout over a ViewPager. Page 0 is an OrderWaitingFragment; pages 1 and 2 are
 * OrderTransAndFinishFragment instances told apart by their isFinish argument. The action_item
 * button opens a bottom list of warehouses, fetched the first time it is needed. Picking a
 * different warehouse updates curStoreId and curStoreName, notifies the visible page and refreshes
 * the tab badges. getMessageNum fills those badges on each resume and after each warehouse change,
 * sending the current warehouse id.
 */
package com.fenvilin.uking.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.Store;
import com.fenvilin.uking.entity.msg.StoreListMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

public class MyPackageActivity extends BaseActivity {

    /**
     * Titles in page order, so index i must label mFragments.get(i).
     */
    private String[] CHANNELS = {"待打包","转运中", "已完成"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager        viewPager;
    @BindView(R.id.action_item)
    TextView         actionItem;
    /**
     * Index of the page to open first, read from the index extra; it is 0 when the extra is
     * absent.
     */
    private int selectIndex;
    private int curFragment;
    private boolean isUIVisible;
    private int     currentIndex;
    public  boolean isViewCreated;
    /**
     * Built from the first successful warehouse list and then reused, so the list is fetched again
     * only while no dialog exists.
     */
    private CommonBottomListDialog mCommonListDialog;
    private CommonBottomListDialog.OnSelectedListener
            mSelectListener = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String item) {
            // Items are zid#name strings; for example, "0#全部仓库" gives the id "0" and the name
            // "全部仓库". Picking the warehouse already selected does nothing.
            if (curStoreId == null || !curStoreId.equals(item.split("#")[0])) {
                curStoreId = item.split("#")[0];
                curStoreName = item.split("#")[1];
                actionItem.setText(curStoreName);
                // Only the page currently shown is told about the change: page 0 receives the id
                // directly, and pages 1 and 2 get a no-argument setStoreId call.
                if (viewPager.getCurrentItem() == 0){
                    ((OrderWaitingFragment)mFragments.get(0)).setStoreId(curStoreId);
                }else if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2){
                    ((OrderTransAndFinishFragment)mFragments.get(viewPager.getCurrentItem())).setStoreId();
                }
                // Badge counts are requested with the warehouse id, so they are fetched again
                // after a change.
                getMessageNum();
            }
        }
    };
    private String  curStoreId;//当前仓库id
    private String  curStoreName;//当前仓库名称

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_package);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badges each time the screen comes back to the foreground, for example
        // after returning from another screen.
        getMessageNum();

    }

    @Override
    protected void init() {
        selectIndex = getIntent().getIntExtra("index", 0);
        OrderWaitingFragment orderWaitingFragment = new OrderWaitingFragment();
        mFragments.add(orderWaitingFragment);
        OrderTransAndFinishFragment orderFragment = new OrderTransAndFinishFragment();
        Bundle b1 = new Bundle();
        b1.putBoolean("isFinish",false);
        orderFragment.setArguments(b1);
        mFragments.add(orderFragment);
        OrderTransAndFinishFragment orderFinishFragment = new OrderTransAndFinishFragment();
        Bundle b2 = new Bundle();
        b2.putBoolean("isFinish",true);
        orderFinishFragment.setArguments(b2);
        mFragments.add(orderFinishFragment);
        // A limit of 3 covers all three pages, so none of the fragments is torn down while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return CHANNELS[position];
            }
        });
        // The tab layout reads its titles from the adapter's getPageTitle, so the adapter must be
        // set before this call.
        slidingTab.setViewPager(viewPager);
        // Runs after the tabs are bound, so the tab strip also highlights the requested page.
        viewPager.setCurrentItem(selectIndex);
    }

    @OnClick({R.id.back, R.id.action_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.action_item:
                // The first tap loads the warehouse list and builds the dialog; later taps only
                // show the existing dialog.
                if (mCommonListDialog == null){
                    loadStoreData();
                }else {
                    mCommonListDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void getMessageNum() {
        OkGo.<String>post(ConstVal.getMessageNum)
            .params("store_zid",curStoreId !=null? curStoreId:null)
            .execute(new StringCallback() {
                @Override
                protected void onSuccessResult(String response, boolean success,
                    String message) {
                    if (success) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.optJSONObject("data");
                            // data.parcel drives the badge on tab 0 and data.order the badge on
                            // tab 1. A count of 0 or a missing key hides the badge, and the
                            // finished tab never shows one.
                            if (data.optInt("parcel") > 0) {
                                slidingTab.showMsg(0, data.optInt("parcel"));
                                slidingTab.setMsgMargin(0, 15, 7);
                            }else {
                                slidingTab.hideMsg(0);
                            }
                            if (data.optInt("order") > 0) {
                                slidingTab.showMsg(1, data.optInt("order"));
                                slidingTab.setMsgMargin(1, 15, 7);
                            }else {
                                slidingTab.hideMsg(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
    }

    private void loadStoreData() {
        OkGo.<StoreListMsg>post(ConstVal.getStoreList)
            .execute(new JsonCallback<StoreListMsg>(StoreListMsg.class,this,mProDialog) {
                @Override
                public void onSuccess(Response<StoreListMsg> response) {
                    if (response.body().isSuccess()){
                        ArrayList<String> storeList = new ArrayList<>();
                        // A fixed first entry with id 0 is labelled as all warehouses.
                        storeList.add("0#全部仓库");
                        List<Store> list = response.body().getList();
                        for (int i=0;i<list.size();i++){
                            // Each store becomes zid#city, the format that onSelect splits on "#".
                            storeList.add(list.get(i).getZid()+"#"+list.get(i).getCity());
                        }
                        mCommonListDialog = new CommonBottomListDialog(MyPackageActivity.this,
                                mSelectListener,storeList,"选择打包仓库");
                        mCommonListDialog.show();
                    }else {
                        ToastUtil.showShortToastCenter(response.body().getMsg());
                    }
                }
            });
    }

    /**
     * Does the same as tapping action_item, so other objects holding this activity can open the
     * warehouse picker.
     */
    public void showStoreDialog() {
        if (mCommonListDialog == null){
            loadStoreData();
        }else {
            mCommonListDialog.show();
        }
    }
    /**
     * Null until the user picks a warehouse.
     */
    public String getCurStoreId() {
        return curStoreId;
    }
    public String getCurStoreName() {
        return curStoreName;
    }
    public void finishThis(){
        finishWithAnim();
    }
}
