// Stand-in for OkGo 2.x's StringCallback (com.lzy.okgo.callback), which the registry doesn't serve.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
