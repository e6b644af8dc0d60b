package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * Base of the request builders. It starts with a copy of OkGo's common params and headers; the
 * builder methods return the concrete request (R). The raw bound on R is kept on purpose: a raw
 * request's builder methods then return a raw Request, which still has params, tag and execute.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        params.put(okGo.getCommonParams());
        headers.put(okGo.getCommonHeaders());
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The tag of the OkHttp call, used by OkGo.cancelTag. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    /** The OkHttp request for this builder: URL, method and body (headers and tag are added later). */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Sends the request asynchronously. The parameter is Callback<?> so that a callback of a more
     * specific type can be given to a request whose T was inferred as Object.
     */
    public void execute(Callback<?> callback) {
        final Callback<T> cb = (Callback<T>) callback;
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        final OkGo okGo = OkGo.getInstance();
        final Call call = okGo.getOkHttpClient().newCall(builder.build());
        final Handler delivery = okGo.getDelivery();

        Runnable start = new Runnable() {
            @Override
            public void run() {
                cb.onStart(Request.this);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            delivery.post(start);
        }

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, delivery, cb, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(call, delivery, cb,
                                new IOException("HTTP " + response.code() + " " + response.message()), response);
                        return;
                    }
                    T body;
                    try {
                        body = cb.convertResponse(response);
                    } catch (Throwable t) {
                        deliverError(call, delivery, cb, t, response);
                        return;
                    }
                    final Response<T> result = Response.success(body, response);
                    final Call finalCall = call;
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalCall.isCanceled()) {
                                return;
                            }
                            cb.onSuccess(result);
                            cb.onFinish();
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, Handler delivery, final Callback<T> cb, Throwable error,
                              okhttp3.Response response) {
        if (call.isCanceled()) {
            return;
        }
        final Response<T> result = Response.error(error, response);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                cb.onError(result);
                cb.onFinish();
            }
        });
    }
}
