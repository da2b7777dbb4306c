/*
 * Presenter for the screen that edits a child group's company profile, sitting between an
 * IEditPrivateChildGroupView and an SCEditPrivateGroupModel. InitData fetches the group and fills
 * both model and view. LoadModel and SaveModel copy fields between the two, and the picker methods
 * write the user's choices into the model. EditGroup collects image slots holding a path that
 * starts with "/", and UploadFile uploads them one at a time, replaces each path with the server's
 * saved name, validates the form, then sends the edit request. Every request locks the view first,
 * runs on the io scheduler, and unlocks the view in its success and error callbacks on the Android
 * main thread.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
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
import com.cjj.sungocar.view.ui.IEditPrivateChildGroupView;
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
 * The licence array and head image in mModel hold two kinds of value: a path starting with "/" is
 * a picked file not yet uploaded, and anything else is a server name that is passed through the
 * SCAlgorithm path helpers before display.
 */
public class SCEditPrivateChildGroupPresenter {

    /**
     * Target of every Set/Get/Lock/Unlock call; assigned once in the constructor and never
     * replaced.
     */
    protected IEditPrivateChildGroupView mView;

    /**
     * Replaced wholesale by LoadModel; UploadFile indexes its licence array at positions 0 to 3.
     */
    protected SCEditPrivateGroupModel mModel;

    /**
     * Assigned by UpdateCountryName; UploadFile refuses to submit while it is null or empty.
     */
    String CountryName;

    /**
     * Set by UpdateCarCityName or from the server's outlet name in InitData; it must be non-empty
     * at submission.
     */
    String carCityName;

    /**
     * Sent alongside carCityName in the edit request; submission does not check it.
     */
    String carCityId;

