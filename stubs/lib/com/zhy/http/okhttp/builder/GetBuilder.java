// Stand-in for okhttputils 2.6.2 (com.zhy.http.okhttp, not served), a thin layer over okhttp3:
// builds a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {

    private String tUrl;

    public GetBuilder url(String url) {
        tUrl = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(tUrl).get().build(), 0);
    }
}
