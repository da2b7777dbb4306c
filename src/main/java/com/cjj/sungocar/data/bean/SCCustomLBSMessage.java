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
 * 融云自定义消息：位置消息的内容。
 * 内容与 SCRowDataBean 的 JSON 相同：longitude、latitude、poi 与 extra（SCExtraBean 的 JSON 字符串）。
 */
@MessageTag(value = "DY:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SCCustomLBSMessage extends MessageContent {
    private String longitude;
    private String latitude;
    private String poi;
    private String extra;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getPoi() {
        return poi;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * 收到消息时由融云调用：经纬度无论是数字还是字符串都按字符串读出。
     */
    public SCCustomLBSMessage(byte[] data) {
        if (data == null)
            return;
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("longitude") && !jsonObj.isNull("longitude"))
                longitude = jsonObj.optString("longitude");
            if (jsonObj.has("latitude") && !jsonObj.isNull("latitude"))
                latitude = jsonObj.optString("latitude");
            if (jsonObj.has("poi") && !jsonObj.isNull("poi"))
                poi = jsonObj.optString("poi");
            if (jsonObj.has("extra") && !jsonObj.isNull("extra"))
                extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            Log.e("SCCustomLBSMessage", "JSONException", e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("longitude", longitude);
            jsonObj.put("latitude", latitude);
            jsonObj.put("poi", poi);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("SCCustomLBSMessage", "JSONException", e);
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.poi);
        dest.writeString(this.extra);
    }

    protected SCCustomLBSMessage(Parcel in) {
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.poi = in.readString();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<SCCustomLBSMessage> CREATOR = new Parcelable.Creator<SCCustomLBSMessage>() {
        @Override
        public SCCustomLBSMessage createFromParcel(Parcel source) {
            return new SCCustomLBSMessage(source);
        }

        @Override
        public SCCustomLBSMessage[] newArray(int size) {
            return new SCCustomLBSMessage[size];
        }
    };
}
