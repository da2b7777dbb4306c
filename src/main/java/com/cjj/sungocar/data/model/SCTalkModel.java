/*
 * Holds a page number that starts at 1 and a list of Conversation entities. Only the page number
 * goes through the Parcel, while the list lives in memory only.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.db.entity.Conversation;

import java.util.ArrayList;

/**
 * 站内信 Model
 */

public class SCTalkModel implements Parcelable {

    private int Page = 1;
    /**
     * Never written to the parcel, so a copy built from a Parcel gets a fresh empty list from this
     * initializer.
     */
    private ArrayList<Conversation> List = new ArrayList<Conversation>();

    public SCTalkModel() {
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<Conversation> getList() {
        return List;
    }

    public void setList(ArrayList<Conversation> list) {
        List = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SCTalkModel(Parcel in) {
        // Reads the single int that writeToParcel wrote.
        this.Page = in.readInt();
    }

    public static final Parcelable.Creator<SCTalkModel> CREATOR = new Parcelable.Creator<SCTalkModel>() {
        @Override
        public SCTalkModel createFromParcel(Parcel source) {
            return new SCTalkModel(source);
        }

        @Override
        public SCTalkModel[] newArray(int size) {
            return new SCTalkModel[size];
        }
    };
}
