/*
 * Retrofit service interface for the enterprise and reimbursement endpoints. Each method POSTs its
 * request object as the body to a path relative to the Retrofit instance's base URL. It returns a
 * Call that does nothing until it is executed or enqueued, as the fragments do with enqueue and a
 * BaseCallBack. Several endpoints share request types, so one request class carries the fields for
 * lookups, deletes and listings alike.
 */
package com.cjj.sungocar.ea.net;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.ea.request.EAGetEnterpriseInfoRequest;
import com.cjj.sungocar.ea.request.EAReimbursementModelsRequest;
import com.cjj.sungocar.ea.request.EAReimbursementsRequest;
import com.cjj.sungocar.ea.request.EASetReimbursementModelRequest;
import com.cjj.sungocar.ea.request.EATransferMembersRequest;
import com.cjj.sungocar.ea.request.EAUpdateReimbursementRequset;
import com.cjj.sungocar.ea.request.EAUpdateReimbursementSetRequest;
import com.cjj.sungocar.ea.response.EAGetEnterpriseInfoResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementModelResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetCategoryResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetResponse;
import com.cjj.sungocar.ea.response.EAReimbursementModelsResponse;
import com.cjj.sungocar.ea.response.EAReimbursementSetResponse;
import com.cjj.sungocar.ea.response.EAReimbursementsResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface EANetInerface {

    /**
     * EAGetEnterpriseInfoRequest is also the body for the set-category, set, reimbursement and
     * both delete endpoints below.
     */
    @POST("GetEnterpriseInfo")
    Call<EAGetEnterpriseInfoResponse> GetEnterpriseInfo(@Body EAGetEnterpriseInfoRequest requset);

    @POST("TransferMembers")
    Call<SCBaseResponse> TransferMembers(@Body EATransferMembersRequest requset);

    /**
     * Its response is the category list that EATabFragment turns into tabs and pages.
     */
    @POST("GetReimbursementSetCategory")
    Call<EAGetReimbursementSetCategoryResponse> GetReimbursementSetCategory(@Body EAGetEnterpriseInfoRequest requset);

    @POST("GetReimbursementSet")
    Call<EAGetReimbursementSetResponse> GetReimbursementSet(@Body EAGetEnterpriseInfoRequest requset);

    @POST("GetReimbursement")
    Call<EAGetReimbursementResponse> GetReimbursement(@Body EAGetEnterpriseInfoRequest requset);

    /**
     * Adding and updating a reimbursement share a request type, and both return the same response
     * type as GetReimbursement.
     */
    @POST("AddReimbursement")
    Call<EAGetReimbursementResponse> AddReimbursement(@Body EAUpdateReimbursementRequset requset);

    /**
     * Adding and updating a set share EAUpdateReimbursementSetRequest and return only the base
     * response.
     */
    @POST("AddReimbursementSet")
    Call<SCBaseResponse> AddReimbursementSet(@Body EAUpdateReimbursementSetRequest requset);

    @POST("UpdateReimbursement")
    Call<EAGetReimbursementResponse> UpdateReimbursement(@Body EAUpdateReimbursementRequset requset);

    @POST("UpdateReimbursementSet")
    Call<SCBaseResponse> UpdateReimbursementSet(@Body EAUpdateReimbursementSetRequest requset);

    @POST("DelReimbursement")
    Call<SCBaseResponse> DelReimbursement(@Body EAGetEnterpriseInfoRequest requset);

    @POST("ReimbursementModels")
    Call<EAReimbursementModelsResponse> ReimbursementModels(@Body EAReimbursementModelsRequest requset);

    /**
     * Reading and setting a model use the same request type; only the set call returns the base
     * response.
     */
    @POST("GetReimbursementModel")
    Call<EAGetReimbursementModelResponse> GetReimbursementModel(@Body EASetReimbursementModelRequest requset);

    @POST("SetReimbursementModel")
    Call<SCBaseResponse> SetReimbursementModel(@Body EASetReimbursementModelRequest requset);

    @POST("DelReimbursementSet")
    Call<SCBaseResponse> DelReimbursementSet(@Body EAGetEnterpriseInfoRequest requset);

    /**
     * The Java name Reimbursements maps to the path "Reimbursements2", so a search by endpoint
     * path must use that string.
     */
    @POST("Reimbursements2")
    Call<EAReimbursementsResponse> Reimbursements(@Body EAReimbursementsRequest requset);

    /**
     * Shares its request type with Reimbursements; its response is what EASetFragment loads into
     * its list.
     */
    @POST("ReimbursementSet")
    Call<EAReimbursementSetResponse> ReimbursementSet(@Body EAReimbursementsRequest requset);

    @Multipart
    @POST("UploadFile")
    Call<SCUploadFileResponse> UploadFile(@Part MultipartBody.Part file);
}
