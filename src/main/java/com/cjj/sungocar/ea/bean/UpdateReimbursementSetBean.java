/*
 * Carries the editable definition of a reimbursement set: its id, category name, the five item
 * definitions as Strings, whether to send to the group, and a creation time. It also holds a store
 * location given as a PCD name plus province, city and district ids. GetReimbursementBean embeds
 * one of these as its Detail field.
 */
package com.cjj.sungocar.ea.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class UpdateReimbursementSetBean extends BaseBean {
    String ReimbursementSetId;
    String FirstCategoryName;//	string	名称
    String SelectItems;//string	下拉选项
    String RadioItems;
    String NumberInputItems;//数值输入项
    String StatItems;//统计项
    String TextInputItems;//String	文本输入项
    /**
     * A boxed Boolean, so null means no choice was recorded, which is distinct from false. It is
     * read through getSendToGroup.
     */
    Boolean IsSendToGroup;
    /**
     * Kept as a String, with no date parsing or format check here.
     */
    String CreateOn;//创建时间
    /**
     * The name and the three ids are stored separately, and nothing here keeps them consistent
     * with each other.
     */
    String PCDName;//String	门店PCD名称
    /**
     * Integer rather than int, so each id can be null when it is not given.
     */
    Integer ProvinceID;//int?	门店省 id
    Integer CityID;//int?	门店市 id
    Integer DistrictID;// int?	门店县 id

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getPCDName() {
        return PCDName;
    }

    /**
     * The parameter shares the field's name, hence the this qualifier; the other setters'
     * parameters differ from their fields only by case.
     */
    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public String getReimbursementSetId() {
        return ReimbursementSetId;
    }

    public void setReimbursementSetId(String reimbursementSetId) {
        ReimbursementSetId = reimbursementSetId;
    }

    public String getFirstCategoryName() {
        return FirstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        FirstCategoryName = firstCategoryName;
    }

    public String getSelectItems() {
        return SelectItems;
    }

    public void setSelectItems(String selectItems) {
        SelectItems = selectItems;
    }

    public String getRadioItems() {
        return RadioItems;
    }

    public void setRadioItems(String radioItems) {
        RadioItems = radioItems;
    }

    public String getNumberInputItems() {
        return NumberInputItems;
    }

    public void setNumberInputItems(String numberInputItems) {
        NumberInputItems = numberInputItems;
    }

    public String getStatItems() {
        return StatItems;
    }

    public void setStatItems(String statItems) {
        StatItems = statItems;
    }

    public String getTextInputItems() {
        return TextInputItems;
    }

    public void setTextInputItems(String textInputItems) {
        TextInputItems = textInputItems;
    }

    public Boolean getSendToGroup() {
        return IsSendToGroup;
    }

    public void setSendToGroup(Boolean sendToGroup) {
        IsSendToGroup = sendToGroup;
    }
}
