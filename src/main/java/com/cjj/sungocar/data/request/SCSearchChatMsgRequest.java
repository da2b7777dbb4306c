/*
 * Search request adding a sender ID, sender and target enterprise IDs, a target, a target type and
 * a message type on top of the keyword, filter and paging fields of SCSearchParamRequest. Target
 * type and message type are boxed Integers, so every added field is null until set and can be left
 * unset. Its fields match those of SCSeachLastMsgRequest, but the two classes share no code.
 */
package com.cjj.sungocar.data.request;

public class SCSearchChatMsgRequest extends SCSearchParamRequest {
    private String FromEnterpriseId;
    private String TargetEnterpriseId;
    private Integer TargetType;
    private String Target;
    private Integer MessageType;
    private String FromId;

    public String getFromEnterpriseId() {
        return FromEnterpriseId;
    }

    public void setFromEnterpriseId(String fromEnterpriseId) {
        FromEnterpriseId = fromEnterpriseId;
    }

    public String getTargetEnterpriseId() {
        return TargetEnterpriseId;
    }

    public void setTargetEnterpriseId(String targetEnterpriseId) {
        TargetEnterpriseId = targetEnterpriseId;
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

    public Integer getMessageType() {
        return MessageType;
    }

    public void setMessageType(Integer messageType) {
        MessageType = messageType;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }
}
