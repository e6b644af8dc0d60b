package com.fenvilin.common.libs.okgo.callback;

import android.app.Dialog;
import android.content.Context;

import com.fenvilin.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Parses the JSON reply into clazz with Gson. onSuccess gets every parsed reply, whether its
 * success flag is true or false; a network or parse failure only shows a toast. The dialog, if
 * any, is shown while the request runs.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Dialog dialog;

    public JsonCallback(Class<T> clazz) {
        this(clazz, null, null);
    }

    /** context is the screen that owns dialog; nothing else is taken from it. */
    public JsonCallback(Class<T> clazz, Context context, Dialog dialog) {
        this.clazz = clazz;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T data = GSON.fromJson(response.body().charStream(), clazz);
        if (data == null) {
            throw new JsonParseException("empty reply");
        }
        return data;
    }

    @Override
    public void onError(Response<T> response) {
        ToastUtil.showShortToastCenter("网络错误");
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
