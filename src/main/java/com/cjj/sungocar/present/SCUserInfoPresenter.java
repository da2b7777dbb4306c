/*
 * Presenter for a user-profile screen that moves data between an IUserInfoView and an
 * SCUserInfoModel and talks to the server through SCNetSend. LoadModel and SaveModel copy field
 * values between model and view, and LoadData fetches the profile, fills both sides and keeps the
 * returned IM info bean. SelectLicence, SelectHead and ReloadImageData put picked pictures into
 * four licence slots or the head image. The rule for image strings is that a value starting with
 * "/" is a local file, and anything else is a server name turned into a URL through SCAlgorithm.
 * UpdateUserInfo uploads every local file one at a time through UploadFile, replaces each with the
 * saved server name, and then posts the whole profile while the screen stays locked.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCLicenceBean;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.model.SCUserInfoModel;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IUserInfoView;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * Holds screen state across calls: the model keeps images, IDs and coordinates that the view does
 * not echo back, and the fields below carry server values from LoadData into the submit in
 * UploadFile.
 */
public class SCUserInfoPresenter {

    protected IUserInfoView mView;
    protected SCUserInfoModel mModel;
    /**
     * Last IM info bean returned by LoadData. UploadFile reuses this same object as the request
     * body, so server fields this presenter never sets are sent back unchanged. It stays null
     * until a load succeeds with IM info.
     */
    SCIMInfoBean scimInfoBean;
    /**
     * Outlet id and name, set by LoadData or UpdateCarCityId and sent as OutletId and OutletName
     * on submit.
     */
    String carCityId;
    String carCityName;
    /**
     * Written only by UpdateCountryName and sent on submit as is, so it stays null if that method
     * is never called.
     */
    String CountryName;

    /**
     * Starts with an empty model so the view can be driven before LoadModel or LoadData runs.
     */
    public SCUserInfoPresenter(IUserInfoView v){
        mView = v;
        mModel = new SCUserInfoModel();
    }

    /**
     * Pushes every stored field into the view. The licence list and each of its entries must be
     * non-null, because startsWith is called on them. Local "/" paths are shown directly, while
     * server names get a thumbnail path for licences and a full path for the head image.
     */
    public void LoadModel(SCUserInfoModel m){
        mModel = m;
        mView.SetMemberID(m.getMemberID());
        mView.SetNickName(m.getName());
        mView.SetSign(m.getSign());

        mView.SetPhone(m.getPhone());
        mView.SetTrueName(m.getTrueName());
        mView.SetQQ(m.getQQ());
        mView.SetWechat(m.getWechat());
        mView.SetRegion(m.getRegion());
        mView.SetAddress(m.getAddress());
        mView.SetAlipay(m.getAliPay());
        mView.SetBankAccount(m.getBankAccount());
        mView.SetBankAddress(m.getBankAddress());
        mView.SetBankName(m.getBankName());
        mView.SetScrollY(m.getScrollY());
        mView.SetStreet(m.getStreet());
        for(int i=0;i<m.getLicenceList().length;i++){
            if(m.getLicenceList()[i].startsWith("/")){
                mView.SetLicence(i,m.getLicenceList()[i]);
            }else{
                mView.SetLicence(i, SCAlgorithm.GetThumbPath(m.getLicenceList()[i]));
            }
        }
        if(m.getHeadImage()!=null) {
            if (m.getHeadImage().startsWith("/")) {
                mView.SetHead(m.getHeadImage());
            } else {
                mView.SetHead(SCAlgorithm.GetFullPath(m.getHeadImage()));
            }
        }
    }

