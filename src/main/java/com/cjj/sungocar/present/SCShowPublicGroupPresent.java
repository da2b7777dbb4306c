/*
 * Shows one group's details. InitData fetches the group, fills a SCShowPublicGroupModel from the
 * reply and pushes each field into the IShowPublicGroupView. LoadModel and SaveModel move that
 * state back into and out of the view so it can be restored. The other methods start server
 * actions (open a chat, dissolve, leave, mute) or hand navigation to the view. Requests run on the
 * io scheduler and answer on the Android main thread, and each visible request locks the screen
 * before sending and unlocks it in both callbacks. The model field is the shared state that the
 * getters, Apply and GoQRCode read.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCShowPublicGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IShowPublicGroupView;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCShowPublicGroupPresent {
    private IShowPublicGroupView mView;
    /**
     * Created in the constructor, so the field is never null. LoadModel replaces it wholesale,
     * while InitData, SaveModel and UpdateList change it in place.
     */
    private SCShowPublicGroupModel mModel;

    public SCShowPublicGroupPresent(IShowPublicGroupView mView) {
        this.mView=mView;
        this.mModel=new SCShowPublicGroupModel();
    }

    /**
     * Restores a saved model: the given instance becomes the presenter's model and every field is
     * pushed to the view in the same order InitData uses. The member list must be non-null because
     * its size is shown, and a head image is set only when present.
     */
    public void LoadModel(SCShowPublicGroupModel model)
    {
        mModel=model;
        mView.SetName(model.getName());
        mView.SetEasyName(model.getEasyName());
        mView.SetNumber(model.getNumber());
        if(model.isShowMember())
            mView.ShowMember(true);
        else
            mView.ShowMember(false);
        mView.SetMemberNum(model.getMemberList().size());
        mView.SetAllowMemberInvite(model.isAllowMemberInvite());
        mView.SetAllowJoinFree(model.isAllowJoinFree());
        mView.SetCanNotSearch(model.isCanNotSearch());
        mView.SetAllowSay(model.isAllowSay());
        mView.SetSilence(model.isSlience());
        // mModel was just assigned model, so both names refer to the same object here. A value
        // starting with "/" is used as given and anything else goes through
        // SCAlgorithm.GetFullPath; for example "/img/a.png" reaches SetHead unchanged while
        // "img/a.png" is resolved first.
        if(mModel.getHeadImage()!=null)
        {
            if(model.getHeadImage().startsWith("/"))
                mView.SetHead(model.getHeadImage());
            else
                mView.SetHead(SCAlgorithm.GetFullPath(model.getHeadImage()));
        }
    }
    /**
     * Reads the editable fields back from the view into the current model and returns that same
     * instance. Member and admin lists, head image, showMember and raw data are left as they were.
     */
    public SCShowPublicGroupModel SaveModel()
    {
        mModel.setName(mView.GetName());
        mModel.setEasyName(mView.GetEasyName());
        mModel.setNumber(mView.GetNumber());
        mModel.setAllowMemberInvite(mView.GetAllowMemberInvite());
        mModel.setAllowJoinFree(mView.GetAllowJoinFree());
        mModel.setCanNotSearch(mView.GetCanNotSearch());
        mModel.setAllowSay(mView.GetAllowSay());
        mModel.setSlience(mView.GetSilence());
        return mModel;
    }
    /**
     * Replaces both lists in the model only. The view's member count is not refreshed here, so it
     * changes on the next LoadModel or InitData.
     */
    public void UpdateList(ArrayList<SCIMUserBean> temp,ArrayList<SCIMUserBean> adminList)
    {
        mModel.setMemberList(temp);
        mModel.setAdminList(adminList);
    }
    public ArrayList<SCIMUserBean> GetMemberList()
    {
        return mModel.getMemberList();
    }
    public ArrayList<SCIMUserBean> GetAdminList(){return mModel.getAdminList();}
    /**
     * Loads a group by id and shows it. The screen stays locked until the reply or error arrives
     * on the main thread. A refused reply shows the server message in a toast and leaves the model
     * untouched.
     */
    public void InitData(String id)
    {
        mView.LockScreen("正在获取公司信息...");
        SCNetSend.GetTargetGroupInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse groupByIdResponse) {
                if(groupByIdResponse.getSucceed())
                {
                    if(groupByIdResponse.getResult()!=null)
                    {
                        mModel.setData(groupByIdResponse.getResult());
                        // Members are shown when the current user has any of the six relations to
                        // the group. For example, a user who is only a parent-group admin still
                        // sees the list, while one with all six flags false does not.
                        mModel.setShowMember(groupByIdResponse.getResult().getRelation().getMember()||groupByIdResponse.getResult().getRelation().getAdmin()||groupByIdResponse.getResult().getRelation().getOwner()||groupByIdResponse.getResult().getRelation().getParentAdmin()||groupByIdResponse.getResult().getRelation().getParentOwner()||groupByIdResponse.getResult().getRelation().getManaged());
                        mModel.setName(groupByIdResponse.getResult().getGroupName());
                        mModel.setNumber(groupByIdResponse.getResult().getNumberString());
                        mModel.setHeadImage(groupByIdResponse.getResult().getGroupHeadImg());
                        mModel.setEasyName(groupByIdResponse.getResult().getGroupInfo());
                        // Missing member or admin lists become empty lists, so the size() calls
                        // below and in LoadModel see 0 instead of failing.
                        mModel.setMemberList(Optional.fromNullable(groupByIdResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setAdminList(Optional.fromNullable(groupByIdResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setAllowMemberInvite(groupByIdResponse.getResult().getNotAllowMemberInvite());
                        mModel.setAllowJoinFree(groupByIdResponse.getResult().getNotAllowJoinFree());
                        mModel.setCanNotSearch(groupByIdResponse.getResult().getCanNotSearch());
                        mModel.setAllowSay(groupByIdResponse.getResult().getNotAllowSay());
                        // The user counts as silenced only if the current identity ID appears in
                        // the group's silence list. A null list or no match leaves it false.
                        boolean isSilence=false;
                        if(groupByIdResponse.getResult().getSilenceUserIds()!=null)
                        {
                            for(String temp:groupByIdResponse.getResult().getSilenceUserIds())
                            {
                                if(temp.equals(SCAccountManager.GetInstance().GetIdentityID()))
                                {
                                    isSilence=true;
                                    break;
                                }
                            }
                        }

                        mModel.setSlience(isSilence);
                    }
                    // This refresh runs even when the result was null, in which case the view
                    // shows whatever the model already held.
                    mView.ShowMember(mModel.isShowMember());
                    mView.SetName(mModel.getName());
                    mView.SetEasyName(mModel.getEasyName());
                    mView.SetNumber(mModel.getNumber());
                    mView.SetMemberNum(mModel.getMemberList().size());
                    mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
                    mView.SetAllowJoinFree(mModel.isAllowJoinFree());
                    mView.SetCanNotSearch(mModel.isCanNotSearch());
                    mView.SetAllowSay(mModel.isAllowSay());
                    mView.SetSilence(mModel.isSlience());
                    if(mModel.getHeadImage()!=null)
                    {
                        if(mModel.getHeadImage().startsWith("/"))
                            mView.SetHead(mModel.getHeadImage());
                        else
                            mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
                    }
                }
                else
                    JKToast.Show(groupByIdResponse.getMessage(),1);
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                // Unlocking first releases the screen whatever the error type.
                mView.UnlockScreen();
                // HTTP failures and unresolved hosts give the same network toast, a
                // CancellationException is dropped silently, and any other error gets the data
                // toast. The same scheme repeats in the requests below.
                if (e instanceof HttpException) {     //   HTTP错误
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if(e instanceof CancellationException)
                {

                }
                else {                                //   未知错误
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    public void GoMemberManager() {
        mView.GoMemberManager();
    }

    /**
     * Looks up the conversation between the current identity and id (the request passes type 1)
     * and opens it in the view with the other party's ID and name.
     */
    public void TalkFriend(String id) {
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),id,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCFindConversationResponse findConversationResponse) {
                if(findConversationResponse.getSucceed())
                {
                    // The reply may list the current user on either side, so the peer is picked by
                    // comparison. If targetId equals my identity ID, the sender (fromId, fromName)
                    // is the peer; otherwise the target is. For example, with my ID "A", a
                    // conversation from "B" to "A" opens with "B".
                    if(findConversationResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                        mView.GotoTalk(findConversationResponse.getResult().getId(),findConversationResponse.getResult().getFromId(), findConversationResponse.getResult().getFromName());
                    else
                        mView.GotoTalk(findConversationResponse.getResult().getId(),findConversationResponse.getResult().getTargetId(), findConversationResponse.getResult().getTargetName());
                }
                else
                    JKToast.Show(findConversationResponse.getMessage(),1);
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {     //   HTTP错误
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if(e instanceof CancellationException)
                {

                }
                else {                                //   未知错误
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Dissolves the group. On success the view navigates back before the confirmation toast. On a
     * refused reply the server message is shown and the screen stays open.
     */
    public void DeleteGroup(String id) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.DissmissGroup(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCBaseResponse base) {
                if(base.getSucceed())
                {
                    mView.GoBack();
                    JKToast.Show("删除成功",1);
                }
                else
                    JKToast.Show(base.getMessage(),1);
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {     //   HTTP错误
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if(e instanceof CancellationException)
                {

                }
                else {                                //   未知错误
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Leaves the group, using the same lock, navigate-back and toast flow as DeleteGroup; only the
     * request and the success text differ.
     */
    public void ExitGroup(String id) {
        mView.LockScreen("正在提交请求...");
       SCNetSend.ExitGroup(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onSuccess(SCBaseResponse base) {
               if(base.getSucceed())
               {
                   mView.GoBack();
                   JKToast.Show("退出成功",1);
               }
               else
                   JKToast.Show(base.getMessage(),1);
               mView.UnlockScreen();
           }

           @Override
           public void onError(Throwable e) {
               mView.UnlockScreen();
               if (e instanceof HttpException) {     //   HTTP错误
                   JKToast.Show("网络异常", 1);
               } else if (e instanceof UnknownHostException) {
                   JKToast.Show("网络异常", 1);
               } else if(e instanceof CancellationException)
               {

               }
               else {                                //   未知错误
                   JKToast.Show("数据异常", 1);
               }
           }
       });
    }

    /**
     * Sends the mute setting without locking the screen. Both the reply and any error are ignored,
     * and the model's silence flag is not changed here.
     */
    public void SlientGroup(String id,boolean isSlient)
    {
        SCNetSend.SlientGroupMsg(id,isSlient).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCBaseResponse base) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Hands the raw group data stored by InitData to the view; before a successful load it passes
     * whatever the constructor-created model holds.
     */
    public void Apply() {
        mView.Apply(mModel.getData());
    }

    /**
     * Opens the QR code page from the model's number and name; the third argument is always an
     * empty string.
     */
    public void GoQRCode(String id) {
        mView.GoQRCode(id,mModel.getNumber(),"",mModel.getName());
    }
}
