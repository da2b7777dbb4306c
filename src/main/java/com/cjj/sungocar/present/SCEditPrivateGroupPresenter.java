/*
 * Presenter for a screen that edits a group's company profile, mediating between the view
 * interface and an SCEditPrivateGroupModel. InitData fetches the group from the server into the
 * model and view, and the Select/Update methods record the user's image, region and address
 * choices in the model. EditGroup uploads any local image files one at a time, then validates
 * required fields and sends the whole profile, mostly read live from the view. Other actions
 * dissolve or leave the group, open a conversation or a QR code page, and refresh member lists.
 * Each network call runs on the io scheduler, delivers on the main thread, and is wrapped in
 * LockScreen and UnlockScreen.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCLicenceBean;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IEditPrivateGroupView;
import com.google.common.base.Optional;
import com.google.gson.Gson;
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
 * Holds no threading guard: its state is changed from main-thread callbacks of dialogs, file
 * pickers and Rx subscriptions.
 */
public class SCEditPrivateGroupPresenter {
    /**
     * Set once in the constructor; every result is pushed back through this view.
     */
    protected IEditPrivateGroupView mView;
    /**
     * Holds the values that live outside the text fields: image paths, region IDs, coordinates,
     * member lists and the fetched group data.
     */
    protected SCEditPrivateGroupModel mModel;

