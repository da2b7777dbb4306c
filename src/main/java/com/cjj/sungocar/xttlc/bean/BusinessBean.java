/*
 * Wraps a single IMInfoBean. IMUserBean reaches it through its Business field.
 */
package com.cjj.sungocar.xttlc.bean;

public class BusinessBean {

    IMInfoBean IMInfo;

    public IMInfoBean getIMInfo() {
        return IMInfo;
    }

    public void setIMInfo(IMInfoBean IMInfo) {
        this.IMInfo = IMInfo;
    }
}
