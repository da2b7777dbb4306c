/*
 * Presenter that connects a user-detail screen (IUserDetailInfoView) to an SCUserInfoModel holding
 * the profile fields, the chosen relationship action and licence image slots. LoadModel pushes a
 * saved model into the view and SaveModel pulls edited view values back, so the screen can be
 * restored. LoadData fetches a user from the network, fills both model and view, and picks the
 * relationship from the returned flags. DoAction and TalkFriend then act on that state. Each
 * network call runs on the io scheduler, reports on the main thread, and locks the view until its
 * callback unlocks it.
 */
package com.cjj.sungocar.present;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCLicenceBean;
import com.cjj.sungocar.data.model.SCUserInfoModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCDelContactResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IUserDetailInfoView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * Holds no threading guards; every field access happens on the main thread because each Single is
 * observed on AndroidSchedulers.mainThread().
 */
public class SCUserDetailInfoPresenter {

    /**
     * Set once in the constructor; all UI output and input goes through this interface.
     */
    protected IUserDetailInfoView mView;

    /**
     * Shared mutable state read by every method; LoadModel swaps in the caller's instance, so
     * later writes here are visible to whoever passed it in.
     */
    protected SCUserInfoModel mModel;

    /**
     * Starts with an empty model so methods can run before LoadModel is ever called.
     */
    public SCUserDetailInfoPresenter(IUserDetailInfoView view){
        mView = view;

        mModel = new SCUserInfoModel();
    }

    /**
     * Adopts the given model by reference and replays each of its fields into the view, including
     * scroll position and selected action.
     */
    public void LoadModel(SCUserInfoModel model){
        mModel = model;

        // A head image that converts to 0 is treated as a stored path and resolved with
        // GetFullPath; a nonzero number n picks the local image "HeadImage/n.png", e.g. "3" gives
        // "HeadImage/3.png".
        if(JKConvert.toInt(mModel.getHeadImage()) == 0){
            mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
        }else {
            mView.SetHead("HeadImage/" + mModel.getHeadImage() + ".png");
        }
        mView.SetMemberID(mModel.getMemberID());
        mView.SetNickName(mModel.getName());
        mView.SetSign(mModel.getSign());
        mView.SetPhone(mModel.getPhone());
        mView.SetTrueName(mModel.getTrueName());
        mView.SetQQ(mModel.getQQ());
        mView.SetWechat(mModel.getWechat());
        mView.SetRegion(mModel.getRegion());
        mView.SetAddress(mModel.getAddress());
        mView.SetAlipay(mModel.getAliPay());
        mView.SetBankAccount(mModel.getBankAccount());
        mView.SetBankAddress(mModel.getBankAddress());
        mView.SetBankName(mModel.getBankName());
        mView.SetScrollY(mModel.getScrollY());
        mView.Select(mModel.getSelectAction());
        mView.SetStreet(mModel.getStreet());

        // A licence value beginning with "/" is a device path (ReloadImageData stores JKFile picks
        // here) and is shown as is; any other value is a stored name passed through GetThumbPath.
        for(int i = 0;i < mModel.getLicenceList().length;i++){
            if(mModel.getLicenceList()[i].startsWith("/")) {
                mView.SetLicence(i, mModel.getLicenceList()[i]);
            }else{
                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
            }
        }
    }

    /**
     * Copies the editable view fields back into the same model instance and returns it, not a
     * copy; the head image and licence list are not read from the view and keep whatever the model
     * already holds.
     */
    public SCUserInfoModel SaveModel(){
        mModel.setMemberID(mView.GetMemberID());
        mModel.setName(mView.GetNickName());
        mModel.setSign(mView.GetSign());
        mModel.setPhone(mView.GetPhone());
        mModel.setTrueName(mView.GetTrueName());
        mModel.setQQ(mView.GetQQ());
        mModel.setWechat(mView.GetWechat());
        mModel.setRegion(mView.GetRegion());
        mModel.setAddress(mView.GetAddress());
        mModel.setAliPay(mView.GetAlipay());
        mModel.setBankAccount(mView.GetBankAccount());
        mModel.setBankAddress(mView.GetBankAddress());
        mModel.setBankName(mView.GetBankName());
        mModel.setScrollY(mView.GetScrollY());
        mModel.setSelectAction(mView.GetSelect());
        mModel.setStreet(mView.GetStreet());

        return mModel;
    }

