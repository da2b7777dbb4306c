/*
 * Form contract for editing a private group: Set and Get pairs for the profile fields, hide
 * switches and payment images. Member and child group counts, ownership, and outlet and country
 * names are set but not read back, and SetGroupBean passes the whole SCGroupBean. The action
 * methods drive image preview, the region and address pickers, and navigation to member
 * management, child groups, talk, QR code and back.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 编辑私有群界面: the group profile form with its privacy switches, pickers and navigation.
 */
public interface IEditPrivateGroupView extends IBaseView
{
    void SetName(String name);

    void SetEasyName(String easyName);

    void SetNumber(String number);

    void SetRegion(String region);

    void SetAddress(String address);

    void SetLicence(int index, String licence);

    void SetSocial(String social);

    void SetStreet(String street);

    void SetTel(String tel);

    void SetContactName(String name);

    void SetContactNumber(String number);

    void SetContactPhone(String phone);

    void SetContactQQ(String qq);

    void SetContactWeixin(String weixin);

    void SetCompanyWeb(String web);

    void SetCompanyEmail(String email);

    void SetCompanyIntroduce(String introduce);

    void SetCompanyWeixin(String weixin);

    void SetCompanyAlipay(String alipay);

    void SetCompanyBankAccount(String account);

    void SetCompanyBankAccountName(String name);

    void SetCompanyBankAddress(String address);

    void SetHead(String head);

    void SetMemberNum(int num);

    void SetChildGroupNum(int num);

    void ShowTalk(boolean show);

    void SetCanFind(boolean canFind);

    void SetAdminSay(boolean adminSay);

    /**
     * Despite its name, isOwner is a setter: it returns void and takes a boolean.
     */
    void isOwner(boolean owner);

    void SetGroupBean(SCGroupBean scGroupBean);

    void SetCountryName(String CountryName);

    void SetOutletName(String Name);

    /**
     * Hide switches are set as boxed Boolean but read back as primitive boolean from the Get
     * methods below.
     */
    void SetHidePersonInfo(Boolean HidePersonInfo);

    void SetHideAddressInfo(Boolean HideAddressInfo);

    void SetHideCompanyInfo(Boolean HideCompanyInfo);

    void SetSuoShuHangYe(String SuoShuHangYe);

    void SetBusinessType(String businessType);

    void SetOutletId(String OutletId);

    void SetJingYingNeiRong(String JingYingNeiRong);

    void SetZFBErWeiMa(String ZFBErWeiMa);

    void SetWeiXingErWeiMa(String WeiXingErWeiMa);

    void SetZFBShouKuanMa(String ZFBShouKuanMa);

    void SetWeiXingShouKuanMa(String WeiXingShouKuanMa);

    String GetSuoShuHangYe();

    String GetJingYingNeiRong();

    String GetSelectJingYingNeiRong();

    boolean GetHidePersonInfo();

    boolean GetHideCompanyInfo();

    boolean GetHideAddressInfo();

    String GetZFBErWeiMa();

    String GetWeiXingErWeiMa();

    String GetZFBShouKuanMa();

    String GetWeiXingShouKuanMa();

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

    void PreviewImage(String url);

    /**
     * EditSuccess takes one String here, while the child group screen's takes a customerId and the
     * public one's takes none.
     */
    void EditSuccess(String url);

    /**
     * Region ids are boxed Integer, so any level can be passed as null.
     */
    void SelectRegion(Integer provinceid, Integer cityid, Integer districtid);

    /**
     * Longitude comes before latitude, which is the reverse of IGpsShowView.MoveCamera, so keep
     * the order when passing coordinates.
     */
    void SelectAddress(Double longitude, Double latitude, String address);

    void GoMemberManager();

    void GoChildGroup();

    void GoBack();

    /**
     * The four strings are content, Number, Phone and Name, in that order.
     */
    void GoQRCode(String content, String Number, String Phone, String Name);

    /**
     * Takes targetId, id and title, the same slots the child group screen names groupID, id and
     * name.
     */
    void GotoTalk(String targetId, String id, String title);
}
