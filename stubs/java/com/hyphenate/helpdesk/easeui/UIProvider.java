// Plain stand-in of the Easemob customer-service chat UI.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

/**
 * Start-up of the chat UI: it keeps the application context.
 */
public class UIProvider {
    private static final UIProvider instance = new UIProvider();

    private Context context;

    public static UIProvider getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
