/*
 * Wraps each freight endpoint of XTTLCInterface in a static method that stamps the current account
 * onto the request and returns the unsent call. Every method follows one path. A null request is
 * replaced by a new one, and account fields from the SCAccountManager singleton are copied in. A
 * Retrofit built from JKHttpRetrofit's builder, with GetHost and a Gson converter, then yields the
 * interface call as a Single. Some methods also force a page size of 30 or pick an add or update
 * endpoint from a flag, and no state is kept between calls.
 */
package com.cjj.sungocar.net;

import android.util.Log;

import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.xttlc.request.XTTLCCarCitysRequest;
import com.cjj.sungocar.xttlc.request.XTTLCContactRemarkRequest;
import com.cjj.sungocar.xttlc.request.XTTLCOrderRequest;
import com.cjj.sungocar.xttlc.request.XTTLCOrdersRequest;
import com.cjj.sungocar.xttlc.request.XTTLCReceiveOrSendUserIdRequest;
import com.cjj.sungocar.xttlc.request.XTTLCReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSearchLineRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSearchOutletsRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.cjj.sungocar.xttlc.response.XTTLCCarCitysResponse;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.response.XTTLCOrdersResponse;
import com.cjj.sungocar.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.cjj.sungocar.xttlc.response.XTTLCResultResponse;
import com.cjj.sungocar.xttlc.response.XTTLCSearchLineResponse;
import com.cjj.sungocar.xttlc.response.XTTLCSearchOutletsResponse;
import com.cjj.sungocar.xttlc.response.XTTLCUsersResponse;
import com.google.gson.Gson;
import com.dalbeto.net.JKHttpRetrofit;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @title 货运服务端请求
 */
public class XTTLCSend {

    ///////////////////////////////////////////////////////////////////////////
    //                               货运交易
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 物流订单列表
     * @param request
     * @return
     */
    public static Single<XTTLCOrdersResponse> Orders(XTTLCOrdersRequest request) {
        // A null request becomes a fresh one, so callers can fetch a list without building a
        // request. The body then holds only what this method sets.
        if (request == null) request = new XTTLCOrdersRequest();
        // The page size is forced to 30 here, overwriting any value the caller set, so each page
        // requested is 30 rows whatever the caller asked for.
        request.setPageSize(30);
        // The account fields are written onto the caller's own object, so the passed request is
        // changed in place. Any client id, user id, certificate id or device token already on it
        // is replaced by SCAccountManager's current values.
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        // Logs only the request's class name, here XTTLCOrdersRequest, after the account fields
        // are set and before the call is built.
        Json(request);

        // The base URL comes from GetHost, and the Gson converter turns the request object into
        // the JSON body and the reply into the response class.
        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        // create() returns a proxy for XTTLCInterface; calling a method on it only prepares the
        // POST.
        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // The returned Single is cold: Retrofit serializes the request and sends the POST when it
        // is subscribed. The caller therefore chooses the thread, and edits to the request before
        // subscription still reach the body.
        return interfaceService.Orders(request);
    }

    /**
     * 批量获取城市名称
     * @param request
     * @return
     */
    public static Single<XTTLCCarCitysResponse> CarCitys(XTTLCCarCitysRequest request) {
        // Stamped like Orders, but no page size is forced, so the request goes out with whatever
        // the caller put in it besides the account fields.
        if (request == null) request = new XTTLCCarCitysRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // The reply is parsed as XTTLCCarCitysResponse by the Gson converter added above.
        return interfaceService.CarCitys(request);
    }

    /**
     * 搜索发货人和收货人
     * @param request
     * @return
     */
    public static Single<XTTLCReceiveAndSendUsersResponse> SearchReceiveOrSendUserLast(XTTLCSearchReceiveOrSendUserRequest request) {
        // With a null request only the account fields are set, so the search carries no criteria
        // from this code.
        if (request == null) request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        String json_request = new Gson().toJson(request);

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Reads the reply as XTTLCReceiveAndSendUsersResponse. SearchReceiveOrSendUserMember posts
        // the same request type to the same path but reads the reply as XTTLCResultResponse.
        return interfaceService.SearchReceiveOrSendUserLast(request);
    }

    /**
     * 搜索常用发货人和收货人
     * @param request
     * @return
     */
    public static Single<XTTLCResultResponse> SearchReceiveOrSendUserMember(XTTLCSearchReceiveOrSendUserRequest request) {
        // Same stamping as SearchReceiveOrSendUserLast. The two methods differ only in the
        // interface method called and so in the reply type.
        if (request == null) request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // The reply shape XTTLCResultResponse is chosen by this interface method, not by anything
        // in the request.
        return interfaceService.SearchReceiveOrSendUserMember(request);
    }

