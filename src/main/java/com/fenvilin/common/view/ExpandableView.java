/*
 * A collapsible header row with a label and an arrow that flips an expanded flag on each tap. The
 * two-argument constructor, used when inflating from XML, inflates the header, wires the tap
 * handler and adds the row; the other constructors add no child. Each tap updates the label and
 * arrow, then reports the new state to the listener if one is set.
 */
package com.fenvilin.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilin.uking.R;

public class ExpandableView extends LinearLayout{

    private LinearLayout layTip;

    private TextView tvTip;

    private ImageView imgArrow;

    /**
     * Starts true, but the label and arrow first shown come from the layout, not from this flag.
     */
    private boolean isExpanded = true;

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onChange(Boolean isExpandedFlag);
    }

    public ExpandableView(Context context) {
        super(context);
        init();
    }

    public ExpandableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, then attached to this layout by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expandable, null);
        layTip = view.findViewById(R.id.lay_tip);
        tvTip = view.findViewById(R.id.tv_tip);
        imgArrow = view.findViewById(R.id.img_arrow);

        layTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the UI and callback show the new state: a
                // collapsed view that is tapped shows "收起" with the up arrow and reports true.
                isExpanded = !isExpanded;
                if (isExpanded) {
                    tvTip.setText("收起");
                    imgArrow.setImageResource(R.mipmap.arrow_up);
                } else {
                    tvTip.setText("展开");
                    imgArrow.setImageResource(R.mipmap.arrow_down);
                }
                // Without a listener set by setClickListener() the tap only toggles the header.
                if (mOnClickListener != null) {
                    mOnClickListener.onChange(isExpanded);
                }
            }
        });

        addView(view);
    }

    public ExpandableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }
}
