package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of BGABanner: a looping pager of one page per model, each inflated from the item
 * layout and filled by the {@link Adapter}; it turns to the next page every few seconds while it is
 * on screen and not touched. A tap reports the model and its index in the data to the
 * {@link Delegate}.
 */
public class BGABanner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;
    /** Pages the loop can go through in either direction before it runs out. */
    private static final int LOOP_LENGTH = 10000;

    private final ViewPager viewPager;
    /** The pages that exist now, with the index of their model. */
    private final Map<View, Integer> shownPages = new LinkedHashMap<>();
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    private int itemLayout;
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the pages: one per model, inflated from itemLayout; they are filled once setAdapter is called. tips are not shown. */
    public void setData(@LayoutRes int itemLayout, List<? extends Object> models, List<String> tips) {
        this.itemLayout = itemLayout;
        this.models = models;
        // the adapter set for the old models may not take the new ones: setAdapter follows
        this.adapter = null;
        viewPager.setAdapter(new BannerPagerAdapter());
        if (models.size() > 1) {
            int middle = LOOP_LENGTH / 2 * models.size();
            viewPager.setCurrentItem(middle, false);
        }
        restartAutoPlay();
    }

    /** Sets what fills the pages, and fills those already made. */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        for (Map.Entry<View, Integer> page : shownPages.entrySet()) {
            fill(page.getKey(), page.getValue());
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    private void fill(View page, int index) {
        if (adapter != null) {
            adapter.fillBannerItem(this, page, models.get(index), index);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (models.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size() > 1 ? models.size() * LOOP_LENGTH : models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % models.size();
            final View page = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, page, models.get(index), index);
                    }
                }
            });
            fill(page, index);
            container.addView(page);
            shownPages.put(page, index);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            shownPages.remove(object);
        }
    }
}
