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
 * 融云自定义消息：文字、图片、语音消息的内容。
 * 内容与 SCRowDataBean 的 JSON 相同：content、imageUri、duration 与 extra（SCExtraBean 的 JSON 字符串）。
 */
@MessageTag(value = "DY:CustomMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SCCustomMessage extends MessageContent {
    private String content;
    private String imageUri;
    private long duration;
    private String extra;

    public String getContent() {
        return content;
    }

    public String getImageUri() {
        return imageUri;
    }

    public long getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * 收到消息时由融云调用：把 JSON 字节解析到各字段，缺少的键保持默认值。
     */
    public SCCustomMessage(byte[] data) {
        if (data == null)
            return;
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("content") && !jsonObj.isNull("content"))
                content = jsonObj.optString("content");
            if (jsonObj.has("imageUri") && !jsonObj.isNull("imageUri"))
                imageUri = jsonObj.optString("imageUri");
            if (jsonObj.has("duration"))
                duration = jsonObj.optLong("duration");
            if (jsonObj.has("extra") && !jsonObj.isNull("extra"))
                extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            Log.e("SCCustomMessage", "JSONException", e);
        }
    }

    /**
     * 发送消息时由融云调用：把各字段写成 JSON 字节。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            jsonObj.put("imageUri", imageUri);
            jsonObj.put("duration", duration);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("SCCustomMessage", "JSONException", e);
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.imageUri);
        dest.writeLong(this.duration);
        dest.writeString(this.extra);
    }

    protected SCCustomMessage(Parcel in) {
        this.content = in.readString();
        this.imageUri = in.readString();
        this.duration = in.readLong();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<SCCustomMessage> CREATOR = new Parcelable.Creator<SCCustomMessage>() {
        @Override
        public SCCustomMessage createFromParcel(Parcel source) {
            return new SCCustomMessage(source);
        }

        @Override
        public SCCustomMessage[] newArray(int size) {
            return new SCCustomMessage[size];
        }
    };
}
