/*
 * Holds an image selection index, a message string, voice and extra mode ints, a page, a type and
 * a list of SCRowDataBean, and round-trips them through a Parcel. Five ints are written first in a
 * fixed order, then Message, then List. The Parcel constructor reads them back in the same
 * sequence.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCRowDataBean;

import java.util.ArrayList;

public class SCChatModel implements Parcelable {

    /**
     * SelectImage starts at -1 and Page at 1, while the other ints start at 0 and Message at null.
     */
    private int SelectImage = -1;
    private String Message;
    private int VoiceMode;
    private int ExtraMode;
    private int Page = 1;
    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getVoiceMode() {
        return VoiceMode;
    }

    public void setVoiceMode(int voiceMode) {
        VoiceMode = voiceMode;
    }

    public int getExtraMode() {
        return ExtraMode;
    }

    public void setExtraMode(int extraMode) {
        ExtraMode = extraMode;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    /**
     * Although this is declared after the accessors, field initializers run before any constructor
     * body, so the list is never null on a fresh instance.
     */
    private ArrayList<SCRowDataBean> List = new ArrayList<>();

    public ArrayList<SCRowDataBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCRowDataBean> list) {
        List = list;
    }

    public static final Creator<SCChatModel> CREATOR = new Creator<SCChatModel>() {
        @Override
        public SCChatModel createFromParcel(Parcel in) {
            return new SCChatModel(in);
        }

        @Override
        public SCChatModel[] newArray(int size) {
            return new SCChatModel[size];
        }
    };

    public SCChatModel() {
    }

    protected SCChatModel(Parcel in) {
        // The initializers have already set -1, 1 and an empty list, and these reads overwrite all
        // of them with the parcelled values.
        SelectImage = in.readInt();
        VoiceMode = in.readInt();
        ExtraMode = in.readInt();
        Page = in.readInt();
        Type = in.readInt();
        Message = in.readString();
        List = in.createTypedArrayList(SCRowDataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SelectImage);
        dest.writeInt(VoiceMode);
        dest.writeInt(ExtraMode);
        dest.writeInt(Page);
        dest.writeInt(Type);
        dest.writeString(Message);
        dest.writeTypedList(List);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
