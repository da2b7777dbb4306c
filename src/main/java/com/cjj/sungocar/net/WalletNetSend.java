/*
 * Builds the Retrofit calls for the wallet service. Each static method fills a request object with
 * its own fields plus the session identity read from the SCAccountManager singleton: client ID,
 * user ID, identity ID stored as CertificateId, and token stored as DeviceToken. It then gets a
 * builder from JKHttpRetrofit, points it at baseUrl, creates a WalletNetInerface proxy and returns
 * the matching Call without running it. Every method builds a new Retrofit and proxy, and the only
 * shared state is baseUrl. Two flows come in two steps, first asking for an SMS code and then
 * confirming: GetTransferSmsCode then TransferBySMS, and GetBuyCreditSmsCode then BuyCreditBySMS.
 */
package com.cjj.sungocar.net;

import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.bean.SetRealNameBean;
import com.cjj.sungocar.data.request.BindBankCardRequest;
import com.cjj.sungocar.data.request.BindPhoneRequest;
import com.cjj.sungocar.data.request.BuyCreditBySMSRequest;
import com.cjj.sungocar.data.request.DepositApplyRequest;
import com.cjj.sungocar.data.request.GetBuyCreditSmsCodeRequest;
import com.cjj.sungocar.data.request.MyWalletRequest;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.request.SearchPayInOutRequest;
import com.cjj.sungocar.data.request.SendVerificationCodeRequest;
import com.cjj.sungocar.data.request.SetRealNameRequest;
import com.cjj.sungocar.data.request.TransferRequest;
import com.cjj.sungocar.data.request.WalletGetXTTPayPwdSMSRequest;
import com.cjj.sungocar.data.request.WalletSetXTTPayPwdRequest;
import com.cjj.sungocar.data.request.WithdrawApplyRequest;
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.data.response.GetBuyCreditSmsCodeResponse;
import com.cjj.sungocar.data.response.MyCreditResponse;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.data.response.SearchCreditInOutResponse;
import com.cjj.sungocar.data.response.SearchPayInOutResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.v.bean.GetTransferSmsCodeResponse;
import com.cjj.sungocar.v.bean.TransferBySMSRequest;
import com.cjj.sungocar.xttlc.bean.BaseBean;
import com.google.gson.Gson;
import com.dalbeto.net.JKHttpRetrofit;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Holds only static members, and every method repeats the same build sequence. A change to how
 * identity fields are filled or how Retrofit is set up must therefore be made in each method
 * separately.
 */
public class WalletNetSend {
    /**
     * Base URL for every call in this class. It is read each time a method runs, so reassigning it
     * affects only Calls built afterwards. Retrofit requires a base URL that ends in '/',
     * otherwise baseUrl() throws IllegalArgumentException.
     */
    public static String baseUrl="http://wallet.example/Wallet/";

    /**
     * 我的钱包
     */
    public static Call<MyWalletResponse> MyWallet() {
        // Only the four session identity fields are set here, and this request carries no
        // MemberID.
        MyWalletRequest request = new MyWalletRequest();
        // Identity values are read from the singleton now and stored in the request, so the Call
        // carries whatever session was current when this method ran.
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        // The identity ID goes into CertificateId and the token into DeviceToken. Every method
        // below uses this same mapping.
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        // The base URL must be set before build(), because Retrofit's build() throws
        // IllegalStateException when no base URL was given.
        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        // create() returns a dynamic proxy that implements WalletNetInerface. Calling one of its
        // methods only prepares a request and sends nothing yet.
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // Nothing is sent until the caller runs execute() or enqueue(). A Retrofit Call can run
        // only once, so a retry needs clone().
        Call<MyWalletResponse> responseCall = netInerface.MyWallet(request);

        return responseCall;
    }

    /**
     * 钱包获取验证码
     * 参数：cellphone
     */
    public static Call<SCRequestCodeResponse> GetXTTPayPwdSMS(String cellphone) {

        // cellphone is passed on with no format, empty or null check in this method.
        WalletGetXTTPayPwdSMSRequest request = new WalletGetXTTPayPwdSMSRequest();
        request.setCellphone(cellphone);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply is typed SCRequestCodeResponse, unlike SendVerificationCode's SCBaseResponse,
        // so each code request must be parsed by its own type.
        Call<SCRequestCodeResponse> reponseCall = netInerface.GetXTTPayPwdSMS(request);

        return reponseCall;
    }

