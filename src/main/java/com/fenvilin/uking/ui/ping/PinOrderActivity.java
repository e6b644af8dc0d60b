/*
 * Hosts three order tabs in a ViewPager under a SlidingTabLayout: a PinOrderWaitFragment, then two
 * PinOrderTransFragment instances told apart by the "isFinish" argument. init builds the pages and
 * opens the tab given by the "index" extra. onResume asks the server for per-tab counts and shows
 * them as badges on the first two tabs. The current store id and name live here behind getters,
 * and actionItemShow lets other code toggle the header action, whose click asks the waiting
 * fragment to loadSelectPin.
 */
package com.fenvilin.uking.ui.ping;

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
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.uking.R;
import com.fenvilin.uking.ui.order.OrderTransAndFinishFragment;
import com.fenvilin.uking.ui.order.OrderWaitingFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

@SuppressWarnings("All")
public class PinOrderActivity extends BaseActivity {
    private CommonBottomListDialog mCommonListDialog;
    @BindView(R.id.action_item)
    TextView actionItem;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ArrayList<BaseFragment> mFragments = new ArrayList<>();


    /**
     * Titles are indexed by page position, so this needs one entry for each page in mFragments.
     */
    private String[] CHANNELS = new String[]{"待打包", "转运中", "已完成"};

    /**
     * Stays null until a store is chosen, and getMessageNum then sends a null store.
     */
    private String curStoreId;
    private String curStoreName;

    private int currentIndex;
    private int selectIndex;

    private boolean isUIVisible;
    public boolean isViewCreated;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_package_pin);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageNum();
    }

    private int curFragment;

    @Override
    protected void init() {

        // Defaults to the first tab when the caller gives no "index".
        selectIndex = getIntent().getIntExtra("index", 0);

        // The order of these adds fixes the positions 0, 1 and 2 that the titles, the cast in
        // onViewClicked and the badge indexes rely on.
        mFragments.add(new PinOrderWaitFragment());

        PinOrderTransFragment fragment = new PinOrderTransFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFinish", false);
        fragment.setArguments(bundle);

        mFragments.add(fragment);

        PinOrderTransFragment finishFragment = new PinOrderTransFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isFinish", true);
        finishFragment.setArguments(bundle2);

        mFragments.add(finishFragment);

        // With three pages a limit of 3 covers both neighbours of any page, so none of the three
        // fragments is torn down while off screen.
        viewPager.setOffscreenPageLimit(3);
        // The adapter hands out the same instances held in mFragments, so code here can reach a
        // page by its list index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return CHANNELS[position];
            }
        });
        // The tab strip builds its tabs from the adapter's titles, so it is attached only after
        // setAdapter.
        slidingTab.setViewPager(viewPager);

        // Runs after the tabs are attached so the strip shows the chosen page as selected.
        viewPager.setCurrentItem(selectIndex);
    }

    public void actionItemShow(boolean isShow) {
        // INVISIBLE keeps the view's space in the header, unlike GONE.
        actionItem.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.back, R.id.action_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.action_item:
                // Index 0 is the PinOrderWaitFragment that init adds first.
                PinOrderWaitFragment waitFragment = (PinOrderWaitFragment) mFragments.get(0);
                if (waitFragment != null) {
                    waitFragment.loadSelectPin(false);
                }
                break;
        }
    }

    private CommonBottomListDialog.OnSelectedListener mSelectListener = new CommonBottomListDialog.OnSelectedListener() {
        @Override
        public void onSelect(String item) {
            if (curStoreId != null && curStoreId.equals(item.split("#")[0])) {
                return;
            }
            curStoreId = item.split("#")[0];
            curStoreName = item.split("#")[1];
            actionItem.setText(curStoreName);
            if (viewPager.getCurrentItem() == 0) {
                ((OrderWaitingFragment) mFragments.get(0)).setStoreId(curStoreId);
            } else if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
                ((OrderTransAndFinishFragment) mFragments.get(viewPager.getCurrentItem())).setStoreId();
            }
            getMessageNum();
        }
    };

    private void getMessageNum() {
        // The ternary yields curStoreId in both cases, so a null store is posted as is before any
        // selection.
        OkGo.<String>post(ConstVal.getPinOrderMessageNum).params("store_zid", curStoreId != null ? curStoreId : null).execute(new StringCallback() {
            @Override
            protected void onSuccessResult(String s, boolean success, String msg) {
                // A failed response leaves the badges exactly as they were.
                if (success) {
                    try {
                        JSONObject json = new JSONObject(s).optJSONObject("data");
                        // optInt returns 0 for a missing key, so a missing or zero "parcel" hides
                        // the first badge; for example parcel=3 shows 3 on the first tab. The
                        // third tab never gets a badge.
                        if (json.optInt("parcel") > 0) {
                            slidingTab.showMsg(0, json.optInt("parcel"));
                            slidingTab.setMsgMargin(0, 15, 7);
                        } else {
                            slidingTab.hideMsg(0);
                        }
                        // Same rule for the second tab, driven by "order".
                        if (json.optInt("order") > 0) {
                            slidingTab.showMsg(1, json.optInt("order"));
                            slidingTab.setMsgMargin(1, 15, 7);
                        } else {
                            slidingTab.hideMsg(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Returns null until a store has been selected.
     */
    public String getCurStoreId() {
        return curStoreId;
    }

    public String getCurStoreName() {
        return curStoreName;
    }

    /**
     * Public so other code can close this screen with the same exit animation as the back button.
     */
    public void finishThis() {
        finishWithAnim();
    }
}
