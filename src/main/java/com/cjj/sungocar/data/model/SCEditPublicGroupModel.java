/*
 * Holds the editable settings of a public group (picture choice, name fields, member and admin
 * lists, and the permission and silence flags) and carries them between Android components as a
 * Parcel. Callers change it through setters. writeToParcel writes the fields in one fixed sequence
 * and the Parcel constructor, reached via CREATOR, reads them back in the same sequence, so both
 * must be edited together.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 用户编辑公开的数据对象模型
 */
public class SCEditPublicGroupModel implements Parcelable {

    //选择的是哪个图片，-1代表没有选择
    public int SelectImage = -1;
    //当前群组的数据
    private SCGroupBean Data;
    //是否允许群成员邀请他人
    private boolean AllowMemberInvite = false;
    //是否允许自由加入
    private boolean AllowJoinFree = false;
    //是否允许发言
    private boolean AllowSay = false;
    //禁止被搜索
    private boolean CanNotSearch = false;
    //禁言
    private boolean Slience = false;
    //禁言列表
    private ArrayList<String> SlienceID = new ArrayList<>();
    //群图像
    private String HeadImage;
    //群名称
    private String Name;
    //拼音简写
    private String EasyName;
    //群号
    private String Number;
    //群成员
    private ArrayList<SCIMUserBean> MemberList = new ArrayList<>();
    //管理员
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();
    /**
     * Parcelled right after Number and before the member list; a null Id survives the round trip
     * because writeString and readString carry null.
     */
    private String Id;

    public SCEditPublicGroupModel() {
    }


    /**
     * Reads in exactly the order writeToParcel writes: group bean, picture choice, four strings,
     * Id, two user lists, five flag bytes, then the silence list. Any mismatch moves every later
     * value into the wrong field.
     */
    protected SCEditPublicGroupModel(Parcel in) {
        Data = in.readParcelable(SCGroupBean.class.getClassLoader());
        SelectImage = in.readInt();
        HeadImage = in.readString();
        Name = in.readString();
        EasyName = in.readString();
        Number = in.readString();
        Id = in.readString();
        // Each list is rebuilt with SCIMUserBean.CREATOR, because writeTypedList stores elements
        // without their class names; a null list reads back as null.
        MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        // A flag is true when its byte is nonzero, matching the 1 or 0 written for it.
        AllowMemberInvite = in.readByte() != 0;
        AllowJoinFree = in.readByte() != 0;
        AllowSay = in.readByte() != 0;
        CanNotSearch = in.readByte() != 0;
        Slience = in.readByte() != 0;
        // Read last; the parcelled list replaces the empty list from the field initializer, and a
        // null list reads back as null.
        SlienceID = in.createStringArrayList();

    }

    public static final Creator<SCEditPublicGroupModel> CREATOR = new Creator<SCEditPublicGroupModel>() {
        @Override
        public SCEditPublicGroupModel createFromParcel(Parcel in) {
            return new SCEditPublicGroupModel(in);
        }

        @Override
        public SCEditPublicGroupModel[] newArray(int size) {
            return new SCEditPublicGroupModel[size];
        }
    };

    public SCGroupBean getData() {
        return Data;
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

    public boolean isSlience() {
        return Slience;
    }

    public void setSlience(boolean slience) {
        Slience = slience;
    }

    /**
     * Returns the stored list itself, so adding IDs through it changes the model without calling
     * setSlienceID.
     */
    public ArrayList<String> getSlienceID() {
        return SlienceID;
    }

    public void setSlienceID(ArrayList<String> slienceID) {
        SlienceID = slienceID;
    }

    public void setData(SCGroupBean data) {
        Data = data;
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


    /**
     * The field is also public, so it can be changed without this setter; -1 is carried through
     * the parcel as a plain int.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
        dest.writeInt(SelectImage);
        dest.writeString(HeadImage);
        dest.writeString(Name);
        dest.writeString(EasyName);
        dest.writeString(Number);
        dest.writeString(Id);
        dest.writeTypedList(MemberList);
        dest.writeTypedList(AdminList);
        dest.writeByte((byte) (AllowMemberInvite ? 1 : 0));
        dest.writeByte((byte) (AllowJoinFree ? 1 : 0));
        dest.writeByte((byte) (AllowSay ? 1 : 0));
        dest.writeByte((byte) (CanNotSearch ? 1 : 0));
        dest.writeByte((byte) (Slience ? 1 : 0));
        // Written last to mirror the final read in the Parcel constructor.
        dest.writeStringList(SlienceID);
    }
}