    //设置支付密码
    public static Call<SCBaseResponse> SetXTTPayPwd(String authorizationCode, String password, String rndCode) {

        // The parameter order is authorizationCode, password, rndCode, but the setters run in a
        // different order. Callers must match arguments to the signature, not to this setter
        // sequence.
        WalletSetXTTPayPwdRequest request = new WalletSetXTTPayPwdRequest();
        // password, rndCode and authorizationCode are stored as given, with no checks or
        // transformation in this method.
        request.setPassword(password);
        request.setRndCode(rndCode);
        request.setAuthorizationCode(authorizationCode);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SCBaseResponse> reponseCall = netInerface.SetXTTPayPwd(request);

        return reponseCall;
    }

    /**
     * 设置真实名和身份证
     */
    public static Call<SCBaseResponse> SetRealName(String trueName, String identityNo) {

        SetRealNameRequest request = new SetRealNameRequest();

        // Name and identity number are wrapped in a SetRealNameBean and attached as the request's
        // data, not set directly on the request as the phone methods do.
        SetRealNameBean bean = new SetRealNameBean();
        bean.setTrueName(trueName);
        bean.setIdentityNo(identityNo);

        request.setData(bean);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SCBaseResponse> reponseCall = netInerface.SetRealName(request);

        return reponseCall;
    }

    /**
     * 绑定/解绑手机号
     */
    public static Call<SCBaseResponse> BindPhone(String cellphone, String authorizationCode, boolean bBind) {

        // Binding and unbinding build the same body, with the phone number, authorization code and
        // identity fields.
        BindPhoneRequest request = new BindPhoneRequest();
        request.setCellphone(cellphone);
        request.setAuthorizationCode(authorizationCode);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // Both branches below assign this variable, so the method never returns null.
        Call<SCBaseResponse> reponseCall = null;
        // bBind picks the endpoint. true sends the request to BindPhone, and false sends the
        // identical request to UnBindPhone.
        if (bBind) {
            reponseCall = netInerface.BindPhone(request);
        } else {
            reponseCall = netInerface.UnBindPhone(request);
        }

        return reponseCall;
    }

    /**
     * 操作验证码
     */
    public static Call<SCBaseResponse> SendVerificationCode(String cellphone, int AuthorizationType) {

        // Sends a code request for the given phone number, tagged with a caller-supplied
        // authorization type.
        SendVerificationCodeRequest request = new SendVerificationCodeRequest();
        request.setCellphone(cellphone);
        // AuthorizationType is an int passed with no range check. Its allowed values are not
        // defined in this class.
        request.setAuthorizationType(AuthorizationType);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SCBaseResponse> reponseCall = netInerface.SendVerificationCode(request);

        return reponseCall;
    }

    /**
     * 绑定银行卡
     */
    public static Call<BaseNetResponse<BankBean>> BindBankCard(String cellphone, String bankNumber, String authorizationCode, String amount01, String amount02) {

        BindBankCardRequest request = new BindBankCardRequest();

        // Card details go into a BankBean set as the request's data. Note the mapping: amount01 is
        // stored through setTranceNum and amount02 through setId, so callers must pass them in
        // that order.
        BankBean bean = new BankBean();
        bean.setBankNumber(bankNumber);
        bean.setAuthorizationCode(authorizationCode);
        bean.setTranceNum(amount01);
        bean.setCellphone(cellphone);
        bean.setId(amount02);
        // The bean is attached only after all of its fields are filled, and the request-level
        // identity fields are set afterwards.
        request.setData(bean);

        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply is a BaseNetResponse<BankBean>, so the caller can read card data back from the
        // response.
        Call<BaseNetResponse<BankBean>> reponseCall = netInerface.BindBankCard(request);

        return reponseCall;
    }

    //签协议
    public static Call<BaseNetResponse<String>> SignContract() {
        // Reuses BindBankCardRequest through its SCBaseRequest type but sets no data, so only the
        // four identity fields are filled.
        SCBaseRequest request = new BindBankCardRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply payload is a plain String inside BaseNetResponse.
        Call<BaseNetResponse<String>> reponseCall = netInerface.SignContract(request);

        return reponseCall;
    }

    /**
     * 解绑定银行卡
     */
    public static Call<SCBaseResponse> UnBindBankCard(String id) {

        BindBankCardRequest request = new BindBankCardRequest();

        // The variable is typed BaseBean because setId is reached through it, while the object is
        // a BankBean. Only the card Id is set.
        BaseBean bean = new BankBean();
        bean.setId(id);
        request.setData(bean);

        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // Unbinding sends just the card Id plus identity, and the reply is the plain
        // SCBaseResponse.
        Call<SCBaseResponse> reponseCall = netInerface.UnBindBankCard(request);

        return reponseCall;
    }

