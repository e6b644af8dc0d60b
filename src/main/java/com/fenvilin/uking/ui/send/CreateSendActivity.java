/*
 * Hosts the send-order screen as a two-page ViewPager under a MagicIndicator title bar. init
 * builds both fragments and passes the "no" extra to the second page as its "no" argument. It then
 * sets the pager adapter, binds the title bar and moves to the page named by the "index" extra.
 * CreateSend2Fragment closes this screen through finishWithAnim after a successful submit.
 */
package com.fenvilin.uking.ui.send;

import android.content.Context;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CreateSendActivity extends BaseActivity {
    /**
     * Page titles. The length of this array fixes the size of the fragment array, the adapter
     * count, the offscreen limit and the title bar count.
     */
    private static final String[] CHANNELS = new String[]{"上门取件", "快递寄送"};
    /**
     * This activity's two pages; init fills both entries.
     */
    private final BaseFragment[] mFragments = new BaseFragment[CHANNELS.length];
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_send);
    }

    @Override
    protected void init() {
        // Defaults to 0, the first page; it is applied only after the adapter and title bar exist.
        int showIndex = getIntent().getIntExtra("index", 0);
        mFragments[0] = new CreateSend1Fragment();
        CreateSend2Fragment createSend2Fragment = new CreateSend2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("no", getIntent().getStringExtra("no"));
        createSend2Fragment.setArguments(bundle);
        mFragments[1] = createSend2Fragment;
        // A limit of 2 with only 2 pages keeps both fragments alive, so input on one page survives
        // switching to the other.
        viewPager.setOffscreenPageLimit(CHANNELS.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the instance built in init for position 0 or 1.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Nullable
            public CharSequence getPageTitle(int position) {
                return CHANNELS[position];
            }
        });
        initMagicIndicator();
        // Set after ViewPagerHelper.bind, so the title bar follows the starting page.
        viewPager.setCurrentItem(showIndex);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(MyApplication.getContext());
        // Adjust mode spreads the titles evenly across the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade between black and the app button colour as the pager scrolls;
                // tapping a title moves the pager to its index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setNormalColor(MyApplication.getContext().getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(MyApplication.getContext().getResources().getColor(R.color.app_btn));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator shape, so the selected page shows only through
                // title colour.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({ R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
        }
    }
    /**
     * Public wrapper that closes with the same animation as the back button.
     */
    public void finishThis(){
        finishWithAnim();
    }
}
