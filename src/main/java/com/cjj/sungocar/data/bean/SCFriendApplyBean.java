/*
 * Stores a request from one member to another, optionally tied to a group: both member ids with
 * their user beans, the group id and bean, enterprise ids, request and reply text, a type and two
 * state flags. It is Parcelable on top of SCEntityBaseBean. The Parcel layout is the base class's
 * part first, then this class's fields in a fixed order, and the Parcel constructor reads them
 * back the same way.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCFriendApplyBean extends SCEntityBaseBean implements Parcelable {
    private String MemberIDFrom;
    private SCIMUserBean MemberFrom;
    private String MemberIDTo;
    private SCIMUserBean MemberTo;

    private String GroupID;
    private SCGroupBean Group;
    private String FromBelongEnterprise;
    private String ToBelongEnterprise;
    private String ApplyContent;
    private String ReplyCoutent;
    /**
     * Boxed types let "never set" (null) stay distinct from 0 or false. writeValue and readValue
     * carry null through a Parcel unchanged.
     */
    private Integer ApplyType;
    private Boolean IsProcess;
    private Boolean IsAgree;

    public String getMemberIDFrom() {
        return MemberIDFrom;
    }

    public void setMemberIDFrom(String memberIDFrom) {
        MemberIDFrom = memberIDFrom;
    }

    public SCIMUserBean getMemberFrom() {
        return MemberFrom;
    }

    public void setMemberFrom(SCIMUserBean memberFrom) {
        MemberFrom = memberFrom;
    }

    public String getMemberIDTo() {
        return MemberIDTo;
    }

    public void setMemberIDTo(String memberIDTo) {
        MemberIDTo = memberIDTo;
    }

    public SCIMUserBean getMemberTo() {
        return MemberTo;
    }

    public void setMemberTo(SCIMUserBean memberTo) {
        MemberTo = memberTo;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }

    public String getFromBelongEnterprise() {
        return FromBelongEnterprise;
    }

    public void setFromBelongEnterprise(String fromBelongEnterprise) {
        FromBelongEnterprise = fromBelongEnterprise;
    }

    public String getToBelongEnterprise() {
        return ToBelongEnterprise;
    }

    public void setToBelongEnterprise(String toBelongEnterprise) {
        ToBelongEnterprise = toBelongEnterprise;
    }

    public String getApplyContent() {
        return ApplyContent;
    }

    public void setApplyContent(String applyContent) {
        ApplyContent = applyContent;
    }

    public String getReplyCoutent() {
        return ReplyCoutent;
    }

    public void setReplyCoutent(String replyCoutent) {
        ReplyCoutent = replyCoutent;
    }

    public Integer getApplyType() {
        return ApplyType;
    }

    public void setApplyType(Integer applyType) {
        ApplyType = applyType;
    }

    /**
     * Returns null when the flag was never set. Assigning the result straight to a boolean then
     * throws NullPointerException, so check for null first.
     */
    public Boolean getProcess() {
        return IsProcess;
    }

    public void setProcess(Boolean process) {
        IsProcess = process;
    }

    public Boolean getAgree() {
        return IsAgree;
    }

    public void setAgree(Boolean agree) {
        IsAgree = agree;
    }

    public SCFriendApplyBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and super(in) in the Parcel constructor must consume
        // exactly the same bytes before this class's first readString. Both sides have to stay in
        // step.
        super.writeToParcel(dest, flags);
        dest.writeString(this.MemberIDFrom);
        // writeParcelable also records the concrete class name, so readParcelable needs a class
        // loader that can load SCIMUserBean. A null member is written and read back as null.
        dest.writeParcelable(this.MemberFrom, flags);
        dest.writeString(this.MemberIDTo);
        dest.writeParcelable(this.MemberTo, flags);
        dest.writeString(this.GroupID);
        dest.writeParcelable(this.Group, flags);
        dest.writeString(this.FromBelongEnterprise);
        dest.writeString(this.ToBelongEnterprise);
        dest.writeString(this.ApplyContent);
        dest.writeString(this.ReplyCoutent);
        // Each writeValue stores a type tag before the value. The matching readValue calls cast
        // back to Integer or Boolean and must run in this same order.
        dest.writeValue(this.ApplyType);
        dest.writeValue(this.IsProcess);
        dest.writeValue(this.IsAgree);
    }

    /**
     * Mirrors writeToParcel line for line: the base part via super(in), then the four member
     * fields, the group, the two enterprise ids, the two texts and the three boxed values.
     */
    protected SCFriendApplyBean(Parcel in) {
        super(in);
        this.MemberIDFrom = in.readString();
        this.MemberFrom = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.MemberIDTo = in.readString();
        this.MemberTo = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.GroupID = in.readString();
        this.Group = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.FromBelongEnterprise = in.readString();
        this.ToBelongEnterprise = in.readString();
        this.ApplyContent = in.readString();
        this.ReplyCoutent = in.readString();
        this.ApplyType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.IsProcess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsAgree = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Used by the platform, and by any parent Parcelable that reads this bean, to rebuild it from
     * a Parcel.
     */
    public static final Creator<SCFriendApplyBean> CREATOR = new Creator<SCFriendApplyBean>() {
        @Override
        public SCFriendApplyBean createFromParcel(Parcel source) {
            return new SCFriendApplyBean(source);
        }

        @Override
        public SCFriendApplyBean[] newArray(int size) {
            return new SCFriendApplyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