    /**
     * 提现申请
     */
    public static Call<SCBaseResponse> WithdrawApply(String BankID, BigDecimal amount) {

        // Withdrawal moves money from the logged-in user to the given card.
        WithdrawApplyRequest request = new WithdrawApplyRequest();
        // FromId and MemberID both take the current user ID, so a withdrawal built here always
        // names the logged-in account as its source.
        request.setFromId(SCAccountManager.GetInstance().GetUserID());
        // BankID is the destination card and is stored as ToBankId.
        request.setToBankId(BankID);
        // amount reaches setAmount with no sign, zero or scale check. For example, a BigDecimal of
        // 0 or -5 is passed along unchanged.
        request.setAmount(amount);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SCBaseResponse> reponseCall = netInerface.WithdrawApply(request);

        return reponseCall;
    }

    /**
     * 查询收支记录
     *
     * @param type
     * @param StartDateTime
     * @param EndDateTime
     */
    public static Call<SearchPayInOutResponse> SearchPayInOut(Integer type, String StartDateTime, String EndDateTime) {

        // StartDateTime and EndDateTime are plain strings. Their format, and whether start comes
        // before end, are not checked here.
        SearchPayInOutRequest request = new SearchPayInOutRequest();
        request.setStartDateTime(StartDateTime);
        request.setEndDateTime(EndDateTime);
        // type is a boxed Integer, so a null argument is handed to setType as is.
        request.setType(type);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SearchPayInOutResponse> reponseCall = netInerface.SearchPayInOut(request);

        return reponseCall;
    }

    /**
     * 发送设置支付密码的验证码
     */
    public static Call<BaseNetResponse<String>> SetPayPwd() {

        // A bare SCBaseRequest with MemberID and identity fields only. No password value is part
        // of this request.
        SCBaseRequest request = new SCBaseRequest();
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply is a BaseNetResponse<String>, the same wrapper type that SignContract and
        // Transfer return.
        Call<BaseNetResponse<String>> reponseCall = netInerface.SetPayPwd(request);

        return reponseCall;
    }

    /**
     * 申请绑定银行卡
     */
    public static Call<BaseNetResponse<BankBean>> ApplyBindBankCard(String cellphone, String bankNumber) {

        BindBankCardRequest request = new BindBankCardRequest();

        // Only bank number and phone go into the bean here. BindBankCard also sets
        // authorizationCode, TranceNum and Id on its bean.
        BankBean bean = new BankBean();
        bean.setBankNumber(bankNumber);
        bean.setCellphone(cellphone);

        request.setData(bean);
        // MemberID is set on this request, while BindBankCard does not set it.
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Gson gs = new Gson();
        String json = gs.toJson(request);


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply carries a BankBean, like BindBankCard's reply.
        Call<BaseNetResponse<BankBean>> reponseCall = netInerface.ApplyBindBankCard(request);

        return reponseCall;
    }

    /**
     * 充值申请
     */
    public static Call<SCBaseResponse> DepositApply(String BankID, BigDecimal amount, String PayPwd) {

        // Deposit reverses the withdrawal direction. The given card is the source, stored as
        // FromBankId, and a payment password is included.
        DepositApplyRequest request = new DepositApplyRequest();
        request.setPayPwd(PayPwd);
        // FromId and MemberID both take the current user ID.
        request.setFromId(SCAccountManager.GetInstance().GetUserID());
        request.setFromBankId(BankID);
        // amount is passed with no range or scale check in this method.
        request.setAmount(amount);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SCBaseResponse> reponseCall = netInerface.DepositApply(request);

        return reponseCall;
    }

    /**
     * 转账
     */
    public static Call<BaseNetResponse<String>> Transfer(String toUserID, BigDecimal amount, String toName, String payPwd, String tranceNum) {

        // Transfer from the logged-in user to toUserID, authorised by a payment password.
        TransferRequest request = new TransferRequest();

        // payPwd is set only in Transfer. The SMS-based transfer methods below send no password.
        request.setPayPwd(payPwd);
        // The tranceNum parameter is stored through setBankID. GetTransferSmsCode and
        // TransferBySMS use the same mapping.
        request.setBankID(tranceNum);
        request.setAmount(amount);
        // The source is always the current user ID, and the target is given by toUserID and
        // toName.
        request.setFromId(SCAccountManager.GetInstance().GetUserID());
        request.setToId(toUserID);
        request.setToName(toName);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<BaseNetResponse<String>> reponseCall = netInerface.Transfer(request);

        return reponseCall;
    }

