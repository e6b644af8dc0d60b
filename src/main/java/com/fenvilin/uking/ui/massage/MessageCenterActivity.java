/*
 * Shows a two-page message center in which a MagicIndicator tab strip sits above a ViewPager. The
 * pager holds two MsgListFragment instances, one built with type 1 and one with type 2, and the
 * strip is bound to the pager so swipes and tab taps stay in sync. init builds the fragments and
 * both adapters, wires the strip, selects the first page and then sends one request to the
 * ConstVal.setMessageRead endpoint. The back button and finishThis both close the screen through
 * finishWithAnim.
 */
package com.fenvilin.uking.ui.massage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.fenvilin.common.utils.ConstVal;

public class MessageCenterActivity extends BaseActivity {

    /**
     * Set by MessageCenterActivity_ViewBinding, so this field and viewPager are null before
     * binding and again after unbind.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager     viewPager;
    /**
     * Tab titles, where index i labels page i; its length has to match mFragments because both
     * getPageTitle and the navigator's getCount index into it.
     */
    private String[] CHANNELS;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_send);
    }

    @Override
    protected void init() {
        // Order matters here: the first title goes with the type 1 fragment added next, and the
        // second goes with the type 2 fragment.
        CHANNELS = new String[]{"包裹消息", "系统通知"};
        MsgListFragment parcelMsgFragment = new MsgListFragment();
        Bundle parcelArgs = new Bundle();
        // MsgListFragment reads this int to pick its list, so 1 requests parcel messages and 2
        // requests system messages.
        parcelArgs.putInt("type", 1);
        parcelMsgFragment.setArguments(parcelArgs);
        mFragments.add(parcelMsgFragment);
        MsgListFragment systemMsgFragment = new MsgListFragment();
        Bundle systemArgs= new Bundle();
        systemArgs.putInt("type", 2);
        systemMsgFragment.setArguments(systemArgs);
        mFragments.add(systemMsgFragment);
        // With only two pages, this keeps both fragments' views alive, so neither one is torn down
        // while the other is shown.
        viewPager.setOffscreenPageLimit(2);
        // Returns the instances already held in mFragments rather than creating a new fragment for
        // each position.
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
        // The title click listeners built here capture viewPager, so it must already be bound and
        // have its adapter.
        initMagicIndicator();
        viewPager.setCurrentItem(0);

        // Fire-and-forget: the success callback below is empty, so neither the reply nor a failure
        // changes anything on this screen.
        getMessageNum();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator =
                new CommonNavigator(MyApplication.getContext());
        // Adjust mode spreads the titles evenly across the full width instead of laying them out
        // as a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView =
                        new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setNormalColor(
                        MyApplication.getContext().getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(
                        MyApplication.getContext().getResources().getColor(R.color.app_btn));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline or other indicator is drawn, so only the title
                // colour marks the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the strip in step with swipes, while taps reach the pager through the
        // setCurrentItem call above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Only the back button is routed here; the default branch ignores any other id.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            default:
                break;
        }
    }

    private void getMessageNum() {
        OkGo.<String>post(ConstVal.setMessageRead)
            .params("type", "all")
            .execute(new StringCallback() {
                @Override
                protected void onSuccessResult(String response, boolean success,
                    String message) {
                }
            });
    }
    /**
     * Lets other objects that hold this activity close it with the same exit animation that back
     * uses.
     */
    public void finishThis(){
        finishWithAnim();
    }
}
