/*
 * A blacklist entry that links a user and their enterprise to a blocked user, that user's
 * enterprise, and an embedded SCIMUserBean for the blocked user. It extends SCEntityBaseBean and
 * is a Parcelable. The superclass writes its own data first, and the subclass fields follow in a
 * fixed order. The Parcel constructor calls super(in) first and then reads the same fields in the
 * same order, so the two stay aligned.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCBlacklistBean extends SCEntityBaseBean implements Parcelable {

    private String UserId;
    private String BelongEnterprise;
    private String BlackUserId;
    private String BelongBlackUserEnterprise;
    private SCIMUserBean BlackObj;

    public SCIMUserBean getBlackObj() {
        return BlackObj;
    }

    public void setBlackObj(SCIMUserBean blackObj) {
        BlackObj = blackObj;
    }

    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getBelongEnterprise() {
        return BelongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        BelongEnterprise = belongEnterprise;
    }

    public String getBlackUserId() {
        return BlackUserId;
    }

    public void setBlackUserId(String blackUserId) {
        BlackUserId = blackUserId;
    }

    public String getBelongBlackUserEnterprise() {
        return BelongBlackUserEnterprise;
    }

    public void setBelongBlackUserEnterprise(String belongBlackUserEnterprise) {
        BelongBlackUserEnterprise = belongBlackUserEnterprise;
    }

    public SCBlacklistBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must go first, because the constructor consumes it through super(in)
        // before it reads the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.UserId);
        dest.writeString(this.BelongEnterprise);
        dest.writeString(this.BlackUserId);
        dest.writeString(this.BelongBlackUserEnterprise);
        // writeParcelable records the object's class before its contents, and a null BlackObj is
        // written as a null marker. Reading it back therefore needs a class loader that can find
        // SCIMUserBean.
        dest.writeParcelable(this.BlackObj, flags);
    }

    protected SCBlacklistBean(Parcel in) {
        super(in);
        this.UserId = in.readString();
        this.BelongEnterprise = in.readString();
        this.BlackUserId = in.readString();
        this.BelongBlackUserEnterprise = in.readString();
        // Uses SCIMUserBean's class loader to rebuild the nested object from the class name stored
        // by writeParcelable. A null BlackObj comes back as null.
        this.BlackObj = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR passes the parcel to the protected constructor. newArray returns a typed array of
     * the requested size, with every slot null.
     */
    public static final Parcelable.Creator<SCBlacklistBean> CREATOR = new Parcelable.Creator<SCBlacklistBean>() {
        @Override
        public SCBlacklistBean createFromParcel(Parcel source) {
            return new SCBlacklistBean(source);
        }

        @Override
        public SCBlacklistBean[] newArray(int size) {
            return new SCBlacklistBean[size];
        }
    };
}
