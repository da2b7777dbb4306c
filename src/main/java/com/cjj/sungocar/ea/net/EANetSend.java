/*
 * Builds ready-to-run Retrofit calls for a reimbursement backend whose endpoints sit under one
 * common path. Every public method except UploadFile fills a request object with the session
 * identity read from SCAccountManager: client id, enterprise id, user id, certificate id and
 * device token. It then builds a fresh Retrofit instance from JKHttpRetrofit's shared builder,
 * creates an EANetInerface proxy and returns the unexecuted Call for the caller to run.
 * UpdateReimbursement and UpdateReimbursementSet choose between an add and an update endpoint by
 * whether an id is present. UploadFile instead sends a single multipart file part.
 */
package com.cjj.sungocar.ea.net;

import android.util.Log;

import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.ea.bean.GetReimbursementBean;
import com.cjj.sungocar.ea.bean.UpdateReimbursementSetBean;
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
import com.cjj.sungocar.manager.SCAccountManager;
import com.google.gson.Gson;
import com.dalbeto.net.JKHttpRetrofit;
import com.dalbeto.net.JKRequestBody;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Holds no instance state; all behaviour is in static methods, and the only shared data are the
 * two URL fields below.
 */
public class EANetSend {

    /**
     * Public and not final, so it can be reassigned, but baseUrl is computed from it once, when
     * the class initialises. Reassigning BaseUrl later leaves baseUrl unchanged. Retrofit rejects
     * a base URL that does not end in a slash, so any replacement value must keep the trailing
     * one.
     */
    public static String BaseUrl = "https://www.expense-service.example/";
    /**
     * Resolves to the host plus "ReimbursementCommon/". The trailing slash makes the relative
     * paths declared in EANetInerface resolve beneath this segment rather than replacing it.
     */
    public static String baseUrl = EANetSend.BaseUrl + "ReimbursementCommon/";

