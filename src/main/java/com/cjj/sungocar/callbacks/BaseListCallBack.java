/*
 * Applies the same success test as BaseCallBack to BaseNetListResponse bodies: a non-null body
 * whose succeed flag is true goes to setData, and anything else shows a toast. It has no onFinally
 * step, so a failed or empty call ends after the toast.
 */
package com.cjj.sungocar.callbacks;

import com.cjj.sungocar.data.response.BaseNetListResponse;
import com.dalbeto.control.JKToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseListCallBack<T> implements Callback<BaseNetListResponse<T>> {
    @Override
    public void onResponse(Call<BaseNetListResponse<T>> call, Response<BaseNetListResponse<T>> response) {
        if (response!=null){
            BaseNetListResponse<T>t=response.body();
            if(t!=null){
                if(t.getSucceed()!=null&&t.getSucceed()){
                    setData(t);
                }else{
                    JKToast.Show(""+t.getMessage(), 0);
                }
            }else{
                // A null body shows the fixed text rather than response.message().
                JKToast.Show("没有数据", 0);
            }
        }else{
            JKToast.Show("没有数据", 0);
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network or conversion failures only show the throwable's string form.
        JKToast.Show(""+t, 0);
     }

    public abstract void setData(BaseNetListResponse<T> t);
}
