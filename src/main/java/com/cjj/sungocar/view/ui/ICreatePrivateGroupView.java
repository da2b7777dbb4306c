/*
 * Form contract for creating a private group: each profile field has a Set method that fills the
 * view and a Get method the presenter reads back. The form also holds two boolean switches, a head
 * image and indexed licence images. PreviewImage, SelectRegion, SelectAddress, CreateSuccess and
 * GoMemberManager are the actions the screen can be told to take.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 创建私有群(及子群)界面: the group profile form, its licence images, and region and address pickers.
 */
public interface ICreatePrivateGroupView extends IBaseView
{
    void SetName(String text);

    void SetEasyName(String text);

    void SetNumber(String text);

    void SetRegion(String text);

    void SetAddress(String text);

    /**
     * Licence images are addressed by Index, so one setter serves several images.
     */
    void SetLicence(int Index, String text);

    void SetSocial(String text);

    void SetStreet(String text);

    void SetTel(String text);

    void SetContactName(String text);

    void SetContactNumber(String text);

    void SetContactPhone(String text);

    void SetContactQQ(String text);

    void SetContactWeixin(String text);

    void SetCompanyWeb(String text);

    void SetCompanyEmail(String text);

    void SetCompanyIntroduce(String text);

    void SetCompanyWeixin(String text);

    void SetCompanyAlipay(String text);

    void SetCompanyBankAccount(String text);

    void SetCompanyBankAccountName(String text);

    void SetCompanyBankAddress(String text);

    void SetHead(String path);

    /**
     * SetCanFind and SetAdminSay pair with GetCanFind and GetAdminSay, the only boolean inputs of
     * this form.
     */
    void SetCanFind(boolean bChecked);

    void SetAdminSay(boolean bChecked);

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

    void PreviewImage(String path);

    void CreateSuccess();

    /**
     * The ids are boxed Integer, so any level can be passed as null.
     */
    void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID);

    void SelectAddress();

    void GoMemberManager();
}