    /**
     * Unlike the other methods, this one takes the enterprise id as an argument instead of reading
     * SCAccountManager.EnterpriseId, so it can query an enterprise other than the current one.
     */
    public static Call<EAGetEnterpriseInfoResponse> GetEnterpriseInfo(String enterpriseId){
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();

        // Identity values are read when the Call is built, not when it runs. A Call built before a
        // login change still carries the old user and token.
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(enterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // A new Retrofit and proxy are built on every invocation; nothing is cached between calls,
        // here or in the methods below.
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        // Nothing has been sent yet. The caller must execute or enqueue the returned Call, and a
        // Retrofit Call can be run only once, so retries need clone().
        return jkNetInerface.GetEnterpriseInfo(request);
    }

    public static Call<SCBaseResponse> DelReimbursement(String id){
        // EAGetEnterpriseInfoRequest serves here and in the id-based methods below as a generic
        // carrier of one id plus the session identity.
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.DelReimbursement(request);
    }

    /**
     * The id list and payment password are passed through unchanged; no emptiness or null check is
     * made before the request is built.
     */
    public static Call<SCBaseResponse> TransferMembers(List<String> reimbursementIds, String payPwd){
        EATransferMembersRequest request = new EATransferMembersRequest();
        request.setReimbursementIds(reimbursementIds);
        request.setPayPwd(payPwd);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.TransferMembers(request);
    }
    /**
     * Only Reimbursements calls this helper. It serialises every field Gson can see on the
     * request, including the identity fields.
     */
    private static void Json(SCBaseRequest request){
        // The request carries the device token, so it is only dumped when debug logging is enabled for the tag
        if (!Log.isLoggable(" ---Json ", Log.DEBUG)) {
            return;
        }
        // A new Gson is created on each call; this only happens when the debug check above passes.
        Gson gson = new Gson();
        Log.d(" ---Json ", gson.toJson(request));
    }
    /**
     * All filter arguments are copied into the request as given, and the date strings are not
     * parsed or validated. Null values, including a null permission Boolean, are passed through to
     * the request object unchanged.
     */
    public static Call<EAReimbursementsResponse> Reimbursements(String keyword, String startDateTime, String endDateTime, String firstCategoryId, String isAgree, Boolean permission){
        EAReimbursementsRequest request = new EAReimbursementsRequest();
        request.setFirstCategoryId(firstCategoryId);
        request.setIsAgree(isAgree);
        request.setPermission(permission);
        request.setKeyword(keyword);

        request.setStartDateTime(startDateTime);
        request.setEndDateTime(endDateTime);
        // Always requests page 1 with a size of 500, and the caller cannot change either. Any
        // matching record past the 500th is therefore not returned by this method.
        request.setPageIndex(1);
        request.setPageSize(500);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // Called after every field is set, so the debug dump shows the complete payload, token
        // included.
        Json(request);
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.Reimbursements(request);
    }

    /**
     * Reuses the reimbursement list request type but sets only paging and identity. The keyword,
     * date and category filters stay at whatever the new request object defaults to.
     */
    public static Call<EAReimbursementSetResponse> ReimbursementSet(){
        EAReimbursementsRequest request = new EAReimbursementsRequest();
        request.setPageIndex(1);
        request.setPageSize(500);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.ReimbursementSet(request);
    }

    /**
     * Fetches one reimbursement set by id, using the same id carrier as DelReimbursement.
     */
    public static Call<EAGetReimbursementSetResponse> GetReimbursementSet(String id){
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.GetReimbursementSet(request);
    }

    public static Call<SCBaseResponse> DelReimbursementSet(String id){
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.DelReimbursementSet(request);
    }

    /**
     * Sends no id; the result depends only on the identity fields, including the current
     * enterprise id.
     */
    public static Call<EAGetReimbursementSetCategoryResponse> GetReimbursementSetCategory(){
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.GetReimbursementSetCategory(request);
    }

    public static Call<EAGetReimbursementResponse> GetReimbursement(String id){
        EAGetEnterpriseInfoRequest request = new EAGetEnterpriseInfoRequest();
        request.setId(id);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.GetReimbursement(request);
    }

    /**
     * Both branches return EAGetReimbursementResponse, so adding and updating share one response
     * type.
     */
    public static Call<EAGetReimbursementResponse> UpdateReimbursement(GetReimbursementBean bean){
        EAUpdateReimbursementRequset requset = new EAUpdateReimbursementRequset();

        // A null argument is replaced with a new bean holding an empty UpdateReimbursementSetBean
        // detail, so the request never carries null data and the getId call below cannot fail on a
        // null bean.
        if (bean == null){
            bean = new GetReimbursementBean();
            bean.setDetail(new UpdateReimbursementSetBean());
        }
        requset.setData(bean);
        requset.setClientId(SCAccountManager.GetInstance().GetClientID());
        requset.setEnterpriseId(SCAccountManager.EnterpriseId);
        requset.setUserID(SCAccountManager.GetInstance().GetUserID());
        requset.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        requset.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        // A bean without an id has not been stored yet, so it is added instead of updated
        if (bean.getId() == null) {
            // Only null counts as missing here. An id of "" or "  " goes to UpdateReimbursement,
            // whereas UpdateReimbursementSet below sends a blank id to its add endpoint.
            return jkNetInerface.AddReimbursement(requset);
        } else {
            return jkNetInerface.UpdateReimbursement(requset);
        }
    }

    /**
     * The caller's request object is modified in place. Any identity values it already held are
     * overwritten with the current session's, and a null argument becomes a default request.
     */
    public static Call<EAReimbursementModelsResponse> ReimbursementModels(EAReimbursementModelsRequest request){

        if (request == null) request = new EAReimbursementModelsRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.ReimbursementModels(request);
    }

    /**
     * Same pattern as ReimbursementModels: a null request becomes an empty one, and the identity
     * fields are always overwritten.
     */
    public static Call<SCBaseResponse> SetReimbursementModel(EASetReimbursementModelRequest request){

        if (request == null) request = new EASetReimbursementModelRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.SetReimbursementModel(request);
    }

    /**
     * Reads a model using the same request type that SetReimbursementModel writes with, so any
     * fields the caller sets on it are sent as filters or keys.
     */
    public static Call<EAGetReimbursementModelResponse> GetReimbursementModel(EASetReimbursementModelRequest request){

        if (request == null) request = new EASetReimbursementModelRequest();

        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.GetReimbursementModel(request);
    }

    /**
     * Sends no identity fields at all, unlike every other method here. The file is not opened or
     * checked at this point. OkHttp reads it when the body is written, so a missing or unreadable
     * path fails only when the Call runs.
     */
    public static Call<SCUploadFileResponse> UploadFile(String filePath) throws Exception {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The body is wrapped in JKRequestBody with a listener whose callback is empty, so any
        // progress reports are discarded.
        JKRequestBody fileBody = new JKRequestBody(requestBody, new JKRequestBody.ProgressListener() {
            @Override
            public void onRequestProgress(long size, long count) {
            }
        });
        // Names the multipart form field; the server looks up the upload under this field name.
        String fileName = "Key";
        // Only the last segment of the path is sent as the filename. For example,
        // "/sdcard/a/receipt.jpg" is sent as "receipt.jpg".
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(fileName,file.getName(), fileBody);

        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        return jkNetInerface.UploadFile(filePart);
    }

    /**
     * The item arguments are strings that are stored as given, so any structure inside them must
     * already be encoded by the caller. A new detail bean is built on every call.
     */
    public static Call<SCBaseResponse> UpdateReimbursementSet(String id,
                                                              String firstCategoryName,
                                                              String selectItems,
                                                              String radioItems,
                                                              String numberInputItems,
                                                              String statItems,
                                                              String textInputItems,
                                                              Boolean sendToGroup){
        EAUpdateReimbursementSetRequest request = new EAUpdateReimbursementSetRequest();
        UpdateReimbursementSetBean detail = new UpdateReimbursementSetBean();
        detail.setId(id);
        detail.setFirstCategoryName(firstCategoryName);
        detail.setNumberInputItems(numberInputItems);
        detail.setRadioItems(radioItems);
        detail.setSelectItems(selectItems);
        detail.setSendToGroup(sendToGroup);
        detail.setStatItems(statItems);
        detail.setTextInputItems(textInputItems);
        request.setData(detail);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setEnterpriseId(SCAccountManager.EnterpriseId);
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        Retrofit.Builder builder = JKHttpRetrofit.GetRetrofitBuilder()
                .baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        EANetInerface jkNetInerface = retrofit.create(EANetInerface.class);
        // A null, empty or whitespace-only id selects the add endpoint. For example, "  " trims to
        // length 0 and is added, while "12" updates the existing set.
        if (id == null || id.trim().length() == 0){
            return jkNetInerface.AddReimbursementSet(request);
        } else {
            return jkNetInerface.UpdateReimbursementSet(request);
        }
    }

    /**
     * ParamBean is public while its element type DataBean is package-private. Code outside this
     * package can therefore get or set the list but cannot name DataBean.
     */
    public static class ParamBean{

        /**
         * The field names start with capitals and have no annotations, so any reflective
         * serialiser that uses field names will emit them as "Param" and "FileData". Renaming
         * either field changes the serialised key.
         */
        List<DataBean> Param;

        public List<DataBean> getParam() {
            return Param;
        }

        public void setParam(List<DataBean> param) {
            Param = param;
        }
    }

    static class DataBean{

        /**
         * Held as a String with a plain getter and setter; nothing here encodes or checks its
         * contents.
         */
        String FileData;

        public String getFileData() {
            return FileData;
        }

        public void setFileData(String fileData) {
            FileData = fileData;
        }
    }

}
