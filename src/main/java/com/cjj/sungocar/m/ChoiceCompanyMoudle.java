/*
 * Fetches an SCMyEnterprisesResponse asynchronously through SCNetSend.callGetMyCompanyAndGroup and
 * passes either the response body or the failure Throwable to a single CallBackListener. getData
 * starts a request, and cancel aborts the one most recently started.
 */
package com.cjj.sungocar.m;

import com.cjj.sungocar.callbacks.CallBackListener;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.net.SCNetSend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoiceCompanyMoudle implements XModle {
    CallBackListener callBackListener;
    /**
     * Holds only the latest call, so calling getData twice overwrites it and cancel then reaches
     * only the second request.
     */
    Call call;

    public ChoiceCompanyMoudle(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void getData() {

        call = SCNetSend.callGetMyCompanyAndGroup("");
        call.enqueue(new Callback<SCMyEnterprisesResponse>() {
            @Override
            public void onResponse(Call<SCMyEnterprisesResponse> call, Response<SCMyEnterprisesResponse> response) {
                // With no listener, the response is dropped without any other effect.
                if (callBackListener == null) {
                    return;
                }

                // body() is passed on for non-2xx responses too, where Retrofit returns null, so
                // the listener may receive null.
                if (response != null) {
                    callBackListener.onGetData((SCMyEnterprisesResponse) response.body());
                }
            }

            @Override
            public void onFailure(Call<SCMyEnterprisesResponse> call, Throwable t) {
                if (callBackListener != null) {
                    callBackListener.onGetData(t);
                }
            }
        });
    }

    public void cancel() {
        if (call != null)
            call.cancel();
    }
}
