/*
 * Dialog subclass that only forwards its two constructors to Dialog and adds no behavior of its
 * own.
 */
package com.fenvilin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class MapAddressInfoDialog extends Dialog {

    public MapAddressInfoDialog(@NonNull Context context) {
        super(context);
    }

    public MapAddressInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


}
