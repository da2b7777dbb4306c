package com.cjj.sungocar.data.event;

/**
 * 通用事件：携带一个 T 类型的数据（如绑定成功的银行卡 BankBean）。
 */
public class BaseEvent<T> {
    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
