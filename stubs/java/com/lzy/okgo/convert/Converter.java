package com.lzy.okgo.convert;

/** Turns the raw reply into the callback's body type. Called on an OkHttp worker thread. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
