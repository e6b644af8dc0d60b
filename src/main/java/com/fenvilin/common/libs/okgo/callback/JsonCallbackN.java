package com.fenvilin.common.libs.okgo.callback;

import android.app.Dialog;

import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the JSON reply into T, the type argument of the (anonymous) subclass, and passes it to
 * onResult with its success flag. onResult always gets a parsed reply, never null: a network or
 * parse failure only shows a toast. The dialog, if any, is shown while the request runs.
 */
public abstract class JsonCallbackN<T extends BaseEntity> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();

    private final Type type;
    private final Dialog dialog;

    public JsonCallbackN() {
        this(null);
    }

    public JsonCallbackN(Dialog dialog) {
        this.dialog = dialog;
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract void onResult(T data, boolean success);

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T data = GSON.fromJson(response.body().charStream(), type);
        if (data == null) {
            throw new JsonParseException("empty reply");
        }
        return data;
    }

    @Override
    public void onSuccess(Response<T> response) {
        T data = response.body();
        onResult(data, data.isSuccess());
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
