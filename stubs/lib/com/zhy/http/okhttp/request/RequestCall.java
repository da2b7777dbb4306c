// Stand-in for okhttputils 2.6.2 (com.zhy.http.okhttp, not served), a thin layer over okhttp3:
// one request ready to run: execute() calls onBefore at once, runs the call asynchronously, parses the
// response on the network thread, and delivers onResponse or onError, then onAfter, on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each outcome is posted to the main thread once, as onError or onResponse followed by onAfter,
 * and the body is closed in finally only after parsing.
 */
public class RequestCall {

    private final Request m_Request;
    private final int nId;

    public RequestCall(Request request, int id) {
        m_Request = request;
        nId = id;
    }

    public <T> void execute(final Callback<T> callback) {
        // The callback is used with no null check, so a null callback throws here, whereas
        // okhttputils swaps in its own no-op default callback.
        callback.onBefore(m_Request, nId);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(m_Request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        SendFail(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        SendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    SendSuccess(callback.parseNetworkResponse(response, nId), callback);
                } catch (Exception e) {
                    SendFail(call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void SendFail(final Call call, final Exception e, final Callback<?> callback) {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, nId);
                callback.onAfter(nId);
            }
        });
    }

    private <T> void SendSuccess(final T result, final Callback<T> callback) {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, nId);
                callback.onAfter(nId);
            }
        });
    }
}
