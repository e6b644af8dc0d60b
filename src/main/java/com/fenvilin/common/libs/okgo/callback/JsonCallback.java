package com.fenvilin.common.libs.okgo.callback;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the JSON reply into clazz with Gson. onSuccess gets every parsed reply, whether its
 * success flag is true or false; a network or parse failure only shows a toast. The dialog, if
 * any, is shown while the request runs.
 */
public abstract class JsonCallback<T> extends DialogCallback<T> {
    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonCallback(Class<T> clazz) {
        this(clazz, null, null);
    }

    /** context is the screen that owns dialog; nothing else is taken from it. */
    public JsonCallback(Class<T> clazz, Context context, Dialog dialog) {
        super(dialog);
        this.type = clazz;
    }

    /** T is the type argument that the (anonymous) subclass gives its superclass. */
    JsonCallback(Dialog dialog) {
        super(dialog);
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T data = GSON.fromJson(response.body().charStream(), type);
        if (data == null) {
            throw new JsonParseException("empty reply");
        }
        return data;
    }
}
