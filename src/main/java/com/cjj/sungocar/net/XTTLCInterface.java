/*
 * Declares the Retrofit service for the freight and logistics endpoints. Each method maps to a
 * POST whose JSON body is the given request and whose reply is parsed into the declared response
 * type, delivered as an RxJava Single. The paths are relative, so they resolve against the base
 * URL of the Retrofit instance that builds the proxy; in this package that is XTTLCSend, using
 * GetHost.
 */
package com.cjj.sungocar.net;

import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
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

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface XTTLCInterface {
    @POST("Orders")
    Single<XTTLCOrdersResponse> Orders(@Body XTTLCOrdersRequest request);

    @POST("CarCitys")
    Single<XTTLCCarCitysResponse> CarCitys(@Body XTTLCCarCitysRequest request);

    /**
     * SearchReceiveOrSendUserLast and SearchReceiveOrSendUserMember post the same request type to
     * the same path. Only the declared return type differs, so Gson parses the reply into
     * XTTLCReceiveAndSendUsersResponse here and into XTTLCResultResponse below. The caller picks
     * the reply shape by picking the method.
     */
    @POST("SearchReceiveOrSendUser")
    Single<XTTLCReceiveAndSendUsersResponse> SearchReceiveOrSendUserLast(@Body XTTLCSearchReceiveOrSendUserRequest request);

    @POST("SearchReceiveOrSendUser")
    Single<XTTLCResultResponse> SearchReceiveOrSendUserMember(@Body XTTLCSearchReceiveOrSendUserRequest request);

    @POST("DelReceiveOrSendUser")
    Single<SCBaseResponse> DelReceiveOrSendUser(@Body XTTLCReceiveOrSendUserIdRequest request);

    @POST("SetPrintLogisticsOrder")
    Single<SCBaseResponse> SetPrintLogisticsOrder(@Body XTTLCSetPrintLogisticsOrderRequest request);

    @POST("AddContactRemark")
    Single<SCBaseResponse> AddContactRemark(@Body XTTLCContactRemarkRequest request);

    @POST("UpdateContactRemark")
    Single<SCBaseResponse> UpdateContactRemark(@Body XTTLCContactRemarkRequest request);

    @POST("AddReceiveOrSendUser")
    Single<XTTLCReceiverOrSendUserResponse> AddReceiveOrSendUser(@Body XTTLCReceiveOrSendUserRequest request);

    @POST("UpdateReceiveOrSendUser")
    Single<XTTLCReceiverOrSendUserResponse> UpdateReceiveOrSendUser(@Body XTTLCReceiveOrSendUserRequest request);

    @POST("DelContactRemark")
    Single<SCBaseResponse> DelContactRemark(@Body XTTLCContactRemarkRequest request);

    /**
     * Posts to SearchUser, not to a path matching the method name, with the receive-or-send search
     * request as body.
     */
    @POST("SearchUser")
    Single<XTTLCUsersResponse> SearchUserAndRS(@Body XTTLCSearchReceiveOrSendUserRequest request);

    @POST("SearchLine")
    Single<XTTLCSearchLineResponse> SearchLine(@Body XTTLCSearchLineRequest request);

    @POST("SearchCompanyLine")
    Single<XTTLCSearchLineResponse> SearchCompanyLine(@Body XTTLCSearchLineRequest request);

    /**
     * GetOrder, GetCompanyLogisticsOrder and DelOrder take the bare SCBaseRequest, so their body
     * holds only the fields that type carries.
     */
    @POST("GetOrder")
    Single<XTTLCOrderResponse> GetOrder(@Body SCBaseRequest request);

    @POST("GetReceiverOrSendUser")
    Single<XTTLCReceiverOrSendUserResponse> GetReceiverOrSendUser(@Body XTTLCReceiveOrSendUserRequest request);

    @POST("GetCompanyLogisticsOrder")
    Single<XTTLCOrderResponse> GetCompanyLogisticsOrder(@Body SCBaseRequest request);

    @POST("DelOrder")
    Single<SCBaseResponse> DelOrder(@Body SCBaseRequest request);

    @POST("SearchOutlets")
    Single<XTTLCSearchOutletsResponse> SearchOutlets(@Body XTTLCSearchOutletsRequest request);

    /**
     * AddOrder/UpdateOrder and AddNewOrder/UpdateNewOrder share request and response types but
     * post to different paths. XTTLCSend.LogisticsOrder calls only the New pair.
     */
    @POST("AddOrder")
    Single<XTTLCOrderResponse> AddOrder(@Body XTTLCOrderRequest request);

    @POST("AddNewOrder")
    Single<XTTLCOrderResponse> AddNewOrder(@Body XTTLCOrderRequest request);

    @POST("UpdateNewOrder")
    Single<XTTLCOrderResponse> UpdateNewOrder(@Body XTTLCOrderRequest request);

    @POST("UpdateOrder")
    Single<XTTLCOrderResponse> UpdateOrder(@Body XTTLCOrderRequest request);

}
