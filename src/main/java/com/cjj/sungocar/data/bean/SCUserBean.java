/*
 * Describes a user or contact, wrapping member, enterprise and business beans with status, type,
 * number and contact-type values. It is the IUser the jiguang IM UI shows beside a message.
 * SCRowDataBean.getFromUser builds one by setting only the member name and the head image URL,
 * which getDisplayName and getAvatarFilePath then read. Parcel support extends SCEntityBaseBean:
 * the parent's fields come first, then this class's fields in one order shared by writeToParcel
 * and the Parcel constructor.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IUser;

import com.cjj.sungocar.util.SCAlgorithm;

public class SCUserBean extends SCEntityBaseBean implements Parcelable, IUser {

    private String HeadImgUrl;
    private SCMemberBean Member;
    private SCBusinessInfoWrapBean Business;
    private SCEnterpriseBean Enterprise;
    private Integer Status;
    /**
     * Type starts at 0 for a bean made with the no-argument constructor. A Parcel can still
     * restore it as null, since writeValue and readValue keep boxed nulls.
     */
    private Integer Type = 0;
    private Integer Number;
    private Integer ContactType;
    private String NumberString;

    public SCUserBean() {
    }


    /**
     * super(in) must run first so the parent's fields are consumed before this class's. The
     * Integer fields use readValue so a null written by writeValue comes back as null.
     */
    protected SCUserBean(Parcel in) {
        super(in);
        Number = (Integer) in.readValue(Integer.class.getClassLoader());
        NumberString = in.readString();
        Type = (Integer) in.readValue(Integer.class.getClassLoader());
        Member = in.readParcelable(SCMemberBean.class.getClassLoader());
        Enterprise = in.readParcelable(SCEnterpriseBean.class.getClassLoader());
        Status = (Integer) in.readValue(Integer.class.getClassLoader());
        Business = in.readParcelable(SCBusinessInfoWrapBean.class.getClassLoader());
        HeadImgUrl = in.readString();
        ContactType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public SCMemberBean getMember() {
        return Member;
    }

    public void setMember(SCMemberBean Member) {
        this.Member = Member;
    }

    public SCEnterpriseBean getEnterprise() {
        return Enterprise;
    }

    public void setEnterprise(SCEnterpriseBean Enterprise) {
        this.Enterprise = Enterprise;
    }

    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer Number) {
        this.Number = Number;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String NumberString) {
        this.NumberString = NumberString;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public SCBusinessInfoWrapBean getBusiness() {
        return Business;
    }

    public void setBusiness(SCBusinessInfoWrapBean Business) {
        this.Business = Business;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer ContactType) {
        this.ContactType = ContactType;
    }


    @Override
    public String getDisplayName() {
        // Reads the name from the nested member bean, which getFromUser fills in before returning.
        return Member.getUserName();
    }

    @Override
    public String getAvatarFilePath() {
        // Full http or https URLs pass through unchanged. Any other value, such as a relative
        // path, is mapped through SCAlgorithm.GetThumbPath.
        if (HeadImgUrl.startsWith("http://") || HeadImgUrl.startsWith("https://"))
            return HeadImgUrl;
        else
            return SCAlgorithm.GetThumbPath(HeadImgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeValue(this.Type);
        dest.writeParcelable(this.Member, flags);
        dest.writeParcelable(this.Enterprise, flags);
        dest.writeValue(this.Status);
        dest.writeParcelable(this.Business, flags);
        dest.writeString(this.HeadImgUrl);
        dest.writeValue(this.ContactType);
    }

    public static final Creator<SCUserBean> CREATOR = new Creator<SCUserBean>() {
        @Override
        public SCUserBean createFromParcel(Parcel source) {
            return new SCUserBean(source);
        }

        @Override
        public SCUserBean[] newArray(int size) {
            return new SCUserBean[size];
        }
    };
}
