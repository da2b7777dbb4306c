package com.cjj.sungocar.net;

import com.cjj.sungocar.data.bean.GetMyScoreBean;
import com.cjj.sungocar.data.bean.MyApps;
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
import com.cjj.sungocar.data.request.SCInviteRegisterRequest;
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
import com.cjj.sungocar.data.request.SCUpdateIMUserInfoRequest;
import com.cjj.sungocar.data.request.SCUploadPhonebookRequest;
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

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * ClassName   :   SCNetInterface
 * IM服务器网络请求接口，路径为方法名，相对于SCNetSend.GetHost()
 */
public interface SCNetInterface {

    //登录
    @POST("Login")
    Single<SCLoginResponse> Login(@Body SCLoginRequest request);

    //验证码登录
    @POST("CodeLogin")
    Single<SCLoginResponse> CodeLogin(@Body SCCodeLoginRequest request);

    //我的应用列表
    @POST("GetMyApps")
    Single<MyApps> GetMyApps(@Body SCBaseRequest request);

    //注册
    @POST("Register")
    Single<SCRegisterResponse> Register(@Body SCRegisterRequest request);

    //退出登录
    @POST("Logout")
    Single<SCBaseResponse> Logout(@Body SCLogoutRequest request);

    //店铺列表
    @POST("GetShops")
    Single<SCGetShopsResponse> GetShops(@Body SCGetShopsRequest request);

    //注册验证码
    @POST("RequestCode")
    Single<SCRequestCodeResponse> RequestCode(@Body SCRequestCodeRequest request);

    //登录验证码
    @POST("GetLoginAuthorizationCode")
    Single<SCRequestCodeResponse> GetLoginAuthorizationCode(@Body SCRequestCodeRequest request);

    //修改密码
    @POST("ResetPassword")
    Single<SCBaseResponse> ResetPassword(@Body SCResetPasswordRequest request);

    //忘记密码验证码
    @POST("ResetCode")
    Single<SCResetCodeResponse> ResetCode(@Body SCResetCodeRequest request);

    //用户信息
    @POST("GetUserById")
    Single<SCGetUserByIdResponse> GetUserById(@Body SCGetUserByIdRequest request);

    //岗位信息
    @POST("GetStuffById")
    Single<SCGetStuffByIdResponse> GetStuffById(@Body SCGetStuffByIdRequest request);

    //修改用户信息
    @POST("UpdateIMUserInfo")
    Single<SCUpdateIMUserInfoResponse> UpdateIMUserInfo(@Body SCUpdateIMUserInfoRequest request);

    //省列表
    @POST("GetProvinces")
    Single<SCGetProvincesResponse> GetProvinces(@Body SCBaseRequest request);

    //国家列表
    @POST("GetCountries")
    Single<SCGetCountriesResponse> GetCountries(@Body SCBaseRequest request);

    //城市列表
    @POST("GetCitys")
    Single<SCGetCitysResponse> GetCitys(@Body SCGetCitysRequest request);

    //区县列表
    @POST("GetDistricts")
    Single<SCGetDistrictsResponse> GetDistricts(@Body SCGetDistrictsRequest request);

    //上传文件，路径与SCNetSend的异步上传相同
    @Multipart
    @POST("im/UploadFile")
    Single<SCUploadFileResponse> UploadFile(@Part MultipartBody.Part file);

    //联系人、好友搜索
    @POST("SearchContact")
    Single<SCSearchContactResponse> SearchContact(@Body SCSearchContactRequest request);

    //通讯录匹配
    @POST("UploadPhonebook")
    Single<SCUploadPhonebookResponse> UploadPhonebook(@Body SCUploadPhonebookRequest request);

    //搜索好友申请
    @POST("SearchFriendApply")
    Single<SCSearchFriendApplyResponse> SearchFriendApply(@Body SCSearchFriendApplyRequest request);

    //搜索黑名单
    @POST("SearchBlackList")
    Single<SCSearchBlackListResponse> SearchBlackList(@Body SCSearchBlackListRequest request);

    //会话列表
    @POST("Conversations")
    Single<SCConversationsResponse> Conversations(@Body SCConversationsRequest request);

    //会话消息
    @POST("ConversationMsgs")
    Single<SCConversationMsgsResponse> ConversationMsgs(@Body SCConversationMsgsRequest request);

    //加入黑名单
    @POST("AddToBlacklist")
    Single<SCAddToBlacklistResponse> AddToBlacklist(@Body SCAddToBlacklistRequest request);

    //批量加入黑名单
    @POST("AddToBlacklists")
    Single<SCAddToBlacklistsResponse> AddToBlacklists(@Body SCAddToBlacklistsRequest request);

    //移除黑名单
    @POST("RemoveBlacklist")
    Single<SCRemoveBlacklistResponse> RemoveBlacklist(@Body SCRemoveBlacklistRequest request);

    //删除联系人
    @POST("DelContact")
    Single<SCDelContactResponse> DelContact(@Body SCDelContactRequest request);

    //批量删除联系人
    @POST("DelContacts")
    Single<SCDelContactsResponse> DelContacts(@Body SCDelContactsRequest request);

    //我的私有圈子
    @POST("MyGroups")
    Single<SCMyGroupsResponse> MyGroups(@Body SCMyGroupsRequest request);

    //我的公开圈子
    @POST("MyWildGroups")
    Single<SCMyWildGroupsResponse> MyWildGroups(@Body SCMyWildGroupsRequest request);

