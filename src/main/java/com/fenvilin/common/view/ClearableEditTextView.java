/*
 * An EditText that shows a clear icon at its right end while it holds text and has focus, and
 * empties itself when that icon is tapped. The text watcher and focus changes both call
 * setTextClearable, which shows or hides the icon. onTouchEvent hit-tests each finger lift against
 * the icon's strip at the right edge and calls clear(), which empties the text, notifies the
 * listener and hides the icon. The setCompoundDrawables override keeps any non-null right drawable
 * as the new clear icon.
 */
package com.fenvilin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenvilin.uking.R;

/**
 * 可清空文字的输入框
 */

@SuppressLint("AppCompatCustomView")
public class ClearableEditTextView extends EditText {
    /**
     * The clear icon, loaded in initialize and replaced whenever setCompoundDrawables receives a
     * non-null right drawable; only its bounds are used for hit-testing.
     */
    private Drawable mDrawableRight;

    /**
     * Holds the icon bounds read on the last finger lift; it is not read anywhere else.
     */
    private Rect mBounds;

    private Context mContext;

    /**
     * Read from cetTextGravity in the two-argument constructor: 0 keeps text on the left, and
     * any other value puts it on the right. The one-argument constructor leaves it at 0.
     */
    private int gravityType = 0; // 文字向左或向右：0向左 ， 1向右

    /**
     * Null until setOnTextClearListener is called, in which case clear() notifies no one.
     */
    private OnTextClearListener mOnTextClearListener;

    public interface OnTextClearListener {
        void onTextClear(ClearableEditTextView view);
    }

    public ClearableEditTextView(Context context) {
        super(context);
        // No attributes are read here, so gravityType stays 0 and text is left-aligned.
        this.initialize(context);
    }

    public ClearableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute must be read before initialize(), because initialize branches on
        // gravityType.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditTextView);
        context.getResources();

        gravityType = a.getInt(R.styleable.ClearableEditTextView_cetTextGravity, 0);
        a.recycle();

        this.initialize(context);
    }

    private void initialize(Context context) {
        this.mContext = context;
        this.mDrawableRight = this.mContext.getResources().getDrawable(R.mipmap.ic_edit_clear);
        // Uses the minimum width for both sides, so the icon is drawn as a square.
        this.mDrawableRight.setBounds(0, 0, mDrawableRight.getMinimumWidth(), mDrawableRight.getMinimumWidth());

        setClickable(true);

        // 文字离左边
        if (gravityType == 0) {
            this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Puts 20 px on the text's leading side; the right-aligned case also puts 20 px
            // between the text and the icon.
            this.setPadding(20, 0, 0, 0);
        }
        // 文字离右边
        else {
            this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            this.setPadding(0, 0, 20, 0);
            this.setCompoundDrawablePadding(20);
        }

        // Runs on every edit whether or not the view has focus: deleting the last character hides
        // the icon, and typing the first character shows it.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTextClearable(getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable keeps the current icon rather than removing it, which is why
        // hiding goes through super.setCompoundDrawables directly.
        if (right != null) {
            this.mDrawableRight = right;
        }

        super.setCompoundDrawables(left, top, this.mDrawableRight, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is tested, so a press that starts on the icon and is dragged away
        // does not clear.
        if (event.getAction() == MotionEvent.ACTION_UP && this.mDrawableRight != null) {
            this.mBounds = this.mDrawableRight.getBounds();

            final int x = (int) event.getX();
            final int y = (int) event.getY();

            // The hit strip runs from width minus icon width to width minus right padding, within
            // the vertical padding. Example: width 600, icon 48 and right padding 0 give x from
            // 552 to 600; with right padding 20 it is 552 to 580.
            if (x >= (this.getWidth() - this.mBounds.width()) && x <= (this.getWidth() - this.getPaddingRight())
                    && y >= this.getPaddingTop() && y <= (this.getHeight() - this.getPaddingBottom())) {
                this.clear();

                // Turning the lift into a cancel makes the super handler abort the gesture instead
                // of treating it as a tap in the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Regaining focus shows the icon only if there is text; losing focus always hides it.
        if (focused) {
            this.setTextClearable(getText().toString());
        } else {
            super.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Null or empty hides the icon. Otherwise only the right icon is set, so any left, top or
     * bottom drawables are dropped.
     */
    public void setTextClearable(CharSequence s) {
        if (s == null || s.length() == 0) {
            super.setCompoundDrawables(null, null, null, null);
        } else {
            super.setCompoundDrawables(null, null, this.mDrawableRight, null);
        }
    }

    public void clear() {
        // setText fires the text watcher, which already hides the icon for empty text.
        this.setText(new String(""));
        this.setTextClearable("");

        if (mOnTextClearListener != null)
            mOnTextClearListener.onTextClear(this);

        // Runs after the listener, so the icon ends up hidden even if the listener put text back.
        super.setCompoundDrawables(null, null, null, null);
    }


    public void setOnTextClearListener(OnTextClearListener listener) {
        this.mOnTextClearListener = listener;
    }

    @Override
    public void finalize() throws Throwable {
        this.mDrawableRight = null;
        this.mBounds = null;

        super.finalize();
    }
}