    /**
     * 删除常用发货和收货人
     * @param request
     * @return
     */
    public static Single<SCBaseResponse> DelReceiveOrSendUser(XTTLCReceiveOrSendUserIdRequest request) {
        // A null request gives a new XTTLCReceiveOrSendUserIdRequest whose id is left at its
        // default, since only the account fields are set here.
        if (request == null) request = new XTTLCReceiveOrSendUserIdRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // The reply is the plain SCBaseResponse, so the caller learns only the base result fields.
        return interfaceService.DelReceiveOrSendUser(request);
    }

    /**
     * 保存打印物流订单
     * @param request
     * @return
     */
    public static Single<SCBaseResponse> SetPrintLogisticsOrder(XTTLCSetPrintLogisticsOrderRequest request) {
        // A null request sends only the account fields, with no order data set by this method.
        if (request == null) request = new XTTLCSetPrintLogisticsOrderRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Posts to SetPrintLogisticsOrder and returns SCBaseResponse, like the other calls that
        // only change server state.
        return interfaceService.SetPrintLogisticsOrder(request);
    }

    /**
     * 添加/编辑常用人备注
     * @param request
     * @param isAdd
     * @return
     */
    public static Single<SCBaseResponse> ContactRemark(XTTLCContactRemarkRequest request, boolean isAdd) {
        // The same request type serves both branches below and DelContactRemark, so callers fill
        // it the same way for add, edit and delete.
        if (request == null) request = new XTTLCContactRemarkRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // The flag alone picks the path: true posts to AddContactRemark, false to
        // UpdateContactRemark, with an identical stamped body.
        if (isAdd) {
            return interfaceService.AddContactRemark(request);
        } else {
            return interfaceService.UpdateContactRemark(request);
        }
    }

    /**
     * 添加/编辑常用收货人，发货人
     * @param request
     * @param isAdd
     * @return
     */
    public static Single<XTTLCReceiverOrSendUserResponse> ReceiveOrSendUser(XTTLCReceiveOrSendUserRequest request, boolean isAdd) {
        // GetReceiverOrSendUser sends this same request type, so an object stamped here can be
        // reused there.
        if (request == null) request = new XTTLCReceiveOrSendUserRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        // Only the class name XTTLCReceiveOrSendUserRequest is logged.
        Json(request);

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // True posts to AddReceiveOrSendUser, false to UpdateReceiveOrSendUser. Both replies are
        // parsed as XTTLCReceiverOrSendUserResponse, the same type GetReceiverOrSendUser returns.
        if (isAdd) {
            return interfaceService.AddReceiveOrSendUser(request);
        } else {
            return interfaceService.UpdateReceiveOrSendUser(request);
        }
    }

    // The request carries the device token and account ids, so only its type is logged
    private static void Json(SCBaseRequest request) {
        // getSimpleName drops the package, so only a name such as XTTLCOrdersRequest reaches the
        // debug log. A null argument would throw here, but both callers replace null requests
        // before calling.
        Log.d(" ---Json ", request.getClass().getSimpleName());
    }

    /**
     * 删除客运，物流常用人信息备注
     * @param request
     * @return
     */
    public static Single<SCBaseResponse> DelContactRemark(XTTLCContactRemarkRequest request) {
        // A null request posts only the account fields, so the remark to delete is not identified
        // by this code.
        if (request == null) request = new XTTLCContactRemarkRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Posts to DelContactRemark with the same request type ContactRemark uses for add and
        // update.
        return interfaceService.DelContactRemark(request);
    }

    /**
     * 搜索客运，物流常用人电话号码对应的名字
     * @param request
     * @return
     */
    public static Single<XTTLCUsersResponse> SearchUserAndRS(XTTLCSearchReceiveOrSendUserRequest request) {
        // Null is replaced and the page size forced to 30, as in Orders, so callers cannot ask for
        // a different page length.
        if (request == null) request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        String json_request = new Gson().toJson(request);

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Posts to the SearchUser path and reads XTTLCUsersResponse, unlike the two
        // SearchReceiveOrSendUser calls that take the same request type.
        return interfaceService.SearchUserAndRS(request);
    }

    /**
     * 搜索平台物流线路
     * @param request
     * @return
     */
    public static Single<XTTLCSearchLineResponse> SearchLine(XTTLCSearchLineRequest request) {
        if (request == null) request = new XTTLCSearchLineRequest();
        // Page size is fixed at 30 before the account fields are set, overwriting any caller
        // value.
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Posts to SearchLine. SearchCompanyLine below shares both request and reply types and
        // differs only in path.
        return interfaceService.SearchLine(request);
    }

