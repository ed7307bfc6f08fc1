// Stand-in for OkGo 2.x's request base (com.lzy.okgo.request), which the registry doesn't serve: sends the
// request through OkHttp and hands the outcome to the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the request through the subclass, enqueues it on OkGo's shared client and posts each
 * outcome to the main looper, dropping it if the call was canceled by then; a URL that won't build
 * reaches onError with call and response both null.
 */
public abstract class BaseRequest {

    protected final String url;
    protected Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    abstract Request buildRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final Request request;
        try {
            request = buildRequest();
        } catch (final IllegalArgumentException e) {
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(call, response, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertResponse(response);
                } catch (Exception e) {
                    deliverError(call, response, e);
                    return;
                } finally {
                    response.close();
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(result, call, response);
                        }
                    }
                });
            }

            private void deliverError(final Call call, final Response response, final Exception e) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onError(call, response, e);
                        }
                    }
                });
            }
        });
    }
}
