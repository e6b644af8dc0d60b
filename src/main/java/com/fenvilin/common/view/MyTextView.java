/*
 * A TextView whose background follows its enabled state: enabled shows the common selector
 * drawable and disabled shows the disabled shape.
 */
package com.fenvilin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvilin.uking.R;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each call replaces any background set in XML, but that XML background stays until
        // setEnabled is first called.
        if (enabled) {
            setBackgroundResource(R.drawable.selector_common_sys_bt);
        } else {
            setBackgroundResource(R.drawable.shape_common_bt_1_disable);
        }
    }
}
