/*
 * Groups a list of ListOutLetBean entries under one city, held as an Integer code and a name, plus
 * a Result string.
 */
package com.cjj.sungocar.xttlc.bean;

import java.util.List;

public class TreeListOutLetsBean extends BaseBean {
    String Result;
    Integer City;
    String cityName;
    /**
     * list starts null, and setList stores the caller's list itself, so later changes to that list
     * show through getList.
     */
    List<ListOutLetBean> list;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public Integer getCity() {
        return City;
    }

    public void setCity(Integer city) {
        City = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<ListOutLetBean> getList() {
        return list;
    }

    public void setList(List<ListOutLetBean> list) {
        this.list = list;
    }
}
