/*
 * Plain data holder for one chat message and the base that SCMessage extends to feed a chat UI.
 * Body and RowData hold JSON strings that SCMessage parses. Body supplies content, image, voice,
 * duration and location values, and RowData carries an extra node with sender display data.
 * TargetType and MessageType are integer codes that SCMessage maps to send or receive display
 * types, so changing their meanings changes rendering there.
 */
package com.cjj.sungocar.db.entity;

import android.support.annotation.NonNull;

public class Message {
    @NonNull
    private String Id;
    private String FromId;
    private String FromCertifyId;
    /**
     * SCMessage treats 0 as compare-by-FromId and 1 as compare-by-FromCertifyId when deciding
     * whether the current identity sent the message.
     */
    private Integer TargetType;
    private String Target;
    private String TargetId;
    @NonNull
    private String ConversationId;
    /**
     * Exposed through getMessageType and setMessageType. SCMessage reads 0 and 3 as text, 1 as
     * image, 2 as voice, 4 as location and any other value as custom.
     */
    private Integer MessageType_2;
    /**
     * JSON string that SCMessage parses again on every accessor call rather than caching a parsed
     * form.
     */
    private String Body;
    private String HTMLBody;
    /**
     * JSON string whose extra node is itself a JSON string holding FromName and FromHeadImg.
     */
    private String RowData;
    private String ImKey;
    /**
     * SCMessage overrides getMsgId to return Id, so this field is bypassed there.
     */
    private String MsgId;
    private Integer SendType;
    private String CreateOn;
    private String CreateBy;
    private String UpdateOn;
    private String UpdateBy;
    private String DeleteOn;
    private String DeleteBy;
    /**
     * Boxed flags, so unset values stay null.
     */
    private Boolean Deleted;
    private Boolean Disabled;

    /**
     * CertifyId is separate from FromCertifyId; SCMessage's sender checks use only FromCertifyId.
     */
    public String getCertifyId() {
        return CertifyId;
    }

    public void setCertifyId(String certifyId) {
        CertifyId = certifyId;
    }

    private String CertifyId;
    @NonNull
    public String getId() {
        return Id;
    }

    public void setId(@NonNull String id) {
        Id = id;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromCertifyId() {
        return FromCertifyId;
    }

    public void setFromCertifyId(String fromCertifyId) {
        FromCertifyId = fromCertifyId;
    }

    public Integer getTargetType() {
        return TargetType;
    }

    public void setTargetType(Integer targetType) {
        TargetType = targetType;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    /**
     * Unlike getId, this getter carries no non-null annotation even though its field is marked
     * non-null.
     */
    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public Integer getMessageType() {
        return MessageType_2;
    }

    public void setMessageType(Integer messageType) {
        MessageType_2 = messageType;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getHTMLBody() {
        return HTMLBody;
    }

    public void setHTMLBody(String HTMLBody) {
        this.HTMLBody = HTMLBody;
    }

    public String getRowData() {
        return RowData;
    }

    public void setRowData(String rowData) {
        RowData = rowData;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public Integer getSendType() {
        return SendType;
    }

    public void setSendType(Integer sendType) {
        SendType = sendType;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getDeleteOn() {
        return DeleteOn;
    }

    public void setDeleteOn(String deleteOn) {
        DeleteOn = deleteOn;
    }

    public String getDeleteBy() {
        return DeleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        DeleteBy = deleteBy;
    }
}
