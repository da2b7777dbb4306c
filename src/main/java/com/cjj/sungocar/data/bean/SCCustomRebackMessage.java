package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：撤回消息。
 * 内容与 ReBackBean 的 JSON 相同：MessageId 为被撤回的消息，DYMsgType 为 6；extra 为 SCExtraBean 的 JSON 字符串。
 */
@MessageTag(value = "DY:RebackMsg", flag = MessageTag.ISPERSISTED)
public class SCCustomRebackMessage extends MessageContent {
    private String MessageId;
    private int DYMsgType;
    private String extra;

    public String getMessageId() {
        return MessageId;
    }

    public int getDYMsgType() {
        return DYMsgType;
    }

    public String getExtra() {
        return extra;
    }

    public SCCustomRebackMessage(byte[] data) {
        if (data == null)
            return;
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("MessageId") && !jsonObj.isNull("MessageId"))
                MessageId = jsonObj.optString("MessageId");
            if (jsonObj.has("DYMsgType"))
                DYMsgType = jsonObj.optInt("DYMsgType");
            if (jsonObj.has("extra") && !jsonObj.isNull("extra"))
                extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            Log.e("SCCustomRebackMessage", "JSONException", e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("MessageId", MessageId);
            jsonObj.put("DYMsgType", DYMsgType);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("SCCustomRebackMessage", "JSONException", e);
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MessageId);
        dest.writeInt(this.DYMsgType);
        dest.writeString(this.extra);
    }

    protected SCCustomRebackMessage(Parcel in) {
        this.MessageId = in.readString();
        this.DYMsgType = in.readInt();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<SCCustomRebackMessage> CREATOR = new Parcelable.Creator<SCCustomRebackMessage>() {
        @Override
        public SCCustomRebackMessage createFromParcel(Parcel source) {
            return new SCCustomRebackMessage(source);
        }

        @Override
        public SCCustomRebackMessage[] newArray(int size) {
            return new SCCustomRebackMessage[size];
        }
    };
}
