package com.fenvilin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars drawn in code; the first starCount are filled. Touching or dragging over a
 * star sets the count to that star (at least one) while the view is clickable, which it is until
 * setClickable(false) makes it read-only.
 */
public class RatingBarView extends View {

    private static final int STAR_NUM = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mDefaultStarSize;
    private final float mGap;
    private int mStarCount;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultStarSize = 24 * density;
        mGap = 8 * density;
        mPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    /**
     * Sets how many stars are filled, clamped to 0..5. The stars are redrawn at once; the animation
     * flag is accepted and has no effect.
     */
    public void setStar(int starCount, boolean animation) {
        mStarCount = Math.max(0, Math.min(STAR_NUM, starCount));
        invalidate();
    }

    public int getStarCount() {
        return mStarCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (STAR_NUM * mDefaultStarSize + (STAR_NUM - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The star size that fits the view: the default, smaller when the view is too small for it.
     */
    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_NUM - 1) * mGap) / STAR_NUM;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(mDefaultStarSize, Math.min(byWidth, byHeight)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_NUM; i++) {
            float left = getPaddingLeft() + i * (size + mGap);
            buildStar(left + size / 2, top + size / 2, size / 2);
            mPaint.setColor(i < mStarCount ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(mStar, mPaint);
        }
    }

    /**
     * A five-pointed star centred on (cx, cy), point up, with outer radius r.
     */
    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        float inner = r * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float step = starSize() + mGap;
                int star = step > 0 ? (int) ((event.getX() - getPaddingLeft()) / step) + 1 : 1;
                setStar(Math.max(1, star), false);
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
