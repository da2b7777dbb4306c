/*
 * Extends the base profile bean with company, payment-code, outlet and hide-flag fields, and
 * extends its Parcel format by appending them after the base entries. writeToParcel first lets the
 * base class write its 22 entries, then adds 27 strings and 3 flag bytes. The Parcel constructor
 * mirrors this by reading the base part through super(in) and then the same 30 entries in the same
 * order. The static CREATOR here hides the base one, so a parcel that records this class name is
 * rebuilt as a full SCIMInfoBean rather than a bare base bean.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCIMInfoBean extends SCIMInfoBaseBean implements Parcelable {
    /**
     * Company contact and bank fields. All are plain strings, null until set, and each is
     * parcelled with writeString, which keeps null.
     */
    private String CompanyShortName;
    private String CompanyInfo;
    private String CompanyEmail;
    private String CompanyBankName;
    private String CompanyBank;
    private String CompanyBankCardNO;
    private String CompanyWeiXin;
    private String CompanyQQ;
    private String CompanyAlipay;
    private String WebSite;
    private String BusinessType;
    private String CompanyLinkMan;
    private String CompanyTel;
    private String CompanyLinkManCellphone;
    private String CompanyLinkManQQ;
    private String CompanyLinkManWeiXin;
    private String SociologyCredit;
    // 税号
    private String TaxNumber;
    // 注册国家
    private String CountryName;
    // 网点ID
    private String OutletId;
    // 网点名称
    private String OutletName;

    // 所属行业
    private String SuoShuHangYe;
    // 经营内容
    private String JingYingNeiRong;
    // 微信二维码
    private String WeiXingErWeiMa;
    // 微信收款码
    private String WeiXingShouKuanMa;
    // 支付宝二维码
    private String ZFBErWeiMa;
    // 支付宝收款码
    private String ZFBShouKuanMa;
    // 是否隐身个人信息
    private Boolean HidePersonInfo = false;
    // 是否隐身地址信息
    private Boolean HideAddressInfo = false;
    // 是否隐身公司信息
    private Boolean HideCompanyInfo = false;

    /**
     * Runs the base no-arg constructor. The three hide flags start false from their initialisers.
     */
    public SCIMInfoBean() {
        super();
    }

    /**
     * Like the other two hide flags, this is a boxed Boolean. The Parcel constructor always sets
     * it to a definite true or false.
     */
    public Boolean getHideCompanyInfo() {
        return HideCompanyInfo;
    }

    /**
     * Stores the value as given. The hide flags have only Boolean-form getters and setters, with
     * no is-style primitive getter like the base's CanNotSearch.
     */
    public void setHideCompanyInfo(Boolean hideCompanyInfo) {
        HideCompanyInfo = hideCompanyInfo;
    }

    public String getSuoShuHangYe() {
        return SuoShuHangYe;
    }

    public void setSuoShuHangYe(String suoShuHangYe) {
        SuoShuHangYe = suoShuHangYe;
    }

    public String getJingYingNeiRong() {
        return JingYingNeiRong;
    }

    public void setJingYingNeiRong(String jingYingNeiRong) {
        JingYingNeiRong = jingYingNeiRong;
    }

    public String getWeiXingErWeiMa() {
        return WeiXingErWeiMa;
    }

    public void setWeiXingErWeiMa(String weiXingErWeiMa) {
        WeiXingErWeiMa = weiXingErWeiMa;
    }

    public String getWeiXingShouKuanMa() {
        return WeiXingShouKuanMa;
    }

    public void setWeiXingShouKuanMa(String weiXingShouKuanMa) {
        WeiXingShouKuanMa = weiXingShouKuanMa;
    }

    public String getZFBErWeiMa() {
        return ZFBErWeiMa;
    }

    public void setZFBErWeiMa(String ZFBErWeiMa) {
        this.ZFBErWeiMa = ZFBErWeiMa;
    }

    public String getZFBShouKuanMa() {
        return ZFBShouKuanMa;
    }

    public void setZFBShouKuanMa(String ZFBShouKuanMa) {
        this.ZFBShouKuanMa = ZFBShouKuanMa;
    }

    public Boolean getHidePersonInfo() {
        return HidePersonInfo;
    }

    public void setHidePersonInfo(Boolean hidePersonInfo) {
        HidePersonInfo = hidePersonInfo;
    }

    public Boolean getHideAddressInfo() {
        return HideAddressInfo;
    }

    public void setHideAddressInfo(Boolean hideAddressInfo) {
        HideAddressInfo = hideAddressInfo;
    }

    public String getOutletId() {
        return OutletId;
    }

    public void setOutletId(String outletId) {
        OutletId = outletId;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
    }

    public String getCompanyInfo() {
        return CompanyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        CompanyInfo = companyInfo;
    }

    public String getCompanyEmail() {
        return CompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        CompanyEmail = companyEmail;
    }

    public String getCompanyBankName() {
        return CompanyBankName;
    }

    public void setCompanyBankName(String companyBankName) {
        CompanyBankName = companyBankName;
    }

    public String getCompanyBank() {
        return CompanyBank;
    }

    public void setCompanyBank(String companyBank) {
        CompanyBank = companyBank;
    }

    public String getCompanyBankCardNO() {
        return CompanyBankCardNO;
    }

    public void setCompanyBankCardNO(String companyBankCardNO) {
        CompanyBankCardNO = companyBankCardNO;
    }

    public String getCompanyAlipay() {
        return CompanyAlipay;
    }

    public void setCompanyAlipay(String companyAlipay) {
        CompanyAlipay = companyAlipay;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getCompanyLinkMan() {
        return CompanyLinkMan;
    }

    public void setCompanyLinkMan(String companyLinkMan) {
        CompanyLinkMan = companyLinkMan;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public void setCompanyTel(String companyTel) {
        CompanyTel = companyTel;
    }

    public String getCompanyLinkManCellphone() {
        return CompanyLinkManCellphone;
    }

    public void setCompanyLinkManCellphone(String companyLinkManCellphone) {
        CompanyLinkManCellphone = companyLinkManCellphone;
    }

    public String getCompanyWeiXin() {
        return CompanyWeiXin;
    }

    public void setCompanyWeiXin(String companyWeiXin) {
        CompanyWeiXin = companyWeiXin;
    }

    public String getCompanyQQ() {
        return CompanyQQ;
    }

    public void setCompanyQQ(String companyQQ) {
        CompanyQQ = companyQQ;
    }

    public String getCompanyLinkManQQ() {
        return CompanyLinkManQQ;
    }

    public void setCompanyLinkManQQ(String companyLinkManQQ) {
        CompanyLinkManQQ = companyLinkManQQ;
    }

    public String getCompanyLinkManWeiXin() {
        return CompanyLinkManWeiXin;
    }

    public void setCompanyLinkManWeiXin(String companyLinkManWeiXin) {
        CompanyLinkManWeiXin = companyLinkManWeiXin;
    }

    public String getSociologyCredit() {
        return SociologyCredit;
    }

    public void setSociologyCredit(String sociologyCredit) {
        SociologyCredit = sociologyCredit;
    }

    public String getTaxNumber() {
        return TaxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        TaxNumber = taxNumber;
    }


    @Override
    public int describeContents() {
        // Returning 0 flags no special contents. The subclass adds only strings and flag bytes to
        // the base's entries.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first: the Parcel constructor calls super(in) before anything else, so the
        // base's 22 entries have to lead the parcel for both sides to line up.
        super.writeToParcel(dest, flags);

        //注意同class一定把父类的内容写入
        dest.writeString(this.CompanyShortName);
        // The 18 company and tax strings follow declaration order, and the constructor repeats the
        // same 18 reads.
        dest.writeString(this.CompanyInfo);
        dest.writeString(this.CompanyEmail);
        dest.writeString(this.CompanyBankName);
        dest.writeString(this.CompanyBank);
        dest.writeString(this.CompanyBankCardNO);
        dest.writeString(this.CompanyWeiXin);
        dest.writeString(this.CompanyQQ);
        dest.writeString(this.CompanyAlipay);
        dest.writeString(this.WebSite);
        dest.writeString(this.BusinessType);
        dest.writeString(this.CompanyLinkMan);
        dest.writeString(this.CompanyTel);
        dest.writeString(this.CompanyLinkManCellphone);
        dest.writeString(this.CompanyLinkManQQ);
        dest.writeString(this.CompanyLinkManWeiXin);
        dest.writeString(this.SociologyCredit);
        dest.writeString(this.TaxNumber);

        // Country and outlet strings follow the company block as entries 19 to 21 of this
        // subclass's part.
        dest.writeString(this.CountryName);
        dest.writeString(this.OutletId);
        dest.writeString(this.OutletName);

        // Six industry and payment-code strings, entries 22 to 27. Any field added to the class
        // needs a write here and a read at the matching position in the constructor.
        dest.writeString(this.SuoShuHangYe);
        dest.writeString(this.JingYingNeiRong);
        dest.writeString(this.WeiXingErWeiMa);
        dest.writeString(this.WeiXingShouKuanMa);
        dest.writeString(this.ZFBErWeiMa);
        dest.writeString(this.ZFBShouKuanMa);
        // The hide flags are written in address, person, company order, which is not their
        // declaration order. The constructor reads them back in this same order, so reordering one
        // side alone would swap the flags.
        dest.writeByte((byte) (this.HideAddressInfo ? 1 : 0));
        dest.writeByte((byte) (this.HidePersonInfo ? 1 : 0));
        dest.writeByte((byte) (this.HideCompanyInfo ? 1 : 0));
    }

    /**
     * Called by CREATOR below. super(in) consumes the base's 22 entries, leaving the read position
     * at this class's first string.
     */
    protected SCIMInfoBean(Parcel in) {
        super(in);
        //注意同class一定把父类的内容读出
        this.CompanyShortName = in.readString();
        // Same 18 company and tax strings as written, in the same order. Position alone decides
        // which field receives which string.
        this.CompanyInfo = in.readString();
        this.CompanyEmail = in.readString();
        this.CompanyBankName = in.readString();
        this.CompanyBank = in.readString();
        this.CompanyBankCardNO = in.readString();
        this.CompanyWeiXin = in.readString();
        this.CompanyQQ = in.readString();
        this.CompanyAlipay = in.readString();
        this.WebSite = in.readString();
        this.BusinessType = in.readString();
        this.CompanyLinkMan = in.readString();
        this.CompanyTel = in.readString();
        this.CompanyLinkManCellphone = in.readString();
        this.CompanyLinkManQQ = in.readString();
        this.CompanyLinkManWeiXin = in.readString();
        this.SociologyCredit = in.readString();
        this.TaxNumber = in.readString();

        // Entries 19 to 21: country and outlet.
        this.CountryName = in.readString();
        this.OutletId = in.readString();
        this.OutletName = in.readString();

        // Entries 22 to 27, then the three flag bytes, where any non-zero byte reads as true.
        this.SuoShuHangYe = in.readString();
        this.JingYingNeiRong = in.readString();
        this.WeiXingErWeiMa = in.readString();
        this.WeiXingShouKuanMa = in.readString();
        this.ZFBErWeiMa = in.readString();
        this.ZFBShouKuanMa = in.readString();
        // Address flag first, matching the write order above rather than the declaration order.
        this.HideAddressInfo = in.readByte() != 0;
        this.HidePersonInfo = in.readByte() != 0;
        this.HideCompanyInfo = in.readByte() != 0;
    }

    /**
     * Hides the base CREATOR field, so code naming SCIMInfoBean.CREATOR, or reading a parcel
     * tagged with this class, gets this one.
     */
    public static final Creator<SCIMInfoBean> CREATOR = new Creator<SCIMInfoBean>() {
        @Override
        public SCIMInfoBean createFromParcel(Parcel source) {
            // Returns the subclass, so a caller that stores the result as SCIMInfoBaseBean still
            // has all the company fields.
            return new SCIMInfoBean(source);
        }

        @Override
        public SCIMInfoBean[] newArray(int size) {
            // Array of the subclass type with every slot null, for the framework to fill when
            // reading typed arrays.
            return new SCIMInfoBean[size];
        }
    };
}
