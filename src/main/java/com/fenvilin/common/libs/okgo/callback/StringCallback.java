package com.fenvilin.common.libs.okgo.callback;

import android.app.Dialog;

import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands over the whole JSON reply text together with its "success" and "msg" fields. A reply that
 * is not a JSON object, or a network failure, only shows a toast. The dialog, if any, is shown
 * while the request runs.
 */
public abstract class StringCallback extends DialogCallback<String> {

    public StringCallback() {
        this(null);
    }

    public StringCallback(Dialog dialog) {
        super(dialog);
    }

    protected abstract void onSuccessResult(String body, boolean success, String msg);

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body().string();
        new JSONObject(body);
        return body;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            // convertResponse has already parsed it
            throw new IllegalStateException(e);
        }
        String msg = json.isNull("msg") ? null : json.optString("msg");
        onSuccessResult(body, json.optBoolean("success"), msg);
    }
}
