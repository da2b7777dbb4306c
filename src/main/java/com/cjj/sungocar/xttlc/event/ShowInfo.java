/*
 * An event holder with a Type that defaults to 0, an Id and a CompanyName. Type is a boxed
 * Integer, so setType(null) is accepted and getType can then return null.
 */
package com.cjj.sungocar.xttlc.event;

/**
 * 显示收发货人资料：Type 0 为个人，1 为公司；Id 为其会员 Id。
 */
public class ShowInfo {
    private Integer Type = 0;
    private String Id;
    private String CompanyName;

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
