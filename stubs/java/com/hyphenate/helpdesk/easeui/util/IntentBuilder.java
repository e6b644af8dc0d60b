// Plain stand-in of the Easemob customer-service chat UI.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent whose extras set up a chat screen: its title and the service IM number.
 */
public class IntentBuilder {
    public static final String EXTRA_TITLE_NAME = "extra_title_name";
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";

    private String titleName;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        return intent;
    }
}
