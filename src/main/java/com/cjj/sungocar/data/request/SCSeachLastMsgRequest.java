/*
 * Search request that adds a sender ID, sender and target enterprise IDs, a target, a target type
 * and a message type to the keyword, filter and paging fields of SCSearchParamRequest. The two
 * type fields are boxed Integers, so, like the strings, each stays null until set and can be left
 * out. It has the same six fields as SCSearchChatMsgRequest, declared in a different order.
 */
package com.cjj.sungocar.data.request;

public class SCSeachLastMsgRequest extends SCSearchParamRequest {
    private String FromId;
    private String FromEnterpriseId;
    private String TargetEnterpriseId;
    private Integer TargetType;
    private String Target;
    private Integer MessageType;

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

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
}