    /**
     * Starts with an empty model so that methods reading mModel work before InitData or LoadModel
     * has run.
     */
    public SCEditPrivateChildGroupPresenter(IEditPrivateChildGroupView view)
    {
        mView = view;
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Adopts the given model and pushes every field to the view. The model's member list and
     * licence array must be non-null, because size() and length are read without a check.
     */
    public void LoadModel(SCEditPrivateGroupModel model)
    {
        mModel = model;
        mView.SetName(model.getName());
        mView.SetEasyName(model.getEasyName());
        mView.SetNumber(model.getNumber());
        mView.SetRegion(model.getRegion());
        mView.SetAddress(model.getAddress());
        mView.SetSocial(model.getSocial());
        mView.SetStreet(model.getStreet());
        mView.SetTel(model.getTel());
        mView.SetContactName(model.getContact());
        mView.SetContactNumber(model.getContactNumber());
        mView.SetContactPhone(model.getContactPhone());
        mView.SetContactQQ(model.getContactQQ());
        mView.SetContactWeixin(model.getContactWeixin());
        mView.SetCompanyWeb(model.getCompanyWeb());
        mView.SetCompanyEmail(model.getCompanyEmail());
        mView.SetCompanyIntroduce(model.getCompanyIntroduce());
        mView.SetCompanyWeixin(model.getCompanyWeixin());
        mView.SetCompanyAlipay(model.getCompanyAlipay());
        mView.SetCompanyBankAccount(model.getCompanyAccount());
        mView.SetCompanyBankAccountName(model.getCompanyAccountName());
        mView.SetCompanyBankAddress(model.getCompanyAddress());
        // Only the count goes to the view; the list itself stays in the model for GetMemberList
        // and the edit request.
        mView.SetMemberNum(model.getMemberList().size());
        mView.ShowTalk(model.isShowTalk());
        mView.SetCanFind(model.isCanFind());
        mView.SetAdminSay(model.isAdminSay());


        // Each licence slot is shown through GetThumbPath, whether it is empty, local or a server
        // name.
        for (int i = 0;i<model.getLicenceList().length;i++)
        {
            mView.SetLicence(i, SCAlgorithm.GetThumbPath(model.getLicenceList()[i]));
        }
        if (model.getHeadImage() != null){


            // A leading "/" marks a local file that can be shown as is; a server name is first
            // expanded with GetFullPath.
            if (model.getHeadImage().startsWith("/")){

                mView.SetHead(model.getHeadImage());

            }
            else{

                mView.SetHead(SCAlgorithm.GetFullPath(model.getHeadImage()));

            }

        }


    }

    /**
     * Copies the editable text and switch values from the view back into the same model instance
     * and returns it. Province, city and district IDs, coordinates, images and ShowTalk are not
     * read from the view. They keep the values set by UpdateRegion, UpdateAddress, the pickers or
     * InitData.
     */
    public SCEditPrivateGroupModel SaveModel()
    {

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

        return mModel;
    }

    /**
     * Applies JKFile's last picker result to the target recorded in selectImage: 0 to 3 is a
     * licence slot and 99 is the head image. Any other value, including the -1 written once
     * FinishChoice has run, does nothing. For example, with selectImage 2 and a last choice of
     * "/x.jpg", slot 2 becomes "/x.jpg" and is shown unchanged.
     */
    public void ReloadImageData()
    {

        int i = mModel.getSelectImage();
        String path = JKFile.GetLastChoice();
        if (i == 0 || i == 1 ||i == 2 || i == 3)
        {

            // Stores the raw path from GetLastChoice, unlike FinishChoice, which stores the
            // ZipPicture result.
            mModel.getLicenceList()[i] = path;

            if (mModel.getLicenceList()[i].startsWith("/")){


                // A local path is displayed directly; other values go through GetThumbPath.
                mView.SetLicence(i, mModel.getLicenceList()[i]);

            }
            else{


                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));

            }


        }
        else if (i == 99){

            // The head path is stored and shown without the "/" check used for licences.
            mModel.setHeadImage(path);
            mView.SetHead(path);

        }

    }

    /**
     * An empty slot opens a picker; a filled slot opens a preview. nSelect must be a valid index
     * into the licence array.
     */
    public void SelectLicence(Activity parent, final int nSelect)
    {

        String sPath = mModel.getLicenceList()[nSelect];

        if (TextUtils.isEmpty(sPath))
        {

            // The tapped option's index "which" is passed to ChoicePicture, which uses it to
            // choose the picture source.
            JKMessagebox.Selectbox(parent,null,new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text)
                {

                    // Records the target slot before the picker opens so that ReloadImageData can
                    // route a result to it.
                    mModel.setSelectImage(nSelect);

                    JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String s) {
                            // Reset to -1 as soon as a result arrives, so a later ReloadImageData
                            // does not apply it a second time.
                            mModel.setSelectImage(-1);

                            if(s != null)
                            {

                                // The compressed copy's path is stored. If it starts with "/",
                                // EditGroup will upload it.
                                String str = SCAlgorithm.ZipPicture(s);
                                mModel.getLicenceList()[nSelect] = str;
                                mView.SetLicence(nSelect, str);
                            }
                        }
                    });
                }
            });

        }
        else{

            // Local files are previewed by path; server names are expanded to a full URL path
            // first.
            if (sPath.startsWith("/")){

                mView.PreviewImage(sPath);

            }
            else{
                mView.PreviewImage(SCAlgorithm.GetFullPath(sPath));
            }

        }

    }

    /**
     * Clears the slot to "" rather than null. EditGroup then skips the slot, but UploadFile's
     * licence JSON still contains it with an empty name.
     */
    public void DeleteLicence(int nSelect)
    {

        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect, "");

    }

    /**
     * Receives the region picker's result. UploadFile later requires all three IDs to be non-null
     * and non-zero and the region text to be non-empty.
     */
    public void UpdateRegion(int nProvince, int nCity, int nDistrict, String sRegion)
    {
        mModel.setProvinceID(nProvince);
        mModel.setCityID(nCity);
        mModel.setDistrictID(nDistrict);
        mModel.setRegion(sRegion);

        mView.SetRegion(sRegion);
    }

    public void SelectRegion()
    {

        // Seeds the view's region picker with the IDs currently in the model.
        mView.SelectRegion(mModel.getProvinceID(),mModel.getCityID(), mModel.getDistrictID());

    }

    public void SelectAddress()
    {

        // Seeds the address picker with the stored coordinates and address text.
        mView.SelectAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());

    }

    /**
     * Receives the address picker's result; the coordinates are sent unchanged in the edit
     * request.
     */
    public void UpdateAddress(String sAddress, double fLongitude, double fLatitude)
    {

        mModel.setAddress(sAddress);
        mModel.setLongitude(fLongitude);
        mModel.setLatitude(fLatitude);

        mView.SetAddress(sAddress);

    }

    /**
     * Starts the save. It stores the IDs, lists the local files to upload, locks the screen and
     * begins the upload chain at index 0. For example, with slots ["/a.jpg", "s1", "", "/b.jpg"]
     * and head "/h.jpg", the names are [image1, image4, head] and the paths are [/a.jpg, /b.jpg,
     * /h.jpg].
     */
    public void EditGroup(String sID, String sParentID)
    {

        mModel.setID(sID);
        mModel.setParentID(sParentID);


        final ArrayList<String> arrayName = new ArrayList<>();
        final ArrayList<String> arrayPath = new ArrayList<>();
        for (int i = 0;i<mModel.getLicenceList().length;i++)
        {
            // Treats a null slot as empty so that length() and startsWith() can be called on it.
            String sLicense = Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if (sLicense.length() > 0 && sLicense.startsWith("/")){

                // The 1-based tag is what UploadFile's switch matches to write the saved name back
                // into the same slot.
                arrayName.add("image" + (i+1));
                arrayPath.add(sLicense);

            }

        }
        if (mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/")){

            arrayName.add("head");
            arrayPath.add(mModel.getHeadImage());


        }

        // Locked here; each way the upload chain ends, success or failure, unlocks the screen.
        mView.LockScreen("正在提交...");

        // With nothing to upload, UploadFile goes straight to validation and submission.
        UploadFile(arrayName, arrayPath, 0);

    }

    /**
     * Uploads filePaths[nIndex] and, on success, calls itself with nIndex+1 from the main-thread
     * callback, so the uploads run one after another. Once nIndex reaches the list size, it
     * validates and submits. A failure stops the chain. Slots that finished earlier keep their
     * server names, so a retry uploads only the remaining local files.
     */
    private void UploadFile(final ArrayList<String> fileNames, final ArrayList<String> filePaths, final int nIndex)
    {
        // The end of the recursion, which is also the path taken at once when the list is empty.
        if (nIndex >= filePaths.size())
        {

            ArrayList<SCLicenceBean> license = new ArrayList<>();
            // Builds entries from the first four slots only. A null name is skipped; an empty
            // string is kept.
            for (int i = 0;i<4;i++)
            {
                SCLicenceBean bean = new SCLicenceBean();
                bean.setTitle("执照图片" + (i + 1));
                bean.setName(mModel.getLicenceList()[i]);


                if (bean.getName() != null){

                    license.add(bean);

                }
            }
            // The licence list is sent as a JSON string, not as objects.
            String sLicence = JKJsonSerialization.GetString(license);

            // Validation runs only after all uploads have finished. If a check fails here, the
            // model already holds the server names of files uploaded in this pass.
            if (CountryName == null ||CountryName.length()==0 ) {
                JKToast.Show("国家不能为空！", Toast.LENGTH_SHORT);
                mView.UnlockScreen();
                return;

            }
            // The IDs are boxed values, so each must be neither null nor 0. A region chosen by
            // text alone does not pass.
            if (mModel.getRegion() == null ||mModel.getRegion().length()==0 || mModel.getProvinceID() == null || mModel.getProvinceID() == 0 || mModel.getCityID() == null || mModel.getCityID() == 0 || mModel.getDistrictID() == null || mModel.getDistrictID() == 0 ) {
                JKToast.Show("请设置省市区！", Toast.LENGTH_SHORT);
                mView.UnlockScreen();
                return;
            }
            if (carCityName == null ||carCityName.length()==0 ) {
                JKToast.Show("请设置所属汽配城！", Toast.LENGTH_SHORT);
                mView.UnlockScreen();
                return;

            }

            if (carCityName == null ||carCityName.length()==0 ) {
                JKToast.Show("请设置所属汽配城！", Toast.LENGTH_SHORT);
                mView.UnlockScreen();
                return;

            }

            // Contact phone is read from the view, not the model, so an edit typed without
            // SaveModel still counts.
            if (mView.GetContactPhone() == null ||mView.GetContactPhone().length() == 0) {
                JKToast.Show("公司联系人号码不能为空！", Toast.LENGTH_SHORT);
                mView.UnlockScreen();
                return;

            }

            // Packs the free-text and selected JingYingNeiRong values into one bean, which Gson
            // serializes as the last argument.
            JingYingNeiRongBean jyJingYingNeiRongBean = new JingYingNeiRongBean();
            jyJingYingNeiRongBean.InputText = mView.GetJingYingNeiRong();
            jyJingYingNeiRongBean.SelectText = mView.GetSelectJingYingNeiRong();
            final Gson jsonParser = new Gson();

            // Text fields come straight from the view. Address, coordinates, region, IDs, images
            // and member lists come from the model, so SaveModel does not need to be called first.
            // getData() is the group result stored by InitData.
            SCNetSend.EditPrivateGroup1(CountryName,
                    carCityName,
                    carCityId,
                    mModel.getData(),
                    mModel.getID(),
                    mModel.getParentID(),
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
                    sLicence,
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
                    jsonParser.toJson(jyJingYingNeiRongBean)).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse response) {

                            // On success the view gets the final head image, which is a server
                            // name if it was uploaded in this pass.
                            if (response.getSucceed())
                            {
                                mView.EditSuccess(mModel.getHeadImage());
                            }
                            else{

                                JKToast.Show(response.getMessage(), Toast.LENGTH_LONG);
                            }
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlocks before deciding which toast to show.
                            mView.UnlockScreen();

                            // HTTP and unknown-host failures share one toast, a
                            // CancellationException shows none, and every other error shows a
                            // second toast.
                            if (e instanceof HttpException)
                            {
                                JKToast.Show("网络异常", Toast.LENGTH_LONG);
                            }
                            else if (e instanceof UnknownHostException)
                            {
                                JKToast.Show("网络异常", Toast.LENGTH_LONG);
                            }
                            else if (e instanceof CancellationException)
                            {

                            }
                            else
                            {
                                JKToast.Show("数据异常", Toast.LENGTH_LONG);
                            }
                        }
                    });


            return;

        }


        // The listener callbacks are empty; the outcome is handled only by the SingleObserver
        // below.
        SCNetSend.UploadFile(filePaths.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveOK(Map<String, String> map, String sOriginFileName, byte[] bytes) {

            }

            @Override
            public void ReceiveProgress(long l, long l1) {

            }

            @Override
            public void ReceiveStatus(int i) {

            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCUploadFileResponse response) {

                        if (response.getSucceed())
                        {


                            // Maps the tag back to its slot. A tag outside these cases writes
                            // nothing, but the chain still continues.
                            switch (fileNames.get(nIndex))
                            {
                                case "image1":
                                    mModel.getLicenceList()[0] = response.getSavedFileName();
                                    break;

                                case "image2":
                                    mModel.getLicenceList()[1] = response.getSavedFileName();
                                    break;

                                case "image3":
                                    mModel.getLicenceList()[2] = response.getSavedFileName();
                                    break;

                                case "image4":
                                    mModel.getLicenceList()[3] = response.getSavedFileName();
                                    break;
                                case "head":
                                    mModel.setHeadImage(response.getSavedFileName());
                                    break;
                            }


                            // Continues with the next file; this is the only place the chain moves
                            // forward.
                            UploadFile(fileNames, filePaths, nIndex + 1);

                        }
                        else{

                            // A failed upload shows the server message and unlocks; the remaining
                            // files are not attempted.
                            JKToast.Show(response.getMessage(), Toast.LENGTH_LONG);
                            mView.UnlockScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as the submission step; the chain stops here.
                        mView.UnlockScreen();

                        if (e instanceof HttpException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof UnknownHostException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof CancellationException)
                        {

                        }
                        else
                        {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });

    }

    public void GoMemberManager()
    {
        // Passes the model's parent ID, which InitData sets from the server and EditGroup
        // overwrites with its argument.
        mView.GoMemberManager(mModel.getParentID());
    }

    public void SelectHead(Activity activity)
    {

        // Same dialog flow as SelectLicence, but marks the target as 99 so that ReloadImageData
        // treats the result as the head image.
        JKMessagebox.Selectbox(activity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, final int which, CharSequence text) {

                mModel.setSelectImage(99);

                JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String s) {
                        mModel.setSelectImage(-1);

                        if (s != null) {

                            String str = SCAlgorithm.ZipPicture(s);

                            // Stored as a local path; EditGroup uploads it when it starts with
                            // "/".
                            mModel.setHeadImage(str);
                            mView.SetHead(str);

                        }
                    }
                });

            }


        });


    }
    /**
     * Sets the outlet name and ID together; both are sent in the edit request.
     */
    public void  UpdateCarCityName(String carCityName, String cityID) {
        this.carCityName = carCityName;
        this.carCityId = cityID;
    }

    /**
     * The only assignment of CountryName in this class.
     */
    public void  UpdateCountryName(String CountryName) {
        this.CountryName = CountryName;
    }
    /**
     * Loads the group identified by sParentID. A null ID returns before anything is locked, shown
     * or requested.
     */
    public void InitData(String sParentID, boolean bShowTalk)
    {

        if (sParentID == null)
        {

            return;

        }

        // ShowTalk is applied before the request, so it holds even if the fetch fails.
        mModel.setShowTalk(bShowTalk);
        mView.ShowTalk(bShowTalk);

        mView.LockScreen("正在获取资料...");

        SCNetSend.GetTargetGroupInfo(sParentID).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse response) {

                        if (response.getSucceed())
                        {
                            if (response.getResult() != null)
                            {

                                // Keeps the whole result; UploadFile sends it back as getData().
                                mModel.setData(response.getResult());
                                // The parent ID becomes the server's parent enterprise ID, not the
                                // ID that was requested.
                                mModel.setParentID(response.getResult().getParentEnterpriseId());

                                mModel.setNumber(response.getResult().getNumberString());
                                mModel.setProvinceID(response.getResult().getEnterpriseInfo().getProvinceId());
                                mModel.setCityID(response.getResult().getEnterpriseInfo().getCityId());
                                mModel.setDistrictID(response.getResult().getEnterpriseInfo().getDistrictId());
                                mModel.setLongitude(response.getResult().getEnterpriseInfo().getLongitude());
                                mModel.setLatitude(response.getResult().getEnterpriseInfo().getLatitude());
                                mModel.setName(response.getResult().getEnterpriseInfo().getCompanyName());
                                mModel.setEasyName(response.getResult().getEnterpriseInfo().getCompanyShortName());
                                mModel.setRegion(response.getResult().getEnterpriseInfo().getPCDName());
                                mModel.setAddress(response.getResult().getEnterpriseInfo().getGPSAddress());
                                mModel.setSocial(response.getResult().getEnterpriseInfo().getSociologyCredit());
                                mModel.setStreet(response.getResult().getEnterpriseInfo().getAddress());
                                mModel.setTel(response.getResult().getEnterpriseInfo().getCompanyTel());
                                mModel.setContact(response.getResult().getEnterpriseInfo().getCompanyLinkMan());
                                mModel.setContactPhone(response.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());
                                mModel.setContactQQ(response.getResult().getEnterpriseInfo().getCompanyLinkManQQ());
                                mModel.setContactWeixin(response.getResult().getEnterpriseInfo().getCompanyLinkManWeiXin());


                                mModel.setCompanyWeb(response.getResult().getEnterpriseInfo().getWebSite());
                                mModel.setCompanyEmail(response.getResult().getEnterpriseInfo().getCompanyEmail());
                                mModel.setCompanyIntroduce(response.getResult().getEnterpriseInfo().getCompanyInfo());
                                mModel.setCompanyWeixin(response.getResult().getEnterpriseInfo().getCompanyWeiXin());
                                mModel.setCompanyAlipay(response.getResult().getEnterpriseInfo().getCompanyAlipay());
                                mModel.setCompanyAccount(response.getResult().getEnterpriseInfo().getCompanyBankCardNO());
                                mModel.setCompanyAccountName(response.getResult().getEnterpriseInfo().getCompanyBankName());
                                mModel.setCompanyAddress(response.getResult().getEnterpriseInfo().getCompanyBank());

                                mModel.setCanFind(response.getResult().getEnterpriseInfo().isCanNotSearch());
                                mModel.setAdminSay(response.getResult().getEnterpriseInfo().isAdminSay());

                                // These values go straight to the view and are not kept in the
                                // model; UploadFile reads them back from the view.
                                mView.SetHideCompanyInfo(response.getResult().getEnterpriseInfo().getHideCompanyInfo());
                                mView.SetHidePersonInfo(response.getResult().getEnterpriseInfo().getHidePersonInfo());
                                mView.SetHideAddressInfo(response.getResult().getEnterpriseInfo().getHideAddressInfo());
                                mView.SetJingYingNeiRong(response.getResult().getEnterpriseInfo().getJingYingNeiRong());
                                mView.SetSuoShuHangYe(response.getResult().getEnterpriseInfo().getSuoShuHangYe());
                                mView.SetCountryName(response.getResult().getEnterpriseInfo().getCountryName());
                                mView.SetOutletName(response.getResult().getEnterpriseInfo().getOutletName());
                                // Fills the outlet fields so that a loaded group passes the outlet
                                // check without the user choosing one again.
                                carCityId = response.getResult().getEnterpriseInfo().getOutletId();
                                carCityName = response.getResult().getEnterpriseInfo().getOutletName();
                                // The images field holds a JSON array of SCLicenceBean. Slot i
                                // takes element i, and slots with no element are cleared to "".
                                // For example, two images fill slots 0 and 1 and blank slots 2 and
                                // 3.
                                SCLicenceBean[] licenseList = JKJsonSerialization.LoadString(response.getResult().getEnterpriseInfo().getImages(), SCLicenceBean[].class);
                                for (int i = 0;i<mModel.getLicenceList().length;i++)
                                {

                                    if (licenseList != null && licenseList.length > i) {

                                        mView.SetLicence(i, SCAlgorithm.GetThumbPath(licenseList[i].getName()));
                                        mModel.getLicenceList()[i] = licenseList[i].getName();

                                    }
                                    else{

                                        mView.SetLicence(i, "");
                                        mModel.getLicenceList()[i] = "";

                                    }

                                }

                                // A null list becomes an empty list, so the member count and later
                                // size() calls never dereference null.
                                mModel.setMemberList(Optional.fromNullable(response.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAdminList(Optional.fromNullable(response.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setHeadImage(response.getResult().getEnterpriseInfo().getHeadImgUrl());

                                // Hands the raw result to the view after the model fields are set.
                                mView.SetGroupBean(response.getResult());

                            }

                            // Runs even when the result is null; in that case the view shows
                            // whatever the model already held.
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

                            mView.SetCanFind(mModel.isCanFind());
                            mView.SetAdminSay(mModel.isAdminSay());

                            // Pushes the licence slots again through GetThumbPath, replacing the
                            // values set in the loop above.
                            for (int i = 0;i<mModel.getLicenceList().length;i++)
                            {
                                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
                            }

                            if (mModel.getHeadImage() != null){

                                // Shows the head value as received, without the GetFullPath
                                // expansion that LoadModel applies to server names.
                                mView.SetHead(mModel.getHeadImage());

                            }


                        }
                        else{

                            JKToast.Show(response.getMessage(), Toast.LENGTH_LONG);
                        }

                        // Unlocks in both the success and the failure branch of the response.
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.UnlockScreen();

                        if (e instanceof HttpException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof UnknownHostException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof CancellationException)
                        {

                        }
                        else
                        {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });

    }

    public ArrayList<SCIMUserBean> GetMemberList()
    {

        // Returns whatever list the model holds; UpdateList replaces it after member management.
        return mModel.getMemberList();

    }

    public ArrayList<SCIMUserBean> GetAdminList(){

        return mModel.getAdminList();

    }

    /**
     * Looks up the conversation between the signed-in identity and sUserID, with type argument 1,
     * then opens it with the other party. If the result's target is the current identity, the
     * other party is on the From side; otherwise it is the Target.
     */
    public void TalkFriend(String sUserID){

        mView.LockScreen("获取会话信息...");

        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), sUserID, 1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse response) {

                        if (response.getSucceed()){

                            // For example, with our ID "A" and a result from "B" to "A", GotoTalk
                            // receives B's ID and name.
                            if (response.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){

                                mView.GotoTalk(response.getResult().getId(), response.getResult().getFromId(), response.getResult().getFromName());

                            }
                            else{

                                mView.GotoTalk(response.getResult().getId(), response.getResult().getTargetId(), response.getResult().getTargetName());

                            }


                        }
                        else{

                            JKToast.Show(response.getMessage(), Toast.LENGTH_LONG);

                        }

                        mView.UnlockScreen();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();

                        if (e instanceof HttpException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof UnknownHostException)
                        {
                            JKToast.Show("网络异常" , Toast.LENGTH_LONG);
                        }
                        else if (e instanceof CancellationException)
                        {

                        }
                        else
                        {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Asks the server to dissolve the group with the given ID. On success the screen navigates
     * back before the toast is shown.
     */
    public void DeleteGroup(String sUserID)
    {
        mView.LockScreen("正在提交请求...");

        SCNetSend.DissmissGroup(sUserID).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse response) {

                        if (response.getSucceed()){
                            mView.GoBack();

                            JKToast.Show("删除成功", Toast.LENGTH_LONG);

                        }
                        else{

                            JKToast.Show(response.getMessage(), Toast.LENGTH_LONG);

                        }

                        mView.UnlockScreen();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();

                        if (e instanceof HttpException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof UnknownHostException)
                        {
                            JKToast.Show("网络异常" , Toast.LENGTH_LONG);
                        }
                        else if (e instanceof CancellationException)
                        {

                        }
                        else
                        {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Same flow as DeleteGroup, but the request is ExitGroup for the given ID.
     */
    public void ExitGroup(String sUserID)
    {
        mView.LockScreen("正在提交请求...");

        SCNetSend.ExitGroup(sUserID).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse response) {

                        if (response.getSucceed()){
                            mView.GoBack();

                            JKToast.Show("退出成功", Toast.LENGTH_LONG);

                        }
                        else{

                            JKToast.Show(response.getMessage(), Toast.LENGTH_LONG);

                        }

                        mView.UnlockScreen();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();

                        if (e instanceof HttpException)
                        {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        }
                        else if (e instanceof UnknownHostException)
                        {
                            JKToast.Show("网络异常" , Toast.LENGTH_LONG);
                        }
                        else if (e instanceof CancellationException)
                        {

                        }
                        else
                        {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Takes the lists returned by member management. arrayMember must be non-null because its size
     * is read at once.
     */
    public void UpdateList(ArrayList<SCIMUserBean> arrayMember, ArrayList<SCIMUserBean> arrayManager)
    {
        mModel.setMemberList(arrayMember);
        mModel.setAdminList(arrayManager);
        mView.SetMemberNum(arrayMember.size());

    }

    /**
     * Uses the model's number, contact phone and name as of the last InitData, LoadModel or
     * SaveModel, not unsaved edits in the view.
     */
    public void GoQRCode(String sGroupID)
    {

        mView.GoQRCode(sGroupID, mModel.getNumber(), mModel.getContactPhone(), mModel.getName());

    }

}
