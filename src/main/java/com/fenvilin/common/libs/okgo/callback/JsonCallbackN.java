package com.fenvilin.common.libs.okgo.callback;

import android.app.Dialog;

import com.fenvilin.uking.entity.BaseEntity;
import com.lzy.okgo.model.Response;

/**
 * Parses the JSON reply into T, the type argument of the (anonymous) subclass, and passes it to
 * onResult with its success flag. onResult always gets a parsed reply, never null: a network or
 * parse failure only shows a toast. The dialog, if any, is shown while the request runs.
 */
public abstract class JsonCallbackN<T extends BaseEntity> extends JsonCallback<T> {

    public JsonCallbackN() {
        this(null);
    }

    public JsonCallbackN(Dialog dialog) {
        super(dialog);
    }

    protected abstract void onResult(T data, boolean success);

    @Override
    public void onSuccess(Response<T> response) {
        T data = response.body();
        onResult(data, data.isSuccess());
    }
}
