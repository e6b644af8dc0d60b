// Plain stand-in of the Easemob customer-service chat service.
package com.hyphenate.helpdesk.callback;

/**
 * Outcome of a login or logout.
 */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