    /**
     * Copies the editable text fields back into the same mModel instance and returns it. Images,
     * region IDs and coordinates are not read from the view because only the model holds them.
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
        mModel.setStreet(mView.GetStreet());
        return mModel;
    }

    /**
     * Applies JKFile's last picked picture to the target recorded in selectImage: 0 to 3 means
     * that licence slot, 99 means the head, and any other value (such as the -1 set after a
     * finished pick) changes nothing. For example, nSelect 2 with "/x.jpg" stores it in slot 2 and
     * shows it directly. The raw choice is stored here without ZipPicture.
     */
    public void ReloadImageData(){
        int nSelect = mModel.getSelectImage();
        String strImage = JKFile.GetLastChoice();
        if(nSelect==0||nSelect==1||nSelect==2||nSelect==3){
            mModel.getLicenceList()[nSelect] = strImage;
            if(mModel.getLicenceList()[nSelect].startsWith("/")){
                mView.SetLicence(nSelect,mModel.getLicenceList()[nSelect]);
            }else{
                mView.SetLicence(nSelect,SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        }else if(nSelect==99){
            mModel.setHeadImage(strImage);
            mView.SetHead(strImage);
        }
    }

    public void LoadData(){
        // Locks the screen. Every path through the callbacks below unlocks it.
        mView.LockScreen("正在获取个人信息...");

        // Network work runs on the io scheduler and the callbacks run on the main thread, so the
        // view can be touched directly. The Disposable is ignored, so this request is never
        // cancelled from here.
        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse r) {
                if(r.getSucceed()){
                    // When the result, business or IM info is missing, nothing is loaded, but the
                    // screen is still unlocked below.
                    if(r.getResult()!=null&&r.getResult().getBusiness()!=null&&r.getResult().getBusiness().getIMInfo()!=null){
                        scimInfoBean = r.getResult().getBusiness().getIMInfo();
                        // Values with no editable text box are kept on the model so that
                        // SelectRegion, SelectAddress and the submit can use them later.
                        mModel.setHeadImage(r.getResult().getBusiness().getIMInfo().getHeadImgUrl());
                        mModel.setLongitude(r.getResult().getBusiness().getIMInfo().getLongitude());
                        mModel.setLatitude(r.getResult().getBusiness().getIMInfo().getLatitude());
                        mModel.setProvinceID(r.getResult().getBusiness().getIMInfo().getProvinceId());
                        mModel.setCityID(r.getResult().getBusiness().getIMInfo().getCityId());
                        mModel.setDistrictID(r.getResult().getBusiness().getIMInfo().getDistrictId());
                        mModel.setAddress(r.getResult().getBusiness().getIMInfo().getGPSAddress());
                        mView.SetNickName(r.getResult().getBusiness().getIMInfo().getNickName());
                        mView.SetSign(r.getResult().getBusiness().getIMInfo().getPersonRemark());
                        mView.SetTrueName(r.getResult().getBusiness().getIMInfo().getTrueName());
                        mView.SetQQ(r.getResult().getBusiness().getIMInfo().getPersonQQ());
                        mView.SetWechat(r.getResult().getBusiness().getIMInfo().getPersonWeiXin());
                        mView.SetRegion(r.getResult().getBusiness().getIMInfo().getPCDName());
                        mView.SetStreet(r.getResult().getBusiness().getIMInfo().getAddress());
                        mView.SetAddress(r.getResult().getBusiness().getIMInfo().getGPSAddress());
                        mView.SetAlipay(r.getResult().getBusiness().getIMInfo().getPersonAlipay());
                        mView.SetBankAddress(r.getResult().getBusiness().getIMInfo().getPersonBank());
                        mView.SetBankAccount(r.getResult().getBusiness().getIMInfo().getPersonBankCardNo());
                        mView.SetBankName(r.getResult().getBusiness().getIMInfo().getPersonBankName());
                        mView.SetCountryName(r.getResult().getBusiness().getIMInfo().getCountryName());
                        mView.SetOutletName(r.getResult().getBusiness().getIMInfo().getOutletName());
                        mView.SetHidePersonInfo(r.getResult().getBusiness().getIMInfo().getHidePersonInfo());
                        mView.SetWeiXingErWeiMa(r.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa());
                        mView.SetWeiXingShouKuanMa(r.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa());
                        mView.SetHideAddressInfo(r.getResult().getBusiness().getIMInfo().getHideAddressInfo());
                        mView.SetCanNotSearch(r.getResult().getBusiness().getIMInfo().getCanNotSearch());
                        mView.SetJingYingNeiRong(r.getResult().getBusiness().getIMInfo().getJingYingNeiRong());
                        mView.SetZFBErWeiMa(r.getResult().getBusiness().getIMInfo().getZFBErWeiMa());
                        mView.SetZFBShouKuanMa(r.getResult().getBusiness().getIMInfo().getZFBShouKuanMa());
                        mView.SetSuoShuHangYe(r.getResult().getBusiness().getIMInfo().getSuoShuHangYe());
                        // Remembered so that a submit without UpdateCarCityId resends the current
                        // outlet.
                        carCityId = r.getResult().getBusiness().getIMInfo().getOutletId();
                        carCityName = r.getResult().getBusiness().getIMInfo().getOutletName();
                        SCLicenceBean listItem[] = null;
                        // Images holds a JSON array of SCLicenceBean. A parse failure is swallowed
                        // and leaves listItem null, which clears every slot in the loop below.
                        try {
                            listItem = JKJsonSerialization.LoadString(r.getResult().getBusiness().getIMInfo().getImages(), SCLicenceBean[].class);
                        }catch(Exception e){

                        }
                        SCLicenceBean b = null;
                        // Walks the model's slots, not the parsed array. If the JSON has 2 items
                        // and there are 4 slots, slots 0 and 1 get server names and thumbnails,
                        // and slots 2 and 3 are set to "". Extra JSON items beyond the slot count
                        // are ignored.
                        for(int i=0;i<mModel.getLicenceList().length;i++) {
                            if (listItem != null && listItem.length > i) {
                                b = listItem[i];
                                mView.SetLicence(i, SCAlgorithm.GetThumbPath(b.getName()));
                                mModel.getLicenceList()[i] = b.getName();
                            }else{
                                mView.SetLicence(i, "");
                                mModel.getLicenceList()[i] = "";
                            }
                        }
                        // Phone and member number come from the user object itself, not from the
                        // IM info.
                        mView.SetPhone(r.getResult().getCellphone());
                        mView.SetHead(r.getResult().getBusiness().getIMInfo().getHeadImgUrl());
                        mView.SetMemberID(r.getResult().getNumberString());


                        //更新其他地方的用户信息
                        SCAccountManager.GetInstance().UpdateUser(r.getResult());

                    }
                }else{
                    // A server-side failure shows the server's message for the success flag being
                    // false.
                    JKToast.Show(r.getMessage(), 1);
                }
                mView.UnlockScreen();
            }

            // Unlocks first, then picks the toast: HTTP and unknown-host errors get the network
            // message, a cancellation stays silent, and anything else gets the data message.
            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if ((e instanceof HttpException)) {
                    JKToast.Show("网络异常", 1);
                } else if ((e instanceof UnknownHostException)) {
                    JKToast.Show("网络异常", 1);
                } else if((e instanceof CancellationException)){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * nSelect must index into the licence list. An empty slot opens a two-option chooser whose
     * clicked index is passed to ChoicePicture. A filled slot is previewed instead, as a local
     * path or as the full server URL.
     */
    public void SelectLicence(Activity a, final int nSelect){
        String strLicence = mModel.getLicenceList()[nSelect];
        if(TextUtils.isEmpty(strLicence)){
            JKMessagebox.Selectbox(a, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    // Records the target slot before picking so that ReloadImageData can place the
                    // result. FinishChoice resets it to -1.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(i, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String s) {
                            mModel.setSelectImage(-1);
                            if(s!=null){
                                // The compressed picture replaces the slot value. On submit it is
                                // uploaded only if it starts with "/".
                                String strPath = SCAlgorithm.ZipPicture(s);
                                mModel.getLicenceList()[nSelect] = strPath;
                                mView.SetLicence(nSelect, strPath);
                            }
                        }
                    });
                }
            });
        }else{
            if(strLicence.startsWith("/")) {
                mView.PreviewImage(strLicence);
            }else{
                mView.PreviewImage(SCAlgorithm.GetFullPath(strLicence));
            }
        }
    }

    /**
     * Clears the slot to "". On submit, an empty slot is not uploaded but is still listed in
     * Images, because only null names are skipped there.
     */
    public void DeleteLicence(int nSelect){
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect, "");
    }

    /**
     * Same flow as SelectLicence, with 99 as the marker that ReloadImageData uses for the head
     * image.
     */
    public void SelectHead(Activity a){
        JKMessagebox.Selectbox(a, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(i, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String s) {
                        mModel.setSelectImage(-1);
                        if(s!=null){
                            String strPath = SCAlgorithm.ZipPicture(s);
                            mModel.setHeadImage(strPath);
                            mView.SetHead(strPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses a built-in avatar. The model stores just the number as text and the view gets
     * "HeadImage/<n>.png", so 7 gives "7" and "HeadImage/7.png". Because "7" does not start with
     * "/", it is not uploaded and is sent as HeadImgUrl unchanged.
     */
    public void UpdateHead(int nResourceID){
        mModel.setHeadImage(JKConvert.toString(nResourceID));
        mView.SetHead("HeadImage/"+nResourceID + ".png");
    }

    /**
     * IDs go to the model for submit, and the display name goes to the view, where UploadFile
     * reads it back as PCDName.
     */
    public void UpdateRegion(int nProvinceID, int nCityID, int nDistrictID, String strRegion){
        mModel.setProvinceID(nProvinceID);
        mModel.setCityID(nCityID);
        mModel.setDistrictID(nDistrictID);
        mModel.setRegion(strRegion);
        mView.SetRegion(strRegion);
    }

    /**
     * Hands the stored IDs to the view's region picker, whose answer is expected back through
     * UpdateRegion.
     */
    public void SelectRegion() {
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * Hands the stored coordinates and address to the view. UpdateAddress stores what comes back.
     */
    public void SelectAddress(){
        mView.SelectAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
    }
    public void UpdateAddress(String strAddress, double dLongitude, double dLatitude){
        mModel.setAddress(strAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(strAddress);
    }
    /**
     * Overrides the outlet loaded by LoadData for the next submit.
     */
    public void UpdateCarCityId(String id,String name){
        carCityId = id;
        carCityName = name;
    }
    public void UpdateCountryName(String countryName){
        CountryName = countryName;
    }
    /**
     * Builds two parallel lists, upload keys and local file paths, then starts the upload chain at
     * index 0. Null slots count as "". For example, slots ["/a.jpg", "s.png", "", "/b.jpg"] with
     * head "/h.jpg" give keys image1, image4 and head, because "s.png" is already on the server.
     */
    public void UpdateUserInfo(){
        final ArrayList<String> aryKey = new ArrayList<>();
        final ArrayList<String> aryFile = new ArrayList<>();
        String strItem = null;
        for(int i=0;i<mModel.getLicenceList().length;i++){
            strItem = Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if(strItem.length()>0&&strItem.startsWith("/")){
                aryKey.add("image"+(i+1));
                aryFile.add(strItem);
            }
        }
        if(mModel.getHeadImage()!=null&&mModel.getHeadImage().startsWith("/")){
            aryKey.add("head");
            aryFile.add(mModel.getHeadImage());
        }

        // Locked here and unlocked only when the chain ends, whether by a finished submit or by
        // any failure.
        mView.LockScreen("正在提交...");
        UploadFile(aryKey, aryFile, 0);
    }
    /**
     * Uploads aryFile[index], and on success records the server name and calls itself with
     * index+1. Once index reaches the list size, which happens at once when nothing is local, it
     * builds and posts the profile.
     */
    private void UploadFile(final ArrayList<String> aryKey, final ArrayList<String> aryFile, final int index){
        if(index>=aryFile.size()){
            ArrayList<SCLicenceBean> listLicence = new ArrayList<>();
            SCLicenceBean b = null;
            // Always reads exactly four slots, so the licence list must have at least four
            // entries. Null names are dropped and empty ones are kept.
            for(int i=0;i<4;i++){
                b = new SCLicenceBean();
                b.setTitle("执照图片"+(i+1));
                b.setName(mModel.getLicenceList()[i]);
                if(b.getName()!=null){
                    listLicence.add(b);
                }
            }
            // Serialized to the same JSON shape that LoadData parses back out of Images.
            String strLicence = JKJsonSerialization.GetString(listLicence);
            //实体化个人携带的参数
            JingYingNeiRongBean jingYingNeiRongBean = new JingYingNeiRongBean();
            // Typed and selected business-content text are combined into one bean and sent as a
            // Gson JSON string.
            jingYingNeiRongBean.InputText = mView.GetJingYingNeiRong();
            jingYingNeiRongBean.SelectText = mView.GetSelectJingYingNeiRong();
            // Reusing the loaded bean keeps server fields that are not set below. Without a prior
            // load, a blank bean is filled instead.
            SCIMInfoBean imInfoBean = null;
            if (scimInfoBean != null){
                imInfoBean = scimInfoBean;
            }else{
                imInfoBean = new SCIMInfoBean();
            }
            imInfoBean.setHidePersonInfo(mView.GetHidePersonInfo());
            imInfoBean.setHideAddressInfo(mView.GetHideAddressInfo());
            imInfoBean.setCanNotSearch(mView.GetCanNotSearch());
            // CountryName is the country field's text, handed over by UpdateCountryName on submit.
            imInfoBean.setCountryName(CountryName);
            imInfoBean.setOutletId(carCityId);
            imInfoBean.setOutletName(carCityName);
            imInfoBean.setSuoShuHangYe(mView.GetSuoShuHangYe());
            imInfoBean.setJingYingNeiRong(new Gson().toJson(jingYingNeiRongBean));
            // By now, uploaded heads hold the saved server name instead of the local path.
            imInfoBean.setHeadImgUrl(mModel.getHeadImage());
            imInfoBean.setNickName(mView.GetNickName());
            imInfoBean.setPersonRemark(mView.GetSign());
            imInfoBean.setTrueName(mView.GetTrueName());
            imInfoBean.setPersonQQ(mView.GetQQ());
            imInfoBean.setPersonWeiXin(mView.GetWechat());
            imInfoBean.setPersonAlipay(mView.GetAlipay());
            imInfoBean.setPersonBank(mView.GetBankAddress());
            imInfoBean.setPersonBankCardNo(mView.GetBankAccount());
            imInfoBean.setPersonBankName(mView.GetBankName());
            imInfoBean.setImages(strLicence);
            imInfoBean.setAddress(mView.GetStreet());
            imInfoBean.setProvinceId(mModel.getProvinceID());
            imInfoBean.setCityId(mModel.getCityID());
            imInfoBean.setDistrictId(mModel.getDistrictID());
            imInfoBean.setPCDName(mView.GetRegion());
            imInfoBean.setLongitude(mModel.getLongitude());
            imInfoBean.setLatitude(mModel.getLatitude());
            imInfoBean.setGPSAddress(mModel.getAddress());
            // Posts the full profile on the io scheduler, with the result handled on the main
            // thread.
            SCNetSend.UpdateUserInfo(imInfoBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCUpdateIMUserInfoResponse r) {
                    if (r.getSucceed()) {

                        //缓存用户信息
                        SCUserBean bean = r.getResult();
                        if (bean != null) {
                            SCBusinessInfoWrapBean businessInfoWrapBean = bean.getBusiness();
                            if (businessInfoWrapBean != null) {
                                SCIMInfoBean imInfoBean = bean.getBusiness().getIMInfo();
                                // Nickname falls back to the member nickname when the IM nickname
                                // is missing or empty, and to "" if there is no member.
                                String nickName = imInfoBean == null ? "" : bean.getBusiness().getIMInfo().getNickName();
                                if (nickName == null || nickName.length() == 0) {
                                    nickName = bean.getMember() == null ? "" : bean.getMember().getNickName();
                                }
                                SCAccountManager.GetInstance().UpdateUserInfo(bean.getNumberString(), nickName, bean.getMember() == null ? "" : bean.getMember().getCellphone(), businessInfoWrapBean);
                            }
                        }
                        //通知
                        mView.UpdateBack(mModel.getHeadImage());
                    } else {
                        JKToast.Show(r.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    mView.UnlockScreen();
                    if ((e instanceof HttpException)) {
                        JKToast.Show("网络异常", 1);
                    } else if ((e instanceof UnknownHostException)) {
                        JKToast.Show("网络异常", 1);
                    } else if ((e instanceof CancellationException)) {

                    } else {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
        }else {
            // Uploads one local file. The progress listener does nothing, so only the Single's
            // result drives the chain.
            SCNetSend.UploadFile(aryFile.get(index), new JKUploadListener() {
                @Override
                public void ReceiveOK(Map<String, String> map, String s, byte[] bs) {

                }

                @Override
                public void ReceiveProgress(long l, long l1) {

                }

                @Override
                public void ReceiveStatus(int i) {

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCUploadFileResponse r) {
                    if (r.getSucceed()) {
                        // The key at the same index says where the saved name belongs, which works
                        // because both lists were filled in step. Unknown keys change nothing and
                        // the chain still continues.
                        switch (aryKey.get(index)) {
                            case "image1":
                                mModel.getLicenceList()[0] = r.getSavedFileName();
                                break;
                            case "image2":
                                mModel.getLicenceList()[1] = r.getSavedFileName();
                                break;
                            case "image3":
                                mModel.getLicenceList()[2] = r.getSavedFileName();
                                break;
                            case "image4":
                                mModel.getLicenceList()[3] = r.getSavedFileName();
                                break;
                            case "head":
                                mModel.setHeadImage(r.getSavedFileName());
                                break;
                        }
                        // Continues with the next file, and the final call performs the submit.
                        UploadFile(aryKey, aryFile, index + 1);
                    } else {
                        // Stops the chain without submitting. Slots uploaded earlier in this run
                        // already hold server names, so a retry re-uploads only the entries that
                        // still start with "/".
                        JKToast.Show(r.getMessage(), 1);
                        mView.UnlockScreen();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any upload error also ends the chain before the submit, with the same toast
                    // choice as LoadData.
                    mView.UnlockScreen();
                    if ((e instanceof HttpException)) {
                        JKToast.Show("网络异常", 1);
                    } else if ((e instanceof UnknownHostException)) {
                        JKToast.Show("网络异常", 1);
                    } else if ((e instanceof CancellationException)) {

                    } else {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
        }


    }
    /**
     * 查看二维码
     * */
    public void SelectQRCode(){
        // Delegates the QR-code view action entirely to the view.
        mView.SelectQRCode();
    }
}
