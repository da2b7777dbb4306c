package com.cjj.sungocar.data.response;

/**
 * 带一个 Result 的返回，Result 的类型由 T 给出。
 */
public class BaseNetResponse<T> extends SCBaseResponse {
    private T Result;

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        Result = result;
    }
}
