/*
 * Describes a chat group: identity, audit stamps, numbering and type, creator and owner, admins,
 * members, in-group aliases, enterprise links, permission flags and muted users. It also holds a
 * tree of sub-groups in Children. It extends SectionEntity so it can serve as a header or item row
 * in a sectioned list, with isHeader inherited from that base. Parcel support flattens the whole
 * tree, recursing into Children through CREATOR, and clone gives a shallow copy. showChild and
 * groups are kept only in memory and never enter the Parcel.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public class SCGroupBean extends SectionEntity<Parcel> implements Parcelable, Cloneable {

    //被禁言的用户id
    private ArrayList<String> SilenceUserIds = new ArrayList<>();

    private String Id;
    /**
     * The boxed Boolean and Integer fields use null for "not provided". writeValue and readValue
     * keep that null across parceling.
     */
    private Boolean Deleted;   //是否被删除
    private Boolean Disabled;   //是否停用
    /**
     * Date-time and Guid values are kept as plain strings; nothing here parses or checks their
     * format.
     */
    private String CreateOn;    //DateTime
    private String CreateBy;    //Guid
    private String UpdateOn;    //DateTime?
    private String UpdateBy;    //Guid
    private String DeleteOn;    //DateTime
    private String DeleteBy;    //Guid

    private Integer WildType;
    private Integer Number;   //群编号
    private String NumberString;   //群编号（字符串）
    private String GroupName;   //群名称
    private String GroupNumber;  //群号码
    private Integer GroupType;  //群的类型
    private String CreatorId;   //群的创建人id
    private String OwnerId; //群主id
    private Boolean IsPart; //是否拆分群
    private Boolean IsAllMemberGroup;   //是否为全员群
    private Integer PartType;   //拆分类型

    private String GroupHeadImg;    //群头像
    private String GroupInfo;   //群公告
    private SCLastChatMsgBean LastMsg; //显示最后一条消息

    private String ParentEnterpriseId;  //父级企业ID
    private SCIMInfoBean EnterpriseInfo;    //父级企业

    private ArrayList<String> AdminUserIds; //所有的管理员id
    private ArrayList<String> MemberIds;    //所有的成员id
    private ArrayList<SCIMUserBean> AdminUsers;    //所有取得管理员信息
    /**
     * Parceled with writeTypedList and read with ContactRemark.CREATOR, so every element must be a
     * ContactRemark whose own parceling is symmetric.
     */
    private List<ContactRemark> ContactRemarks; //所有取得群内别名

    private ArrayList<SCIMUserBean> Members;   //取得成员信息
    private SCIMUserBean Creator;   //创建人信息
    private SCIMUserBean Owner; //群主信息
    private SCIMUserBean CreateEnterprise;  //获取实例化企业信息

    /**
     * Holds beans of this same class, so parceling recurses into each child and each child's
     * Children; the depth is bounded only by the data.
     */
    private ArrayList<SCGroupBean> Children;    //子群

    private SCUserRelationBean Relation; //我与群的关系

    private Boolean NotAllowMemberInvite;   //不允许员工邀请
    private Boolean NotAllowJoinFree;   //不允许自由加群
    private Boolean NotAllowSay; //不允许员工群内说话
    private Boolean CanNotSearch;   //群不可以被搜索

    public Boolean getAllMemberGroup() {
        return IsAllMemberGroup;
    }

    public void setAllMemberGroup(Boolean allMemberGroup) {
        IsAllMemberGroup = allMemberGroup;
    }

    /**
     * showChild and groups are never written to the Parcel. A bean rebuilt from a Parcel therefore
     * has showChild false and groups null, whatever the sender held.
     */
    public boolean isShowChild() {
        return showChild;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    private boolean showChild;
    private ArrayList<SCGroupBean> groups;

    public ArrayList<SCGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<SCGroupBean> groups) {
        this.groups = groups;
    }

    public List<ContactRemark> getContactRemarks() {
        return ContactRemarks;
    }

    public void setContactRemarks(List<ContactRemark> contactRemarks) {
        ContactRemarks = contactRemarks;
    }

    /**
     * Writes isHeader first as a single byte, then every field in the order the Parcel constructor
     * reads them. For example, isHeader true is written as 1, and readByte() != 0 turns it back
     * into true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.Id);
        dest.writeValue(this.Deleted);
        dest.writeValue(this.Disabled);
        dest.writeString(this.CreateOn);
        dest.writeString(this.CreateBy);
        dest.writeString(this.UpdateOn);
        dest.writeString(this.UpdateBy);
        dest.writeString(this.DeleteOn);
        dest.writeString(this.DeleteBy);
        dest.writeValue(this.WildType);
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeString(this.GroupName);
        dest.writeString(this.GroupNumber);
        dest.writeValue(this.GroupType);
        dest.writeString(this.CreatorId);
        dest.writeString(this.OwnerId);
        dest.writeValue(this.IsPart);
        dest.writeValue(this.IsAllMemberGroup);
        dest.writeValue(this.PartType);
        dest.writeString(this.GroupHeadImg);
        dest.writeString(this.GroupInfo);
        // A null LastMsg, EnterpriseInfo or other nested Parcelable is written as null and read
        // back as null by readParcelable.
        dest.writeParcelable(this.LastMsg, flags);
        dest.writeString(this.ParentEnterpriseId);
        dest.writeParcelable(this.EnterpriseInfo, flags);
        dest.writeStringList(this.AdminUserIds);
        dest.writeStringList(this.MemberIds);
        // writeTypedList writes each element through its own writeToParcel without a class name.
        // The reader therefore has to use the matching CREATOR: SCIMUserBean for AdminUsers and
        // Members, ContactRemark for ContactRemarks.
        dest.writeTypedList(this.AdminUsers);
        dest.writeTypedList(this.ContactRemarks);
        dest.writeTypedList(this.Members);
        dest.writeParcelable(this.Creator, flags);
        dest.writeParcelable(this.Owner, flags);
        dest.writeParcelable(this.CreateEnterprise, flags);
        // Each child is written by this same method, including its own Children, so a three-level
        // tree is written depth first.
        dest.writeTypedList(this.Children);
        dest.writeParcelable(this.Relation, flags);
        dest.writeValue(this.NotAllowMemberInvite);
        dest.writeValue(this.NotAllowJoinFree);
        dest.writeValue(this.NotAllowSay);
        dest.writeValue(this.CanNotSearch);
        // SilenceUserIds is written last, and the constructor reads it last. A new field must be
        // added at the same position on both sides.
        dest.writeStringList(this.SilenceUserIds);
    }


    /**
     * Starts as a non-header entry with empty header text. All group fields stay null except
     * SilenceUserIds, which begins empty.
     */
    public SCGroupBean() {
        super(false, "");
    }

    /**
     * super(in) hands the Parcel to SectionEntity's one-argument constructor, since the type
     * argument is Parcel. The first value read below is the isHeader byte that writeToParcel
     * writes first.
     */
    protected SCGroupBean(Parcel in) {
        super(in);

        this.isHeader = in.readByte() != 0;

        this.Id = in.readString();
        this.Deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Disabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.CreateOn = in.readString();
        this.CreateBy = in.readString();
        this.UpdateOn = in.readString();
        this.UpdateBy = in.readString();
        this.DeleteOn = in.readString();
        this.DeleteBy = in.readString();
        this.WildType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.NumberString = in.readString();
        this.GroupName = in.readString();
        this.GroupNumber = in.readString();
        this.GroupType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CreatorId = in.readString();
        this.OwnerId = in.readString();
        this.IsPart = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsAllMemberGroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.PartType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.GroupHeadImg = in.readString();
        GroupInfo = in.readString();
        LastMsg = in.readParcelable(SCLastChatMsgBean.class.getClassLoader());
        ParentEnterpriseId = in.readString();
        EnterpriseInfo = in.readParcelable(SCIMInfoBean.class.getClassLoader());
        this.AdminUserIds = in.createStringArrayList();
        this.MemberIds = in.createStringArrayList();
        // createTypedArrayList returns null when writeTypedList was given null, so AdminUsers,
        // ContactRemarks and Members can be null after rebuilding.
        this.AdminUsers = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.ContactRemarks = in.createTypedArrayList(ContactRemark.CREATOR);
        this.Members = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.Creator = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.Owner = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.CreateEnterprise = in.readParcelable(SCIMUserBean.class.getClassLoader());
        // Rebuilds each child through this class's CREATOR, which calls this constructor again, so
        // the whole sub-tree is restored recursively.
        this.Children = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.Relation = in.readParcelable(SCUserRelationBean.class.getClassLoader());
        this.NotAllowMemberInvite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.NotAllowJoinFree = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.NotAllowSay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.CanNotSearch = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.SilenceUserIds = in.createStringArrayList();
    }

    public Integer getWildType() {
        return WildType;
    }

    public void setWildType(Integer wildType) {
        WildType = wildType;
    }

    public Boolean getNotAllowMemberInvite() {
        return NotAllowMemberInvite;
    }

    public void setNotAllowMemberInvite(Boolean notAllowMemberInvite) {
        NotAllowMemberInvite = notAllowMemberInvite;
    }

    public Boolean getNotAllowJoinFree() {
        return NotAllowJoinFree;
    }

    public void setNotAllowJoinFree(Boolean notAllowJoinFree) {
        NotAllowJoinFree = notAllowJoinFree;
    }

    public Boolean getNotAllowSay() {
        return NotAllowSay;
    }

    public void setNotAllowSay(Boolean notAllowSay) {
        NotAllowSay = notAllowSay;
    }

    public Boolean getCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(Boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    public ArrayList<String> getSilenceUserIds() {
        return SilenceUserIds;
    }

    public void setSilenceUserIds(ArrayList<String> silenceUserIds) {
        SilenceUserIds = silenceUserIds;
    }

    /**
     * Reads and writes the isHeader field inherited from SectionEntity. writeToParcel stores it as
     * the Parcel's first byte.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public ArrayList<SCGroupBean> getChildren() {
        return Children;
    }

    public void setChildren(ArrayList<SCGroupBean> children) {
        Children = children;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupNumber() {
        return GroupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        GroupNumber = groupNumber;
    }

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public String getGroupHeadImg() {
        return GroupHeadImg;
    }

    public void setGroupHeadImg(String groupHeadImg) {
        GroupHeadImg = groupHeadImg;
    }

    public String getParentEnterpriseId() {
        return ParentEnterpriseId;
    }

    public void setParentEnterpriseId(String parentEnterpriseId) {
        ParentEnterpriseId = parentEnterpriseId;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getUpdateOn() {
        return UpdateOn;
    }

    public void setUpdateOn(String updateOn) {
        UpdateOn = updateOn;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getDeleteOn() {
        return DeleteOn;
    }

    public void setDeleteOn(String deleteOn) {
        DeleteOn = deleteOn;
    }

    public String getDeleteBy() {
        return DeleteBy;
    }

    public void setDeleteBy(String deleteBy) {
        DeleteBy = deleteBy;
    }

    public Integer getNumber() {
        return Number;
    }

    public void setNumber(Integer number) {
        Number = number;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public Boolean getPart() {
        return IsPart;
    }

    public void setPart(Boolean part) {
        IsPart = part;
    }

    public Integer getPartType() {
        return PartType;
    }

    public void setPartType(Integer partType) {
        PartType = partType;
    }

    public String getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        GroupInfo = groupInfo;
    }

    public SCLastChatMsgBean getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(SCLastChatMsgBean lastMsg) {
        LastMsg = lastMsg;
    }

    public SCIMInfoBean getEnterpriseInfo() {
        return EnterpriseInfo;
    }

    public void setEnterpriseInfo(SCIMInfoBean enterpriseInfo) {
        EnterpriseInfo = enterpriseInfo;
    }

    public ArrayList<String> getAdminUserIds() {
        return AdminUserIds;
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        AdminUserIds = adminUserIds;
    }

    public ArrayList<String> getMemberIds() {
        return MemberIds;
    }

    public void setMemberIds(ArrayList<String> memberIds) {
        MemberIds = memberIds;
    }

    public ArrayList<SCIMUserBean> getAdminUsers() {
        return AdminUsers;
    }

    public void setAdminUsers(ArrayList<SCIMUserBean> adminUsers) {
        AdminUsers = adminUsers;
    }

    public ArrayList<SCIMUserBean> getMembers() {
        return Members;
    }

    public void setMembers(ArrayList<SCIMUserBean> members) {
        Members = members;
    }

    public SCIMUserBean getCreator() {
        return Creator;
    }

    public void setCreator(SCIMUserBean creator) {
        Creator = creator;
    }

    public SCIMUserBean getOwner() {
        return Owner;
    }

    public void setOwner(SCIMUserBean owner) {
        Owner = owner;
    }

    public SCIMUserBean getCreateEnterprise() {
        return CreateEnterprise;
    }

    public void setCreateEnterprise(SCIMUserBean createEnterprise) {
        CreateEnterprise = createEnterprise;
    }

    public SCUserRelationBean getRelation() {
        return Relation;
    }

    public void setRelation(SCUserRelationBean relation) {
        Relation = relation;
    }

    /**
     * Object.clone copies field references only, so lists, nested beans and Children are shared
     * with the original. Adding to getMembers() on the copy also changes the original's list; give
     * the copy new lists when it must be independent.
     */
    @Override
    public SCGroupBean clone() throws CloneNotSupportedException {
        return (SCGroupBean) super.clone();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform and by createTypedArrayList when reading Children. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<SCGroupBean> CREATOR = new Creator<SCGroupBean>() {
        @Override
        public SCGroupBean createFromParcel(Parcel source) {
            return new SCGroupBean(source);
        }

        @Override
        public SCGroupBean[] newArray(int size) {
            return new SCGroupBean[size];
        }
    };
}
