package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** POST with the params as a form (or multipart) body. */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).post(generateRequestBody());
    }
}
