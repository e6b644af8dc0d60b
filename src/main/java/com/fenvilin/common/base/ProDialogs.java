package com.fenvilin.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ProgressBar;

import com.fenvilin.uking.R;

/**
 * Builds the loading dialog that the base screens keep in mProDialog: a spinning progress bar on a
 * dark rounded square, themed with R.style.loading_dialog. Touching outside does not close it; the
 * back key does.
 */
final class ProDialogs {

    private ProDialogs() {
    }

    static Dialog create(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density + 0.5f);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(8 * density);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setBackground(background);

        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(progressBar);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