    /**
     * 搜索物流公司线
     * @param request
     * @return
     */
    public static Single<XTTLCSearchLineResponse> SearchCompanyLine(XTTLCSearchLineRequest request) {
        if (request == null) request = new XTTLCSearchLineRequest();
        // Same forced page size of 30 as SearchLine, so both line searches page identically.
        request.setPageSize(30);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Posts to SearchCompanyLine; the reply is parsed as XTTLCSearchLineResponse like
        // SearchLine.
        return interfaceService.SearchCompanyLine(request);
    }

    /**
     * 获取物流订单详情 货运订单
     * @param request
     * @return
     */
    public static Single<XTTLCOrderResponse> GetOrder(SCBaseRequest request) {
        // The bare SCBaseRequest is accepted, so a null request sends a body with only the account
        // fields set here.
        if (request == null) request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Reads the reply as XTTLCOrderResponse, the same type GetCompanyLogisticsOrder and
        // LogisticsOrder return.
        return interfaceService.GetOrder(request);
    }

    /**
     * 获取联系人详情
     * @param request
     * @return
     */
    public static Single<XTTLCReceiverOrSendUserResponse> GetReceiverOrSendUser(XTTLCReceiveOrSendUserRequest request) {
        // A null request yields a new XTTLCReceiveOrSendUserRequest with only the account fields
        // filled.
        if (request == null) request = new XTTLCReceiveOrSendUserRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Reads the reply as XTTLCReceiverOrSendUserResponse, matching the add and update replies
        // of ReceiveOrSendUser.
        return interfaceService.GetReceiverOrSendUser(request);
    }

    /**
     * 获取物流公司端物流订单详情
     * @param request
     * @return
     */
    public static Single<XTTLCOrderResponse> GetCompanyLogisticsOrder(SCBaseRequest request) {
        // Takes the same bare SCBaseRequest as GetOrder; only the path posted to differs.
        if (request == null) request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Posts to GetCompanyLogisticsOrder, and the reply uses the same XTTLCOrderResponse shape
        // as GetOrder.
        return interfaceService.GetCompanyLogisticsOrder(request);
    }

    /**
     * 删除货运订单
     * @param request
     * @return
     */
    public static Single<SCBaseResponse> DelOrder(SCBaseRequest request) {
        // A null request gives a body with only the account fields, so any order selection must
        // come from the caller's request.
        if (request == null) request = new SCBaseRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // Returns SCBaseResponse, so the caller gets the base result fields and no order data
        // back.
        return interfaceService.DelOrder(request);
    }

    /**
     * 搜索网点或取货点
     * @param request
     * @return
     */
    public static Single<XTTLCSearchOutletsResponse> SearchOutlets(XTTLCSearchOutletsRequest request) {
        // Stamped with account fields only, with no page size forced, unlike the line searches.
        if (request == null) request = new XTTLCSearchOutletsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // The reply is parsed as XTTLCSearchOutletsResponse.
        return interfaceService.SearchOutlets(request);
    }

    /**
     * 发布/编辑货运订单
     * @param request
     * @param isAdd
     * @return
     */
    public static Single<XTTLCOrderResponse> LogisticsOrder(XTTLCOrderRequest request, boolean isAdd) {
        // Null is replaced by a new XTTLCOrderRequest, so any order content must be filled by the
        // caller before calling.
        if (request == null) request = new XTTLCOrderRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

        String json_request = new Gson().toJson(request);

        Retrofit.Builder retrofitBuilder = JKHttpRetrofit.GetRetrofitBuilder();
        retrofitBuilder.baseUrl(GetHost());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        XTTLCInterface interfaceService = retrofitBuilder.build().create(XTTLCInterface.class);
        // True posts to AddNewOrder, false to UpdateNewOrder. Both reply as XTTLCOrderResponse,
        // and the AddOrder and UpdateOrder paths are not reached from this method.
        if (isAdd) {
            return interfaceService.AddNewOrder(request);
        } else {
            return interfaceService.UpdateNewOrder(request);
        }
    }

    /**
     * Supplies the base URL for every method here, as the same constant string on every call.
     */
    public static String GetHost() {
        // The trailing slash is needed: Retrofit rejects a base URL whose path does not end in
        // "/". Relative paths such as Orders are appended after the Logistics segment.
        String host = "https://logistics-api.example/Logistics/";
        return host;
    }
}
