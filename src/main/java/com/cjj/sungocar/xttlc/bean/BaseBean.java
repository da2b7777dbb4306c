/*
 * Holds a string Id that the other beans inherit through getId and setId.
 */
package com.cjj.sungocar.xttlc.bean;

public class BaseBean {
    String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
