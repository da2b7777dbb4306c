// Stand-in for okhttputils 2.6.2 (com.zhy.http.okhttp, not served), a thin layer over okhttp3:
// a request's callbacks. parseNetworkResponse runs on the network thread; the others on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** 请求开始前（调用 execute 的线程） */
    public void onBefore(Request request, int id) {
    }

    /** 请求结束后，成功或失败都会调用 */
    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
