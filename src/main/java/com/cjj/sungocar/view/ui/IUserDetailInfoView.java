/*
 * Declares the read-only user profile screen. It has setters for identity, contact, address,
 * payment and bank fields, four image setters, licences, remarks and privacy flags. Most text
 * fields have getters, as do the scroll offset and the selected tab. Navigation covers back,
 * contacts, address display, QR selection, a talk and a QR card.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.view.IBaseView;

import java.util.List;

/**
 * 用户资料界面 (read only): the user profile, its tabs and navigation.
 */
public interface IUserDetailInfoView extends IBaseView
{
    /**
     * The privacy flags take a boxed Boolean, so null can reach the implementation, and none of
     * them has a getter here.
     */
    void SetHidePersonInfo(Boolean hide);

    void SetHideAddressInfo(Boolean hide);

    void SetSuoShuHangYe(String suoShuHangYe);

    void SetJingYingNeiRong(String jingYingNeiRong);

    void SetCanNotSearch(Boolean hide);

    void SetHead(String url);

    void SetMemberID(String memberID);

    void SetNickName(String nickName);

    void SetSign(String sign);

    void SetPhone(String phone);

    void SetTrueName(String trueName);

    void SetQQ(String qq);

    void SetWechat(String wechat);

    void SetRegion(String region);

    void SetAddress(String address);

    /**
     * SetGPS takes longitude then latitude, but ShowAddress is declared with userLa before userLo,
     * so match the argument order to each signature.
     */
    void SetGPS(Double longitude, Double latitude);

    void SetStreet(String street);

    void SetPCDID(Integer nProvinceID, Integer nCityID, Integer nDistrictID);

    void SetWeiXingErWeiMa(String url);

    void SetWeiXingShouKuanMa(String url);

    void SetZFBErWeiMa(String url);

    void SetZFBShouKuanMa(String url);

    void SetAlipay(String alipay);

    void SetBankAddress(String bankAddress);

    void SetBankAccount(String bankAccount);

    void SetBankName(String bankName);

    /**
     * Unlike IUserInfoView, which takes only the outlet name, this method takes a userOutletId
     * string before the name.
     */
    void SetOutletName(String userOutletId, String outletName);

    void SetCountryName(String countryName);

    void SetLicence(int index, String licence);

    /**
     * The scroll position is both written and read as an int, through SetScrollY and GetScrollY.
     */
    void SetScrollY(int scrollY);

    void ShowTalk(boolean visible);

    void Select(int index);

    void SetRemarks(List<ContactRemark> list);

    String GetMemberID();

    String GetNickName();

    String GetSign();

    String GetPhone();

    String GetTrueName();

    String GetQQ();

    String GetWechat();

    String GetRegion();

    String GetAddress();

    String GetStreet();

    String GetAlipay();

    String GetBankAddress();

    String GetBankAccount();

    String GetBankName();

    int GetScrollY();

    int GetSelect();

    void PreviewImage(String imagePath);

    void GoBack();

    void GoContact(int action);

    void ShowAddress(Double userLa, Double userLo, String address);

    void SelectQRCode();

    void GotoTalk(String name, String memberID, String imgUrl);

    void GoQRCode(String tID, String userName, String phone, String memberID);
}
