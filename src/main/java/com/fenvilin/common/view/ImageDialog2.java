/*
 * A dialog that shows an ImageView supplied by the caller in a square window. onCreate takes the
 * container from the image layout, clears it, adds the caller's view, makes the dialog cancelable
 * by back key or outside touch, and sizes the window to 70% of the screen width on both sides.
 */
package com.fenvilin.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvilin.uking.R;

public class ImageDialog2 extends Dialog {

    private Activity mActivity;

    private ImageView mImage;

    public ImageDialog2(Activity activity, ImageView imageView) {
        super(activity, R.style.loading_dialog);
        this.mActivity = activity;
        this.mImage = imageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_image, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);

        // Removes the layout's own children so only the caller's view is shown.
        layout.removeAllViews();

        View.inflate(mActivity, R.layout.view_dialog_image, null);
        // The passed ImageView must not already have a parent, as addView throws
        // IllegalStateException in that case.
        layout.addView(mImage);

        setCancelable(true);// 可以用“返回键”取消
        setCanceledOnTouchOutside(true);
        setContentView(layout);

        Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7); //宽度为屏幕宽度的70%
        // Height is also taken from the width, so the window is square: a width of 1080 gives 756
        // by 756.
        p.height = (int) (d.getWidth() * 0.7); //高度为屏幕宽度的70%
        getWindow().setAttributes(p); //设置生效
    }
}
