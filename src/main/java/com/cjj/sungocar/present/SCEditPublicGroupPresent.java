/*
 * Presenter for a group's settings screen that moves fields between an SCEditPublicGroupModel and
 * an IEditPublicGroupView, loads the group from the server and submits edits. InitData fetches the
 * group, fills the model, then pushes the same fields to the view. LoadModel and SaveModel copy
 * those fields in each direction when a model is restored or kept. EditGroup first uploads any
 * locally picked head image through the recursive UploadFile chain, which swaps the local path for
 * the server's saved name, and only then sends the edit request. Each request subscribes on the io
 * scheduler and is observed on the main thread; all but SlientGroup lock the screen first and
 * unlock it when the reply or error arrives.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCEditPublicGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IEditPublicGroupView;
import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCEditPublicGroupPresent {

    private IEditPublicGroupView mView;
    /**
     * Starts as a new model; InitData fills it from the server and LoadModel replaces it with a
     * given instance.
     */
    private SCEditPublicGroupModel mModel;

    public SCEditPublicGroupPresent(IEditPublicGroupView tView) {
        this.mView = tView;
        this.mModel = new SCEditPublicGroupModel();
    }

    /**
     * Adopts the given model and pushes every field to the view without any network call;
     * getMemberList must not be null, since its size is read.
     */
    public void LoadModel(SCEditPublicGroupModel model) {
        this.mModel = model;

        this.mView.SetName(this.mModel.getName());
        this.mView.SetEasyName(this.mModel.getEasyName());
        this.mView.SetNumber(this.mModel.getNumber());
        this.mView.SetMemberNum(this.mModel.getMemberList().size());

        this.mView.SetAllowMemberInvite(this.mModel.isAllowMemberInvite());
        this.mView.SetAllowJoinFree(this.mModel.isAllowJoinFree());
        this.mView.SetCanNotSearch(this.mModel.isCanNotSearch());
        this.mView.SetAllowSay(this.mModel.isAllowSay());
        this.mView.SetSilence(this.mModel.isSlience());

        // A head image starting with "/" is shown as a local path, the same test EditGroup uses to
        // decide what to upload; any other name is expanded by SCAlgorithm.GetFullPath before
        // display.
        if (this.mModel.getHeadImage() != null) {
            if (this.mModel.getHeadImage().startsWith("/")) {
                this.mView.SetHead(this.mModel.getHeadImage());
            } else {
                this.mView.SetHead(SCAlgorithm.GetFullPath(this.mModel.getHeadImage()));
            }
        }
    }

    /**
     * Copies the view's current text and switch values into the model and returns that same
     * instance. Head image, id and lists are not read from the view because they are written into
     * the model as they change.
     */
    public SCEditPublicGroupModel SaveModel() {
        this.mModel.setName(this.mView.GetName());
        this.mModel.setEasyName(this.mView.GetEasyName());
        this.mModel.setNumber(this.mView.GetNumber());

        this.mModel.setAllowMemberInvite(this.mView.GetAllowMemberInvite());
        this.mModel.setAllowJoinFree(this.mView.GetAllowJoinFree());
        this.mModel.setCanNotSearch(this.mView.GetCanNotSearch());
        this.mModel.setAllowSay(this.mView.GetAllowSay());
        this.mModel.setSlience(this.mView.GetSilence());

        return this.mModel;
    }

    /**
     * Applies JKFile's last picker result only while selectImage is 99. SelectHead sets 99 before
     * opening the picker and FinishChoice resets it to -1, so 99 still being there means
     * FinishChoice has not reset it; any other value does nothing.
     */
    public void ReloadImageData() {
        int nIndex = this.mModel.getSelectImage();
        String strFile = com.dalbeto.algorithm.JKFile.GetLastChoice();
        switch (nIndex) {
            case 99:
                this.mModel.setHeadImage(strFile);
                this.mView.SetHead(strFile);
                break;
        }
    }

    /**
     * Stores the id and builds two parallel lists: a_tFile holds the model field key and a_tPath
     * the local path at the same index. With no local head image both lists are empty, and
     * UploadFile at index 0 goes straight to the edit request.
     */
    public void EditGroup(String strID) {
        this.mModel.setId(strID);

        ArrayList<String> a_tFile = new ArrayList<String>();
        ArrayList<String> a_tPath = new ArrayList<String>();
        // A name without a leading "/", such as one loaded by InitData, is already on the server
        // and is sent as is.
        if (this.mModel.getHeadImage() != null && this.mModel.getHeadImage().startsWith("/")) {
            a_tFile.add("head");
            a_tPath.add(this.mModel.getHeadImage());
        }

        this.mView.LockScreen("正在提交...");
        this.UploadFile(a_tFile, a_tPath, 0);
    }

    /**
     * Uploads files one at a time by recursion. Each successful upload stores the returned saved
     * name and calls itself with nIndex + 1, and the edit is sent once nIndex reaches the list
     * size. For example, with one head image, call 0 uploads it and call 1 sends EditPublicGroup
     * carrying the new saved name. A failed upload unlocks the screen and ends the chain, so the
     * edit is not sent.
     */
    public void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex) {
        if (nIndex >= a_tPath.size()) {
            // Name, easy name, number and switches are read fresh from the view, not from the
            // model. The head image comes from the model, so a name stored by an earlier upload in
            // this chain is included.
            SCNetSend.EditPublicGroup(this.mModel.getData(), this.mModel.getId(),
                    this.mView.GetName(), this.mView.GetEasyName(),
                    this.mView.GetNumber(), this.mModel.getHeadImage(),
                    this.mModel.getMemberList(), this.mModel.getAdminList(),
                    this.mView.GetAllowMemberInvite(), this.mView.GetAllowJoinFree(),
                    this.mView.GetCanNotSearch(), this.mView.GetAllowSay())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse value) {
                            // getSucceed separates a server-side rejection, whose message is
                            // toasted, from a transport failure, which arrives in onError instead.
                            if (value.getSucceed()) {
                                mView.EditSuccess();
                            } else {
                                JKToast.Show(value.getMessage(), 1);
                            }

                            // Unlocking after both branches keeps the lock from outlasting the
                            // reply.
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.UnlockScreen();
                            // HTTP errors and unresolved hosts get the same network message. A
                            // CancellationException is silent, and any other throwable gets the
                            // data message.
                            if (e instanceof retrofit2.HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        } else {
            // The listener's progress and status callbacks do nothing here; the result is taken
            // from the SCUploadFileResponse delivered to the observer below.
            SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
                @Override
                public void ReceiveOK(Map<String, String> a_tHeader, String strResult, byte[] a_tReceiveBuff) {
                }

                @Override
                public void ReceiveProgress(long lSendData, long lSumData) {
                }

                @Override
                public void ReceiveStatus(int nCode) {
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCUploadFileResponse value) {
                            if (value.getSucceed()) {
                                // The key at nIndex picks the model field that receives the
                                // server's saved name. Only "head" is handled, so any other key
                                // would be uploaded without changing the model.
                                switch (a_tFile.get(nIndex)) {
                                    case "head":
                                        mModel.setHeadImage(value.getSavedFileName());
                                        break;
                                }
                                // The screen stays locked across the recursion until the final
                                // edit reply or a failure unlocks it.
                                UploadFile(a_tFile, a_tPath, nIndex + 1);
                            } else {
                                // A rejected upload stops the chain here, so the model keeps the
                                // local path and no edit request goes out.
                                JKToast.Show(value.getMessage(), 1);
                                mView.UnlockScreen();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.UnlockScreen();
                            if (e instanceof retrofit2.HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }
    }

    public void GoMemberManager() {
        this.mView.GoMemberManager();
    }

    /**
     * Replaces both lists with the ones handed back from member management and refreshes only the
     * member count. The lists are sent with the next EditGroup, and a_tMemberList must not be
     * null.
     */
    public void UpdateList(ArrayList<SCIMUserBean> a_tMemberList, ArrayList<SCIMUserBean> a_tAdminList) {
        this.mModel.setMemberList(a_tMemberList);
        this.mModel.setAdminList(a_tAdminList);
        this.mView.SetMemberNum(a_tMemberList.size());
    }

    public ArrayList<SCIMUserBean> GetMemberList() {
        return this.mModel.getMemberList();
    }

    public ArrayList<SCIMUserBean> GetAdminList() {
        return this.mModel.getAdminList();
    }

    /**
     * Offers two choices and passes the chosen position to JKFile.ChoicePicture. It sets the 99
     * marker that ReloadImageData checks before the picker opens.
     */
    public void SelectHead(Activity tActivity) {
        JKMessagebox.Selectbox(tActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(position, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String strpath) {
                        mModel.setSelectImage(-1);
                        // A null path means nothing was chosen and the current head is kept.
                        // Otherwise the result of SCAlgorithm.ZipPicture is stored as a local
                        // path, which makes the next EditGroup upload it.
                        if (strpath != null) {
                            strpath = SCAlgorithm.ZipPicture(strpath);

                            mModel.setHeadImage(strpath);
                            mView.SetHead(strpath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the group by id, fills the model from the result, then updates the view field by
     * field as LoadModel does. EditGroup sends getData() and the member and admin lists, which are
     * set here or by LoadModel.
     */
    public void InitData(String strID) {
        this.mView.LockScreen("正在获取公司信息...");
        SCNetSend.GetTargetGroupInfo(strID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse value) {
                        if (value.getSucceed()) {
                            if (value.getResult() != null) {
                                // The delete option is shown only when the current account's
                                // identity id equals the owner id; nothing here hides it again.
                                if (value.getResult().getOwnerId() != null && value.getResult().getOwnerId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    mView.ShowDelete(true);
                                }

                                mModel.setData(value.getResult());
                                mModel.setNumber(value.getResult().getNumberString());
                                mModel.setName(value.getResult().getGroupName());
                                mModel.setEasyName(value.getResult().getGroupInfo());
                                mModel.setHeadImage(value.getResult().getGroupHeadImg());

                                // Optional.or turns a null members or admins list into an empty
                                // one, so the size() calls and the edit request never see null
                                // from this path.
                                mModel.setMemberList(Optional.fromNullable(value.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAdminList(Optional.fromNullable(value.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));

                                mModel.setAllowMemberInvite(value.getResult().getNotAllowMemberInvite());
                                mModel.setAllowJoinFree(value.getResult().getNotAllowJoinFree());
                                mModel.setCanNotSearch(value.getResult().getCanNotSearch());
                                mModel.setAllowSay(value.getResult().getNotAllowSay());

                                // The silence switch is true only if the current identity id
                                // appears among the silenced user ids; a null list or no match
                                // leaves it false.
                                boolean bSlience = false;
                                if (value.getResult().getSilenceUserIds() != null) {
                                    for (String s : value.getResult().getSilenceUserIds()) {
                                        if (s.equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                            bSlience = true;
                                            break;
                                        }
                                    }
                                }
                                mModel.setSlience(bSlience);

                                mView.SetGroupBean(value.getResult());
                            }

                            // These run even when getResult is null, and the view then shows
                            // whatever the model already held.
                            mView.SetName(mModel.getName());
                            mView.SetEasyName(mModel.getEasyName());
                            mView.SetNumber(mModel.getNumber());
                            mView.SetMemberNum(mModel.getMemberList().size());

                            mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
                            mView.SetAllowJoinFree(mModel.isAllowJoinFree());
                            mView.SetCanNotSearch(mModel.isCanNotSearch());
                            mView.SetAllowSay(mModel.isAllowSay());
                            mView.SetSilence(mModel.isSlience());

                            // Same local-path versus server-name choice as in LoadModel.
                            if (mModel.getHeadImage() != null) {
                                if (mModel.getHeadImage().startsWith("/")) {
                                    mView.SetHead(mModel.getHeadImage());
                                } else {
                                    mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
                                }
                            }
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof retrofit2.HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Looks up the conversation between the current account and strID and opens it with the other
     * party. If the current account is the conversation's target, the other party is its sender;
     * otherwise it is its target.
     */
    public void TalkFriend(String strID) {
        this.mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), strID, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse value) {
                        if (value.getSucceed()) {
                            if (value.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                mView.GotoTalk(value.getResult().getId(), value.getResult().getFromId(), value.getResult().getFromName());
                            } else {
                                mView.GotoTalk(value.getResult().getId(), value.getResult().getTargetId(), value.getResult().getTargetName());
                            }
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof retrofit2.HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Sends the dismiss request for tID. On success the view goes back with tID before the toast,
     * and the screen is unlocked in every outcome.
     */
    public void DeleteGroup(final String tID) {
        this.mView.LockScreen("正在提交请求...");
        SCNetSend.DissmissGroup(tID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse value) {
                        if (value.getSucceed()) {
                            mView.GoBack(tID);

                            JKToast.Show("删除成功", 1);
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof retrofit2.HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Same flow as DeleteGroup but sends the exit request; the view receives tID so it can go back
     * with it.
     */
    public void ExitGroup(final String tID) {
        this.mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(tID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse value) {
                        if (value.getSucceed()) {
                            mView.GoBack(tID);

                            JKToast.Show("退出成功", 1);
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof retrofit2.HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Sends the mute setting without locking the screen, and neither the reply nor an error is
     * acted on. The switch state shown stays whatever the view already has.
     */
    public void SlientGroup(String groupID, boolean bSlient) {
        SCNetSend.SlientGroupMsg(groupID, bSlient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Number and name come from the model, so they reflect the last InitData, LoadModel or
     * SaveModel rather than unsaved edits in the view.
     */
    public void GoQRCode(String strID) {
        this.mView.GoQRCode(strID, this.mModel.getNumber(), "", this.mModel.getName());
    }
}
