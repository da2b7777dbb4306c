/*
 * Plain data holder for a chat conversation: identifiers, audit fields, sender and target display
 * details, a type code, and the last and latest messages as SCMessage objects. It also carries two
 * list-selection flags. Every accessor reads or writes its field directly with no checks or
 * conversion, so nulls pass straight through.
 */
package com.cjj.sungocar.db.entity;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class Conversation {
    /**
     * Id is marked non-null for static checks only; setId does not reject null.
     */
    @NonNull
    private String Id;

    /**
     * These flags are Integer rather than boolean, so an unset flag reads as null, not 0.
     */
    private Integer isSelect;       //是否选中
    private Integer isShowCB;       //是否显示多选框

    /**
     * ConversationId is stored separately from Id, and nothing here ties the two together.
     */
    private String ConversationId;

    private String IdentityID;
    /**
     * Audit timestamps are kept as strings with no parsing or format check.
     */
    private String CreateOn;
    private String CreateBy;
    private String UpdateOn;
    private String UpdateBy;
    private String DeleteOn;
    private String DeleteBy;
    /**
     * Boxed Boolean, so callers must handle null before unboxing.
     */
    private Boolean Deleted;

    private Boolean Disabled;

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public Integer getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Integer isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getIsShowCB() {
        return isShowCB;
    }

    public void setIsShowCB(Integer isShowCB) {
        this.isShowCB = isShowCB;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public String getFromHeadImg() {
        return FromHeadImg;
    }

    public void setFromHeadImg(String fromHeadImg) {
        FromHeadImg = fromHeadImg;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public String getTargetHeadImg() {
        return TargetHeadImg;
    }

    public void setTargetHeadImg(String targetHeadImg) {
        TargetHeadImg = targetHeadImg;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public SCMessage getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(SCMessage lastMsg) {
        LastMsg = lastMsg;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this conversation.
     */
    public ArrayList<SCMessage> getLatestMsgs() {
        return LatestMsgs;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setLatestMsgs(ArrayList<SCMessage> latestMsgs) {
        LatestMsgs = latestMsgs;
    }

    /**
     * The sender and target fields are declared after the accessors but behave like the fields
     * above.
     */
    private String FromId;
    private String FromName;
    private String FromHeadImg;
    private String TargetId;
    private String TargetName;
    private String TargetHeadImg;

    /**
     * Type is a raw Integer code; this class gives it no meaning or range.
     */
    private Integer Type;
    /**
     * LastMsg and LatestMsgs hold SCMessage objects, whose IMessage methods derive sender, display
     * type and media from their JSON fields.
     */
    private SCMessage LastMsg;
    private ArrayList<SCMessage> LatestMsgs;

}
