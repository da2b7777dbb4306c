/*
 * Response carrying only a boxed Integer Type, which is null when unset, beside the inherited
 * fields.
 */
package com.cjj.sungocar.data.response;

/**
 * 按Id取对象的返回：Type 0 为个人，其它为公司或圈子
 */
public class SCGetStuffByIdResponse extends SCBaseResponse {
    private Integer Type;

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
