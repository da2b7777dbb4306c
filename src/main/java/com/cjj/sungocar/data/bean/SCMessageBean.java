/*
 * Holds one chat message as the server sends it and adapts it to the IMUI library's IMessage model
 * so the chat list can show it. The message's direction comes from comparing a sender id, chosen
 * by TargetType, with the current identity from SCAccountManager. That direction, combined with
 * MessageType_2, picks the view type and status. Body and RowData hold text that JKJson parses on
 * demand for content, media, duration and sender display data. For Parcelable, the base entity
 * fields go first, then this class's fields in one fixed order that the Parcel constructor reads
 * back.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.serialization.JKJson;

import java.util.HashMap;

public class SCMessageBean extends SCEntityBaseBean implements Parcelable, IMessage {
    private String FromId;
    public String getFromId() {
        return FromId;
    }
    public void setFromId(String fromId) {
        this.FromId = fromId;
    }

    private String FromCertifyId;
    public String getFromCertifyId() {
        return FromCertifyId;
    }
    public void setFromCertifyId(String fromCertifyId) {
        this.FromCertifyId = fromCertifyId;
    }

    private Integer TargetType;
    public Integer getTargetType() {
        return TargetType;
    }
    public void setTargetType(Integer targetType) {
        this.TargetType = targetType;
    }

    private String Target;
    public String getTarget() {
        return Target;
    }
    public void setTarget(String target) {
        this.Target = target;
    }

    private String TargetId;
    public String getTargetId() {
        return TargetId;
    }
    public void setTargetId(String targetId) {
        this.TargetId = targetId;
    }

    private String ConversationId;
    public String getConversationId() {
        return ConversationId;
    }
    public void setConversationId(String conversationId) {
        this.ConversationId = conversationId;
    }

    /**
     * Numeric kind of message, exposed through getMessageType/setMessageType. getType and
     * getMediaFilePath branch on it: 0 and 3 are text, 1 image, 2 voice, 4 location.
     */
    private Integer MessageType_2;
    public Integer getMessageType() {
        return MessageType_2;
    }
    public void setMessageType(Integer messageType) {
        this.MessageType_2 = messageType;
    }

    private String Body;
    public String getBody() {
        return Body;
    }
    public void setBody(String body) {
        this.Body = body;
    }

    private String HTMLBody;
    public String getHTMLBody() {
        return HTMLBody;
    }
    public void setHTMLBody(String HTMLBody) {
        this.HTMLBody = HTMLBody;
    }

    private String RowData;
    public String getRowData() {
        return RowData;
    }
    public void setRowData(String rowData) {
        this.RowData = rowData;
    }

    private String ImKey;
    public String getImKey() {
        return ImKey;
    }
    public void setImKey(String imKey) {
        this.ImKey = imKey;
    }

    /**
     * Only set here and carried through the parcel; getMsgId below reports the inherited entity id
     * rather than this field.
     */
    private String MsgId;
    public void setMsgId(String MsgId) {
        this.MsgId = MsgId;
    }

    private Integer SendType;
    public Integer getSendType() {
        return SendType;
    }
    public void setSendType(Integer sendType) {
        this.SendType = sendType;
    }

    public SCMessageBean(){
    }

    @Override
    public String getMsgId() {
        return getId();
    }

    @Override
    public IUser getFromUser() {
        // Builds a display-only sender from two levels of parsing: RowData is loaded, then the
        // text of its "extra" node is loaded again as its own document to read FromName and
        // FromHeadImg.
        JKJson rowDataJson = new JKJson();
        rowDataJson.LoadString(RowData);

        JKJson extJson = new JKJson();
        extJson.LoadString(rowDataJson.GetNodeText("extra"));

        SCUserBean userBean = new SCUserBean();
        SCMemberBean memberBean = new SCMemberBean();
        memberBean.setUserName(extJson.GetNodeText("FromName"));
        userBean.setMember(memberBean);

        String fromHeadImg = extJson.GetNodeText("FromHeadImg");
        // An empty head image, or the literal text "null", falls back to a placeholder image.
        // TargetType 0 gets the member placeholder and every other value gets the enterprise one.
        if(StringUtils.isEmpty(fromHeadImg) || fromHeadImg.equals("null")) {
            if (TargetType == 0) {
                userBean.setHeadImgUrl("http://www.files.example:9000/Files/Images/MemberNoPic.png");
            }else {
                userBean.setHeadImgUrl("http://www.files.example:9000/Files/Images/EnterpriseNoPic.png");
            }
        }else {
            userBean.setHeadImgUrl(fromHeadImg);
        }

        return userBean;
    }

    @Override
    public String getTimeString() {
        return getCreateOn();
    }

    @Override
    public int getType() {
        // The message counts as sent by the current user when TargetType 0 and FromId match the
        // identity id, or TargetType 1 and FromCertifyId match it. Any other TargetType always
        // takes the receive branch. Example: TargetType 1, a matching FromCertifyId and
        // MessageType_2 2 return SEND_VOICE's ordinal.
        if((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID())) || (TargetType == 1 && FromCertifyId.equals(SCAccountManager.GetInstance().GetIdentityID()))){
            // Codes outside 0–4 fall through to the custom send type; the receive branch mirrors
            // this mapping with RECEIVE_ values.
            if(MessageType_2 == 0) {
                return MessageType.SEND_TEXT.ordinal();
            }else if(MessageType_2 == 1) {
                return MessageType.SEND_IMAGE.ordinal();
            }else if(MessageType_2 == 2) {
                return MessageType.SEND_VOICE.ordinal();
            }else if(MessageType_2 == 3) {
                return MessageType.SEND_TEXT.ordinal();
            }else if(MessageType_2 == 4) {
                return MessageType.SEND_LOCATION.ordinal();
            }

            return MessageType.SEND_CUSTOM.ordinal();
        }else{
            if(MessageType_2 == 0) {
                return MessageType.RECEIVE_TEXT.ordinal();
            }else if(MessageType_2 == 1) {
                return MessageType.RECEIVE_IMAGE.ordinal();
            }else if(MessageType_2 == 2) {
                return MessageType.RECEIVE_VOICE.ordinal();
            }else if(MessageType_2 == 3) {
                return MessageType.RECEIVE_TEXT.ordinal();
            }else if(MessageType_2 == 4) {
                return MessageType.RECEIVE_LOCATION.ordinal();
            }

            return MessageType.RECEIVE_CUSTOM.ordinal();
        }
    }

    @Override
    public MessageStatus getMessageStatus() {
        // Uses the same sender test as getType, so a message shown as sent is always marked
        // SEND_SUCCEED and any other message RECEIVE_SUCCEED.
        if((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID())) || (TargetType == 1 && FromCertifyId.equals(SCAccountManager.GetInstance().GetIdentityID()))){
            return MessageStatus.SEND_SUCCEED;
        }else {
            return MessageStatus.RECEIVE_SUCCEED;
        }
    }

    @Override
    public String getText() {
        JKJson json = new JKJson();
        json.LoadString(Body);
        return json.GetNodeText("content");
    }

    @Override
    public String getMediaFilePath() {
        JKJson json = new JKJson();
        json.LoadString(Body);

        // What the path means depends on the message kind: a thumbnail path for images, a written
        // file for voice, a coordinate pair for locations, and otherwise the raw content text.
        if(MessageType_2 == 1) {
            return SCAlgorithm.GetThumbPath(json.GetNodeText("imageUri"));
        }else if(MessageType_2 == 2) {
            // Each call decodes the Base64 "content" node and writes it to a new .amr file whose
            // name comes from a fresh GUID, so repeated calls create separate files under the
            // public cache's Music folder.
            String voiceFilePath = JKFile.GetPublicCachePath() + "/Music/" + JKRandom.MakeGUID() + ".amr";
            JKFile.WriteFile(voiceFilePath,
                    JKEncryption.Base64Decryptor(JKConvert.toByteArray(json.GetNodeText("content"))));

            return voiceFilePath;
        }else if(MessageType_2 == 4) {
            String longitude = json.GetNodeText("longitude");
            String latitude = json.GetNodeText("latitude");

            // Joins the coordinates longitude first with an underscore; for example longitude
            // "116.4" and latitude "39.9" give "116.4_39.9".
            return longitude + "_" + latitude;
        }

        return json.GetNodeText("content");
    }

    @Override
    public long getDuration() {
        JKJson json = new JKJson();
        json.LoadString(Body);

        // Reads the "duration" node from Body and converts it with JKConvert.toLong.
        return JKConvert.toLong(json.GetNodeText("duration"));
    }

    @Override
    public String getProgress() {
        return null;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first. The order of the writes below must match the
        // reads in the Parcel constructor exactly, or every later field is read into the wrong
        // slot.
        super.writeToParcel(dest, flags);
        dest.writeString(this.FromId);
        dest.writeString(this.FromCertifyId);
        // writeValue is used for the Integer fields so that a null survives the round trip;
        // readValue with a cast restores them.
        dest.writeValue(this.TargetType);
        dest.writeString(this.Target);
        dest.writeString(this.TargetId);
        dest.writeString(this.ConversationId);
        dest.writeValue(this.MessageType_2);
        dest.writeString(this.Body);
        dest.writeString(this.HTMLBody);
        dest.writeString(this.RowData);
        dest.writeString(this.ImKey);
        dest.writeString(this.MsgId);
        dest.writeValue(this.SendType);
    }

    protected SCMessageBean(Parcel in) {
        // Reads the base entity fields first, then this class's fields in the same order
        // writeToParcel wrote them.
        super(in);
        this.FromId = in.readString();
        this.FromCertifyId = in.readString();
        this.TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Target = in.readString();
        this.TargetId = in.readString();
        this.ConversationId = in.readString();
        this.MessageType_2 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Body = in.readString();
        this.HTMLBody = in.readString();
        this.RowData = in.readString();
        this.ImKey = in.readString();
        this.MsgId = in.readString();
        this.SendType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCMessageBean> CREATOR = new Parcelable.Creator<SCMessageBean>() {
        public SCMessageBean createFromParcel(Parcel source) {
            return new SCMessageBean(source);
        }

        public SCMessageBean[] newArray(int size) {
            return new SCMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