    //同MyWildGroups，返回Call
    @POST("MyWildGroups")
    Call<SCMyWildGroupsResponse> callMyWildGroups(@Body SCMyWildGroupsRequest request);

    //我的身份
    @POST("MyEnterprises")
    Single<SCMyEnterprisesResponse> MyEnterprises(@Body SCMyEnterprisesRequest request);

    //我的公司和圈子
    @POST("MyCompanyAndGroup")
    Single<SCMyEnterprisesResponse> MyCompanyAndGroup(@Body SCMyEnterprisesRequest request);

    //同MyCompanyAndGroup，返回Call
    @POST("MyCompanyAndGroup")
    Call<SCMyEnterprisesResponse> callMyCompanyAndGroup(@Body SCMyEnterprisesRequest request);

    //指定用户的公司或岗位
    @POST("GetTargetIdentity")
    Single<SCGetTargetIdentityResponse> GetTargetIdentity(@Body SCGetTargetIdentityRequest request);

    //公司或部门成员
    @POST("SearchUser")
    Single<SCSearchUserResponse> SearchUser(@Body SCSearchUserRequest request);

    //搜索圈子
    @POST("SearchGroups")
    Single<SCSearchGroupsResponse> SearchGroups(@Body SCSearchGroupsRequest request);

    //创建、编辑圈子
    @POST("EditGroup2")
    Single<SCEditGroup2Response> EditGroup2(@Body SCEditGroup2Request request);

    //处理好友申请
    @POST("ProcessFriendApply")
    Single<SCBaseResponse> ProcessFriendApply(@Body SCProcessFriendApplyRequest request);

    //好友、圈子申请
    @POST("AddFriendApply")
    Single<SCAddFriendApplyResponse> AddFriendApply(@Body SCAddFriendApplyRequest request);

    //批量好友申请
    @POST("AddFriendApplys")
    Single<SCAddFriendApplysResponse> AddFriendApplys(@Body SCAddFriendApplysRequest request);

    //直接添加联系人
    @POST("AddUAUserContact")
    Single<SCAddUAUserContactResponse> AddUAUserContact(@Body SCAddUAUserContactRequest request);

    //直接批量添加联系人
    @POST("AddUAUserContacts")
    Single<SCAddUAUserContactsResponse> AddUAUserContacts(@Body SCAddUAUserContactsRequest request);

    //发消息
    @POST("SendMsg")
    Single<SCSendMsgResponse> SendMsg(@Body SCSendMsgRequest request);

    //圈子信息
    @POST("GetGroupById")
    Single<SCGetGroupByIdResponse> GetGroupById(@Body SCGetGroupByIdRequest request);

    //退出圈子
    @POST("QuitGroup2")
    Single<SCBaseResponse> QuitGroup2(@Body SCQuitGroup2Request request);

    //解散圈子
    @POST("DeleteGroup")
    Single<SCBaseResponse> DeleteGroup(@Body SCDeleteGroupRequest request);

    //添加圈子成员
    @POST("AddGroupMembers")
    Single<SCBaseResponse> AddGroupMembers(@Body SCAddGroupMembersRequest request);

    //移除圈子成员
    @POST("DeleteGroupMembers")
    Single<SCBaseResponse> DeleteGroupMembers(@Body SCDeleteGroupMembersRequest request);

    //添加圈子管理员
    @POST("AddGroupAdmins")
    Single<SCBaseResponse> AddGroupAdmins(@Body SCAddGroupAdminsRequest request);

    //移除圈子管理员
    @POST("DeleteGroupAdmins")
    Single<SCBaseResponse> DeleteGroupAdmins(@Body SCDeleteGroupAdminsRequest request);

    //查找会话
    @POST("FindConversation")
    Single<SCFindConversationResponse> FindConversation(@Body SCFindConversationRequest request);

    //查找消息
    @POST("FindMsg")
    Single<SCFindMsgResponse> FindMsg(@Body SCFindMsgRequest request);

    //圈子消息免打扰
    @POST("SlientGroupMsg")
    Single<SCSlientGroupMsgResponse> SlientGroupMsg(@Body SCSlientGroupMsgRequest request);

    //邀请注册
    @POST("InviteRegister")
    Single<SCInviteRegisterResponse> InviteRegister(@Body SCInviteRegisterRequest request);

    //比价，baseUrl为比价服务器
    @POST("Compare")
    Single<DYCompareAnalyze> Compare(@Body SCBaseRequest request);

    //融云AppKey
    @POST("RongCloudAPPKey")
    Single<SCKeyResponse> RongCloudAPPKey(@Body SCBaseRequest request);

    //我管理的圈子
    @POST("MyManagedGroups")
    Single<SCMyGroupsResponse> MyManagedGroups(@Body SCBaseRequest request);

    //添加联系人备注
    @POST("AddContactRemark")
    Single<SCAddContactRemarkResponse> AddContactRemark(@Body SCAddContactRemarkRequest request);

    //修改联系人备注
    @POST("UpdateContactRemark")
    Single<SCAddContactRemarkResponse> UpdateContactRemark(@Body SCAddContactRemarkRequest request);

    //删除联系人备注
    @POST("DelContactRemark")
    Single<SCAddContactRemarkResponse> DelContactRemark(@Body SCAddContactRemarkRequest request);

    //积分查询
    @POST("GetMyScore")
    Call<BaseNetResponse<GetMyScoreBean>> GetMyScore(@Body SCBaseRequest request);
}
