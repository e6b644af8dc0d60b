/*
 * A dialog that loads an image from a URL and fills most of the screen. The constructor only
 * stores the activity and URL. onCreate inflates the image layout, starts the load through
 * ImageLoadUtil, makes the dialog cancelable by the back key or by an outside touch, and sizes the
 * window from the activity's display.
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

import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.uking.R;

public class ImageDialog extends Dialog {

    private Activity mActivity;
    private String url;

    public ImageDialog(Activity activity, String url) {
        super(activity, R.style.loading_dialog);
        this.mActivity = activity;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_image, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView image = (ImageView) v.findViewById(R.id.img_dialog);

        // The URL is passed to ImageLoadUtil as given; the view fills in when that load completes.
        ImageLoadUtil.load(url, image);

        setCancelable(true);// 可以用“返回键”取消
        setCanceledOnTouchOutside(true);
        setContentView(layout);

        Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Sizes come from the display: 1080 by 1920 gives a window of 972 by 1536.
        p.width = (int) (d.getWidth() * 0.9); //宽度为屏幕的90%
        p.height = (int) (d.getHeight() * 0.8); //高度为屏幕的80%
        getWindow().setAttributes(p); //设置生效
    }


}
