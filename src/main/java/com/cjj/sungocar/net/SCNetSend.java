/*
 * Builds every request the app sends to its chat, contact and group backend and returns it as an
 * unsent call. Each public static method fills a request model and then asks a freshly built
 * Retrofit proxy of SCNetInterface to produce a Single or a Call for it. Most methods first stamp
 * the model with the client id, user id, identity (certificate) id and device token read from the
 * SCAccountManager singleton. The login, registration, verification-code and region lookups attach
 * fewer of these fields or none at all. The class keeps no fields, so SCAccountManager must
 * already hold the session when a method runs, because each method reads it while building the
 * request. Every endpoint is resolved against GetHost except Compare, and the callback-based
 * upload appends its own path to that same host.
 */
package com.cjj.sungocar.net;

import android.util.Log;

import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.GetMyScoreBean;
import com.cjj.sungocar.data.bean.MyApps;
import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.request.SCAddContactRemarkRequest;
import com.cjj.sungocar.data.request.SCAddFriendApplyRequest;
import com.cjj.sungocar.data.request.SCAddFriendApplysRequest;
import com.cjj.sungocar.data.request.SCAddGroupAdminsRequest;
import com.cjj.sungocar.data.request.SCAddGroupMembersRequest;
import com.cjj.sungocar.data.request.SCAddToBlacklistRequest;
import com.cjj.sungocar.data.request.SCAddToBlacklistsRequest;
import com.cjj.sungocar.data.request.SCAddUAUserContactRequest;
import com.cjj.sungocar.data.request.SCAddUAUserContactsRequest;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.request.SCCodeLoginRequest;
import com.cjj.sungocar.data.request.SCConversationMsgsRequest;
import com.cjj.sungocar.data.request.SCConversationsRequest;
import com.cjj.sungocar.data.request.SCDelContactRequest;
import com.cjj.sungocar.data.request.SCDelContactsRequest;
import com.cjj.sungocar.data.request.SCDeleteGroupAdminsRequest;
import com.cjj.sungocar.data.request.SCDeleteGroupMembersRequest;
import com.cjj.sungocar.data.request.SCDeleteGroupRequest;
import com.cjj.sungocar.data.request.SCEditGroup2Request;
import com.cjj.sungocar.data.request.SCFindConversationRequest;
import com.cjj.sungocar.data.request.SCFindMsgRequest;
import com.cjj.sungocar.data.request.SCGetCitysRequest;
import com.cjj.sungocar.data.request.SCGetDistrictsRequest;
import com.cjj.sungocar.data.request.SCGetGroupByIdRequest;
import com.cjj.sungocar.data.request.SCGetShopsRequest;
import com.cjj.sungocar.data.request.SCGetStuffByIdRequest;
import com.cjj.sungocar.data.request.SCGetTargetIdentityRequest;
import com.cjj.sungocar.data.request.SCGetUserByIdRequest;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCInviteRegisterRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCLoginRequest;
import com.cjj.sungocar.data.request.SCLogoutRequest;
import com.cjj.sungocar.data.request.SCMyEnterprisesRequest;
import com.cjj.sungocar.data.request.SCMyGroupsRequest;
import com.cjj.sungocar.data.request.SCMyWildGroupsRequest;
import com.cjj.sungocar.data.request.SCProcessFriendApplyRequest;
import com.cjj.sungocar.data.request.SCQuitGroup2Request;
import com.cjj.sungocar.data.request.SCRegisterRequest;
import com.cjj.sungocar.data.request.SCRemoveBlacklistRequest;
import com.cjj.sungocar.data.request.SCRequestCodeRequest;
import com.cjj.sungocar.data.request.SCResetCodeRequest;
import com.cjj.sungocar.data.request.SCResetPasswordRequest;
import com.cjj.sungocar.data.request.SCSearchBlackListRequest;
import com.cjj.sungocar.data.request.SCSearchContactRequest;
import com.cjj.sungocar.data.request.SCSearchFriendApplyRequest;
import com.cjj.sungocar.data.request.SCSearchGroupsRequest;
import com.cjj.sungocar.data.request.SCSearchUserRequest;
import com.cjj.sungocar.data.request.SCSendMsgRequest;
import com.cjj.sungocar.data.request.SCSlientGroupMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.request.SCUpdateIMUserInfoRequest;
import com.cjj.sungocar.data.request.SCUploadPhonebookRequest;
import com.cjj.sungocar.data.request.SCVcMsgRequest;
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.data.response.DYCompareAnalyze;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.data.response.SCAddFriendApplyResponse;
import com.cjj.sungocar.data.response.SCAddFriendApplysResponse;
import com.cjj.sungocar.data.response.SCAddToBlacklistResponse;
import com.cjj.sungocar.data.response.SCAddToBlacklistsResponse;
import com.cjj.sungocar.data.response.SCAddUAUserContactResponse;
import com.cjj.sungocar.data.response.SCAddUAUserContactsResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCConversationMsgsResponse;
import com.cjj.sungocar.data.response.SCConversationsResponse;
import com.cjj.sungocar.data.response.SCDelContactResponse;
import com.cjj.sungocar.data.response.SCDelContactsResponse;
import com.cjj.sungocar.data.response.SCEditGroup2Response;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCFindMsgResponse;
import com.cjj.sungocar.data.response.SCGetCitysResponse;
import com.cjj.sungocar.data.response.SCGetCountriesResponse;
import com.cjj.sungocar.data.response.SCGetDistrictsResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCGetProvincesResponse;
import com.cjj.sungocar.data.response.SCGetShopsResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.data.response.SCGetTargetIdentityResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCInviteRegisterResponse;
import com.cjj.sungocar.data.response.SCKeyResponse;
import com.cjj.sungocar.data.response.SCLoginResponse;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.data.response.SCMyWildGroupsResponse;
import com.cjj.sungocar.data.response.SCRegisterResponse;
import com.cjj.sungocar.data.response.SCRemoveBlacklistResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.data.response.SCResetCodeResponse;
import com.cjj.sungocar.data.response.SCSearchBlackListResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.data.response.SCSearchFriendApplyResponse;
import com.cjj.sungocar.data.response.SCSearchGroupsResponse;
import com.cjj.sungocar.data.response.SCSearchUserResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCSlientGroupMsgResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.data.response.SCUploadPhonebookResponse;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.callback.JKUploadProgressListener;
import com.dalbeto.net.JKHttpRetrofit;
import com.dalbeto.net.JKHttpUpload;
import com.dalbeto.net.JKRequestBody;
import com.dalbeto.serialization.JKJsonSerialization;
import com.dalbeto.smsshare.bean.SMSContactsData;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求类
 *
 */
public class SCNetSend {

