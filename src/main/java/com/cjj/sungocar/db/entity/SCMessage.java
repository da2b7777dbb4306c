/*
 * Adapts a stored message to the chat UI's IMessage interface by deriving display values from the
 * inherited fields on each call. Sender direction comes from comparing FromId or FromCertifyId,
 * picked by TargetType, with the current account's identity ID. That choice drives both getType
 * and getMessageStatus. Text, media path and duration are read from the Body JSON, and the
 * sender's name and avatar from the extra node inside RowData. Nothing is cached, so each call
 * parses the JSON again.
 */
package com.cjj.sungocar.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.data.bean.SCMemberBean;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.serialization.JKJson;

import java.util.HashMap;

/**
 * 消息类
 */
public class SCMessage extends Message implements Parcelable, IMessage {

    @Override
    public String getMsgId() {
        //可以用id作为消息id
        return getId();
    }

    /**
     * Parses RowData, then parses its extra node as a second JSON document. The returned user
     * holds only a member name and a head image URL. An empty avatar, or the literal text "null",
     * falls back to a default image: the member one when TargetType is 0 and the enterprise one
     * otherwise.
     */
    @Override
    public IUser getFromUser() {
        JKJson jkJson = new JKJson();
        jkJson.LoadString(this.getRowData());
        JKJson jsonExtra = new JKJson();
        jsonExtra.LoadString(jkJson.GetNodeText("extra"));
        SCUserBean userBean = new SCUserBean();
        SCMemberBean memberBean = new SCMemberBean();
        memberBean.setUserName(jsonExtra.GetNodeText("FromName"));
        userBean.setMember(memberBean);
        String FromHeadImg = jsonExtra.GetNodeText("FromHeadImg");
        if (!StringUtils.isEmpty(FromHeadImg) && !FromHeadImg.equals("null")) {
            userBean.setHeadImgUrl(FromHeadImg);
        } else {
            if (this.getTargetType() == 0) {
                userBean.setHeadImgUrl("http://files.example:9000/Files/Images/MemberNoPic.png");
            } else {
                userBean.setHeadImgUrl("http://files.example:9000/Files/Images/EnterpriseNoPic.png");
            }
        }
        return userBean;
    }

    @Override
    public String getTimeString() {
        return this.getCreateOn();
    }

    /**
     * TargetType and MessageType must be set, since both are unboxed for comparison. Example:
     * TargetType 1, FromCertifyId equal to the account identity and MessageType 1 gives
     * SEND_IMAGE's ordinal, and the same message from someone else gives RECEIVE_IMAGE's. Codes 0
     * and 3 both map to text, and any code beyond 4 falls to custom.
     */
    @Override
    public int getType() {
        if ((this.getTargetType() == 0 && this.getFromId().equals(SCAccountManager.GetInstance().GetIdentityID())) || (this.getTargetType() == 1 && this.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID()))) {
            if (this.getMessageType() == 0) {
                return MessageType.SEND_TEXT.ordinal();
            } else if (this.getMessageType() == 1) {
                return MessageType.SEND_IMAGE.ordinal();
            } else if (this.getMessageType() == 2) {
                return MessageType.SEND_VOICE.ordinal();
            } else if (this.getMessageType() == 3) {
                return MessageType.SEND_TEXT.ordinal();
            } else if (this.getMessageType() == 4) {
                return MessageType.SEND_LOCATION.ordinal();
            } else {
                return MessageType.SEND_CUSTOM.ordinal();
            }
        } else {
            if (this.getMessageType() == 0) {
                return MessageType.RECEIVE_TEXT.ordinal();
            } else if (this.getMessageType() == 1) {
                return MessageType.RECEIVE_IMAGE.ordinal();
            } else if (this.getMessageType() == 2) {
                return MessageType.RECEIVE_VOICE.ordinal();
            } else if (this.getMessageType() == 3) {
                return MessageType.RECEIVE_TEXT.ordinal();
            } else if (this.getMessageType() == 4) {
                return MessageType.RECEIVE_LOCATION.ordinal();
            } else {
                return MessageType.RECEIVE_CUSTOM.ordinal();
            }
        }
    }

    /**
     * Uses the same sender test as getType, so sent messages always report SEND_SUCCEED and all
     * others RECEIVE_SUCCEED. No pending or failed state is produced.
     */
    @Override
    public MessageStatus getMessageStatus() {
        if ((this.getTargetType() == 0 && this.getFromId().equals(SCAccountManager.GetInstance().GetIdentityID())) || (this.getTargetType() == 1 && this.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID()))) {
            return MessageStatus.SEND_SUCCEED;
        } else {
            return MessageStatus.RECEIVE_SUCCEED;
        }
    }

    @Override
    public String getText() {
        JKJson jkJson = new JKJson();
        jkJson.LoadString(this.getBody());
        return jkJson.GetNodeText("content");
    }

    /**
     * For voice, each call Base64-decodes content into a new randomly named .amr file under the
     * public cache Music folder and returns its path. Location returns longitude and latitude
     * joined by an underscore, e.g. 120.5_30.2. Image returns the thumbnail path derived from
     * imageUri, and any other type returns content.
     */
    @Override
    public String getMediaFilePath() {
        JKJson jkJson = new JKJson();
        jkJson.LoadString(this.getBody());
        if (getMessageType() == 1) {
            return SCAlgorithm.GetThumbPath(jkJson.GetNodeText("imageUri"));
        } else if (getMessageType() == 2) {
            String path = JKFile.GetPublicCachePath() + "/Music/" + JKRandom.MakeGUID() + ".amr";
            JKFile.WriteFile(path, JKEncryption.Base64Decryptor(JKConvert.toByteArray(jkJson.GetNodeText("content"))));
            return path;
        } else if (getMessageType() == 4) {
            return jkJson.GetNodeText("longitude") + "_" + jkJson.GetNodeText("latitude");
        } else {
            return jkJson.GetNodeText("content");
        }
    }

    @Override
    public long getDuration() {
        JKJson jkJson = new JKJson();
        jkJson.LoadString(this.getBody());
        return JKConvert.toLong(jkJson.GetNodeText("duration"));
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SCMessage> CREATOR = new Creator<SCMessage>() {
        public SCMessage createFromParcel(Parcel source) {
            return new SCMessage();
        }

        public SCMessage[] newArray(int size) {
            return new SCMessage[size];
        }
    };
}
