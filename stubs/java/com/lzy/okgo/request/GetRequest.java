// Stand-in for OkGo 2.x's GetRequest (com.lzy.okgo.request), which the registry doesn't serve.
package com.lzy.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Appends the params pairs, in the order they were added and encoded by HttpUrl, to the query of
 * the parsed URL.
 */
public class GetRequest extends BaseRequest {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    /** Adds a query parameter to the URL. */
    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    Request buildRequest() {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            throw new IllegalArgumentException("bad URL: " + url);
        }
        HttpUrl.Builder b = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(b.build()).tag(tag).get().build();
    }
}