    /**
     * 登录
     * @param username
     * @param password
     * @return
     */
    public static Single<SCLoginResponse> Login(String username, String password)
    {
        // Only the login id and password are filled in. No client id, identity id or device token
        // is attached, so this call does not read SCAccountManager and can run before any session
        // exists. It returns the same SCLoginResponse type as CodeLogin, so one result handler can
        // serve both kinds of login.
        SCLoginRequest login = new SCLoginRequest();
        login.setLoginId(username);
        login.setPassword(password);

        // Every method in this class repeats this pattern: take a builder from JKHttpRetrofit,
        // point it at GetHost, then build a Retrofit instance and create a new SCNetInterface
        // proxy. Nothing is cached between calls, so each request gets its own Retrofit object,
        // and a change to GetHost affects the very next call.
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).Login(login);
    }

    /**
     * 验证码登录
     * @param cellphone
     * @param rndCode
     * @param authorizationCode
     * @return
     */
    public static Single<SCLoginResponse> CodeLogin(String cellphone, String rndCode, String authorizationCode)
    {
        // Sends the phone number as the login id with the SMS-code flag set to true and no
        // password. The random code and the authorization code are passed through exactly as
        // given; nothing here checks that either is present, so empty values go to the server
        // unchanged.
        SCCodeLoginRequest login = new SCCodeLoginRequest();
        login.setLoginId(cellphone);
        login.setSMSCodeLogin(true);
        login.setRndCode(rndCode);
        login.setAuthorizationCode(authorizationCode);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).CodeLogin(login);
    }

    /**
     * 获取我的应用列表
     * @return
     */
    public static Single<MyApps> GetMyApps()
    {
        // Reads the certificate id and client id through SCAccountManager's static getters instead
        // of GetInstance(), and sets neither user id nor device token. A maintainer unifying
        // session access should check that these getters return the same values the singleton
        // methods used elsewhere in this class return.
        SCBaseRequest request = new SCBaseRequest();
        request.setCertificateId(SCAccountManager.getCertificateId());
        request.setClientId(SCAccountManager.getClientId());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetMyApps(request);
    }

    /**
     * 注册
     * @param cellphone
     * @param password
     * @param rndCode
     * @param authorizationCode
     * @return
     */
    public static Single<SCRegisterResponse> Register(String cellphone, String password, String rndCode, String authorizationCode)
    {
        // Builds the registration model from the phone, password and both codes. Unlike the
        // profile update calls, no session fields are attached, so this works from a signed-out
        // state as far as this class is concerned.
        SCRegisterRequest register = new SCRegisterRequest();
        register.setCellphone(cellphone);
        register.setPassword(password);
        register.setRndCode(rndCode);
        register.setAuthorizationCode(authorizationCode);
        // The source type 3 and the fixed source string are hard-wired. GetLoginAuthorizationCode
        // sends the identical pair, so any change to either value must be made in both places to
        // keep the two requests consistent.
        register.setRegisterFromType(3);
        register.setRegisterFrom("QLL");

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).Register(register);
    }

    /**
     * 退出登录
     * @return
     */
    public static Single<SCBaseResponse> Logout()
    {
        SCLogoutRequest logout = new SCLogoutRequest();
        // Only the client id is sent, read from the singleton at the moment of the call. This
        // method does not clear or change anything in SCAccountManager; it only reads from it.
        logout.setClientId(SCAccountManager.GetInstance().GetClientID());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).Logout(logout);
    }

    /**
     * 获取店铺
     * @param index
     * @return
     */
    public static Single<SCGetShopsResponse> GetShops(int index)
    {
        // The certificate field takes the current identity id, and the page size is fixed at 50.
        // The index argument selects the page; the methods in this class that fix the page
        // themselves use 1 for the first, so index 2 asks for items 51 to 100.
        SCGetShopsRequest shops = new SCGetShopsRequest();
        shops.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        shops.setClientId(SCAccountManager.GetInstance().GetClientID());
        shops.setPageIndex(index);
        shops.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetShops(shops);
    }

    /**
     * 获取验证码
     * @param cellphone
     * @return
     */
    public static Single<SCRequestCodeResponse> RequestCode(String cellphone)
    {
        // Sends the phone number with a fixed platform name and nothing else. The same request
        // model is reused by GetLoginAuthorizationCode, which adds the registration-source fields
        // and targets a different interface method.
        SCRequestCodeRequest request = new SCRequestCodeRequest();
        request.setCellphone(cellphone);
        request.setPlatformName("企连连");

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).RequestCode(request);
    }
    /**
     * Fills the same SCRequestCodeRequest as RequestCode and adds source type 3 and the fixed
     * source string that Register also uses. The only other difference is the SCNetInterface
     * method it calls, which decides the endpoint.
     */
    public static Single<SCRequestCodeResponse> GetLoginAuthorizationCode(String cellphone)
    {
        SCRequestCodeRequest request = new SCRequestCodeRequest();
        request.setCellphone(cellphone);
        request.setRegisterFromType(3);
        request.setRegisterFrom("QLL");
        request.setPlatformName("企连连");

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetLoginAuthorizationCode(request);
    }

    /**
     * 修改密码
     * @param cellphone
     * @param newPassord
     * @param rndCode
     * @param authorizationCode
     * @return
     */
    public static Single<SCBaseResponse> ResetPassword(String cellphone, String newPassord, String rndCode, String authorizationCode)
    {
        // Sends the phone number, new password and both codes with no session fields, so nothing
        // here depends on SCAccountManager. The password is passed through as given and is not
        // hashed or checked in this method.
        SCResetPasswordRequest request = new SCResetPasswordRequest();
        request.setCellphone(cellphone);
        request.setNewPassord(newPassord);
        request.setRndCode(rndCode);
        request.setAuthorizationCode(authorizationCode);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).ResetPassword(request);
    }

    /**
     * 忘记密码获取验证码
     * @param cellphone
     * @return
     */
    public static Single<SCResetCodeResponse> ResetCode(String cellphone)
    {
        // Sends only the phone number. Unlike RequestCode, no platform name is set on this model.
        SCResetCodeRequest request = new SCResetCodeRequest();
        request.setCellphone(cellphone);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).ResetCode(request);
    }

    /**
     * 获取主用户信息
     * @return
     */
    public static Single<SCGetUserByIdResponse> GetUserInfo()
    {
        // The Data field names the user to fetch. Here it is the signed-in user's own id, which is
        // also sent as UserID, so this differs from GetTargetUserInfo only in what goes into Data.
        SCGetUserByIdRequest request = new SCGetUserByIdRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(SCAccountManager.GetInstance().GetUserID());
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetUserById(request);
    }

    /**
     * 获取指定某人信息
     * @param   userid
     * @return
     */
    public static Single<SCGetUserByIdResponse> GetTargetUserInfo(String userid)
    {
        // Same session fields and the same GetUserById endpoint as GetUserInfo; only Data changes
        // to the requested user's id. A null userid is passed through unchanged.
        SCGetUserByIdRequest request = new SCGetUserByIdRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(userid);
        // Hands the filled request to the debug logger before sending. The logger returns early
        // unless debug logging is switched on for its tag, so in normal runs this costs only a
        // level check.
        Json(request);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetUserById(request);
    }


    /**
     * Serializes any SCBaseRequest subtype with a new Gson instance and writes the JSON to logcat
     * under the same tag it checks. Gson walks the object's runtime class, so subclass fields such
     * as Data appear in the output even though the parameter type is the base class.
     */
    private static void Json(SCBaseRequest request) {
        // 请求里带有登录凭据，只在显式打开调试日志时输出
        if (!Log.isLoggable(" ---Json ", Log.DEBUG))
        {
            // Log.isLoggable reports false for DEBUG unless the tag's level has been lowered from
            // the default INFO. Returning here means the JSON string is never built in that case.
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Log.d(" ---Json ",json);
    }

    /**
     * 获取指定岗位信息（员工对象）（基本同上）
     * @param   stuffId
     * @return
     */
    public static Single<SCGetStuffByIdResponse> GetStuffById(String stuffId)
    {
        // Fetches one position record by id. It carries the same session fields as the user
        // lookups and puts the position id in Data, but goes to GetStuffById, so the response type
        // differs.
        SCGetStuffByIdRequest request = new SCGetStuffByIdRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(stuffId);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetStuffById(request);
    }

    /**
     * 修改主用户信息
     * @param headImgUrl
     * @param nickName
     * @param personRemark
     * @param trueName
     * @param personQQ
     * @param personWeiXin
     * @param personAlipay
     * @param personBank
     * @param personBankCardNo
     * @param personBankName
     * @param images
     * @param address
     * @param provinceId
     * @param cityId
     * @return
     */
    public static Single<SCUpdateIMUserInfoResponse> UpdateUserInfo(String countryName,String outletId,String outletName,String headImgUrl,
                                                                    String nickName, String personRemark, String trueName, String personQQ,
                                                                    String personWeiXin, String personAlipay, String personBank, String personBankCardNo,
                                                                    String personBankName,  String PCDName,Integer provinceId,
                                                                    Integer cityId, Integer districtID, String address, Double longitude,Double latitude,String gPSAddress, String images,
    Boolean hidePersonInfo,
    Boolean hideAddressInfo,
    Boolean canNotSearch,String suoShuHangYe, String jingYingNeiRong, String weiXinErWeiMa, String weiXinShouKuanMa, String zfbErWeiMa, String zfbShouKuanMa
                                                                    )
    {
        // Builds a brand-new SCIMInfoBean from the arguments, so any profile field not passed here
        // goes out as null rather than keeping a previously loaded value. The wrapper types
        // Integer, Double and Boolean let callers leave region ids, coordinates and flags unset
        // instead of sending 0 or false.
        SCUpdateIMUserInfoRequest request = new SCUpdateIMUserInfoRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


        SCIMInfoBean imInfoBean = new SCIMInfoBean();
        imInfoBean.setWeiXingErWeiMa(weiXinErWeiMa);
        imInfoBean.setWeiXingShouKuanMa(weiXinShouKuanMa);
        imInfoBean.setZFBErWeiMa(zfbErWeiMa);
        imInfoBean.setZFBShouKuanMa(zfbShouKuanMa);

        // The three privacy flags are Boolean objects copied as given, so a null here means the
        // flag is not set in the body rather than set to false.
        imInfoBean.setHidePersonInfo(hidePersonInfo);
        imInfoBean.setHideAddressInfo(hideAddressInfo);
        imInfoBean.setCanNotSearch(canNotSearch);


        // 分公司
        imInfoBean.setCountryName(countryName);
        imInfoBean.setOutletId(outletId);
        imInfoBean.setOutletName(outletName);

        // Trade, business content, avatar, names, contact handles and bank details are copied one
        // to one from the parameters with no trimming or validation.
        imInfoBean.setSuoShuHangYe(suoShuHangYe);
        imInfoBean.setJingYingNeiRong(jingYingNeiRong);
        imInfoBean.setHeadImgUrl(headImgUrl);
        imInfoBean.setNickName(nickName);
        imInfoBean.setPersonRemark(personRemark);
        imInfoBean.setTrueName(trueName);
        imInfoBean.setPersonQQ(personQQ);
        imInfoBean.setPersonWeiXin(personWeiXin);
        imInfoBean.setPersonAlipay(personAlipay);
        imInfoBean.setPersonBank(personBank);
        imInfoBean.setPersonBankCardNo(personBankCardNo);
        imInfoBean.setPersonBankName(personBankName);
        imInfoBean.setImages(images);
        imInfoBean.setAddress(address);
        // Province, city and district ids travel as separate fields, while PCDName below carries
        // the combined name; this method does not check that the name matches the ids.
        imInfoBean.setProvinceId(provinceId);
        imInfoBean.setCityId(cityId);
        imInfoBean.setDistrictId(districtID);

        imInfoBean.setPCDName(PCDName);
        imInfoBean.setLongitude(longitude);
        imInfoBean.setLatitude(latitude);
        imInfoBean.setGPSAddress(gPSAddress);
        // The bean becomes the request's Data payload. Any fields of SCIMInfoBean not set above
        // stay at whatever a new bean holds.
        request.setData(imInfoBean);

        // The request's Id is the current identity id; the bean itself gets no id from this
        // method. This is the same Id the single-bean overload uses.
        request.setId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).UpdateIMUserInfo(request);
    }

    /**
     * 更新主用户信息
     * @param immInfoBean
     * @return
     */
    public static Single<SCUpdateIMUserInfoResponse> UpdateUserInfo(SCIMInfoBean immInfoBean)
    {
        // Sends the caller's bean unchanged as Data, so unlike the long overload, values the
        // caller loaded earlier are kept. Only the session fields and the identity id in Id are
        // filled in here.
        SCUpdateIMUserInfoRequest request = new SCUpdateIMUserInfoRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // The caller's object is placed into the request directly, so later changes the caller
        // makes to it before serialization also reach the body.
        request.setData(immInfoBean);
        request.setId(SCAccountManager.GetInstance().GetIdentityID());

        Gson gson = new Gson();
        String json = gson.toJson(request);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).UpdateIMUserInfo(request);
    }

    /**
     * 获取省列表
     * @return
     */
    public static Single<SCGetProvincesResponse> GetProvinces()
    {
        // Region lists need only the client id; no user, identity or token is attached.
        // GetCountries below builds the identical request and differs only in the interface
        // method.
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetProvinces(request);
    }
    /**
     * Same minimal request as GetProvinces, sent to the countries endpoint and parsed as
     * SCGetCountriesResponse.
     */
    public static Single<SCGetCountriesResponse>  GetCountries()
    {
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetCountries(request);
    }







    /**
     * 根据ID获取城市列表
     * @param provinceID
     * @return
     */
    public static Single<SCGetCitysResponse> GetCitys(int provinceID)
    {
        // Sends the parent province id with only the client id. Nothing is checked locally, so an
        // unknown id reaches the server as given and the answer depends on the server.
        SCGetCitysRequest request = new SCGetCitysRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setProvinceID(provinceID);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetCitys(request);
    }

    /**
     * 获取区县列表
     * @param cityID
     * @return
     */
    public static Single<SCGetDistrictsResponse> GetDistricts(int cityID)
    {
        // Sends the parent city id with only the client id, in the same way GetCitys sends a
        // province id.
        SCGetDistrictsRequest request = new SCGetDistrictsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setCityID(cityID);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetDistricts(request);
    }

    /**
     * 上传文件
     * @param len
     * @return
     */
    public static Single<SCUploadFileResponse> UploadFile(String len, JKUploadProgressListener listener)
    {
        // The len argument is the path of the file to upload. OkHttp opens the file only when the
        // body is written, so a missing or unreadable path fails during the request, not in this
        // method.
        File file = new File(len);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // Wraps the body so each write reports bytes written and total length. The null check lets
        // callers pass no listener and still upload; in that case progress is simply discarded.
        JKRequestBody requestBody1 = new JKRequestBody(requestBody, new JKRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
                if (listener != null)
                {
                    listener.ReceiveProgress(bytesWritten, contentLength);
                }
            }
        });

        // The multipart field is named Key and keeps the file's own name. The callback-based
        // overload below uses the same field name, so both upload paths present the file to the
        // server in the same shape.
        MultipartBody.Part requestBody2 = MultipartBody.Part.createFormData("Key" , file.getName() , requestBody1);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).UploadFile(requestBody2);
    }

    /**
     * 异步上传
     * @param filePath
     * @param listener
     * @return
     */
    public static JKHttpUpload UploadFile(JKUploadListener listener , String filePath)
    {
        // Targets the upload endpoint by appending a relative path to GetHost, which is why the
        // host string must end with a slash. InitType sets that URL before UpLoadAsync starts the
        // transfer, and results reach the caller through the listener rather than a Single. The
        // returned JKHttpUpload is the handle for that running upload.
        JKHttpUpload httpUpload = new JKHttpUpload();
        httpUpload.InitType(GetHost() + "im/UploadFile");
        httpUpload.UpLoadAsync(listener, "Key", filePath);

        return httpUpload;
    }

    /**
     * 信息搜索
     * @param keyword
     * @param type
     * @param index
     * @return
     */
    public static Single<SCSearchContactResponse> SearchContact(String keyword, int type, int index)
    {
        // The caller chooses the contact type and page; the page size is fixed at 50. SearchFriend
        // and SearchAllFriend build the same model but fix some of these values themselves.
        SCSearchContactRequest request = new SCSearchContactRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setKeyword(keyword);
        request.setContactType(type);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchContact(request);
    }
    public static Single<SCSearchContactResponse> SearchFriend(String keyword, int index)
    {
        SCSearchContactRequest request = new SCSearchContactRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setKeyword(keyword);
        // Fixes the contact type at 2 and the user type at 0, leaving only keyword and page to the
        // caller. SearchContact sets no user type, so the two differ in that field too.
        request.setContactType(2);
        request.setUserType(0);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchContact(request);
    }

    /**
     * 根据短信联系人列表匹配是否有本APP用户
     * @param arrayList
     * @return
     */
    public static Single<SCUploadPhonebookResponse> SearchMyContact(ArrayList<SMSContactsData> arrayList, String userId)
    {
        // Matches the phone book against registered users. The userId parameter is not read; the
        // user id sent comes from SCAccountManager like in every other signed-in call.
        SCUploadPhonebookRequest request = new SCUploadPhonebookRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // Each phone contact becomes a SCContactBean holding only its number and nickname, in
        // input order. An empty list sends an empty Data list, and a null list throws
        // NullPointerException at the loop.
        ArrayList<SCContactBean> list = new ArrayList<SCContactBean>();
        for (SMSContactsData key:arrayList)
        {
            SCContactBean contactBean = new SCContactBean();
            contactBean.setCellphone(key.tNumber);
            contactBean.setName(key.tNick);

            list.add(contactBean);
        }

        request.setData(list);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).UploadPhonebook(request);
    }

    /**
     * 搜索好友申请
     * @param keyword
     * @param index
     * @return
     */
    public static Single<SCSearchFriendApplyResponse> SearchNewFriend(String keyword, int index)
    {
        // Pages through friend requests 50 at a time, filtered by keyword, with the standard
        // session fields.
        SCSearchFriendApplyRequest request = new SCSearchFriendApplyRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchFriendApply(request);
    }

    /**
     * 搜索黑名单
     * @param keyword
     * @param index
     * @return
     */
    public static Single<SCSearchBlackListResponse> SearchBlackList(String keyword, int index)
    {
        // Pages through the blacklist 50 at a time, filtered by keyword, in the same shape as
        // SearchNewFriend.
        SCSearchBlackListRequest request = new SCSearchBlackListRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchBlackList(request);
    }

    /**
     * 获取对话列表
     * @param keyword
     * @param index
     * @return
     */
    public static Single<SCConversationsResponse> SearchTalkList(String keyword, int index)
    {
        // Pages through the conversation list 50 at a time through the Conversations endpoint.
        SCConversationsRequest request = new SCConversationsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).Conversations(request);
    }

    /**
     * 获取对话详细
     * @param type
     * @param targetId
     * @param endDateTime
     * @return
     */
    public static Single<SCConversationMsgsResponse> SearchChatList(int type, String targetId, String endDateTime)
    {
        // Loads one conversation's messages. The target id goes into Data and the page is fixed at
        // 1 with 50 items, so endDateTime is the only value here that moves a caller further back
        // in history. The type parameter is not read.
        SCConversationMsgsRequest request = new SCConversationMsgsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setEndDateTime(endDateTime);
        request.setData(targetId);
        request.setPageIndex(1);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).ConversationMsgs(request);
    }

    /**
     * 添加黑名单
     * @param blackUserId
     * @param belongEnterPriceId
     * @return
     */
    public static Single<SCAddToBlacklistResponse> AddBlackContact(String blackUserId, String belongEnterPriceId)
    {
        SCAddToBlacklistRequest request = new SCAddToBlacklistRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // One blacklist entry holds the blocked user's id and the enterprise id that user belongs
        // to. Both are passed through as given.
        SCBlacklistBean blacklistBean = new SCBlacklistBean();
        blacklistBean.setBlackUserId(blackUserId);
        blacklistBean.setBelongBlackUserEnterprise(belongEnterPriceId);
        request.setData(blacklistBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddToBlacklist(request);
    }

    /**
     * 将联系人批量移进黑名单
     * @param contacts
     * @return
     */
    public static Single<SCAddToBlacklistsResponse> AddBlackContacts(ArrayList<SCContactBean> contacts)
    {
        SCAddToBlacklistsRequest request = new SCAddToBlacklistsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // Builds one SCBlacklistBean per eligible contact, in input order. Both bean fields take
        // the contact's bound user id.
        ArrayList<SCBlacklistBean> list = new ArrayList<SCBlacklistBean>();
        for (SCContactBean key:contacts)
        {
            // A contact is skipped when it has no bound user id or its contact type is -1. For
            // example, of three contacts where one has type -1 and one has no bound id, only the
            // third is sent; if all are skipped, an empty list is still sent.
            if (key.getBindUserId() != null && key.getContactType() != -1)
            {
                SCBlacklistBean bind = new SCBlacklistBean();
                bind.setBlackUserId(key.getBindUserId());
                bind.setBelongBlackUserEnterprise(key.getBindUserId());

                list.add(bind);
            }
        }

        request.setData(list);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddToBlacklists(request);
    }

    /**
     * 移除黑名单
     * @param id
     * @return
     */
    public static Single<SCRemoveBlacklistResponse> DeleteBlackContact(String id)
    {
        SCRemoveBlacklistRequest request = new SCRemoveBlacklistRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // The id here is the blacklist record's own id, which is placed on a fresh SCBlacklistBean
        // with every other field left unset.
        SCBlacklistBean contactBean = new SCBlacklistBean();
        contactBean.setId(id);
        request.setData(contactBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).RemoveBlacklist(request);
    }

    /**
     * 删除联系人
     * @param id
     * @return
     */
    public static Single<SCDelContactResponse> DeleteContact(String id)
    {
        SCDelContactRequest request = new SCDelContactRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Deletion is by contact record id alone; the rest of the bean is left empty.
        SCContactBean contactBean = new SCContactBean();
        contactBean.setId(id);
        request.setData(contactBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).DelContact(request);
    }

    /**
     * 批量删除联系人
     * @param delContacts
     * @return
     */
    public static Single<SCDelContactsResponse> DeleteContacts(ArrayList<SCContactBean> delContacts)
    {
        SCDelContactsRequest request = new SCDelContactsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // Contacts with contact type -1 are dropped; the rest go into the request as the same
        // objects the caller passed, not copies. An input of two contacts with types 0 and -1
        // sends just the first.
        ArrayList<SCContactBean> list = new ArrayList<SCContactBean>();
        for (SCContactBean key:delContacts)
        {
            if (key.getContactType() != -1)
            {
                list.add(key);
            }
        }

        request.setData(list);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).DelContacts(request);
    }

    /**
     * 获取我拥有或加入的私有圈子（没有层次结构）
     * @param keyword
     * @param index
     * @return
     */
    public static Single<SCMyGroupsResponse> SearchMyPrivateGroup(String keyword, int index)
    {
        SCMyGroupsRequest request = new SCMyGroupsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Group type 1 selects private circles; CreatePrivateGroup builds groups with the same
        // type value. Page size is fixed at 50.
        request.setGroupType(1);
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).MyGroups(request);
    }

    /**
     * 获取 我拥有或加入的公开圈子（没有层次结构）
     * @param keyword
     * @param index
     * @param type
     * @return
     */
    public static Single<SCMyWildGroupsResponse> SearchMyPublicGroup(String keyword, int index, int type)
    {
        SCMyWildGroupsRequest request = new SCMyWildGroupsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // The caller's type value travels as Data rather than in a named field, while keyword and
        // page are set as in the other searches.
        request.setData(type);
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).MyWildGroups(request);
    }
    /**
     * Builds exactly the same request as SearchMyPublicGroup but returns a Retrofit Call. A Call
     * sends nothing until execute or enqueue, and each Call instance can run only once, so a retry
     * needs clone().
     */
    public static Call<SCMyWildGroupsResponse> callMyPublicGroup(String keyword, int index, int type)
    {
        SCMyWildGroupsRequest request = new SCMyWildGroupsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(type);
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).callMyWildGroups(request);
    }

    /**
     * 获取当前 我的岗位身份（共用员工对象记录）
     * @return
     */
    public static Single<SCMyEnterprisesResponse> GetIdentity()
    {
        // Sends only the session fields, with no keyword, to the MyEnterprises endpoint.
        SCMyEnterprisesRequest request = new SCMyEnterprisesRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).MyEnterprises(request);
    }
    /**
     * Reuses SCMyEnterprisesRequest with a keyword added, but calls MyCompanyAndGroup, so the
     * endpoint differs from GetIdentity even though the model is the same.
     */
    public static Single<SCMyEnterprisesResponse> GetMyCompanyAndGroup(String keyWord)
    {
        SCMyEnterprisesRequest request = new SCMyEnterprisesRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setKeyword(keyWord);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).MyCompanyAndGroup(request);
    }
    /**
     * Same request as GetMyCompanyAndGroup, returned as a Retrofit Call that runs only when
     * executed or enqueued.
     */
    public static Call<SCMyEnterprisesResponse> callGetMyCompanyAndGroup(String keyWord)
    {
        SCMyEnterprisesRequest request = new SCMyEnterprisesRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setKeyword(keyWord);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).callMyCompanyAndGroup(request);
    }

    /**
     * 获取指定用户的公司或岗位
     * @param targetIdentityId
     * @return
     */
    public static Single<SCGetTargetIdentityResponse> GetTargetIdentity(String targetIdentityId)
    {
        // Only the client id is set; no user id, identity or token is attached. The target id is
        // wrapped in a SCUserBean and sent as the UAUser field.
        SCGetTargetIdentityRequest request = new SCGetTargetIdentityRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        SCUserBean bean = new SCUserBean();
        bean.setId(targetIdentityId);
        request.setUAUser(bean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetTargetIdentity(request);
    }

    /**
     * 搜索所属公司或部门成员
     * @param keyword
     * @param targetIdentityId
     * @param index
     * @return
     */
    public static Single<SCSearchUserResponse> SearchGroupFriend(String keyword, String targetIdentityId, int index)
    {
        // The target identity id goes into the request Id, and the keyword filters that unit's
        // members; page size is fixed at 50.
        SCSearchUserRequest request = new SCSearchUserRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setId(targetIdentityId);
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchUser(request);
    }

    /**
     * 搜索用户拥有或加入的私有圈子或公开圈子
     * @param keyword
     * @param targetIdentityId
     * @param index
     * @return
     */
    public static Single<SCSearchGroupsResponse> SearchGroup(String keyword, String targetIdentityId, int index)
    {
        // Group type is fixed at 2 here while Id names the identity whose circles are searched.
        SCSearchGroupsRequest request = new SCSearchGroupsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setId(targetIdentityId);
        request.setGroupType(2);
        request.setKeyword(keyword);
        request.setPageIndex(index);
        request.setPageSize(50);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchGroups(request);
    }

    /**
     * 创建公开圈子
     * @param ParentEnterpriseID
     * @param groupName
     * @param groupInfo
     * @param groupNumber 群号
     * @param friendData
     * @param adminData
     * @param groupHeadImg
     * @param IsAllowFriendIn 是否允许成员邀请(false 允许 true 不允许)
     * @return
     */
    public static Single<SCEditGroup2Response> CreatePublicGroup(String ParentEnterpriseID, String groupName, String groupInfo,
                                                                         String groupNumber, ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData, String groupHeadImg,
                                                                       boolean IsAllowFriendIn, boolean IsFindById, boolean IsCancelBan, boolean IsBan, int publicCircleCategory)
    {
        // Creates a public circle: a new SCGroupBean is filled from the arguments and sent to
        // EditGroup2, the same endpoint that the edit methods use. The group has no id set here.
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        SCGroupBean groupBean = new SCGroupBean();
        groupBean.setParentEnterpriseId(ParentEnterpriseID);
        groupBean.setGroupHeadImg(groupHeadImg);
        groupBean.setGroupName(groupName);
        groupBean.setGroupInfo(groupInfo);
        // Group type 2 marks a public circle; CreatePrivateGroup uses 1.
        groupBean.setGroupType(2);
        groupBean.setGroupNumber(groupNumber);
        // The booleans are stored as negative flags: IsAllowFriendIn goes into
        // NotAllowMemberInvite, IsFindById into NotAllowJoinFree, IsBan into NotAllowSay and
        // IsCancelBan into CanNotSearch. Passing true therefore turns the matching permission off.
        groupBean.setNotAllowMemberInvite(IsAllowFriendIn);
        groupBean.setNotAllowJoinFree(IsFindById);
        groupBean.setNotAllowSay(IsBan);
        groupBean.setCanNotSearch(IsCancelBan);
        groupBean.setCanNotSearch(IsCancelBan);
        // The public circle category is stored as the group's wild type, which is the kind of
        // value SearchMyPublicGroup sends as its type.
        groupBean.setWildType(publicCircleCategory);
        ArrayList<String> memberIds = new ArrayList<String>();
        // The current identity is always the first member, followed by each friend's id in order.
        // With friends A and B the list is me, A, B. No de-duplication is done, so a friend list
        // that already contains the current identity lists it twice.
        memberIds.add(SCAccountManager.GetInstance().GetIdentityID());
        for (SCIMUserBean key:friendData)
        {
            memberIds.add(key.getId());
        }

        groupBean.setMemberIds(memberIds);

        ArrayList<String> adminIds = new ArrayList<String>();
        // Admins are built the same way: the current identity first, then each admin's id. With
        // admins C the list is me, C.
        adminIds.add(SCAccountManager.GetInstance().GetIdentityID());
        for (SCIMUserBean key:adminData)
        {
            adminIds.add(key.getId());
        }

        groupBean.setAdminUserIds(adminIds);

        request.setData(groupBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }

    /**
     * 编辑公开圈子属性
     * @param id
     * @param groupName
     * @param groupInfo
     * @param groupNumber
     * @param groupHeadImg
     * @param friendData
     * @param adminData
     * @param IsAllowFriendIn
     * @param IsFindById
     * @param IsCancelBan
     * @param IsBan
     * @return
     */
    public static Single<SCEditGroup2Response> EditPublicGroup(SCGroupBean groupBean,String id, String groupName, String groupInfo,
                                                               String groupNumber, String groupHeadImg, ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData,
                                                               boolean IsAllowFriendIn, boolean IsFindById, boolean IsCancelBan, boolean IsBan)
    {
        // Changes the caller's groupBean in place before sending it, so after this call the
        // caller's object holds the new id, name, flags and lists.
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        groupBean.setId(id);
        groupBean.setGroupHeadImg(groupHeadImg);
        groupBean.setGroupName(groupName);
        groupBean.setGroupInfo(groupInfo);
        groupBean.setGroupNumber(groupNumber);
        // The boolean parameters map to the same negative flags as in CreatePublicGroup, except
        // that no wild type is set here.
        groupBean.setNotAllowMemberInvite(IsAllowFriendIn);
        groupBean.setNotAllowJoinFree(IsFindById);
        groupBean.setNotAllowSay(IsBan);
        groupBean.setCanNotSearch(IsCancelBan);

        // Unlike creation, the current identity is not added, so the member and admin lists sent
        // are exactly the ids in friendData and adminData. Passing empty lists sends empty lists.
        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:friendData)
        {
            memberIds.add(key.getId());
        }

        groupBean.setMemberIds(memberIds);

        ArrayList<String> adminIds = new ArrayList<String>();
        for (SCIMUserBean key:adminData)
        {
            adminIds.add(key.getId());
        }

        groupBean.setAdminUserIds(adminIds);
        request.setData(groupBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }
    /**
     * Only the id and the two lists are overwritten on the caller's bean; every other field is
     * sent as the caller left it.
     */
    public static Single<SCEditGroup2Response> EditPublicGroup1(SCGroupBean groupBean,String id,
                                                               ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData)
    {
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        groupBean.setId(id);


        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:friendData)
        {
            memberIds.add(key.getId());
        }

        groupBean.setMemberIds(memberIds);

        ArrayList<String> adminIds = new ArrayList<String>();
        for (SCIMUserBean key:adminData)
        {
            adminIds.add(key.getId());
        }

        groupBean.setAdminUserIds(adminIds);
        request.setData(groupBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }
    /**
     *  编辑圈子属性
     * @param groupBean
     * @return
     */
    public static Single<SCEditGroup2Response> EditGroup(SCGroupBean groupBean)
    {
        // Sends the caller's bean as-is, with only the session fields added around it.
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(groupBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }

    /**
     * 创建私有圈子
     * @param groupId
     * @param name
     * @param admin
     * @param groupNumber
     * @param friendData
     * @param adminData
     * @param unite
     * @param Longitude
     * @param Latitude
     * @param pcdName
     * @return
     */
    public static Single<SCEditGroup2Response> CreatePrivateGroup(String groupId, String name, String admin, String groupNumber,
                                                                  ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData, String unite,
                                                                  String gpsAddress, Double Longitude, Double Latitude, String tel, String contactPerson,
                                                                  String contactTel, String contactCellphone, String qq, String wechat, String wap, String email, String desc,
                                                                  String companyWechat, String alipay, String bankCardNo, String bankName, String bank, String images, String headimg, String pcdName,
                                                                  Integer provincesId, Integer cityId, Integer districtId, String address, boolean IsFindById, boolean IsBan)
    {
        // Creates a private circle: a new SCGroupBean with type 1 carries the group fields, and a
        // nested SCIMInfoBean carries the company details.
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCGroupBean groupBean = new SCGroupBean();

        groupBean.setGroupHeadImg(headimg);

        groupBean.setGroupName(name);
        groupBean.setGroupInfo(desc);
        groupBean.setGroupType(1);
        // A non-null groupId means the new circle is created under an existing group, so it is
        // marked as a part with part type 0. With a null groupId neither flag is set.
        if (groupId != null){
        groupBean.setPartType(0);
        groupBean.setPart(true);
        }
        groupBean.setGroupNumber(groupNumber);
        // The parent enterprise id is set even when groupId is null, in which case the field is
        // null.
        groupBean.setParentEnterpriseId(groupId);

        // The company record reuses the circle name as company name, the admin argument as short
        // name and the description as company info, so these values appear both on the group and
        // on its enterprise info.
        SCIMInfoBean enterprise = new SCIMInfoBean();
        enterprise.setCompanyName(name);

        enterprise.setCompanyShortName(admin);
        enterprise.setHeadImgUrl(headimg);
        enterprise.setSociologyCredit(unite);

        enterprise.setPCDName(pcdName);

        enterprise.setGPSAddress(gpsAddress);
        enterprise.setAddress(address);
        enterprise.setLongitude(Longitude);
        enterprise.setLatitude(Latitude);
        enterprise.setCompanyTel(tel);
        enterprise.setCompanyLinkMan(contactPerson);
        enterprise.setCompanyLinkManCellphone(contactCellphone);
        enterprise.setCompanyLinkManQQ(qq);
        enterprise.setCompanyLinkManWeiXin(wechat);
        enterprise.setWebSite(wap);
        enterprise.setCompanyEmail(email);
        enterprise.setCompanyInfo(desc);
        enterprise.setCompanyWeiXin(companyWechat);
        enterprise.setCompanyAlipay(alipay);
        enterprise.setCompanyBankCardNO(bankCardNo);
        enterprise.setCompanyBankName(bankName);
        enterprise.setCompanyBank(bank);
        enterprise.setImages(images);
        enterprise.setProvinceId(provincesId);
        enterprise.setCityId(cityId);
        enterprise.setDistrictId(districtId);
        enterprise.setHeadImgUrl(headimg);
        // IsFindById is stored as CanNotSearch and IsBan as AdminSay on the enterprise info, not
        // on the group bean as in the public circle methods.
        enterprise.setCanNotSearch(IsFindById);
        enterprise.setAdminSay(IsBan);
        groupBean.setEnterpriseInfo(enterprise);

        ArrayList<String> memberIds = new ArrayList<String>();
        // Members and admins each start with the current identity and then take the given ids in
        // order, as in CreatePublicGroup.
        memberIds.add(SCAccountManager.GetInstance().GetIdentityID());
        for (SCIMUserBean key:friendData)
        {
            memberIds.add(key.getId());
        }

        groupBean.setMemberIds(memberIds);

        ArrayList<String> adminIds = new ArrayList<String>();
        adminIds.add(SCAccountManager.GetInstance().GetIdentityID());
        for (SCIMUserBean key:adminData)
        {
            adminIds.add(key.getId());
        }

        groupBean.setAdminUserIds(adminIds);

        request.setData(groupBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }
    /**
     * Edits a private circle and its company details. The path taken depends on whether the group
     * id equals one fixed id string.
     */
    public static Single<SCEditGroup2Response> EditPrivateGroup(String countryName,String outletName,String outletId,SCGroupBean groupBean, String groupId, String name, String admin, String unite,
                                                                String gpsAddress, Double Longitude, Double Latitude, String tel, String contactPerson,
                                                                String contactTel, String contactCellphone, String qq, String wechat, String wap, String email, String desc,
                                                                String companyWechat, String alipay, String bankCardNo, String bankName, String bank, String images, String headimg, String pcdName,
                                                                Integer provincesId, Integer cityId, Integer districtId, String address, ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData, boolean IsFindById, boolean IsBan, Boolean hidePersonInfo, Boolean hideAddressInfo, Boolean hideCompanyInfo, String suoShuHangYe, String jingYingNeiRong)
    {
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // A null group id becomes an empty string so the comparison and setId below never see
        // null.
        String groupID = groupId != null?groupId:"";
        // For the one fixed id, a new bean is built instead of reusing the caller's, so fields not
        // set below are not sent.
        if ("1ec452fa-f746-4630-94f3-0d63c4e756e7".equals(groupID))
        {
            SCGroupBean groupBeanee= new SCGroupBean();
            groupBeanee.setId(groupID);
            groupBeanee.setGroupName(name);
            groupBeanee.setGroupHeadImg(headimg);
            groupBeanee.setGroupInfo(desc);
            // This branch reads the number string from the caller's groupBean, so groupBean must
            // not be null when groupId is that fixed id, or this line throws NullPointerException.
            groupBeanee.setNumberString(groupBean.getNumberString());
            groupBeanee.setGroupType(1);
            SCIMInfoBean enterpriseInfoBean= new SCIMInfoBean();
            enterpriseInfoBean.setCompanyName(name);

            enterpriseInfoBean.setCountryName(countryName);
            enterpriseInfoBean.setOutletName(outletName);
            enterpriseInfoBean.setOutletId(outletId);

            enterpriseInfoBean.setJingYingNeiRong(jingYingNeiRong);
            enterpriseInfoBean.setSuoShuHangYe(suoShuHangYe);
            enterpriseInfoBean.setHideAddressInfo(hideAddressInfo);
            enterpriseInfoBean.setHidePersonInfo(hidePersonInfo);
            enterpriseInfoBean.setHideCompanyInfo(hideCompanyInfo);
            enterpriseInfoBean.setCompanyShortName(admin);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setSociologyCredit(unite);

            enterpriseInfoBean.setPCDName(pcdName);

            enterpriseInfoBean.setGPSAddress(gpsAddress);
            enterpriseInfoBean.setAddress(address);
            enterpriseInfoBean.setLongitude(Longitude);
            enterpriseInfoBean.setLatitude(Latitude);
            enterpriseInfoBean.setCompanyTel(tel);
            enterpriseInfoBean.setCompanyLinkMan(contactPerson);
            enterpriseInfoBean.setCompanyLinkManCellphone(contactCellphone);
            enterpriseInfoBean.setCompanyLinkManQQ(qq);
            enterpriseInfoBean.setCompanyLinkManWeiXin(wechat);
            enterpriseInfoBean.setWebSite(wap);
            enterpriseInfoBean.setCompanyEmail(email);
            enterpriseInfoBean.setCompanyInfo(desc);
            enterpriseInfoBean.setCompanyWeiXin(companyWechat);
            enterpriseInfoBean.setCompanyAlipay(alipay);
            enterpriseInfoBean.setCompanyBankCardNO(bankCardNo);
            enterpriseInfoBean.setCompanyBankName(bankName);
            enterpriseInfoBean.setCompanyBank(bank);
            enterpriseInfoBean.setImages(images);
            enterpriseInfoBean.setProvinceId(provincesId);
            enterpriseInfoBean.setCityId(cityId);
            enterpriseInfoBean.setDistrictId(districtId);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setCanNotSearch(IsFindById);
            enterpriseInfoBean.setAdminSay(IsBan);
            groupBeanee.setEnterpriseInfo(enterpriseInfoBean);

            ArrayList<String> memberIds = new ArrayList<String>();
            // Members and admins start with the current identity, then the given ids in order, as
            // on creation.
            memberIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:friendData)
            {
                memberIds.add(key.getId());
            }

            groupBean.setMemberIds(memberIds);

            ArrayList<String> adminIds = new ArrayList<String>();
            adminIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:adminData)
            {
                adminIds.add(key.getId());
            }
            groupBeanee.setMemberIds(memberIds);
            groupBeanee.setAdminUserIds(adminIds);
            request.setData(groupBeanee);
        } else {
            // Any other id reuses the caller's bean when one is given; a null bean is replaced by
            // a new one with group type 1.
            SCGroupBean groupBean2;
            if (groupBean == null){
                 groupBean2 = new SCGroupBean();
                groupBean2.setGroupType(1);
            }else {
                groupBean2 = groupBean;
            }
            // The normalized id is written back, so a null groupId ends up as an empty id on the
            // sent bean.
            groupBean2.setId(groupID);
            groupBean2.setGroupName(name);
            groupBean2.setGroupHeadImg(headimg);
            groupBean2.setGroupInfo(desc);

            // The existing enterprise info is reused when present, so its fields not overwritten
            // below keep their old values; otherwise a new one is created.
            SCIMInfoBean enterpriseInfoBean = null;
            if (groupBean2.getEnterpriseInfo() == null){
                enterpriseInfoBean = new SCIMInfoBean();
            }else {
                enterpriseInfoBean = groupBean2.getEnterpriseInfo();
            }
            enterpriseInfoBean.setJingYingNeiRong(jingYingNeiRong);
            enterpriseInfoBean.setSuoShuHangYe(suoShuHangYe);
            enterpriseInfoBean.setHideAddressInfo(hideAddressInfo);
            enterpriseInfoBean.setHidePersonInfo(hidePersonInfo);
            enterpriseInfoBean.setHideCompanyInfo(hideCompanyInfo);
            enterpriseInfoBean.setCountryName(countryName);
            enterpriseInfoBean.setOutletName(outletName);
            enterpriseInfoBean.setOutletId(outletId);
            enterpriseInfoBean.setCompanyName(name);
            enterpriseInfoBean.setCompanyShortName(admin);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setSociologyCredit(unite);

            enterpriseInfoBean.setPCDName(pcdName);

            enterpriseInfoBean.setGPSAddress(gpsAddress);
            enterpriseInfoBean.setAddress(address);
            enterpriseInfoBean.setLongitude(Longitude);
            enterpriseInfoBean.setLatitude(Latitude);
            enterpriseInfoBean.setCompanyTel(tel);
            enterpriseInfoBean.setCompanyLinkMan(contactPerson);
            enterpriseInfoBean.setCompanyLinkManCellphone(contactCellphone);
            enterpriseInfoBean.setCompanyLinkManQQ(qq);
            enterpriseInfoBean.setCompanyLinkManWeiXin(wechat);
            enterpriseInfoBean.setWebSite(wap);
            enterpriseInfoBean.setCompanyEmail(email);
            enterpriseInfoBean.setCompanyInfo(desc);
            enterpriseInfoBean.setCompanyWeiXin(companyWechat);
            enterpriseInfoBean.setCompanyAlipay(alipay);
            enterpriseInfoBean.setCompanyBankCardNO(bankCardNo);
            enterpriseInfoBean.setCompanyBankName(bankName);
            enterpriseInfoBean.setCompanyBank(bank);
            enterpriseInfoBean.setImages(images);
            enterpriseInfoBean.setProvinceId(provincesId);
            enterpriseInfoBean.setCityId(cityId);
            enterpriseInfoBean.setDistrictId(districtId);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setCanNotSearch(IsFindById);
            enterpriseInfoBean.setAdminSay(IsBan);
            groupBean2.setEnterpriseInfo(enterpriseInfoBean);

            // The lists are rebuilt from scratch with the current identity first, so members not
            // in friendData are not carried over from the caller's bean.
            ArrayList<String> memberIds = new ArrayList<String>();
            memberIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:friendData)
            {
                memberIds.add(key.getId());
            }

            groupBean2.setMemberIds(memberIds);

            ArrayList<String> adminIds = new ArrayList<String>();
            adminIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:adminData)
            {
                adminIds.add(key.getId());
            }
            groupBean2.setAdminUserIds(adminIds);

            request.setData(groupBean2);
        }

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }
    /**
     * Sends the caller's bean as Data, with only session fields added.
     */
    public static Single<SCEditGroup2Response> EditPrivateGroup(SCGroupBean groupBean)
    {
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

            request.setData(groupBean);

        Gson gson = new Gson();
        String json = gson.toJson(request);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }


    /**
     * 编辑私有圈子
     * @param groupId
     * @param name
     * @param admin
     * @param friendData
     * @param adminData
     * @param unite
     * @param Longitude
     * @param Latitude
     * @param pcdName
     * @return
     */
    public static Single<SCEditGroup2Response> EditPrivateGroup1(String countryName, String outletName, String outletId, SCGroupBean groupBean, String groupId,String enterprise, String name, String admin,
                                                                 String unite,
                                                                 String gpsAddress, Double Longitude, Double Latitude, String tel, String contactPerson,
                                                                 String contactTel, String contactCellphone, String qq, String wechat, String wap, String email,
                                                                 String desc, String companyWechat, String alipay, String bankCardNo, String bankName, String bank,
                                                                 String images, String headimg, String pcdName, Integer provincesId, Integer cityId, Integer districtId,
                                                                 String address, ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData,
                                                                 boolean IsFindById, boolean IsBan, Boolean hidePersonInfo, Boolean hideAddressInfo, Boolean hideCompanyInfo,String suoShuHangYe, String jingYingNeiRong)
    {
        // Works like the long EditPrivateGroup but also takes a parent enterprise id and sets the
        // part flags from it.
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // A null group id is normalized to an empty string before the fixed-id comparison.
        String groupID = groupId != null?groupId:"";
        if ("1ec452fa-f746-4630-94f3-0d63c4e756e7".equals(groupID))
        {
            SCGroupBean groupBeanee= new SCGroupBean();
            groupBeanee.setId(groupID);
            groupBeanee.setGroupName(name);
            groupBeanee.setGroupHeadImg(headimg);
            groupBeanee.setGroupInfo(desc);
            // As in EditPrivateGroup, this branch needs a non-null groupBean because it reads the
            // number string from it.
            groupBeanee.setNumberString(groupBean.getNumberString());
            groupBeanee.setGroupType(1);
            // The parent id is always written here; part type 0 and the part flag are set only
            // when it is not null.
            groupBeanee.setParentEnterpriseId(enterprise);
            if (enterprise != null) {
                groupBeanee.setPartType(0);
                groupBeanee.setPart(true);
            }
            SCIMInfoBean enterpriseInfoBean= new SCIMInfoBean();
            enterpriseInfoBean.setCompanyName(name);

            enterpriseInfoBean.setCountryName(countryName);
            enterpriseInfoBean.setOutletName(outletName);
            enterpriseInfoBean.setOutletId(outletId);

            enterpriseInfoBean.setCompanyShortName(admin);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setSociologyCredit(unite);

            enterpriseInfoBean.setPCDName(pcdName);

            enterpriseInfoBean.setGPSAddress(gpsAddress);
            enterpriseInfoBean.setAddress(address);
            enterpriseInfoBean.setLongitude(Longitude);
            enterpriseInfoBean.setLatitude(Latitude);
            enterpriseInfoBean.setCompanyTel(tel);
            enterpriseInfoBean.setCompanyLinkMan(contactPerson);
            enterpriseInfoBean.setCompanyLinkManCellphone(contactCellphone);
            enterpriseInfoBean.setCompanyLinkManQQ(qq);
            enterpriseInfoBean.setCompanyLinkManWeiXin(wechat);
            enterpriseInfoBean.setWebSite(wap);
            enterpriseInfoBean.setCompanyEmail(email);
            enterpriseInfoBean.setCompanyInfo(desc);
            enterpriseInfoBean.setCompanyWeiXin(companyWechat);
            enterpriseInfoBean.setCompanyAlipay(alipay);
            enterpriseInfoBean.setCompanyBankCardNO(bankCardNo);
            enterpriseInfoBean.setCompanyBankName(bankName);
            enterpriseInfoBean.setCompanyBank(bank);
            enterpriseInfoBean.setImages(images);
            enterpriseInfoBean.setProvinceId(provincesId);
            enterpriseInfoBean.setCityId(cityId);
            enterpriseInfoBean.setDistrictId(districtId);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setCanNotSearch(IsFindById);
            enterpriseInfoBean.setAdminSay(IsBan);
            enterpriseInfoBean.setJingYingNeiRong(jingYingNeiRong);
            enterpriseInfoBean.setSuoShuHangYe(suoShuHangYe);
            enterpriseInfoBean.setHideAddressInfo(hideAddressInfo);
            enterpriseInfoBean.setHidePersonInfo(hidePersonInfo);
            enterpriseInfoBean.setHideCompanyInfo(hideCompanyInfo);
            groupBeanee.setEnterpriseInfo(enterpriseInfoBean);

            ArrayList<String> memberIds = new ArrayList<String>();
            memberIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:friendData)
            {
                memberIds.add(key.getId());
            }

            groupBean.setMemberIds(memberIds);

            ArrayList<String> adminIds = new ArrayList<String>();
            adminIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:adminData)
            {
                adminIds.add(key.getId());
            }
            groupBeanee.setMemberIds(memberIds);
            groupBeanee.setAdminUserIds(adminIds);
            request.setData(groupBeanee);
        } else {
            SCGroupBean groupBean2;
            // A new bean gets type 1 and the parent and part settings. A bean supplied by the
            // caller keeps its own parent and part values, since they are not touched on that
            // path.
            if (groupBean == null){
                groupBean2 = new SCGroupBean();
                groupBean2.setGroupType(1);
                groupBean2.setParentEnterpriseId(enterprise);
                if (enterprise != null) {
                    groupBean2.setPartType(0);
                    groupBean2.setPart(true);
                }
            }else {
                groupBean2 = groupBean;
            }
            groupBean2.setId(groupID);
            groupBean2.setGroupName(name);
            groupBean2.setGroupHeadImg(headimg);
            groupBean2.setGroupInfo(desc);
            // The existing enterprise info is reused when present, so fields not overwritten below
            // keep their old values.
            SCIMInfoBean enterpriseInfoBean = null;
            if (groupBean2.getEnterpriseInfo() == null){
                enterpriseInfoBean = new SCIMInfoBean();
            }else {
                enterpriseInfoBean = groupBean2.getEnterpriseInfo();
            }
            enterpriseInfoBean.setCountryName(countryName);
            enterpriseInfoBean.setOutletName(outletName);
            enterpriseInfoBean.setOutletId(outletId);
            enterpriseInfoBean.setCompanyName(name);
            enterpriseInfoBean.setCompanyShortName(admin);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setSociologyCredit(unite);

            enterpriseInfoBean.setPCDName(pcdName);

            enterpriseInfoBean.setGPSAddress(gpsAddress);
            enterpriseInfoBean.setAddress(address);
            enterpriseInfoBean.setLongitude(Longitude);
            enterpriseInfoBean.setLatitude(Latitude);
            enterpriseInfoBean.setCompanyTel(tel);
            enterpriseInfoBean.setCompanyLinkMan(contactPerson);
            enterpriseInfoBean.setCompanyLinkManCellphone(contactCellphone);
            enterpriseInfoBean.setCompanyLinkManQQ(qq);
            enterpriseInfoBean.setCompanyLinkManWeiXin(wechat);
            enterpriseInfoBean.setWebSite(wap);
            enterpriseInfoBean.setCompanyEmail(email);
            enterpriseInfoBean.setCompanyInfo(desc);
            enterpriseInfoBean.setCompanyWeiXin(companyWechat);
            enterpriseInfoBean.setCompanyAlipay(alipay);
            enterpriseInfoBean.setCompanyBankCardNO(bankCardNo);
            enterpriseInfoBean.setCompanyBankName(bankName);
            enterpriseInfoBean.setCompanyBank(bank);
            enterpriseInfoBean.setImages(images);
            enterpriseInfoBean.setProvinceId(provincesId);
            enterpriseInfoBean.setCityId(cityId);
            enterpriseInfoBean.setDistrictId(districtId);
            enterpriseInfoBean.setHeadImgUrl(headimg);
            enterpriseInfoBean.setCanNotSearch(IsFindById);
            enterpriseInfoBean.setAdminSay(IsBan);
            enterpriseInfoBean.setJingYingNeiRong(jingYingNeiRong);
            enterpriseInfoBean.setSuoShuHangYe(suoShuHangYe);
            enterpriseInfoBean.setHideAddressInfo(hideAddressInfo);
            enterpriseInfoBean.setHidePersonInfo(hidePersonInfo);
            enterpriseInfoBean.setHideCompanyInfo(hideCompanyInfo);
            groupBean2.setEnterpriseInfo(enterpriseInfoBean);

            // Members and admins are rebuilt with the current identity first, then the given ids
            // in order.
            ArrayList<String> memberIds = new ArrayList<String>();
            memberIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:friendData)
            {
                memberIds.add(key.getId());
            }

            groupBean2.setMemberIds(memberIds);

            ArrayList<String> adminIds = new ArrayList<String>();
            adminIds.add(SCAccountManager.GetInstance().GetIdentityID());
            for (SCIMUserBean key:adminData)
            {
                adminIds.add(key.getId());
            }
            groupBean2.setAdminUserIds(adminIds);

            request.setData(groupBean2);
        }

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }
    /**
     * Overwrites only the id and the two lists on the caller's bean. The current identity is not
     * added, so the lists are exactly the given ids.
     */
    public static Single<SCEditGroup2Response> EditPrivateGroup1(SCGroupBean groupBean,String id,
                                             ArrayList<SCIMUserBean> friendData, ArrayList<SCIMUserBean> adminData)
    {
        SCEditGroup2Request request = new SCEditGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        groupBean.setId(id);


        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:friendData)
        {
            memberIds.add(key.getId());
        }

        groupBean.setMemberIds(memberIds);

        ArrayList<String> adminIds = new ArrayList<String>();
        for (SCIMUserBean key:adminData)
        {
            adminIds.add(key.getId());
        }

        groupBean.setAdminUserIds(adminIds);
        // The caller's child list is cleared before sending, so no child group tree goes out in
        // the body. This also changes the caller's object: after the call its children are gone.
        groupBean.setChildren(null);
        request.setData(groupBean);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).EditGroup2(request);
    }

    /**
     * 确认加好友请求
     * @param isAgree
     * @param friendId
     * @return
     */
    public static Single<SCBaseResponse> ProcessApply(boolean isAgree, String friendId)
    {
        // Answers one friend request: the request's id and the agree flag are the only fields set
        // on the apply bean.
        SCProcessFriendApplyRequest request = new SCProcessFriendApplyRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCFriendApplyBean friendApplyBean = new SCFriendApplyBean();
        friendApplyBean.setAgree(isAgree);
        friendApplyBean.setId(friendId);
        request.setData(friendApplyBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).ProcessFriendApply(request);
    }

    /**
     * 添加联系人
     * @param targetId
     * @param belongId
     * @param content
     * @return
     */
    public static Single<SCAddFriendApplyResponse> ApplyFriend(String targetId, String belongId, String content)
    {
        // A friend request of apply type 0 names the target user and enterprise and the sender's
        // user and identity ids from SCAccountManager; the content is the message shown with the
        // request.
        SCAddFriendApplyRequest request = new SCAddFriendApplyRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCFriendApplyBean friendApplyBean = new SCFriendApplyBean();
        friendApplyBean.setMemberIDTo(targetId);
        friendApplyBean.setToBelongEnterprise(belongId);
        friendApplyBean.setMemberIDFrom(SCAccountManager.GetInstance().GetUserID());
        friendApplyBean.setFromBelongEnterprise(SCAccountManager.GetInstance().GetIdentityID());
        friendApplyBean.setApplyType(0);
        friendApplyBean.setApplyContent(content);
        request.setData(friendApplyBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddFriendApply(request);
    }

    /**
     * 添加联系人列表
     * @param contacts
     * @return
     */
    public static Single<SCAddFriendApplysResponse> ApplyFriends(ArrayList<SCContactBean> contacts)
    {
        SCAddFriendApplysRequest request = new SCAddFriendApplysRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // Builds one type-0 request per contact that has a bound user id and a contact type other
        // than -1, in input order; both target fields take the bound user id. Skipped contacts are
        // simply left out, and an empty result still sends an empty list.
        ArrayList<SCFriendApplyBean> list = new ArrayList<SCFriendApplyBean>();
        for (SCContactBean key:contacts)
        {
            if (key.getBindUserId() != null && key.getContactType() != -1)
            {
                SCFriendApplyBean bean = new SCFriendApplyBean();
                bean.setMemberIDTo(key.getBindUserId());
                bean.setToBelongEnterprise(key.getBindUserId());
                bean.setMemberIDFrom(SCAccountManager.GetInstance().GetUserID());
                bean.setFromBelongEnterprise(SCAccountManager.GetInstance().GetIdentityID());
                bean.setApplyType(0);

                list.add(bean);
            }
        }
        request.setData(list);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddFriendApplys(request);
    }

    /**
     * 添加圈子
     * @param groupId
     * @param content
     * @return
     */
    public static Single<SCAddFriendApplyResponse> ApplyGroup(String groupId, String content)
    {
        // A circle join request reuses the friend-request model with apply type 1, putting the
        // group id in the target member, the target enterprise and the group field.
        SCAddFriendApplyRequest request = new SCAddFriendApplyRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCFriendApplyBean friendApplyBean = new SCFriendApplyBean();
        friendApplyBean.setMemberIDFrom(SCAccountManager.GetInstance().GetUserID());
        friendApplyBean.setMemberIDTo(groupId);
        friendApplyBean.setFromBelongEnterprise(SCAccountManager.GetInstance().GetIdentityID());
        friendApplyBean.setToBelongEnterprise(groupId);
        friendApplyBean.setGroupID(groupId);
        friendApplyBean.setApplyContent(content);
        friendApplyBean.setApplyType(1);
        request.setData(friendApplyBean);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddFriendApply(request);
    }

    /**
     * 直接添加联系人
     * @param bindId
     * @param enterpriseId
     * @return
     */
    public static Single<SCAddUAUserContactResponse> AddNormal(String bindId, String enterpriseId)
    {
        // Adds a contact directly without an apply step, sending the bound user id and that user's
        // enterprise id.
        SCAddUAUserContactRequest request = new SCAddUAUserContactRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCContactBean contact = new SCContactBean();
        contact.setBindUserId(bindId);
        contact.setContactEnterprise(enterpriseId);
        request.setData(contact);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddUAUserContact(request);
    }

    /**
     * 直接批量添加联系人
     * @param contacts
     * @return
     */
    public static Single<SCAddUAUserContactsResponse> AddNormals(ArrayList<SCContactBean> contacts)
    {
        SCAddUAUserContactsRequest request = new SCAddUAUserContactsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // Contacts with contact type -1 are dropped and the rest are sent as the caller's own
        // objects; an empty input sends an empty list.
        ArrayList<SCContactBean> list = new ArrayList<SCContactBean>();
        for (SCContactBean key:contacts)
        {
            if (key.getContactType() != -1)
            {
                list.add(key);
            }
        }

        request.setData(list);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddUAUserContacts(request);
    }

    /**
     * 发文本消息
     * @param type
     * @param targetId
     * @param targetName
     * @param content
     * @return
     */
    public static Single<SCSendMsgResponse> SendMessage(int type, String targetId, String targetName, String content)
    {
        // Every send method wraps the payload in a SCMessage whose body is a string. Here the text
        // is first placed in SCTxtMsgRequest and that is serialized to JSON to form the body.
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCTxtMsgRequest data = new SCTxtMsgRequest();
        data.setContent(content);

        SCMessage message = new SCMessage();
        // The sender is identified by GetID and the identity id, not by the user id used in the
        // request header, and target and target id both take the same targetId.
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setTargetType(type);
        // Message type 0 is used for the JSON text body; the other senders use 1 for images, 3 for
        // voice, 4 and 5 for locations and 6 for the raw-content variant. Send type is 3 in all of
        // them.
        message.setMessageType(0);
        message.setBody(JKJsonSerialization.GetString(data));
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }
    public static Single<SCSendMsgResponse> SendMessage1(int type, String targetId, String targetName, String content)
    {
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        SCMessage message = new SCMessage();
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setTargetType(type);
        // Type 6 puts the content string directly into the body without JSON wrapping, unlike
        // SendMessage.
        message.setMessageType(6);
        message.setBody(content);
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }

    /**
     * 发图片消息
     * @param type
     * @param targetId
     * @param targetName
     * @param url
     * @return
     */
    public static Single<SCSendMsgResponse> SendImage(int type, String targetId, String targetName, String url)
    {
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCImgMsgRequest data = new SCImgMsgRequest();
        // Only the image URI is sent, so the image must already be uploaded, for example with
        // UploadFile, before this is called.
        data.setImageUri(url);

        SCMessage message = new SCMessage();
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setMessageType(1);
        message.setTargetType(type);
        message.setBody(JKJsonSerialization.GetString(data));
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }

    /**
     * 发送语音消息
     * @param type
     * @param targetId
     * @param uri
     * @param duration 毫秒
     * @return
     */
    public static Single<SCSendMsgResponse> SendVoice(int type, String targetId, String uri, long duration)
    {
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCVcMsgRequest data = new SCVcMsgRequest();
        // Reads the whole audio file into memory and Base64-encodes it into the body, so large
        // recordings make large requests. A missing file is handled however JKFile.ReadBytes
        // handles it.
        data.setContent(JKConvert.toString(JKEncryption.Base64Encryptor(JKFile.ReadBytes(uri))));
        // The duration is given in milliseconds and sent as whole seconds by integer division:
        // 2500 becomes "2" and 999 becomes "0".
        data.setDuration(JKConvert.toString(duration / 1000));

        SCMessage message = new SCMessage();
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setTargetType(type);
        message.setMessageType(3);
        message.setBody(JKJsonSerialization.GetString(data));
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }

    /**
     * 发位置消息
     * @param type
     * @param targetId
     * @param targetName
     * @param longitude 经度
     * @param latitude 纬度
     * @param poi
     * @return
     */
    public static Single<SCSendMsgResponse> SendLocation1(int type, String targetId, String targetName, double longitude, double latitude, String poi)
    {
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCLBSMsgRequest data = new SCLBSMsgRequest();
        data.setLongitude(longitude);
        data.setLatitude(latitude);
        data.setPoi(poi);

        SCMessage message = new SCMessage();
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setTargetType(type);
        // This location variant uses message type 5, the same type as SendGPS, while SendLocation
        // uses 4; the body fields are identical in all three.
        message.setMessageType(5);
        message.setBody(JKJsonSerialization.GetString(data));
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }
    /**
     * 发位置消息
     * @param type
     * @param targetId
     * @param targetName
     * @param longitude 经度
     * @param latitude 纬度
     * @param poi
     * @return
     */
    public static Single<SCSendMsgResponse> SendLocation(int type, String targetId, String targetName, double longitude, double latitude, String poi)
    {
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCLBSMsgRequest data = new SCLBSMsgRequest();
        data.setLongitude(longitude);
        data.setLatitude(latitude);
        data.setPoi(poi);

        SCMessage message = new SCMessage();
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setTargetType(type);
        // Type 4 is the only difference from SendLocation1 and SendGPS.
        message.setMessageType(4);
        message.setBody(JKJsonSerialization.GetString(data));
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }
    /**
     *发gps消息
     * @param type
     * @param targetId
     * @param targetName
     * @param longitude 经度
     * @param latitude 纬度
     * @param poi
     * @return
     */
    public static Single<SCSendMsgResponse> SendGPS(int type, String targetId, String targetName, double longitude, double latitude, String poi)
    {
        SCSendMsgRequest request = new SCSendMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        SCLBSMsgRequest data = new SCLBSMsgRequest();
        data.setLongitude(longitude);
        data.setLatitude(latitude);
        data.setPoi(poi);

        SCMessage message = new SCMessage();
        message.setFromId(SCAccountManager.GetInstance().GetID());
        message.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
        message.setTarget(targetId);
        message.setTargetId(targetId);
        message.setTargetType(type);
        message.setMessageType(5);
        message.setBody(JKJsonSerialization.GetString(data));
        message.setSendType(3);
        request.setData(message);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SendMsg(request);
    }

    /**
     * 获取指定聊天圈子信息
     * @param targetGroupId
     * @return
     */
    public static Single<SCGetGroupByIdResponse> GetTargetGroupInfo(String targetGroupId)
    {
        // Fetches one group by id; the id goes in Data.
        SCGetGroupByIdRequest request = new SCGetGroupByIdRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(targetGroupId);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetGroupById(request);
    }

    /**
     * 查询下级公司
     * @param Id
     * @return
     */
    public static Single<SCGetGroupByIdResponse> SearchChildContact(String Id)
    {
        // Builds the same request as GetTargetGroupInfo and calls the same GetGroupById endpoint
        // with the given id.
        SCGetGroupByIdRequest request = new SCGetGroupByIdRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(Id);
        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetGroupById(request);
    }
    /**
     * 退出圈子
     * @param targetGroupId
     * @return
     */
    public static Single<SCBaseResponse> ExitGroup(String targetGroupId)
    {
        // Leaving a circle needs only the group id in Data.
        SCQuitGroup2Request request = new SCQuitGroup2Request();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(targetGroupId);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).QuitGroup2(request);
    }

    /**
     * 解散圈子
     * @param targetGroupId
     * @return
     */
    public static Single<SCBaseResponse> DissmissGroup(String targetGroupId)
    {
        // Dissolving a circle sends only the group id; the server decides whether the current
        // identity is allowed to.
        SCDeleteGroupRequest request = new SCDeleteGroupRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setData(targetGroupId);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).DeleteGroup(request);
    }

    /**
     * 加入圈子成员
     * @param targetGroupId
     * @param members
     * @return
     */
    public static Single<SCBaseResponse> AddMemberGroup(String targetGroupId, ArrayList<SCIMUserBean> members)
    {
        SCAddGroupMembersRequest request = new SCAddGroupMembersRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // The four member and admin calls share this shape: the group id goes in Id and the
        // selected users' ids in Data, in list order. An empty list sends an empty Data list.
        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:members)
        {
            memberIds.add(key.getId());
        }
        request.setId(targetGroupId);
        request.setData(memberIds);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddGroupMembers(request);
    }

    /**
     * 移除圈子成员
     * @param targetGroupId
     * @param members
     * @return
     */
    public static Single<SCBaseResponse> RemoveMemberGroup(String targetGroupId, ArrayList<SCIMUserBean> members)
    {
        SCDeleteGroupMembersRequest request = new SCDeleteGroupMembersRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Same shape as AddMemberGroup, sent to DeleteGroupMembers.
        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:members)
        {
            memberIds.add(key.getId());
        }
        request.setId(targetGroupId);
        request.setData(memberIds);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).DeleteGroupMembers(request);
    }

    /**
     * 添加圈子管理员
     * @param targetGroupId
     * @param members
     * @return
     */
    public static Single<SCBaseResponse> AddAdminGroup(String targetGroupId, ArrayList<SCIMUserBean> members)
    {
        SCAddGroupAdminsRequest request = new SCAddGroupAdminsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Same shape as AddMemberGroup, sent to AddGroupAdmins.
        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:members)
        {
            memberIds.add(key.getId());
        }
        request.setId(targetGroupId);
        request.setData(memberIds);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).AddGroupAdmins(request);
    }

    /**
     * 移除圈子管理员
     * @param targetGroupId
     * @param members
     * @return
     */
    public static Single<SCBaseResponse> RemoveAdminGroup(String targetGroupId, ArrayList<SCIMUserBean> members)
    {
        SCDeleteGroupAdminsRequest request = new SCDeleteGroupAdminsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Same shape as AddMemberGroup, sent to DeleteGroupAdmins.
        ArrayList<String> memberIds = new ArrayList<String>();
        for (SCIMUserBean key:members)
        {
            memberIds.add(key.getId());
        }
        request.setId(targetGroupId);
        request.setData(memberIds);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).DeleteGroupAdmins(request);
    }

    /**
     * 查找会话
     * @param fromID
     * @param targetId
     * @param tpay
     * @return
     */
    public static Single<SCFindConversationResponse> FindConversation(String fromID, String targetId, int tpay)
    {
        SCFindConversationRequest request = new SCFindConversationRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Looks up a conversation by sender, target and conversation type, wrapped in a
        // Conversation entity used only as the request payload.
        Conversation con = new Conversation();
        con.setFromId(fromID);
        con.setTargetId(targetId);
        con.setType(tpay);
        request.setData(con);

        Gson gson = new Gson();
        String json = gson.toJson(request);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).FindConversation(request);
    }
    public static Single<SCFindMsgResponse> FindMsg(String fromID, String targetId, int tpay)
    {
        SCFindMsgRequest request = new SCFindMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Builds the same Conversation payload as FindConversation but calls FindMsg, so the
        // response is a message result instead.
        Conversation con = new Conversation();
        con.setFromId(fromID);
        con.setTargetId(targetId);
        con.setType(tpay);
        request.setData(con);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).FindMsg(request);
    }

    /**
     * 设置圈子消息免打扰
     * @param groupId
     * @param slient
     * @return
     */
    public static Single<SCSlientGroupMsgResponse> SlientGroupMsg(String groupId, boolean slient)
    {
        SCSlientGroupMsgRequest request = new SCSlientGroupMsgRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        // The mute flag goes in Data and the group id in Id; passing false turns muting off.
        request.setData(slient);
        request.setId(groupId);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SlientGroupMsg(request);
    }

    /**
     * 邀请注册
     * @param name
     * @param cellphone
     * @return
     */
    public static Single<SCInviteRegisterResponse> InviteRegister(String name, String cellphone)
    {
        SCInviteRegisterRequest request = new SCInviteRegisterRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Sends the invitee's name and phone number in a contact bean with every other field left
        // unset.
        SCContactBean contact = new SCContactBean();
        contact.setName(name);
        contact.setCellphone(cellphone);
        request.setData(contact);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).InviteRegister(request);
    }

    /**
     * 搜索所有好友
     * @param name
     * @return
     */
    public static Single<SCSearchContactResponse> SearchAllFriend(String name)
    {
        SCSearchContactRequest request = new SCSearchContactRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // No contact type is set and the page size is 10000 on page 1, so a single request returns
        // as many matches as the server allows in one page.
        request.setKeyword(name);
        request.setPageIndex(1);
        request.setPageSize(10000);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).SearchContact(request);
    }
    public static Single<DYCompareAnalyze> Compare()
    {
        // Sends the standard session fields to a separate fixed service host instead of GetHost.
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl("http://compare.service.example:8080/");

        // Retrofit consults converter factories in the order they were added, so this Gson factory
        // is used only for types that no earlier factory on the builder accepts.
        retrofit.addConverterFactory(GsonConverterFactory.create());

        return retrofit.build().create(SCNetInterface.class).Compare(request);
    }

    public static Single<SCKeyResponse> RongCloudAPPKey()
    {
        // Sends only the session fields to the key endpoint on the main host, with a Gson
        // converter added as in Compare.
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        retrofit.addConverterFactory(GsonConverterFactory.create());

        return retrofit.build().create(SCNetInterface.class).RongCloudAPPKey(request);
    }
    //管理的组界面
    public static Single<SCMyGroupsResponse> MyManagedGroups()
    {
        // Requests the groups the current identity manages, using only the session fields.
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());


        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        retrofit.addConverterFactory(GsonConverterFactory.create());

        return retrofit.build().create(SCNetInterface.class).MyManagedGroups(request);
    }
    public static Single<SCAddContactRemarkResponse> AddContactRemark(ContactRemark contactRemark)
    {
        // The three remark methods build the same request around the caller's ContactRemark and
        // differ only in the interface method they call.
        SCAddContactRemarkRequest request = new SCAddContactRemarkRequest();
        request.setData(contactRemark);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Gson gson = new Gson();
        String json = gson.toJson(request);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        retrofit.addConverterFactory(GsonConverterFactory.create());

        return retrofit.build().create(SCNetInterface.class).AddContactRemark(request);
    }
    public static Single<SCAddContactRemarkResponse> UpdateContactRemark(ContactRemark contactRemark)
    {
        // Same request as AddContactRemark, sent to the update endpoint.
        SCAddContactRemarkRequest request = new SCAddContactRemarkRequest();
        request.setData(contactRemark);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Gson gson = new Gson();
        String json = gson.toJson(request);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        retrofit.addConverterFactory(GsonConverterFactory.create());

        return retrofit.build().create(SCNetInterface.class).UpdateContactRemark(request);
    }
    public static Single<SCAddContactRemarkResponse> DelContactRemark(ContactRemark contactRemark)
    {
        // Same request as AddContactRemark, sent to the delete endpoint.
        SCAddContactRemarkRequest request = new SCAddContactRemarkRequest();
        request.setData(contactRemark);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Gson gson = new Gson();
        String json = gson.toJson(request);

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        retrofit.addConverterFactory(GsonConverterFactory.create());

        return retrofit.build().create(SCNetInterface.class).DelContactRemark(request);
    }
    public static Call<BaseNetResponse<GetMyScoreBean>> GetMyScore()
    {
        // Returns a Retrofit Call rather than a Single; it sends nothing until execute or enqueue,
        // and the result arrives wrapped in BaseNetResponse.
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetMyScore(request);
    }
    public static Call<BaseNetResponse<GetMyScoreBean>> SearchNumber()
    {
        SCBaseRequest request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        Retrofit.Builder retrofit = JKHttpRetrofit.GetRetrofitBuilder();
        retrofit.baseUrl(GetHost());

        return retrofit.build().create(SCNetInterface.class).GetMyScore(request);
    }

    /**
     * 接口域名
     * @return
     */
    public static String GetHost()
    {
        // Base URL for every request except Compare. It ends with a slash, which Retrofit's
        // baseUrl requires for a URL with a path and which the callback upload also relies on when
        // it appends its relative path.
        return "http://im.service.example/zim/";
    }
}
