/*
 * Gathers a group's head image, names, number, id, its SCGroupBean data, member and admin lists of
 * SCIMUserBean, six boolean flags and a list of SlienceID strings, and moves them between
 * components as a Parcelable. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order that differs from declaration order, so any added field must go into both at the
 * same position. Booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 普通群 Model
 */

public class SCShowPublicGroupModel implements Parcelable {

    /**
     * Sets five of the flags to false and gives SlienceID an empty list. The Parcel constructor
     * does not run this code, so there SlienceID comes only from the parcel.
     */
    public SCShowPublicGroupModel() {
        AllowMemberInvite = false;
        AllowJoinFree = false;
        AllowSay = false;
        CanNotSearch = false;
        Slience = false;
        SlienceID = new ArrayList<>();
    }

    private String HeadImage;
    private String Name;
    private String EasyName;
    private String Number;
    private SCGroupBean Data;
    private String Id;
    /**
     * The member and admin lists have no initializer and stay null until set.
     */
    private ArrayList<SCIMUserBean> MemberList;
    private ArrayList<SCIMUserBean> AdminList;
    private boolean AllowMemberInvite;
    private boolean AllowJoinFree;
    private boolean AllowSay;
    private boolean CanNotSearch;
    private boolean Slience;
    private ArrayList<String> SlienceID;
    /**
     * Unlike the other flags, ShowMember is not set in the no-argument constructor and relies on
     * the default false.
     */
    private boolean ShowMember;

    public boolean isAllowMemberInvite() {
        return AllowMemberInvite;
    }

    public void setAllowMemberInvite(boolean allowMemberInvite) {
        AllowMemberInvite = allowMemberInvite;
    }

    public boolean isAllowJoinFree() {
        return AllowJoinFree;
    }

    public void setAllowJoinFree(boolean allowJoinFree) {
        AllowJoinFree = allowJoinFree;
    }

    public boolean isAllowSay() {
        return AllowSay;
    }

    public void setAllowSay(boolean allowSay) {
        AllowSay = allowSay;
    }

    public boolean isCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    public boolean isSlience() {
        return Slience;
    }

    public void setSlience(boolean slience) {
        Slience = slience;
    }

    public ArrayList<String> getSlienceID() {
        return SlienceID;
    }

    public void setSlienceID(ArrayList<String> slienceID) {
        SlienceID = slienceID;
    }

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }

    public boolean isShowMember() {
        return ShowMember;
    }

    public void setShowMember(boolean showMember) {
        ShowMember = showMember;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public ArrayList<SCIMUserBean> getMemberList() {
        return MemberList;
    }

    public void setMemberList(ArrayList<SCIMUserBean> memberList) {
        MemberList = memberList;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEasyName() {
        return EasyName;
    }

    public void setEasyName(String easyName) {
        EasyName = easyName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HeadImage);
        dest.writeString(this.Name);
        dest.writeString(this.EasyName);
        dest.writeString(this.Number);
        dest.writeString(this.Id);
        // Order matters here: ShowMember is written right after Id and before Data, so the reader
        // must consume it at the same point.
        dest.writeByte(this.ShowMember ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.Data, flags);
        // A null member or admin list is written as a -1 count and comes back null; otherwise each
        // SCIMUserBean is flattened through its own writeToParcel.
        dest.writeTypedList(this.MemberList);
        dest.writeTypedList(this.AdminList);
        dest.writeByte(this.AllowMemberInvite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowJoinFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AllowSay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CanNotSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Slience ? (byte) 1 : (byte) 0);
        // writeStringList writes the count and then each string; a null list is encoded as -1.
        dest.writeStringList(this.SlienceID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SCShowPublicGroupModel(Parcel in) {
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        this.Id = in.readString();
        // Any nonzero byte counts as true, and writeToParcel only ever emits 1 or 0.
        this.ShowMember = in.readByte() != 0;
        // The class loader lets readParcelable resolve the class name recorded by writeParcelable;
        // a null Data comes back null.
        this.Data = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AllowMemberInvite = in.readByte() != 0;
        this.AllowJoinFree = in.readByte() != 0;
        this.AllowSay = in.readByte() != 0;
        this.CanNotSearch = in.readByte() != 0;
        this.Slience = in.readByte() != 0;
        // createStringArrayList returns null for a list written as null, so SlienceID may be null
        // after a round trip even though the no-argument constructor never leaves it null.
        this.SlienceID = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SCShowPublicGroupModel> CREATOR = new Parcelable.Creator<SCShowPublicGroupModel>() {
        @Override
        public SCShowPublicGroupModel createFromParcel(Parcel source) {
            return new SCShowPublicGroupModel(source);
        }

        @Override
        public SCShowPublicGroupModel[] newArray(int size) {
            return new SCShowPublicGroupModel[size];
        }
    };
}
