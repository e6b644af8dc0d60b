package com.fenvilin.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that, once started, scrolls itself by a few pixels every frame, like a ticker.
 * When it can scroll no further it jumps back to the first item and goes on. It stops when stopped
 * or detached from its window.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME_MS = 16;
    private static final int STEP_PX = 2;

    private boolean mRunning;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (canScrollVertically(1) || canScrollHorizontally(1)) {
                scrollBy(STEP_PX, STEP_PX);
            } else {
                scrollToPosition(0);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        stop();
        mRunning = true;
        postDelayed(mPollTask, FRAME_MS);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mPollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
