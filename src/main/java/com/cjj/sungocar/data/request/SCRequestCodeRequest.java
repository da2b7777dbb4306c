/*
 * Request carrying a cellphone, a device, a platform name and a register-from string, plus an int
 * RegisterFromType. It extends no other class, so these five fields are all it holds, and each
 * setter stores its value as given.
 */
package com.cjj.sungocar.data.request;

public class SCRequestCodeRequest {
    private String Cellphone;
    private String Device;
    private String PlatformName;
    private String RegisterFrom;
    /**
     * Primitive int, so it reads 0 unless the setter is called.
     */
    private int RegisterFromType;

    public int getRegisterFromType() {
        return RegisterFromType;
    }

    public void setRegisterFromType(int registerFromType) {
        RegisterFromType = registerFromType;
    }

    public String getRegisterFrom() {
        return RegisterFrom;
    }

    public void setRegisterFrom(String registerFrom) {
        RegisterFrom = registerFrom;
    }

    public String getPlatformName() {
        return PlatformName;
    }

    public void setPlatformName(String platformName) {
        PlatformName = platformName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }
}
