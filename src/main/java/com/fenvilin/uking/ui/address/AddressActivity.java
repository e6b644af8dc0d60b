/*
 * Hosts one or two address-list pages in a ViewPager with a MagicIndicator tab strip, and uses the
 * intent's "type" extra to choose which pages exist. Each page is an AddressChinaFragment that
 * gets its own "type" (1 or 2) and "isSelect" arguments, so the fragment decides what it lists and
 * how taps behave. CHANNELS and mFragments are filled together in init, and both the pager adapter
 * and the navigator adapter index into them by position. In selection mode a fragment calls back
 * into getSelectInfo, which hands the chosen address back to the caller as the activity result and
 * closes the screen.
 */
package com.fenvilin.uking.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.base.BaseFragment;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.Address;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的地址
 */
public class AddressActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles, filled in init in the same order as mFragments; the pager and the indicator both
     * read CHANNELS[position], so the two must stay the same length and order.
     */
    private String[] CHANNELS;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Intent extra key for the screen mode: 1 shows only the pickup tab, 2 shows only the overseas
     * tab, and any other value or a missing extra (read with default 3) shows both tabs.
     */
    public static final String TYPE = "type";



    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_my);
    }

    @Override
    protected void init() {
        // Mode 1: a single fragment with argument type 1, always in selection mode whatever the
        // caller passed, and the tab strip is hidden because there is only one page.
        if (getIntent().getIntExtra(TYPE, 3) == 1){
            CHANNELS = new String[] {"取件地址"};
            AddressChinaFragment china = new AddressChinaFragment();
            Bundle bundleChina = new Bundle();
            bundleChina.putBoolean("isSelect", true);
            bundleChina.putInt("type", 1);
            china.setArguments(bundleChina);
            mFragments.add(china);
            magicIndicator.setVisibility(View.GONE);
        }else if (getIntent().getIntExtra(TYPE, 3) == 2){
            CHANNELS = new String[] {"海外地址"};
            AddressChinaFragment overseas = new AddressChinaFragment();
            Bundle bundleOverseas = new Bundle();
            bundleOverseas.putBoolean("isSelect", true);
            bundleOverseas.putInt("type", 2);
            overseas.setArguments(bundleOverseas);
            mFragments.add(overseas);
            magicIndicator.setVisibility(View.GONE);
        }else{
            CHANNELS = new String[] {"海外地址", "取件地址"};
            AddressChinaFragment overseas = new AddressChinaFragment();
            Bundle bundleOverseas = new Bundle();
            bundleOverseas.putInt("type", 2);
            // Here selection mode is not forced; it follows the caller's "isSelect" extra and is
            // false when the extra is absent.
            bundleOverseas.putBoolean("isSelect", getIntent().getBooleanExtra("isSelect", false));
            overseas.setArguments(bundleOverseas);

            AddressChinaFragment china = new AddressChinaFragment();
            Bundle bundleChina = new Bundle();
            bundleChina.putInt("type", 1);
            bundleChina.putBoolean("isSelect", getIntent().getBooleanExtra("isSelect", false));
            china.setArguments(bundleChina);
            mFragments.add(overseas);
            mFragments.add(china);
        }


        // The limit equals the page count (1 or 2), so every fragment stays alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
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
                // Position maps straight into CHANNELS, relying on it having one title for each
                // fragment.
                return CHANNELS[position];
            }
        });

        initMagicIndicator();

        viewPager.setCurrentItem(0);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(MyApplication.getContext());
        // Adjust mode spreads the titles across the strip's full width rather than letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setNormalColor(MyApplication.getContext().getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(MyApplication.getContext().getResources().getColor(R.color.app_btn));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that page; the indicator then follows
                        // through the binding set up below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // 可以不显示指示器
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page scrolls and selections are reflected in the tab
        // titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
        }
    }

    /**
     * Callback for fragments in selection mode: returns the chosen address and its list type (1 or
     * 2) in the intent with result code 12, then finishes, so the caller must check for code 12 in
     * onActivityResult.
     */
    public void getSelectInfo(Address address, int type){
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("type", type);
        setResult(12, intent);
        finishWithAnim();
    }
}
