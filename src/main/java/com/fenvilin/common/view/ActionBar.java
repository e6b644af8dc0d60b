/*
 * Builds a title bar once, at construction, from XML attributes. It reads padding, a background
 * color and settings for three text views (back, title and action item), inflates
 * action_bar_layout, applies the values to that view and adds it as the only child. The class
 * keeps no fields, so later changes must go through the child views.
 */
package com.fenvilin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.uking.R;

public class ActionBar extends RelativeLayout {

    /**
     * Delegates to the two-argument constructor, which does all attribute reading and inflation;
     * defStyleAttr is not passed on.
     */
    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {

        this(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every value is read before recycle below. Absent attributes fall back to 0 padding, the
        // action_bar_bg color, View.VISIBLE or white text, while the string and drawable reads
        // return null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.actionBar);
        Resources res = context.getResources();
        int paddingLeft = a.getDimensionPixelSize(R.styleable.actionBar_android_paddingLeft, 0);
        int paddingTop = a.getDimensionPixelSize(R.styleable.actionBar_android_paddingTop, 0);
        int paddingRight = a.getDimensionPixelSize(R.styleable.actionBar_android_paddingRight, 0);
        int paddingBottom = a.getDimensionPixelSize(R.styleable.actionBar_android_paddingBottom, 0);
        int backgroundColor = a.getColor(R.styleable.actionBar_abar12_backgroundColor, res.getColor(R.color.action_bar_bg));
        String backText = a.getString(R.styleable.actionBar_abar17_backText);
        int backVisibility = a.getInt(R.styleable.actionBar_abar20_backVisibility, View.VISIBLE);
        String titleText = a.getString(R.styleable.actionBar_abar23_titleText);
        int titleVisibility = a.getInt(R.styleable.actionBar_abar26_titleVisibility, View.VISIBLE);
        String itemText = a.getString(R.styleable.actionBar_abar07_itemText);
        int itemVisibility = a.getInt(R.styleable.actionBar_abar10_itemVisibility, View.VISIBLE);
        Drawable itemBackground = a.getDrawable(R.styleable.actionBar_abar04_itemBackground);
        int itemTextColor = a.getInt(R.styleable.actionBar_abar08_itemTextColor, res.getColor(R.color.white));

        // Recycling hands the TypedArray back to the system, so no read may move after this line.
        a.recycle();

        // Inflated with no parent and attached by addView below, so the background and padding
        // land on this child rather than on the ActionBar itself.
        View v = View.inflate(context, R.layout.action_bar_layout, null);
        TextView back = (TextView) v.findViewById(R.id.back);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView actionItem = (TextView) v.findViewById(R.id.action_item);
        v.setBackgroundColor(backgroundColor);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if(StringUtils.isNotBlank(backText)) {
            back.setText(backText);
        }

        // -1 keeps the layout's own visibility; any other value goes to setVisibility, and the
        // next check then turns the value 1 into View.INVISIBLE.
        if(backVisibility != -1) {
            back.setVisibility(backVisibility);
        }

        if(backVisibility == 1) {
            back.setVisibility(View.INVISIBLE);
        }

        if(StringUtils.isNotBlank(titleText)) {
            title.setText(titleText);
        }

        if(titleVisibility != -1) {
            title.setVisibility(titleVisibility);
        }

        if(titleVisibility == 1) {
            title.setVisibility(View.INVISIBLE);
        }

        if(StringUtils.isNotBlank(itemText)) {
            actionItem.setText(itemText);
        }

        // Only the value 1 changes the item's visibility, hiding it while it keeps its space.
        if(itemVisibility == 1) {
            actionItem.setVisibility(View.INVISIBLE);
        }

        // View.setBackground exists from API 16 (JELLY_BEAN); on older devices the layout's item
        // background stays.
        if(itemBackground != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionItem.setBackground(itemBackground);
        }

        actionItem.setTextColor(itemTextColor);
        this.addView(v);
    }

    /**
     * Inflates nothing, so a bar built this way has no children.
     */
    public ActionBar(Context context) {
        super(context);
    }
}
