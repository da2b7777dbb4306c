/*
 * Holds one chat user record that moves between Android components as a Parcelable and also serves
 * as a row in a multi-type, expandable list from the BaseRecyclerViewAdapterHelper library. The
 * list reads getItemType, getLevel, isExpanded and getSubItems, so Number picks the row layout and
 * ChildUser supplies the nested rows under an expanded entry. writeToParcel and the Parcel
 * constructor must keep the same field order, starting with the base-class fields. Equality and
 * hashing depend only on the inherited id.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SCIMUserBean extends SCEntityBaseBean implements Parcelable,
        MultiItemEntity, IExpandable {
    private Integer Number;
    private String NumberString;
    private String Cellphone;
    /**
     * Defaults to 0, so a bean made with the no-argument constructor has a type before setType is
     * called; a parcel round trip can still restore null because it is written with writeValue.
     */
    private Integer Type = 0;
    private String UserName;
    private String CompanyName;
    private SCBusinessInfoWrapBean Business;
    private String RongCloudToken;
    private String BelongEnterprise;
    private SCGroupBean Group;
    private SCUserRelationBean Relation; // 好友关系
    private String DisplayName; // 显示名称
    private String DisplayTel; // 显示电话号码
    private List<ContactRemark> ContactRemarks;
    /**
     * UI selection flag that is not written to the parcel, so a copy rebuilt from a Parcel always
     * starts unselected.
     */
    private boolean select = false;

    private boolean expanded = false;

    /**
     * Starts as an empty list, so getSubItems on a fresh bean returns a non-null list;
     * setChildUser(null) or a parceled null leaves it null.
     */
    private ArrayList<SCIMUserBean> ChildUser = new ArrayList<>();

    public List<ContactRemark> getContactRemarks() {
        return ContactRemarks;
    }

    public void setContactRemarks(List<ContactRemark> contactRemarks) {
        ContactRemarks = contactRemarks;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<SCIMUserBean> getChildUser() {
        return ChildUser;
    }

    public void setChildUser(ArrayList<SCIMUserBean> childUser) {
        ChildUser = childUser;
    }

    public String getDisplayTel() {
        return DisplayTel;
    }

    public void setDisplayTel(String displayTel) {
        DisplayTel = displayTel;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public SCUserRelationBean getRelation() {
        return Relation;
    }

    public void setRelation(SCUserRelationBean relation) {
        Relation = relation;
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

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public SCBusinessInfoWrapBean getBusiness() {
        return Business;
    }

    public void setBusiness(SCBusinessInfoWrapBean business) {
        Business = business;
    }

    public String getRongCloudToken() {
        return RongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        RongCloudToken = rongCloudToken;
    }

    public String getBelongEnterprise() {
        return BelongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        BelongEnterprise = belongEnterprise;
    }

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }

    public SCIMUserBean() {
    }

    @Override
    public int getItemType() {
        // A user without a Number is type 0 and any user with one, even 0, is type 1, so a record
        // with Number 7 takes the type-1 row.
        return Number == null ? 0 : 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List getSubItems() {
        // Returns the ChildUser list itself, so changes made through it appear in the bean.
        return ChildUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the Parcel constructor calls super(in) first to match.
        super.writeToParcel(dest, flags);
        // writeValue tags each value with its type, so a null Number or Type survives the round
        // trip, which writeInt could not express.
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeString(this.Cellphone);
        dest.writeValue(this.Type);
        dest.writeString(this.UserName);
        dest.writeString(this.CompanyName);
        dest.writeParcelable(this.Business, flags);
        dest.writeString(this.RongCloudToken);
        dest.writeString(this.BelongEnterprise);
        dest.writeParcelable(this.Group, flags);
        dest.writeParcelable(this.Relation, flags);
        dest.writeString(this.DisplayName);
        dest.writeString(this.DisplayTel);
        // Packed as one byte, 1 for true and 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        // writeTypedList records a null list as a marker, so a null ChildUser or ContactRemarks
        // comes back null from createTypedArrayList, not empty.
        dest.writeTypedList(this.ChildUser);
        dest.writeTypedList(this.ContactRemarks);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; moving a field in one method
     * without the other shifts every later read.
     */
    protected SCIMUserBean(Parcel in) {
        super(in);
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.NumberString = in.readString();
        this.Cellphone = in.readString();
        this.Type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.UserName = in.readString();
        this.CompanyName = in.readString();
        this.Business = in.readParcelable(SCBusinessInfoWrapBean.class.getClassLoader());
        this.RongCloudToken = in.readString();
        this.BelongEnterprise = in.readString();
        this.Group = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.Relation = in.readParcelable(SCUserRelationBean.class.getClassLoader());
        this.DisplayName = in.readString();
        this.DisplayTel = in.readString();
        this.expanded = in.readByte() != 0;
        // Children are rebuilt through this class's own CREATOR, so a nested tree of users is
        // restored at every depth.
        this.ChildUser = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.ContactRemarks = in.createTypedArrayList(ContactRemark.CREATOR);
    }

    public static final Parcelable.Creator<SCIMUserBean> CREATOR = new Parcelable.Creator<SCIMUserBean>() {
        @Override
        public SCIMUserBean createFromParcel(Parcel source) {
            return new SCIMUserBean(source);
        }

        @Override
        public SCIMUserBean[] newArray(int size) {
            return new SCIMUserBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a subclass instance never equals a plain SCIMUserBean, even
        // with the same id.
        if (obj != null && SCIMUserBean.class == obj.getClass()) {
            boolean equals;
            SCIMUserBean bean = (SCIMUserBean) obj;
            // Two beans with id "a" are equal whatever their other fields hold, and two beans with
            // null ids are also equal.
            if (getId() != null) {
                equals = getId().equals(bean.getId());
            } else {
                equals = bean.getId() == null;
            }
            return equals;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal beans share a hash code; every bean with a null id
        // hashes to 0.
        return getId() != null ? getId().hashCode() : 0;
    }
}