    /**
     * Stores the file last chosen through JKFile into the licence slot named by the model's
     * selectImage, then refreshes only that slot in the view.
     */
    public void ReloadImageData(){
        int select = mModel.getSelectImage();
        String path = JKFile.GetLastChoice();
        // Only slots 0 to 3 are accepted; any other selectImage value leaves the list and view
        // untouched.
        if(select == 0
                || select == 1
                || select == 2
                || select == 3){
            // The new value is a device path, so the startsWith("/") check below normally takes
            // the direct branch.
            mModel.getLicenceList()[select] = path;

            if(mModel.getLicenceList()[select].startsWith("/")) {
                mView.SetLicence(select, mModel.getLicenceList()[select]);
            }else{
                mView.SetLicence(select, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[select]));
            }
        }
    }

    /**
     * Only forwards to the view; the presenter keeps no state for this.
     */
    public void SelectQRCode(){
        mView.SelectQRCode();
    }

    /**
     * Fetches the target user, updates model and view from the result, and shows or hides the talk
     * control as asked before the request starts.
     */
    public void LoadData(String userID,boolean showTalk){

        mView.ShowTalk(showTalk);

        // Locks the view before subscribing; both onSuccess and onError unlock it.
        mView.LockScreen("正在获取个人信息...");
        SCNetSend.GetTargetUserInfo(userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    // The Disposable is not kept, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse response) {
                        // A response with getSucceed() false only shows its message; model and
                        // view keep their earlier values.
                        if(response.getSucceed()){
                            SCIMUserBean bean = response.getResult();

                            // Flags are tested in order friend, contact, blacklist, and the first
                            // true one wins, e.g. a user who is both contact and blacklisted
                            // selects 1; if none is set the previous selection stays.
                            if(bean.getRelation().getFriend()){
                                SelectAction(0);
                            }else if(bean.getRelation().getContact()){
                                SelectAction(1);
                            }else if(bean.getRelation().getInBlacklist()){
                                SelectAction(2);
                            }

                            // User name and display name go only into the model; display name is
                            // later used by TalkFriend.
                            mModel.setUserName(bean.getUserName());
                            mModel.setMemberID(bean.getNumberString());
                            mModel.setPhone(bean.getCellphone());
                            mModel.setDisplayName(bean.getDisplayName());

                            mView.SetMemberID(bean.getNumberString());
                            mView.SetPhone(bean.getCellphone());
                            // When business data is absent only member ID, phone, relation and
                            // remarks are refreshed; every other profile field and the licence
                            // slots keep their prior values.
                            if(bean.getBusiness()!=null) {
                                mModel.setHeadImage(bean.getBusiness().getIMInfo().getHeadImgUrl());
                                mModel.setName(bean.getBusiness().getIMInfo().getNickName());
                                mModel.setSign(bean.getBusiness().getIMInfo().getPersonRemark());
                                mModel.setTrueName(bean.getBusiness().getIMInfo().getTrueName());
                                mModel.setQQ(bean.getBusiness().getIMInfo().getPersonQQ());
                                mModel.setWechat(bean.getBusiness().getIMInfo().getPersonWeiXin());
                                mModel.setRegion(bean.getBusiness().getIMInfo().getAddress());
                                mModel.setStreet(bean.getBusiness().getIMInfo().getPCDName());
                                mModel.setAddress(bean.getBusiness().getIMInfo().getGPSAddress());
                                mModel.setAliPay(bean.getBusiness().getIMInfo().getPersonAlipay());
                                mModel.setBankAddress(bean.getBusiness().getIMInfo().getPersonBank());
                                mModel.setBankAccount(bean.getBusiness().getIMInfo().getPersonBankCardNo());
                                mModel.setBankName(bean.getBusiness().getIMInfo().getPersonBankName());
                                // Coordinates are kept in the model so ShowAddress can pass them
                                // on later.
                                mModel.setLongitude(bean.getBusiness().getIMInfo().getLongitude());
                                mModel.setLatitude(bean.getBusiness().getIMInfo().getLatitude());

                                mView.SetNickName(bean.getBusiness().getIMInfo().getNickName());
                                mView.SetHead(bean.getBusiness().getIMInfo().getHeadImgUrl());
                                mView.SetSign(bean.getBusiness().getIMInfo().getPersonRemark());
                                mView.SetTrueName(bean.getBusiness().getIMInfo().getTrueName());
                                mView.SetQQ(bean.getBusiness().getIMInfo().getPersonQQ());
                                mView.SetRegion(bean.getBusiness().getIMInfo().getPCDName());
                                mView.SetStreet(bean.getBusiness().getIMInfo().getAddress());
                                mView.SetWechat(bean.getBusiness().getIMInfo().getPersonWeiXin());
                                // Latitude is passed before longitude here, while ShowAddress
                                // passes longitude first.
                                mView.SetGPS(bean.getBusiness().getIMInfo().getLatitude(),bean.getBusiness().getIMInfo().getLongitude());
                                mView.SetPCDID(bean.getBusiness().getIMInfo().getProvinceId(),bean.getBusiness().getIMInfo().getCityId(),bean.getBusiness().getIMInfo().getDistrictId());
                                mView.SetAddress(bean.getBusiness().getIMInfo().getGPSAddress());
                                mView.SetAlipay(bean.getBusiness().getIMInfo().getPersonAlipay());
                                mView.SetBankAddress(bean.getBusiness().getIMInfo().getPersonBank());
                                mView.SetBankAccount(bean.getBusiness().getIMInfo().getPersonBankCardNo());
                                mView.SetBankName(bean.getBusiness().getIMInfo().getPersonBankName());
                                mView.SetOutletName(bean.getBusiness().getIMInfo().getOutletId(),bean.getBusiness().getIMInfo().getOutletName());
                                mView.SetCountryName(bean.getBusiness().getIMInfo().getCountryName());


                                // response.getResult() is the same object as bean, so these read
                                // the same IM info block.
                                mView.SetHidePersonInfo(response.getResult().getBusiness().getIMInfo().getHidePersonInfo());
                                mView.SetWeiXingErWeiMa(response.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa());
                                mView.SetWeiXingShouKuanMa(response.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa());
                                mView.SetHideAddressInfo(response.getResult().getBusiness().getIMInfo().getHideAddressInfo());
                                mView.SetCanNotSearch(response.getResult().getBusiness().getIMInfo().getCanNotSearch());
                                mView.SetJingYingNeiRong(response.getResult().getBusiness().getIMInfo().getJingYingNeiRong());
                                mView.SetZFBErWeiMa(response.getResult().getBusiness().getIMInfo().getZFBErWeiMa());
                                mView.SetZFBShouKuanMa(response.getResult().getBusiness().getIMInfo().getZFBShouKuanMa());
                                mView.SetSuoShuHangYe(response.getResult().getBusiness().getIMInfo().getSuoShuHangYe());
                                // Stays null if the Images JSON is missing or fails to parse; the
                                // exception is swallowed, which makes the loop below clear every
                                // slot.
                                SCLicenceBean[] licences = null;
                                try {
                                    licences = JKJsonSerialization.LoadString(bean.getBusiness().getIMInfo().getImages(), SCLicenceBean[].class);
                                } catch (Exception ex) {

                                }

                                // Iterates over the model's slot count, not the parsed count: with
                                // two parsed licences and four slots, slots 0 and 1 get thumbnails
                                // and names while 2 and 3 are set to empty strings.
                                for (int i = 0; i < mModel.getLicenceList().length; i++) {
                                    if (licences != null && licences.length > i) {
                                        // The view gets a thumbnail path while the model keeps the
                                        // bare name, so SelectLicence can later build the
                                        // full-size path from it.
                                        mView.SetLicence(i, SCAlgorithm.GetThumbPath(licences[i].getName()));
                                        mModel.getLicenceList()[i] = licences[i].getName();
                                    } else {
                                        mView.SetLicence(i, "");
                                        mModel.getLicenceList()[i] = "";
                                    }
                                }
                            }

                            // Contact remarks come from the top-level result and are set whether
                            // or not business data exists.
                            mView.SetRemarks(response.getResult().getContactRemarks());
                        }else{
                            JKToast.Show(response.getMessage(), 1);
                        }
                        // Runs after both the success and failure branches so the lock is always
                        // released on a delivered response.
                        mView.UnlockScreen();
                    }
                    // Network-level failures (HTTP error or unresolved host) share one toast,
                    // cancellation shows nothing, and anything else, including exceptions thrown
                    // while reading the response, gets the data-error toast.
                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if(e instanceof HttpException){
                            JKToast.Show("网络异常", 1);
                        }else if(e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if(e instanceof CancellationException) {

                        }else{
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Previews the full-size image for a licence slot; position must be a valid index into the
     * licence list.
     */
    public void SelectLicence(int position){
        String select = mModel.getLicenceList()[position];
        // An empty slot, as left by LoadData when fewer licences were returned, has nothing to
        // preview.
        if(TextUtils.isEmpty(select)){
            return;
        }

        // Device paths are previewed directly; stored names go through GetFullPath rather than the
        // thumbnail path used in the slot view.
        if(select.startsWith("/")) {
            mView.PreviewImage(select);
        }else{
            mView.PreviewImage(SCAlgorithm.GetFullPath(select));
        }
    }

    /**
     * Sends the request matching the model's selected action for user uid, then navigates on
     * success.
     */
    public void DoAction(String uid){
        // A select action of -1 means no relationship was chosen, so the user is prompted and
        // nothing is sent or locked.
        if(mModel.getSelectAction() == -1){
            JKToast.Show("请选择联系人关系", 1);
            return;
        }

        // Locked before the switch; each case's callbacks unlock it after success, failure or
        // error.
        mView.LockScreen("正在发送请求...");

        switch(mModel.getSelectAction()){
            // ApplyFriend receives uid in both of its first two arguments and an empty string as
            // the third.
            case 0:
                // 好友
                SCNetSend.ApplyFriend(uid,uid,"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                if(scBaseResponse.getSucceed()){
                                    // The number passed to GoContact differs per case: 0 here, 1
                                    // for the normal contact case and 3 for the blacklist case.
                                    mView.GoContact(0);
                                }else{
                                    JKToast.Show(scBaseResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
                            }

                            // Unlike LoadData, these handlers show the toast first and unlock
                            // afterwards; the visible result is the same.
                            @Override
                            public void onError(Throwable e) {
                                if(e instanceof HttpException){
                                    JKToast.Show("网络异常", 1);
                                }else if(e instanceof UnknownHostException){
                                    JKToast.Show("网络异常", 1);
                                }else if(e instanceof CancellationException) {

                                }else{
                                    JKToast.Show("数据异常", 1);
                                }
                                mView.UnlockScreen();
                            }
                        });
                break;
            // AddNormal also receives uid twice.
            case 1:
                // 普通
                SCNetSend.AddNormal(uid,uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                if(scBaseResponse.getSucceed()){
                                    mView.GoContact(1);
                                }else{
                                    JKToast.Show(scBaseResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(e instanceof HttpException){
                                    JKToast.Show("网络异常", 1);
                                }else if(e instanceof UnknownHostException){
                                    JKToast.Show("网络异常", 1);
                                }else if(e instanceof CancellationException) {

                                }else{
                                    JKToast.Show("数据异常", 1);
                                }
                                mView.UnlockScreen();
                            }
                        });
                break;
            // AddBlackContact receives uid twice, like the other add calls.
            case 2:
                // 黑名单
                SCNetSend.AddBlackContact(uid,uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                if(scBaseResponse.getSucceed()){
                                    mView.GoContact(3);
                                }else{
                                    JKToast.Show(scBaseResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(e instanceof HttpException){
                                    JKToast.Show("网络异常", 1);
                                }else if(e instanceof UnknownHostException){
                                    JKToast.Show("网络异常", 1);
                                }else if(e instanceof CancellationException) {

                                }else{
                                    JKToast.Show("数据异常", 1);
                                }
                                mView.UnlockScreen();
                            }
                        });
                break;
            // Deletion uses a different response type and closes the screen with GoBack instead of
            // opening a contact list.
            case 3:
                // 删除
                SCNetSend.DeleteContact(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCDelContactResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCDelContactResponse response) {
                                if (response.getSucceed()) {
                                    mView.GoBack();
                                } else {
                                    JKToast.Show(response.getMessage(), 1);
                                }
                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof CancellationException) {

                                } else {
                                    JKToast.Show("数据异常", 1);
                                }
                                mView.UnlockScreen();
                            }
                        });
                break;
        }
    }

    /**
     * Keeps model and view selection in step; LoadData also uses this to reflect the fetched
     * relation.
     */
    public void SelectAction(int action){
        mModel.setSelectAction(action);
        mView.Select(action);
    }

    /**
     * Looks up the conversation between the signed-in identity and imid, then opens it, titled
     * with the display name LoadData stored.
     */
    public void TalkFriend(String imid){
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),imid,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse response) {
                        if(response.getSucceed()){
                            // The conversation may have been started by either side, so the peer
                            // is whichever ID is not the signed-in identity, e.g. if targetId
                            // equals our identity the peer is fromId, otherwise it is targetId.
                            if(response.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                mView.GotoTalk(response.getResult().getId(), response.getResult().getFromId(), mModel.getDisplayName());
                            }else{
                                mView.GotoTalk(response.getResult().getId(), response.getResult().getTargetId(),mModel.getDisplayName());
                            }
                        }else{
                            JKToast.Show(response.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocks before showing any toast; a cancellation only unlocks.
                        mView.UnlockScreen();
                        if(e instanceof HttpException){
                            JKToast.Show("网络异常", 1);
                        }else if(e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if(e instanceof CancellationException) {

                        }else{
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Does nothing when the model's address is empty, so the coordinates are never used without an
     * address to show.
     */
    public void ShowAddress(){
        if(!StringUtils.isEmpty(mModel.getAddress())){
            mView.ShowAddress(mModel.getLongitude(),mModel.getLatitude(),mModel.getAddress());
        }
    }

    /**
     * Uses member ID, phone and name from the model, so the values reflect the last LoadData,
     * LoadModel or SaveModel.
     */
    public void GoQRCode(String path){
        mView.GoQRCode(path,mModel.getMemberID(),mModel.getPhone(),mModel.getName());
    }
}
