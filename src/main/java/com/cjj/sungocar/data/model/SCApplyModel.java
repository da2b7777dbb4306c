/*
 * Holds an id, a content string, three info strings, a head image string and an int type, all
 * exposed through getters and setters and parcelled for Android. The parcel layout is Content,
 * Type, Id, Info1, Info2, Info3, HeadImage, which differs from the declaration order.
 * writeToParcel and the Parcel constructor both follow that layout.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCApplyModel implements Parcelable {


    private String Id;
    private String Content;

    private String Info1;
    private String Info2;
    private String Info3;
    private String HeadImage;

    private int Type;


    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInfo1() {
        return Info1;
    }

    public void setInfo1(String info1) {
        Info1 = info1;
    }

    public String getInfo2() {
        return Info2;
    }

    public void setInfo2(String info2) {
        Info2 = info2;
    }

    public String getInfo3() {
        return Info3;
    }

    public void setInfo3(String info3) {
        Info3 = info3;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }


    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public static final Creator<SCApplyModel> CREATOR = new Creator<SCApplyModel>() {
        @Override
        public SCApplyModel createFromParcel(Parcel in) {
            return new SCApplyModel(in);
        }

        @Override
        public SCApplyModel[] newArray(int size) {
            return new SCApplyModel[size];
        }
    };

    /**
     * Leaves every string null and Type at 0 until the setters run.
     */
    public SCApplyModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract, so a new field must be added at the same position in
        // both this method and the Parcel constructor.
        dest.writeString(Content);
        dest.writeInt(Type);
        dest.writeString(Id);
        dest.writeString(Info1);
        dest.writeString(Info2);
        dest.writeString(Info3);
        dest.writeString(HeadImage);
    }

    protected SCApplyModel(Parcel in) {
        // Reading Type before Content, for example, would take the int from the string's bytes and
        // misalign every later field.
        Content = in.readString();
        Type = in.readInt();
        Id = in.readString();
        Info1 = in.readString();
        Info2 = in.readString();
        Info3 = in.readString();
        HeadImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
