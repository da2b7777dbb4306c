/*
 * Form contract for editing a private child group: most fields have a Set method that fills the
 * view and a Get method the presenter reads back. Member count, business type, and outlet and
 * country names are only set, and SetGroupBean passes the whole SCGroupBean. The remaining methods
 * drive pickers, image preview and navigation to back, talk, member management and QR code.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 编辑私有子群界面: the child group profile form with its privacy switches, pickers and navigation.
 */
public interface IEditPrivateChildGroupView extends IBaseView
{
    void SetName(String name);

    void SetEasyName(String easyName);

    void SetNumber(String phone);

    void SetRegion(String region);

    void SetAddress(String address);

    void SetLicence(int index, String image);

    void SetSocial(String social);

    void SetStreet(String street);

    void SetTel(String tel);

    void SetContactName(String name);

    void SetContactNumber(String phone);

    void SetContactPhone(String tel);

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

    void ShowTalk(boolean display);

    void SetCanFind(boolean find);

    void SetAdminSay(boolean admin);

    void SetGroupBean(SCGroupBean scGroupBean);

    void SetBusinessType(String businessType);

    void SetOutletName(String OutletName);

    void SetCountryName(String countryName);

    /**
     * The hide switches are set with boxed Boolean values but read back as primitive boolean from
     * the matching getters.
     */
    void SetHidePersonInfo(Boolean hidePersonInfo);

    void SetHideAddressInfo(Boolean hideAddressInfo);

    void SetHideCompanyInfo(Boolean hideCompanyInfo);

    void SetSuoShuHangYe(String suoShuHangYe);

    void SetJingYingNeiRong(String jingYingNeiRongBean);

    String GetSuoShuHangYe();

    String GetJingYingNeiRong();

    String GetSelectJingYingNeiRong();

    boolean GetHidePersonInfo();

    boolean GetHideCompanyInfo();

    boolean GetHideAddressInfo();

    /**
     * ZFBShouKuanMa, WeiXingShouKuanMa, ZFBErWeiMa and WeiXingErWeiMa each have a getter here and
     * a setter below that takes an image URL.
     */
    String GetZFBShouKuanMa();

    String GetWeiXingShouKuanMa();

    String GetZFBErWeiMa();

    String GetWeiXingErWeiMa();

    void SetZFBShouKuanMa(String imageUrl);

    void SetWeiXingShouKuanMa(String imageUrl);

    void SetZFBErWeiMa(String imageUrl);

    void SetWeiXingErWeiMa(String imageUrl);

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

    void PreviewImage(String imagePath);

    /**
     * EditSuccess here takes a customerId, while the public group edit screen's EditSuccess takes
     * nothing.
     */
    void EditSuccess(String customerId);

    void SelectRegion(Integer provinceID, Integer cityID, Integer districtID);

    /**
     * Coordinates come longitude first, then latitude, which is the reverse of
     * IGpsShowView.MoveCamera, so check the order when passing values between them.
     */
    void SelectAddress(Double longitude, Double latitude, String address);

    /**
     * Unlike IEditPrivateGroupView.GoMemberManager, this one needs a countryCustomerID.
     */
    void GoMemberManager(String countryCustomerID);

    void GoBack();

    void GotoTalk(String groupID, String id, String name);

    /**
     * The four strings are customerID, number, phone and name, in that order.
     */
    void GoQRCode(String customerID, String number, String phone, String name);
}
