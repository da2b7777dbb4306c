/*
 * Request holding only a cellphone and a device string; it extends no other class, and both fields
 * are null until set.
 */
package com.cjj.sungocar.data.request;

public class SCResetCodeRequest {
    private String Cellphone;
    private String Device;

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getDevice() {
        return this.Device;
    }

    public void setDevice(String device) {
        this.Device = device;
    }
}
