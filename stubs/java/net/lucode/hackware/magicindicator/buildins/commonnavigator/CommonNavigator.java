package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of MagicIndicator's CommonNavigator: a row of the adapter's title views (sharing the
 * width equally in adjust mode, else side by side in a scrollable strip), whose selection follows
 * the pager.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        scrollView.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        buildTitles();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Titles are built at once from getCount and getTitleView; with no data-set observer,
        // later changes to the adapter's data show only after setAdapter or setAdjustMode is
        // called again.
        buildTitles();
    }

    private void buildTitles() {
        titleContainer.removeAllViews();
        titles.clear();
        if (adapter == null) {
            return;
        }
        scrollView.setFillViewport(adjustMode);
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, params);
            titles.add(title);
        }
        onPageSelected(selectedIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = titles.get(i);
            if (i == position) {
                title.onLeave(i, positionOffset);
            } else if (i == position + 1) {
                title.onEnter(i, positionOffset);
            } else if (i == selectedIndex) {
                title.onSelected(i);
            } else {
                title.onDeselected(i);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page only recolours the titles and does not scroll the strip to bring the
        // selected title into view, unlike the library's CommonNavigator.
        selectedIndex = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i);
            } else {
                titles.get(i).onDeselected(i);
            }
        }
    }

    /**
     * The scroll state is ignored here, whereas the library's navigator passes it on to its
     * helper.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
