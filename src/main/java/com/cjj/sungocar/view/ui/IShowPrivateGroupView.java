/*
 * Declares the read-only profile of a private group and closely matches
 * IShowPrivateChildGroupView: text setters with matching getters for the group, contact and
 * company fields, image setters, switches, tabs and navigation. It adds a child group count with
 * GoChildGroup, a remark list, SetGPS and SetPCDID for location and region ids, and an outlet
 * number next to the outlet name.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.view.IBaseView;

import java.util.List;

/**
 * 私有群资料界面 (read only): the group profile, its tabs and navigation.
 */
public interface IShowPrivateGroupView extends IBaseView
{
    void SetName(String Name);

    void SetEasyName(String EasyName);

    void SetNumber(String Number);

    void SetRegion(String Region);

    void SetAddress(String Address);

    /**
     * The int chooses which licence the URL belongs to; licences have no getter.
     */
    void SetLicence(int id, String Url);

    void SetSocial(String Social);

    void SetStreet(String Street);

    void SetTel(String Tel);

    void SetContactName(String ContactName);

    void SetContactNumber(String ContactNumber);

    void SetContactPhone(String ContactPhone);

    void SetContactQQ(String ContactQQ);

    void SetContactWeixin(String ContactWeixin);

    void SetCompanyWeb(String CompanyWeb);

    void SetCompanyEmail(String CompanyEmail);

    void SetCompanyIntroduce(String CompanyIntroduce);

    void SetCompanyWeixin(String CompanyWeixin);

    void SetCompanyAlipay(String CompanyAlipay);

    void SetCompanyBankAccount(String CompanyBankAccount);

    void SetCompanyBankAccountName(String CompanyBankAccountName);

    void SetCompanyBankAddress(String CompanyBankAddress);

    void SetHead(String Head);

    void SetCountryName(String CountryName);

    /**
     * Takes the outlet number together with its name, whereas the child group variant takes only
     * the name.
     */
    void SetOutletName(String OutletName, String OutletNumber);

    void SetMemberNum(int MembersNum);

    void SetChildGroupNum(int ChildrenNum);

    void ShowTalk(boolean bTalk);

    void Select(int iSelected);

    void ShowMember(boolean bShowMember);

    void SetCanFind(boolean bCanFind);

    void SetAdminSay(boolean bAdminSay);

    /**
     * The boxed Boolean parameters let null through to the implementation, unlike the primitive
     * parameters of SetCanFind and SetAdminSay.
     */
    void SetHidePersonInfo(Boolean hidePersonInfo);

    void SetHideAddressInfo(Boolean hideAddressInfo);

    void SetHideCompanyInfo(Boolean hideCompanyInfo);

    void SetSuoShuHangYe(String suoShuHangYe);

    void SetJingYingNeiRong(String jingYingNeiRong);

    String GetName();

    String GetEasyName();

    String GetNumber();

    String GetRegion();

    String GetAddress();

    String GetSocial();

    String GetStreet();

    String GetTel();

    String GetContactName();

    String GetContactNumber();

    String GetContactPhone();

    String GetContactQQ();

    String GetContactWeixin();

    String GetCompanyWeb();

    String GetCompanyEmail();

    String GetCompanyIntroduce();

    String GetCompanyWeixin();

    String GetCompanyAlipay();

    String GetCompanyBankAccount();

    String GetCompanyBankAccountName();

    String GetCompanyBankAddress();

    boolean GetCanFind();

    boolean GetAdminSay();

    int GetSelect();

    void PreviewImage(String ImageUrl);

    void EditSuccess();

    /**
     * SelectRegion and SetPCDID both carry boxed province, city and district ids. SetGPS and
     * ShowAddress take their coordinates as boxed Double, with longitude first.
     */
    void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID);

    void SetGPS(Double Longitude, Double Latitude);

    void ShowAddress(Double Longitude, Double Latitude, String Address);

    void GoMemberManager();

    void GoChildGroup();

    void GoBack();

    void GoContact(int iIndex);

    /**
     * These four image setters, and SetRemarks below, have no getters; SetRemarks takes a List of
     * ContactRemark.
     */
    void SetWeiXingErWeiMa(String weiXingErWeiMa);

    void SetZFBErWeiMa(String zFBErWeiMa);

    void SetWeiXingShouKuanMa(String weiXingShouKuanMa);

    void SetZFBShouKuanMa(String zFBShouKuanMa);

    void SetRemarks(List<ContactRemark> contactRemarks);

    void SetPCDID(Integer provinceID, Integer cityID, Integer districtID);

    void GotoTalk(String Name, String tID, int iType, String strData);

    void GoQRCode(String Content, String Number, String Phone, String Name);
}
