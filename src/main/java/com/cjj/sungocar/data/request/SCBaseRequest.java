/*
 * Common base for the request classes that extend it: they inherit these seven string fields
 * together with their defaults and public accessors.
 */
package com.cjj.sungocar.data.request;

public class SCBaseRequest {
    /**
     * ClientId, UserID, CertificateId and MemberID all start as the same fixed GUID-formatted
     * string, DeviceToken and Id start null, and Device starts as Android. A request keeps these
     * values unless a setter replaces them.
     */
    private  String ClientId = "00000000-0000-0000-0000-000000000000";
    private  String UserID = "00000000-0000-0000-0000-000000000000";
    private  String CertificateId = "00000000-0000-0000-0000-000000000000";
    private String DeviceToken = null;
    private String Device = "Android";
    private String MemberID = "00000000-0000-0000-0000-000000000000";
    private String Id = null;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getCertificateId() {
        return CertificateId;
    }

    public void setCertificateId(String certificateId) {
        CertificateId = certificateId;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }
}
