/*
 * Declares the read-only profile of a private child group. It has text setters for the group,
 * contact and company fields, image setters, switches, tab selection, and navigation to members,
 * contacts, a talk or a QR card. The text fields from Name to CompanyBankAddress can be read back,
 * and GetSelect, GetCanFind and GetAdminSay return the tab and switch state.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 私有子群资料界面 (read only): the child group profile, its tabs and navigation.
 */
public interface IShowPrivateChildGroupView extends IBaseView
{
    /**
     * These four setters each take an image string and have no getter, so the caller can write
     * them but never read them back.
     */
    void SetWeiXingErWeiMa(String strIMG);

    void SetWeiXingShouKuanMa(String strIMG);

    void SetZFBErWeiMa(String strIMG);

    void SetZFBShouKuanMa(String strIMG);

    void SetName(String strName);

    void SetEasyName(String strEasyName);

    void SetNumber(String strNumber);

    void SetRegion(String strRegion);

    void SetAddress(String strAddress);

    /**
     * Position chooses which licence the string goes to, so one method serves every licence slot;
     * licences have no getter.
     */
    void SetLicence(int Position, String strLicence);

    void SetSocial(String strSocial);

    void SetStreet(String strStreet);

    void SetTel(String strTel);

    void SetContactName(String strContactName);

    void SetContactNumber(String strContactNumber);

    void SetContactPhone(String strContactPhone);

    void SetContactQQ(String strContactQQ);

    void SetContactWeixin(String strContactWeixin);

    void SetCompanyWeb(String strCompanyWeb);

    void SetCompanyEmail(String strCompanyEmail);

    void SetCompanyIntroduce(String strCompanyIntroduce);

    void SetCompanyWeixin(String strCompanyWeixin);

    void SetCompanyAlipay(String strCompanyAlipay);

    void SetCompanyBankAccount(String strBankAccount);

    void SetCompanyBankAccountName(String strBankAccountName);

    void SetCompanyBankAddress(String strBankAddress);

    void SetHead(String strHead);

    /**
     * Country, outlet and member count are shown but never read back. Unlike
     * IShowPrivateGroupView, SetOutletName here takes only a name, and there is no child group
     * count.
     */
    void SetCountryName(String strCountryName);

    void SetOutletName(String strOutletName);

    void SetMemberNum(int num);

    void ShowTalk(boolean bShow);

    void Select(int position);

    void ShowMember(boolean bShow);

    void SetCanFind(boolean bCanFind);

    void SetAdminSay(boolean bAdminSay);

    /**
     * The hide flags take a boxed Boolean, so null can reach the implementation; SetCanFind and
     * SetAdminSay take a primitive instead.
     */
    void SetHidePersonInfo(Boolean HidePersonInfo);

    void SetHideAddressInfo(Boolean HideAddressInfo);

    void SetHideCompanyInfo(Boolean HideCompanyInfo);

    void SetSuoShuHangYe(String SuoShuHangYe);

    void SetJingYingNeiRong(String JingYingNeiRong);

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

    int GetSelect();

    boolean GetCanFind();

    boolean GetAdminSay();

    void PreviewImage(String strPath);

    void EditSuccess();

    /**
     * The region arrives as three boxed ids, province, city and district, and the types allow any
     * of them to be null.
     */
    void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID);

    void ShowAddress(Double dLongitude, Double dLatitude, String strAddress);

    void GoMemberManager();

    void GoBack();

    void GoContact(int GoContactAction);

    void GotoTalk(String targetId, String ID, int UserType, String strConversationTitle);

    void GoQRCode(String strContent, String strNumber, String strTel, String strName);
}
