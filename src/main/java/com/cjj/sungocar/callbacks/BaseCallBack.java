/*
 * Base Retrofit callback that passes a successful body to setData and turns every other outcome
 * into a toast, then calls onFinally. Success needs a non-null body whose getSucceed() is true; a
 * null succeed flag counts as failure.
 */
package com.cjj.sungocar.callbacks;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.dalbeto.control.JKToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T extends  SCBaseResponse> implements Callback<T>{
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
      if (response!=null){
          T t=response.body();
          if(t!=null){
              if(t.getSucceed()!=null&&t.getSucceed()){
                  setData(t);
              }else{
                  // Concatenating with "" shows a null message as the text null instead of
                  // throwing.
                  JKToast.Show(""+t.getMessage(), 0);
              }
          }else{
              JKToast.Show(response.message(), 0);
          }
      }else{
          JKToast.Show("没有数据", 0);
      }
      // Runs after success, error and empty responses alike; if setData throws, it is skipped.
      onFinally();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        JKToast.Show(""+t, 0);
        onFinally();
    }

    public void onFinally(){

    }

    public abstract void setData(T t);
}
