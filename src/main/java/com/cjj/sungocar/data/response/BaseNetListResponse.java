package com.cjj.sungocar.data.response;

import java.util.List;

/**
 * Result 为列表的返回，列表元素的类型由 T 给出。
 */
public class BaseNetListResponse<T> extends SCBaseResponse {
    private List<T> Result;

    public List<T> getResult() {
        return Result;
    }

    public void setResult(List<T> result) {
        Result = result;
    }
}
