// Stand-in for OkGo 2.x's PostRequest (com.lzy.okgo.request), which the registry doesn't serve.
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** The string is the request body, sent as application/json. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request buildRequest() {
        return new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, json)).build();
    }
}
