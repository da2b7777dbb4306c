/*
 * Declares the wallet, bank-card, phone-binding and credit endpoints as a Retrofit service, so
 * that a Retrofit instance can generate the implementation. Each method posts its request object
 * as the body to a relative path, which is resolved against the Retrofit base URL. Each call
 * returns an unstarted Call that the caller must run once with execute() or enqueue(), or clone()
 * to repeat. The declared response type decides how the reply is parsed: plain SCBaseResponse,
 * generic BaseNetResponse with a payload, or a dedicated response class.
 */
package com.cjj.sungocar.net;

import com.cjj.sungocar.data.bean.BankBean;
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
import com.cjj.sungocar.v.bean.GetTransferSmsCodeResponse;
import com.cjj.sungocar.v.bean.TransferBySMSRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * ClassName   :   WalletNetInerface
 * 網絡請求接口
 */
public interface WalletNetInerface {

    /**
     * Takes TransferBySMSRequest and returns SCBaseResponse, both from the v.bean and response
     * packages, whereas Transfer below takes TransferRequest and returns BaseNetResponse<String>.
     * Callers therefore cannot reuse a Transfer request or response handler for this endpoint.
     */
    @POST("TransferBySMS")
    Call<SCBaseResponse> TransferBySMS(@Body TransferBySMSRequest request);

    /**
     * Uses the same TransferRequest body type as Transfer but expects GetTransferSmsCodeResponse,
     * so a single request object can be built once and posted to either path.
     */
    @POST("GetTransferSmsCode")
    Call<GetTransferSmsCodeResponse> GetTransferSmsCode(@Body TransferRequest request);

    //转账
    @POST("Transfer")
    Call<BaseNetResponse<String>> Transfer(@Body TransferRequest request);

    //充值
    @POST("DepositApply")
    Call<SCBaseResponse> DepositApply(@Body DepositApplyRequest request);

    //提现
    @POST("WithdrawApply")
    Call<SCBaseResponse> WithdrawApply(@Body WithdrawApplyRequest request);

    //绑定银行卡
    @POST("BindBankCard")
    Call<BaseNetResponse<BankBean>> BindBankCard(@Body BindBankCardRequest request);

    //申请绑定银行卡
    @POST("ApplyBindBankCard")
    Call<BaseNetResponse<BankBean>> ApplyBindBankCard(@Body BindBankCardRequest request);

    //解绑银行卡
    @POST("UnBindBankCard")
    Call<SCBaseResponse> UnBindBankCard(@Body BindBankCardRequest request);

    //钱包查询
    @POST("MyWallet")
    Call<MyWalletResponse> MyWallet(@Body MyWalletRequest request);

    ///支付收支记录查询
    @POST("SearchPayInOut")
    Call<SearchPayInOutResponse> SearchPayInOut(@Body SearchPayInOutRequest request);

    ///设置支付密码
    @POST("SetPayPwd")
    Call<BaseNetResponse<String>> SetPayPwd(@Body SCBaseRequest request);

    ///签署服务协议
    @POST("SignContract")
    Call<BaseNetResponse<String>> SignContract(@Body SCBaseRequest request);

    ///积分查询
    @POST("MyCredit")
    Call<MyCreditResponse> MyCredit(@Body SCBaseRequest request);

    ///设置实名
    @POST("SetRealName")
    Call<SCBaseResponse> SetRealName(@Body SetRealNameRequest request);

    ///绑定手机号
    @POST("BindPhone")
    Call<SCBaseResponse> BindPhone(@Body BindPhoneRequest request);

    ///解除绑定手机号
    @POST("UnBindPhone")
    Call<SCBaseResponse> UnBindPhone(@Body BindPhoneRequest request);

    ///发送验证码
    @POST("SendVerificationCode")
    Call<SCBaseResponse> SendVerificationCode(@Body SendVerificationCodeRequest request);

    ///获取购买积分验证码
    @POST("GetBuyCreditSmsCode")
    Call<GetBuyCreditSmsCodeResponse> GetBuyCreditSmsCode(@Body GetBuyCreditSmsCodeRequest request);

    ///短信验证购买积分
    @POST("BuyCreditBySMS")
    Call<SCBaseResponse> BuyCreditBySMS(@Body BuyCreditBySMSRequest request);

    //查询积分收支
    @POST("SearchCreditInOut")
    Call<SearchCreditInOutResponse> SearchCreditInOut(@Body SCBaseRequest request);

    /**
     * The only endpoint here typed to SCRequestCodeResponse, and it takes its own
     * WalletGetXTTPayPwdSMSRequest rather than the shared SCBaseRequest used by SetPayPwd.
     */
    @POST("GetXTTPayPwdSMS")
    Call<SCRequestCodeResponse> GetXTTPayPwdSMS(@Body WalletGetXTTPayPwdSMSRequest request);

    /**
     * Separate from SetPayPwd: it has a dedicated WalletSetXTTPayPwdRequest body and an
     * SCBaseResponse result, where SetPayPwd returns BaseNetResponse<String>.
     */
    @POST("SetXTTPayPwd")
    Call<SCBaseResponse> SetXTTPayPwd(@Body WalletSetXTTPayPwdRequest request);
}