    /**
     * Starts with an empty model, which InitData or LoadModel later fills.
     */
    public SCEditPrivateGroupPresenter(IEditPrivateGroupView iEditPrivateGroupView){
        this.mView = iEditPrivateGroupView;
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Replaces the presenter's model with the given one and writes every field into the view; the
     * member and group lists and the licence array must be non-null, since their sizes are read
     * directly.
     */
    public void LoadModel(SCEditPrivateGroupModel m){
        mModel = m;
        mView.SetName(m.getName());
        mView.SetEasyName(m.getEasyName());
        mView.SetNumber(m.getNumber());
        mView.SetRegion(m.getRegion());
        mView.SetAddress(m.getAddress());
        mView.SetSocial(m.getSocial());
        mView.SetStreet(m.getStreet());
        mView.SetTel(m.getTel());
        mView.SetContactName(m.getContact());
        mView.SetContactNumber(m.getContactNumber());
        mView.SetContactPhone(m.getContactPhone());
        mView.SetContactQQ(m.getContactQQ());
        mView.SetContactWeixin(m.getContactWeixin());
        mView.SetCompanyWeb(m.getCompanyWeb());
        mView.SetCompanyEmail(m.getCompanyEmail());
        mView.SetCompanyIntroduce(m.getCompanyIntroduce());
        mView.SetCompanyWeixin(m.getCompanyWeixin());
        mView.SetCompanyAlipay(m.getCompanyAlipay());
        mView.SetCompanyBankAccount(m.getCompanyAccount());
        mView.SetCompanyBankAccountName(m.getCompanyAccountName());
        mView.SetCompanyBankAddress(m.getCompanyAddress());
        mView.SetMemberNum(m.getMemberList().size());
        mView.SetChildGroupNum(m.getGroupList().size());
        mView.ShowTalk(m.isShowTalk());
        mView.SetCanFind(m.isCanFind());
        mView.SetAdminSay(m.isAdminSay());
        // A slot value starting with "/" is shown as it is, as picker results are; any other value
        // goes through SCAlgorithm.GetThumbPath first.
        for(int i = 0;i < m.getLicenceList().length;i++){
            if(m.getLicenceList()[i].startsWith("/")){
                mView.SetLicence(i,m.getLicenceList()[i]);
            }else {
                mView.SetLicence(i,SCAlgorithm.GetThumbPath(m.getLicenceList()[i]));
            }
        }
        // The head image uses GetFullPath rather than GetThumbPath for values without a leading
        // "/", and a null head leaves the view untouched.
        if(m.getHeadImage() != null){
            if(m.getHeadImage().startsWith("/")){
                mView.SetHead(m.getHeadImage());
            }else {
                mView.SetHead(SCAlgorithm.GetFullPath(m.getHeadImage()));
            }
        }
    }

    /**
     * Copies the text fields and the two toggles from the view into the model and returns the same
     * model object, not a copy; images, region IDs and coordinates are already kept in the model
     * by the Select and Update methods.
     */
    public SCEditPrivateGroupModel SaveModel(){
        mModel.setName(mView.GetName());
        mModel.setEasyName(mView.GetEasyName());
        mModel.setNumber(mView.GetNumber());
        mModel.setRegion(mView.GetRegion());
        mModel.setAddress(mView.GetAddress());
        mModel.setSocial(mView.GetSocial());
        mModel.setStreet(mView.GetStreet());
        mModel.setTel(mView.GetTel());
        mModel.setContact(mView.GetContactName());
        mModel.setContactNumber(mView.GetContactNumber());
        mModel.setContactPhone(mView.GetContactPhone());
        mModel.setContactQQ(mView.GetContactQQ());
        mModel.setContactWeixin(mView.GetContactWeixin());
        mModel.setCompanyWeb(mView.GetCompanyWeb());
        mModel.setCompanyEmail(mView.GetCompanyEmail());
        mModel.setCompanyIntroduce(mView.GetCompanyIntroduce());
        mModel.setCompanyWeixin(mView.GetCompanyWeixin());
        mModel.setCompanyAlipay(mView.GetCompanyAlipay());
        mModel.setCompanyAccount(mView.GetCompanyBankAccount());
        mModel.setCompanyAccountName(mView.GetCompanyBankAccountName());
        mModel.setCompanyAddress(mView.GetCompanyBankAddress());
        mModel.setCanFind(mView.GetCanFind());
        mModel.setAdminSay(mView.GetAdminSay());
        return  mModel;
    }

    /**
     * Country and outlet values kept outside the model: filled by InitData from the server and
     * replaced by the two Update methods, then checked and sent by UploadFile.
     */
    String carCityName,carCityId, CountryName;

    /**
     * Stores the chosen outlet's name and ID together; only the name is checked before submitting.
     */
    public void UpdateCarCityName(
            String carCityName,
            String carCityId) {
        this.carCityName = carCityName;
        this.carCityId = carCityId;

    }

    /**
     * A null or empty country here makes the later submit stop with a toast.
     */
    public void UpdateCountryName(
            String country) {
        this.CountryName = country;

    }

    /**
     * Applies JKFile.GetLastChoice to whichever slot was recorded by SelectHead (99) or
     * SelectLicence (0 to 3); any other value of the selection marker, such as the -1 set after a
     * pick finishes, changes nothing.
     */
    public void ReloadImageData(){
        int select = mModel.getSelectImage();
        String path = JKFile.GetLastChoice();
        if(select == 99){
            mModel.setHeadImage(path);
            mView.SetHead(path);
        }else if(select == 0 || select == 1 || select == 2 || select == 3){
            mModel.getLicenceList()[select] = path;
            if(mModel.getLicenceList()[select].startsWith("/")){
                mView.SetLicence(select,mModel.getLicenceList()[select]);
            }else {
                mView.SetLicence(select,SCAlgorithm.GetThumbPath(mModel.getLicenceList()[select]));
            }
        }
    }

    /**
     * An empty slot opens a two-item dialog (choose from album, take photo) whose tapped index is
     * handed to JKFile.ChoicePicture; a filled slot is previewed instead of being replaced, so a
     * slot must be cleared with DeleteLicence before a new picture can be picked.
     */
    public void SelectLicence(Activity activity, final int nSelect){
        String licence = mModel.getLicenceList()[nSelect];
        if(TextUtils.isEmpty(licence)){
            JKMessagebox.Selectbox(activity, null, new String[]{
                    "从相册选择","拍照"
            }, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // The slot is recorded before the picker opens so ReloadImageData knows where
                    // to put the result if it is delivered that way instead.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String s) {
                            // The marker is cleared whether or not a picture came back; a null
                            // result leaves the slot as it was.
                            mModel.setSelectImage(-1);
                            if(s != null) {
                                // The compressed file's path is what gets stored and later
                                // uploaded, because EditGroup uploads every slot whose value
                                // starts with "/".
                                String path = SCAlgorithm.ZipPicture(s);
                                mModel.getLicenceList()[nSelect] = path;
                                mView.SetLicence(nSelect, path);
                            }
                        }
                    });
                }
            });
        }else {
            // A "/" prefix marks a local file, previewed directly; a server-side name is expanded
            // with GetFullPath first.
            if(licence.startsWith("/")){
                mView.PreviewImage(licence);
            }else {
                mView.PreviewImage(SCAlgorithm.GetFullPath(licence));
            }
        }
    }

    /**
     * Clearing to an empty string rather than null matters later: EditGroup skips the slot for
     * upload, but UploadFile still writes it into the licence JSON with an empty name.
     */
    public void DeleteLicence(int nSelect){
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect,"");
    }

    /**
     * These IDs are what the submit validation checks; each must be non-null and non-zero, and the
     * region text non-empty.
     */
    public void UpdateRegion(
            int nProvinceID,int nCityID,int nDistrictID,String region){
        mModel.setProvinceID(nProvinceID);
        mModel.setCityID(nCityID);
        mModel.setDistrictID(nDistrictID);
        mModel.setRegion(region);
        mView.SetRegion(mModel.getRegion());
    }

    /**
     * Passes the current IDs so the view can preselect them; the answer returns through
     * UpdateRegion.
     */
    public void SelectRegion(){
        mView.SelectRegion(mModel.getProvinceID(),mModel.getCityID(),mModel.getDistrictID());
    }

    /**
     * Passes the stored coordinates and address as the starting point; the answer returns through
     * UpdateAddress.
     */
    public void SelectAddress(){
        mView.SelectAddress(mModel.getLongitude(),mModel.getLatitude(),mModel.getAddress());
    }

    /**
     * Only the address text is shown; the coordinates are kept in the model and sent with the edit
     * request.
     */
    public void UpdateAddress(String address,double lng,double lat){
        mModel.setAddress(address);
        mModel.setLongitude(lng);
        mModel.setLatitude(lat);
        mView.SetAddress(mModel.getAddress());
    }

    /**
     * Starts a submit: collects the local files still to upload, locks the screen and hands off to
     * UploadFile, which does the validation and the final request.
     */
    public void EditGroup(String groupID){
        mModel.setID(groupID);
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> pathList = new ArrayList<>();
        // Keys are one-based, so slot i maps to "image" + (i + 1); for slots ["", "/a.jpg",
        // "x.jpg", null] this yields keyList ["image2"] and pathList ["/a.jpg"], as the empty,
        // server-named and null slots are all skipped.
        for(int i = 0;i < mModel.getLicenceList().length;i++){
            // Null slots are read as "" so the length check below covers both cases.
            String license = Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if(license.length() > 0){
                if(license.startsWith("/")){
                    keyList.add("image" + (i + 1));
                    pathList.add(license);
                }
            }
        }
        // The head is appended last, so it is uploaded after all licence images.
        if(mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/")){
            keyList.add("head");
            pathList.add(mModel.getHeadImage());
        }
        mView.LockScreen("正在提交...");
        // keyList and pathList are parallel lists; UploadFile relies on index i in one matching
        // index i in the other.
        UploadFile(keyList,pathList,0);
    }

    /**
     * Recursive upload chain: each call uploads fileArray[nIndex] and, on success, calls itself
     * with nIndex + 1, so uploads run one after another; once nIndex reaches the list size (at
     * once for an empty list) it validates and sends the edit request.
     */
    private void UploadFile(final ArrayList<String> keyArray, final ArrayList<String> fileArray, final int nIndex){
        // By the time this branch runs, every successfully uploaded slot holds the server's saved
        // name instead of a local path.
        if(nIndex >= fileArray.size()){
           // Reads exactly four slots, indices 0 to 3, to match the four keys image1 to image4.
           ArrayList<SCLicenceBean> licence = new ArrayList<>();
            for(int i = 0;i < 4;i ++){
                SCLicenceBean item = new SCLicenceBean();
                item.setTitle("执照图片" + (i + 1));
                item.setName(mModel.getLicenceList()[i]);
                // Only null names are dropped; a slot cleared to "" is still serialized, so for
                // slots ["a.jpg", "", null, "b.jpg"] the list holds three items titled with
                // numbers 1, 2 and 4.
                if(item.getName() != null){
                    licence.add(item);
                }
            }
            // The licence list goes to the server as one JSON string.
            String name = JKJsonSerialization.GetString(licence);
            // Validation runs after the uploads, so a failed check leaves the model holding the
            // saved names; a retry won't upload those slots again as long as the names don't start
            // with "/".
            if(CountryName == null || CountryName.length() == 0){
                JKToast.Show("国家不能为空！",0);
                mView.UnlockScreen();
                return;
            }
            // All four parts must be set: the region text and non-null, non-zero province, city
            // and district IDs, which come from InitData or UpdateRegion.
            if(mModel.getRegion() == null || mModel.getRegion().length() == 0 ||
                mModel.getProvinceID() == null || mModel.getProvinceID() == 0 ||
                    mModel.getCityID() == null || mModel.getCityID() == 0 ||
                    mModel.getDistrictID() == null || mModel.getDistrictID() == 0){
                JKToast.Show("请设置省市区！",0);
                mView.UnlockScreen();
                return;
            }
            if(carCityName == null || carCityName.length() == 0){
                JKToast.Show("请设置所属汽配城！", 0);
                mView.UnlockScreen();
                return;
            }
            if(carCityName == null || carCityName.length() == 0){
                JKToast.Show("请设置所属汽配城！", 0);
                mView.UnlockScreen();
                return;
            }
            // The contact phone is read from the view, not the model, since the request sends the
            // view's current text.
            if(mView.GetContactPhone() == null || mView.GetContactPhone().length() == 0){
                JKToast.Show("公司联系人号码不能为空！",0);
                mView.UnlockScreen();
                return;
            }
            // The free-text and selected business content from the view are packed into one bean
            // and sent as a Gson JSON string.
            JingYingNeiRongBean jyItem = new JingYingNeiRongBean();
            jyItem.InputText = mView.GetJingYingNeiRong();
            jyItem.SelectText = mView.GetSelectJingYingNeiRong();
            // Most text fields come straight from the view, while address, coordinates, region,
            // IDs, the head name, member and admin lists and the fetched group data come from the
            // model.
            SCNetSend.EditPrivateGroup(CountryName,
                    carCityName,
                    carCityId,
                    mModel.getData(),
                    mModel.getID(),
                    mView.GetName(),
                    mView.GetEasyName(),
                    mView.GetSocial(),
                    mModel.getAddress(),
                    mModel.getLongitude(),
                    mModel.getLatitude(),
                    mView.GetTel(),
                    mView.GetContactName(),
                    mView.GetContactNumber(),
                    mView.GetContactPhone(),
                    mView.GetContactQQ(),
                    mView.GetContactWeixin(),
                    mView.GetCompanyWeb(),
                    mView.GetCompanyEmail(),
                    mView.GetCompanyIntroduce(),
                    mView.GetCompanyWeixin(),
                    mView.GetCompanyAlipay(),
                    mView.GetCompanyBankAccount(),
                    mView.GetCompanyBankAccountName(),
                    mView.GetCompanyBankAddress(),
                    name,
                    mModel.getHeadImage(),
                    mModel.getRegion(),
                    mModel.getProvinceID(),
                    mModel.getCityID(),
                    mModel.getDistrictID(),
                    mView.GetStreet(),
                    mModel.getMemberList(),
                    mModel.getAdminList(),
                    mView.GetCanFind(),
                    mView.GetAdminSay(),
                    mView.GetHidePersonInfo(),
                    mView.GetHideAddressInfo(),
                    mView.GetHideCompanyInfo(),
                    mView.GetSuoShuHangYe(),
                    new Gson().toJson(jyItem))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse scBaseResponse) {
                            // On success the view gets the head image value now in the model,
                            // which is the uploaded saved name if a new head was picked.
                            if(scBaseResponse.getSucceed()){
                                mView.EditSuccess(mModel.getHeadImage());
                            }else {
                                JKToast.Show(scBaseResponse.getMessage(),1);
                            }
                            // The screen is unlocked on both success and server-side failure.
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.UnlockScreen();
                            // This handler classifies the throwable itself, while the upload,
                            // fetch and other handlers below classify e.getCause(); network errors
                            // and unknown hosts share one message, cancellation shows nothing,
                            // anything else shows a data error.
                            if(e instanceof HttpException){
                                JKToast.Show("网络异常", 1);
                            }else if(e instanceof UnknownHostException){
                                JKToast.Show("网络异常", 1);
                            }else if(e instanceof CancellationException){

                            }else{
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
            return;
        }
        // The listener's progress, status and completion callbacks do nothing; the result is
        // handled only through the returned Single below.
        SCNetSend.UploadFile(fileArray.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveStatus(int iError) {

            }

            @Override
            public void ReceiveProgress(long now,long total) {

            }

            @Override
            public void ReceiveOK(Map<String, String> map, String filePath, byte[] b) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCUploadFileResponse response) {
                if(response.getSucceed()){
                    // The key chosen in EditGroup decides where the saved name goes: image1 to
                    // image4 into licence slots 0 to 3, head into the head image.
                    switch (keyArray.get(nIndex)){
                        case "image1":
                        {
                            mModel.getLicenceList()[0] = response.getSavedFileName();
                        }
                        break;
                        case "image2":
                        {
                            mModel.getLicenceList()[1] = response.getSavedFileName();
                        }
                        break;
                        case "image3":
                        {
                            mModel.getLicenceList()[2] = response.getSavedFileName();
                        }
                        break;
                        case "image4":
                        {
                            mModel.getLicenceList()[3] = response.getSavedFileName();
                        }
                        break;
                        case "head":
                        {
                            mModel.setHeadImage(response.getSavedFileName());
                        }
                        break;
                    }
                    // Continues the chain with the next file; the screen stays locked until the
                    // final request or a failure unlocks it.
                    UploadFile(keyArray,fileArray,nIndex + 1);
                }else {
                    // A failed upload stops the chain, so later files are not uploaded and no edit
                    // request is sent.
                    JKToast.Show(response.getMessage(),1);
                    mView.UnlockScreen();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                // A throwable with no cause makes originEx null, which matches none of the types
                // and falls through to the data-error toast.
                Throwable originEx = e.getCause();
                if(originEx instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof CancellationException){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    public void GoMemberManager(){
        mView.GoMemberManager();
    }

    public void GoChildGroup(){
        mView.GoChildGroup();
    }

    /**
     * Unlike SelectLicence, always offers the picker even when a head image is already set, so
     * picking replaces the current head.
     */
    public void SelectHead(Activity activity){
        JKMessagebox.Selectbox(activity, null, new String[]{
                "从相册选择","拍照"
        }, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // 99 is the marker ReloadImageData reads as "head"; the callback resets it to -1.
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String s) {
                        mModel.setSelectImage(-1);
                        if(s != null) {
                            String path = SCAlgorithm.ZipPicture(s);
                            mModel.setHeadImage(path);
                            mView.SetHead(path);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the group's profile from the server; a null ID returns at once without locking the
     * screen or touching the model.
     */
    public void InitData(String targetID,boolean showTalk) {
        if(targetID == null) {
            return;
        }
        // The talk flag is stored and shown before the request, so it applies even if the fetch
        // fails.
        mModel.setShowTalk(showTalk);
        mView.ShowTalk(showTalk);
        mView.LockScreen("正在获取资料...");
        SCNetSend.GetTargetGroupInfo(targetID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scGetGroupByIdResponse) {
                if(scGetGroupByIdResponse.getSucceed()){
                    if(scGetGroupByIdResponse.getResult() != null) {
                        // The whole result is kept as the model's data and sent back unchanged
                        // with the edit request.
                        mModel.setData(scGetGroupByIdResponse.getResult());
                        mModel.setNumber(scGetGroupByIdResponse.getResult().getNumberString());
                        if(scGetGroupByIdResponse.getResult().getEnterpriseInfo() != null) {
                            mModel.setProvinceID(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getProvinceId());
                            mModel.setCityID(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCityId());
                            mModel.setDistrictID(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getDistrictId());
                            mModel.setLongitude(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getLongitude());
                            mModel.setLatitude(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getLatitude());
                            mModel.setName(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyName());
                            mModel.setEasyName(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyShortName());
                            mModel.setRegion(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getPCDName());
                            mModel.setAddress(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getGPSAddress());
                            mModel.setSocial(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getSociologyCredit());
                            mModel.setStreet(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getAddress());
                            mModel.setTel(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyTel());
                            mModel.setContact(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyLinkMan());
                            mModel.setContactPhone(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());
                            mModel.setContactQQ(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyLinkManQQ());
                            mModel.setContactWeixin(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyLinkManWeiXin());
                            mModel.setCompanyWeb(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getWebSite());
                            mModel.setCompanyEmail(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyEmail());
                            mModel.setCompanyIntroduce(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyInfo());
                            mModel.setCompanyWeixin(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyWeiXin());
                            mModel.setCompanyAlipay(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyAlipay());
                            mModel.setCompanyAccount(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyBankCardNO());
                            mModel.setCompanyAccountName(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyBankName());
                            mModel.setCompanyAddress(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCompanyBank());
                            mModel.setCanFind(scGetGroupByIdResponse.getResult().getEnterpriseInfo().isCanNotSearch());
                            mModel.setAdminSay(scGetGroupByIdResponse.getResult().getEnterpriseInfo().isAdminSay());
                            mView.SetBusinessType(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getBusinessType());
                            mView.SetCountryName(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCountryName());
                            mView.SetHideCompanyInfo(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getHideCompanyInfo());
                            mView.SetHidePersonInfo(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getHidePersonInfo());
                            mView.SetHideAddressInfo(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getHideAddressInfo());
                            mView.SetJingYingNeiRong(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getJingYingNeiRong());
                            mView.SetSuoShuHangYe(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getSuoShuHangYe());
                            // Country and outlet go to the presenter's own fields, so an unchanged
                            // form still passes the submit validation.
                            CountryName = scGetGroupByIdResponse.getResult().getEnterpriseInfo().getCountryName();
                            carCityName = scGetGroupByIdResponse.getResult().getEnterpriseInfo().getOutletName();
                            carCityId = scGetGroupByIdResponse.getResult().getEnterpriseInfo().getOutletId();
                            mView.SetOutletName(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getOutletName());
                            // Slots are filled from the JSON images list by position: with two
                            // entries, slots 0 and 1 get names and slots 2 and 3 are cleared to
                            // "".
                            SCLicenceBean[] licenceBean = null;
                            try{
                                licenceBean = JKJsonSerialization.LoadString(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getImages(),SCLicenceBean[].class);
                                for(int i = 0;i < mModel.getLicenceList().length;i++){
                                    if(licenceBean != null && licenceBean.length > i){
                                        mView.SetLicence(i, SCAlgorithm.GetThumbPath(licenceBean[i].getName()));
                                        mModel.getLicenceList()[i] = licenceBean[i].getName();
                                    }else {
                                        mView.SetLicence(i,"");
                                        mModel.getLicenceList()[i] = "";
                                    }
                                }
                            }catch (Exception e){
                                // On a parse failure the slots keep whatever they held before, and
                                // the code continues.
                                e.printStackTrace();
                            }
                            // The head is set from the response whether or not it is null.
                            mModel.setHeadImage(scGetGroupByIdResponse.getResult().getEnterpriseInfo().getHeadImgUrl());
                        }
                        // Missing lists become empty ones, so the size calls below and later
                        // member-list users don't see null.
                        mModel.setMemberList(Optional.fromNullable(scGetGroupByIdResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setAdminList(Optional.fromNullable(scGetGroupByIdResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setGroupList(Optional.fromNullable(scGetGroupByIdResponse.getResult().getChildren()).or(new ArrayList<SCGroupBean>()));
                        if(scGetGroupByIdResponse.getResult().getOwnerId() != null || SCAccountManager.GetInstance().GetUserID() != null) {
                            mView.isOwner(SCAccountManager.GetInstance().GetUserID().equals(scGetGroupByIdResponse.getResult().getOwnerId()));
                        }
                        mView.SetGroupBean(scGetGroupByIdResponse.getResult());
                    }
                    // This block runs whenever the response succeeded, even with a null result,
                    // showing whatever the model currently holds.
                    mView.SetName(mModel.getName());
                    mView.SetEasyName(mModel.getEasyName());
                    mView.SetNumber(mModel.getNumber());
                    mView.SetRegion(mModel.getRegion());
                    mView.SetAddress(mModel.getAddress());
                    mView.SetSocial(mModel.getSocial());
                    mView.SetStreet(mModel.getStreet());
                    mView.SetTel(mModel.getTel());
                    mView.SetContactName(mModel.getContact());
                    mView.SetContactNumber(mModel.getContactNumber());
                    mView.SetContactPhone(mModel.getContactPhone());
                    mView.SetContactQQ(mModel.getContactQQ());
                    mView.SetContactWeixin(mModel.getContactWeixin());
                    mView.SetCompanyWeb(mModel.getCompanyWeb());
                    mView.SetCompanyEmail(mModel.getCompanyEmail());
                    mView.SetCompanyIntroduce(mModel.getCompanyIntroduce());
                    mView.SetCompanyWeixin(mModel.getCompanyWeixin());
                    mView.SetCompanyAlipay(mModel.getCompanyAlipay());
                    mView.SetCompanyBankAccount(mModel.getCompanyAccount());
                    mView.SetCompanyBankAccountName(mModel.getCompanyAccountName());
                    mView.SetCompanyBankAddress(mModel.getCompanyAddress());
                    mView.SetMemberNum(mModel.getMemberList().size());
                    mView.SetChildGroupNum(mModel.getGroupList().size());
                    mView.SetCanFind(mModel.isCanFind());
                    mView.SetAdminSay(mModel.isAdminSay());
                    // Here every slot, including ones just cleared to "", passes through
                    // GetThumbPath with no "/" check, and the head is shown without GetFullPath,
                    // unlike in LoadModel.
                    for(int i = 0;i < mModel.getLicenceList().length;i++){
                        mView.SetLicence(i,SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
                    }
                    if(mModel.getHeadImage() != null) {
                        mView.SetHead(mModel.getHeadImage());
                    }
                }else {
                    JKToast.Show(scGetGroupByIdResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable originEx = e.getCause();
                if(originEx instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof CancellationException){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Returns the model's own list, so changes made by the caller change the model.
     */
    public ArrayList<SCIMUserBean> GetMemberList(){
        return mModel.getMemberList();
    }

    public ArrayList<SCIMUserBean> GetAdminList(){
        return mModel.getAdminList();
    }

    /**
     * Looks up the conversation with the given ID for the current identity and opens it, naming
     * the other party.
     */
    public void TalkFriend(String guid) {
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), guid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCFindConversationResponse scFindConversationResponse) {
                if(scFindConversationResponse.getSucceed()){
                    // If the conversation's target is the current identity, the other party is on
                    // the "from" side; otherwise it is the target. For target = me, GotoTalk gets
                    // the from ID and name.
                    if(scFindConversationResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                        mView.GotoTalk(scFindConversationResponse.getResult().getId(),scFindConversationResponse.getResult().getFromId(),scFindConversationResponse.getResult().getFromName());
                    }else{
                        mView.GotoTalk(scFindConversationResponse.getResult().getId(),scFindConversationResponse.getResult().getTargetId(),scFindConversationResponse.getResult().getTargetName());
                    }
                }else {
                    JKToast.Show(scFindConversationResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable originEx = e.getCause();
                if(originEx instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof CancellationException){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Dissolves the group with the given ID; only on success does the view close.
     */
    public void DeleteGroup(String id) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.DissmissGroup(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCBaseResponse scBaseResponse) {
                if(scBaseResponse.getSucceed()){
                    // The view is told to leave before the toast and unlock run, both of which
                    // still happen in this callback.
                    mView.GoBack();
                    JKToast.Show("删除成功",1);
                }else {
                    JKToast.Show(scBaseResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable originEx = e.getCause();
                if(originEx instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof CancellationException){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Leaves the group; handled the same way as DeleteGroup apart from the success message.
     */
    public void ExitGroup(String guid) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(guid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCBaseResponse scBaseResponse) {
                if(scBaseResponse.getSucceed()){
                    mView.GoBack();
                    JKToast.Show("退出成功",1);
                }else {
                    JKToast.Show(scBaseResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable originEx = e.getCause();
                if(originEx instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }else if(originEx instanceof CancellationException){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Replaces both lists as given, without null defaults, and refreshes only the member count
     * shown.
     */
    public void UpdateList(ArrayList<SCIMUserBean> memberList, ArrayList<SCIMUserBean> adminList) {
        mModel.setMemberList(memberList);
        mModel.setAdminList(adminList);
        mView.SetMemberNum(memberList.size());
    }

    /**
     * Uses the model's stored number, contact phone and name, not the view's current text, so
     * unsaved edits are not passed on.
     */
    public void GoQRCode(String id){
        mView.GoQRCode(id,mModel.getNumber(),mModel.getContactPhone(),mModel.getName());
    }
}
