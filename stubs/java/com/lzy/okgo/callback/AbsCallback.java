// Stand-in for OkGo 2.x's callback base (com.lzy.okgo.callback), which the registry doesn't serve.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns a 2xx answer into the result; runs off the main thread. */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A non-2xx answer (response set) or a failed call (response null). */
    public void onError(Call call, Response response, Exception e) {
    }
}
