/*
 * Holds the settings of a group being created and carries them between Android components as a
 * Parcelable. The settings are its name and avatar choice, member and admin lists, five on/off
 * switches and a list of user IDs. writeToParcel and the Parcel constructor use the same field
 * order, which here matches the declaration order, and both must change together whenever a field
 * is added. The getters return the stored lists themselves, so edits made through them change the
 * model.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCCreatePublicGroupModel implements Parcelable {
    /**
     * Starts at -1 and stays there until it is set. It is public, so it can be assigned without
     * the setter, and it is parceled first with writeInt.
     */
    public int SelectImage = -1;  //选中的头像

    private String  HeadImage;                     //群头像
    private String  Name;                          //群昵称
    private String  EasyName;                      //群简称
    private String  Number;                        //账号
    /**
     * Both user lists start empty, so a freshly built model never returns null from their getters.
     * A null stored later travels through the parcel as null.
     */
    private ArrayList<SCIMUserBean> MemberList = new ArrayList<>();       //群成员

    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();        //群管理员
    /**
     * The five switches default to false and are each stored as one byte, 1 for true and 0 for
     * false.
     */
    private boolean AllowMemberInvite = false;        //    是否允许成员邀请
    private boolean AllowJoinFree = false;            //    是否允许自由加群
    private boolean AllowSay = false;                 //    是否只允许管理员发言
    private boolean CanNotSearch = false;             //    是否不可被搜索到
    private boolean Slience = false;           //    是否禁言
    /**
     * Starts empty. writeStringList and createStringArrayList keep the order of its entries across
     * the parcel, and a null list stays null.
     */
    private ArrayList<String>  SlienceID = new ArrayList<>();        //    禁言用户ID

    /**
     * Reads the fields in the same order writeToParcel writes them. The five switch bytes carry no
     * names, so reading two of them in swapped order would swap their values. Any nonzero byte is
     * taken as true.
     */
    protected SCCreatePublicGroupModel(Parcel in) {
        this.SelectImage = in.readInt();
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AllowMemberInvite = in.readByte() != 0;
        this.AllowJoinFree = in.readByte() != 0;
        this.AllowSay = in.readByte() != 0;
        this.CanNotSearch = in.readByte() != 0;
        this.Slience = in.readByte() != 0;
        this.SlienceID = in.createStringArrayList();
    }

    public static final Creator<SCCreatePublicGroupModel> CREATOR = new Creator<SCCreatePublicGroupModel>() {
        @Override
        public SCCreatePublicGroupModel createFromParcel(Parcel in) {
            return new SCCreatePublicGroupModel(in);
        }

        @Override
        public SCCreatePublicGroupModel[] newArray(int size) {
            return new SCCreatePublicGroupModel[size];
        }
    };

    public boolean isSlience() {
        return Slience;
    }

    public void setSlience(boolean slience) {
        Slience = slience;
    }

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

    public ArrayList<String> getSlienceID() {
        return SlienceID;
    }

    public void setSlienceID(ArrayList<String> shutedID) {
        SlienceID = shutedID;
    }

    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    /**
     * Leaves all fields at their declared defaults: SelectImage is -1, strings are null, lists are
     * empty and switches are false.
     */
    public SCCreatePublicGroupModel(){

    }

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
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

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes must mirror the Parcel constructor step for step. A write added here
        // without the matching read shifts every later field on the receiving side.
        parcel.writeInt(this.SelectImage);
        parcel.writeString(this.HeadImage);
        parcel.writeString(this.Name);
        parcel.writeString(this.EasyName);
        parcel.writeString(this.Number);
        parcel.writeTypedList(this.MemberList);
        parcel.writeTypedList(this.AdminList);
        parcel.writeByte(this.AllowMemberInvite ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.AllowJoinFree ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.AllowSay ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.CanNotSearch ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.Slience ? (byte) 1 : (byte) 0);
        parcel.writeStringList(this.SlienceID);
    }
}
