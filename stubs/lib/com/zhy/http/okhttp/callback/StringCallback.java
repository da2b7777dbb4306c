// Stand-in for okhttputils 2.6.2 (com.zhy.http.okhttp, not served), a thin layer over okhttp3:
// a callback whose result is the response body as a string.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