    //获取转账短信验证码
    public static Call<GetTransferSmsCodeResponse> GetTransferSmsCode(String toUserID, BigDecimal amount, String toName, String tranceNum) {

        // Builds the same TransferRequest fields as Transfer except the payment password. The
        // reply type GetTransferSmsCodeResponse belongs to the code-request step of the SMS flow.
        TransferRequest request = new TransferRequest();

        // The same setters run with the same arguments as in Transfer, so field meanings stay
        // aligned across both requests.
        request.setBankID(tranceNum);
        request.setAmount(amount);
        request.setFromId(SCAccountManager.GetInstance().GetUserID());
        request.setToId(toUserID);
        request.setToName(toName);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<GetTransferSmsCodeResponse> reponseCall = netInerface.GetTransferSmsCode(request);

        return reponseCall;
    }

    //转账并制单
    public static Call<SCBaseResponse> TransferBySMS(String toUserID, BigDecimal amount, String toName, String tranceNum, String smsCode, String bizOrderId) {

        // Carries the same transfer fields as GetTransferSmsCode, plus the SMS code and
        // bizOrderId, in a TransferBySMSRequest.
        TransferBySMSRequest request = new TransferBySMSRequest();

        request.setBankID(tranceNum);
        // smsCode and bizOrderId are stored as given, with no format or null check here.
        request.setSMSCode(smsCode);
        request.setBizOrderId(bizOrderId);
        request.setAmount(amount);
        request.setFromId(SCAccountManager.GetInstance().GetUserID());
        request.setToId(toUserID);
        request.setToName(toName);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply is the plain SCBaseResponse, so only a status comes back from this step.
        Call<SCBaseResponse> reponseCall = netInerface.TransferBySMS(request);

        return reponseCall;
    }


    /**
     * 我的积分
     */
    public static Call<MyCreditResponse> MyCredit() {

        // Same bare identity request as SetPayPwd. Only the endpoint and the response type differ.
        SCBaseRequest request = new SCBaseRequest();
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<MyCreditResponse> reponseCall = netInerface.MyCredit(request);

        return reponseCall;
    }

    /**
     * 查询积分收支记录
     */
    public static Call<SearchCreditInOutResponse> SearchCreditInOut() {

        // Unlike SearchPayInOut, no type or date range is sent from here, only MemberID and the
        // identity fields.
        SCBaseRequest request = new SCBaseRequest();
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        Call<SearchCreditInOutResponse> reponseCall = netInerface.SearchCreditInOut(request);

        return reponseCall;
    }

    /**
     * 购买积分获取短信验证码
     */
    public static Call<GetBuyCreditSmsCodeResponse> GetBuyCreditSmsCode(String saleCreditId, String toEnterpriseId, String bankId, String bankNum, String bankName) {

        // Five caller values are mapped to request fields. saleCreditId and toEnterpriseId keep
        // their names, bankId goes to BankID, bankNum to ToEnterpriseNumber and bankName to
        // ToEnterpriseName.
        GetBuyCreditSmsCodeRequest request = new GetBuyCreditSmsCodeRequest();
        request.setSaleCreditId(saleCreditId);
        request.setToEnterpriseId(toEnterpriseId);
        request.setBankID(bankId);
        // bankNum and bankName are stored as enterprise number and name, not as bank fields.
        // Callers must pass them in this parameter order.
        request.setToEnterpriseNumber(bankNum);
        request.setToEnterpriseName(bankName);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The reply type GetBuyCreditSmsCodeResponse belongs to the code-request step of the
        // credit purchase.
        Call<GetBuyCreditSmsCodeResponse> reponseCall = netInerface.GetBuyCreditSmsCode(request);

        return reponseCall;
    }

    /**
     * 短信验证码过户
     */
    public static Call<SCBaseResponse> BuyCreditBySMS(String saleCreditId, String toEnterpriseId, String bankId, String bankNum, String bankName, String smsCode, String bizOrderId) {

        // The first five fields are set exactly as in GetBuyCreditSmsCode, then smsCode and
        // bizOrderId are added.
        BuyCreditBySMSRequest request = new BuyCreditBySMSRequest();
        request.setSaleCreditId(saleCreditId);
        request.setToEnterpriseId(toEnterpriseId);
        request.setBankID(bankId);
        request.setToEnterpriseNumber(bankNum);
        request.setToEnterpriseName(bankName);
        // smsCode and bizOrderId are stored unchecked, as in TransferBySMS.
        request.setSMSCode(smsCode);
        request.setBizOrderId(bizOrderId);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        Retrofit.Builder mbuilder = JKHttpRetrofit.GetRetrofitBuilder();
        mbuilder.baseUrl(baseUrl);
        WalletNetInerface netInerface = mbuilder
                .build()
                .create(WalletNetInerface.class);

        // The confirming step returns the plain SCBaseResponse, like TransferBySMS.
        Call<SCBaseResponse> reponseCall = netInerface.BuyCreditBySMS(request);

        return reponseCall;
    }
}
