/*
 * Bundles four strings and one int, all set together by the only constructor. Getters and setters
 * then read or replace each value on its own.
 */
package com.cjj.sungocar.data.event;

public class SCSendImgMessage {

    /**
     * These fields have package access, so classes in this package can read or change them without
     * going through the accessors.
     */
    String  tPath;
    int  nType;
    String tTargetID;
    String conversationId;
    String tTitle;

    public String gettPath() {
        return tPath;
    }

    public void settPath(String tPath) {
        this.tPath = tPath;
    }

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public String gettTargetID() {
        return tTargetID;
    }

    public void settTargetID(String tTargetID) {
        this.tTargetID = tTargetID;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    /**
     * This is the sole constructor, so every instance must be given all five values up front, and
     * null strings are stored as they are.
     */
    public SCSendImgMessage(String tPath, int nType, String tTargetID, String conversationId, String tTitle) {
        this.tPath = tPath;
        this.nType = nType;
        this.tTargetID = tTargetID;
        this.conversationId = conversationId;
        this.tTitle = tTitle;
    }
}
