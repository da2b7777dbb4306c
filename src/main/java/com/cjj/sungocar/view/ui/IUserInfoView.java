/*
 * Declares the editable user profile form. The text fields, the four WeiXing and ZFB images and
 * the three privacy flags each have a setter and a getter, so the form can be filled in and then
 * read back. Head, licences, country, outlet and business type can only be set. The picker steps
 * go out through SelectHead, SelectRegion, SelectAddress and SelectQRCode.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 编辑个人资料界面: the user profile form with its privacy switches and pickers.
 */
public interface IUserInfoView extends IBaseView
{
    /**
     * The flags are set as a boxed Boolean but read back as a primitive boolean, so the
     * implementation decides what a null argument reads back as.
     */
    void SetHidePersonInfo(Boolean checked);

    void SetHideAddressInfo(Boolean checked);

    void SetSuoShuHangYe(String hangye);

    void SetJingYingNeiRong(String jingYingNeiRong);

    void SetCanNotSearch(Boolean checked);

    void SetHead(String head);

    void SetMemberID(String memberID);

    void SetNickName(String nickName);

    void SetSign(String sign);

    void SetPhone(String phone);

    void SetTrueName(String trueName);

    void SetQQ(String qq);

    void SetWechat(String wechat);

    void SetRegion(String region);

    void SetAddress(String address);

    void SetAlipay(String alipay);

    void SetBankAddress(String bankAddress);

    void SetBankAccount(String bankAccount);

    void SetBankName(String bankName);

    void SetStreet(String street);

    void SetWeiXingShouKuanMa(String url);

    void SetWeiXingErWeiMa(String url);

    void SetZFBShouKuanMa(String url);

    void SetZFBErWeiMa(String url);

    void SetBusinessType(String type);

    void SetLicence(int licenceIndex, String url);

    void SetScrollY(int nScrollY);

    void SetCountryName(String country);

    void SetOutletName(String outName);

    String GetMemberID();

    String GetNickName();

    String GetSign();

    String GetPhone();

    String GetTrueName();

    String GetQQ();

    String GetWechat();

    String GetRegion();

    String GetAddress();

    String GetAlipay();

    String GetBankAddress();

    String GetBankAccount();

    String GetBankName();

    String GetSuoShuHangYe();

    String GetStreet();

    String GetJingYingNeiRong();

    /**
     * This is a second getter beside GetJingYingNeiRong and has no setter of its own; keep the two
     * apart when reading the form.
     */
    String GetSelectJingYingNeiRong();

    String GetWeiXingShouKuanMa();

    String GetWeiXingErWeiMa();

    String GetZFBShouKuanMa();

    String GetZFBErWeiMa();

    boolean GetHidePersonInfo();

    boolean GetHideAddressInfo();

    boolean GetCanNotSearch();

    int GetScrollY();

    void SelectHead(String head);

    void PreviewImage(String url);

    void GoBack();

    void UpdateBack(String head);

    /**
     * The region ids go out boxed, so any of province, city or district may be null.
     */
    void SelectRegion(Integer provinceID, Integer cityID, Integer districtID);

    void SelectAddress(Double longitude, Double latitude, String address);

    void SelectQRCode();
}
