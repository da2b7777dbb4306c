/*
 * Drives a group profile screen: it fetches the group's record and company details from the
 * network, keeps them in one SCEditPrivateGroupModel, and pushes each field to an
 * IShowPrivateGroupView. Every asynchronous call runs on the io scheduler and delivers on the
 * Android main thread, and each one locks the screen before starting and unlocks it in its
 * callbacks. Licence slots and the head image hold either a local path beginning with "/" or a
 * server-side name, and EditGroup uploads only the local ones, one after another. Contact actions,
 * conversation lookup and group exit are single requests whose outcome decides where the view
 * navigates. InitData or LoadModel is expected to fill the model before SaveModel, EditGroup or
 * DoAction read it.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCLicenceBean;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCDelContactResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IShowPrivateGroupView;
import com.google.common.base.Optional;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Holds no threading guards; every model write happens either in a UI call or in an observer
 * delivered on the main thread, so the model is only touched from that thread.
 */
public class SCShowPrivateGroupPresenter {
    /**
     * Receives every display update and navigation request; the presenter never reads widgets
     * directly except through its getters in SaveModel.
     */
    protected IShowPrivateGroupView mView;// 视图接口
    /**
     * Replaced wholesale by LoadModel, so references taken before that call point at the old
     * model.
     */
    protected SCEditPrivateGroupModel mModel;// 模型数据

    /*************************************************************************************************
     初始化
     *************************************************************************************************/
    // 构造函数
    public SCShowPrivateGroupPresenter(IShowPrivateGroupView a_Obj) {
        // The view is stored first because every later method calls back into it.
        mView = a_Obj;
        // Starts with an empty model so that InitData can call SelectAction and read the licence
        // list before any server data arrives.
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Adopts an existing model and repaints the whole form from it, with no network call; requires
     * a_Data.getData() and its relation to be non-null, since the member check dereferences both.
     */
    public void LoadModel(SCEditPrivateGroupModel a_Data) {
        mModel = a_Data;
        mView.SetName(a_Data.getName());
        mView.SetEasyName(a_Data.getEasyName());
        // Appends the participant marker when the user is a member; SaveModel strips this exact
        // suffix again so it never ends up in the stored number.
        mView.SetNumber(a_Data.getNumber() + (a_Data.getData().getRelation().getMember() ? "(参与者)" : ""));
        mView.SetRegion(a_Data.getRegion());
        mView.SetAddress(a_Data.getAddress());
        mView.SetSocial(a_Data.getSocial());
        mView.SetStreet(a_Data.getStreet());
        mView.SetTel(a_Data.getTel());
        mView.SetContactName(a_Data.getContact());
        mView.SetContactNumber(a_Data.getContactNumber());
        mView.SetContactPhone(a_Data.getContactPhone());
        mView.SetContactQQ(a_Data.getContactQQ());
        mView.SetContactWeixin(a_Data.getContactWeixin());
        mView.SetCompanyWeb(a_Data.getCompanyWeb());
        mView.SetCompanyEmail(a_Data.getCompanyEmail());
        mView.SetCompanyIntroduce(a_Data.getCompanyIntroduce());
        mView.SetCompanyWeixin(a_Data.getCompanyWeixin());
        mView.SetCompanyAlipay(a_Data.getCompanyAlipay());
        mView.SetCompanyBankAccount(a_Data.getCompanyAccount());
        mView.SetCompanyBankAccountName(a_Data.getCompanyAccountName());
        mView.SetCompanyBankAddress(a_Data.getCompanyAddress());
        mView.SetMemberNum(a_Data.getMemberList().size());
        mView.SetChildGroupNum(a_Data.getGroupList().size());
        mView.Select(a_Data.getSelectAction());
        mView.ShowTalk(a_Data.isShowTalk());

        mView.SetCanFind(a_Data.isCanFind());
        mView.SetAdminSay(a_Data.isAdminSay());

        // Licence slots are shown as thumbnails, so each stored name is run through GetThumbPath;
        // an empty slot is passed through the same call.
        for (int x = 0; x < a_Data.getLicenceList().length; ++x) {
            mView.SetLicence(x, SCAlgorithm.GetThumbPath(a_Data.getLicenceList()[x]));
        }

        // A head path starting with "/" is a local file and is shown as is; anything else is a
        // server name expanded by GetFullPath. A null head leaves the view's current image alone.
        if (a_Data.getHeadImage() != null) {
            if (a_Data.getHeadImage().startsWith("/")) {
                mView.SetHead(a_Data.getHeadImage());
            } else {
                mView.SetHead(SCAlgorithm.GetFullPath(a_Data.getHeadImage()));
            }
        }
    }

    /**
     * 获取数据实例
     */
    public SCEditPrivateGroupModel SaveModel() {
        // Copies each editable field back from the view into the same model instance and returns
        // it, so the caller and the presenter share one object afterwards.
        mModel.setName(mView.GetName());
        mModel.setEasyName(mView.GetEasyName());
        String sNumber = mView.GetNumber();
        // Removes the participant marker added by LoadModel or InitData; for example "12345(参与者)"
        // has length 10, the marker has length 5, so substring(0, 5) leaves "12345". A number
        // without the marker, or null, is stored unchanged.
        mModel.setNumber(sNumber != null && sNumber.endsWith("(参与者)") ? sNumber.substring(0, sNumber.length() - "(参与者)".length()) : sNumber);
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
        // Region IDs, coordinates, licences and head image are not read from the view here; they
        // stay as set by UpdateRegion, UpdateAddress and the image pickers.
        mModel.setSelectAction(mView.GetSelect());

        mModel.setCanFind(mView.GetCanFind());
        mModel.setAdminSay(mView.GetAdminSay());

        return mModel;
    }
    /*************************************************************************************************
     执照图片
     *************************************************************************************************/
    /**
     * 重新读取图片
     */
    public void ReloadImageData() {
        // getSelectImage is set to a slot before a picker opens and reset to -1 in the picker
        // callback, so a value other than -1 here means a pick was started but its callback did
        // not run; the last choice recorded by JKFile is then applied to that slot.
        int nSelect = mModel.getSelectImage();
        String sPathName = JKFile.GetLastChoice();
        // 0-3 为执照图片，99 为头像
        if (nSelect == 0 || nSelect == 1 || nSelect == 2 || nSelect == 3) {
            // Unlike the picker callbacks, the reloaded path is stored without ZipPicture
            // compression.
            mModel.getLicenceList()[nSelect] = sPathName;
            // A freshly chosen file normally starts with "/" and is shown directly; a server name
            // would be turned into a thumbnail path instead.
            if (mModel.getLicenceList()[nSelect].startsWith("/")) {
                mView.SetLicence(nSelect, mModel.getLicenceList()[nSelect]);
            } else {
                mView.SetLicence(nSelect, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        } else if (nSelect == 99) {
            mModel.setHeadImage(sPathName);
            mView.SetHead(sPathName);
        }
    }

    /**
     * 选择或预览执照图片
     */
    public void SelectLicence(final Activity a_Act, final int nSelect) {
        // nSelect indexes the licence array directly, so it must be inside the array bounds (slots
        // 0 to 3 are the ones ReloadImageData recognises).
        String sPath = mModel.getLicenceList()[nSelect];
        // An empty slot opens the picker; a filled slot only previews, so replacing an image
        // requires DeleteLicence first.
        if (TextUtils.isEmpty(sPath)) {
            // The dialog's item index which (0 for the first item, 1 for the second) is handed
            // unchanged to JKFile.ChoicePicture.
            String[] tArray = {"从相册选择", "拍照",};
            JKMessagebox.Selectbox(a_Act, null, tArray, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
                    // Records the target slot before the picker opens so ReloadImageData can
                    // finish the pick if this callback never arrives.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String sPathName) {
                            // Clears the pending slot first, so a cancelled pick (null path) also
                            // leaves no pending state.
                            mModel.setSelectImage(-1);
                            if (sPathName != null) {
                                // The compressed copy's path is what gets stored and later
                                // uploaded by EditGroup, since it is a local path starting with
                                // "/".
                                String sZipPathName = SCAlgorithm.ZipPicture(sPathName);
                                mModel.getLicenceList()[nSelect] = sZipPathName;
                                mView.SetLicence(nSelect, sZipPathName);
                            }
                        }
                    });
                }
            });
        } else {
            // Local files are previewed by path; server names are expanded to a full path rather
            // than a thumbnail for the preview.
            if (sPath.startsWith("/")) {
                mView.PreviewImage(sPath);
            } else {
                mView.PreviewImage(SCAlgorithm.GetFullPath(sPath));
            }
        }
    }

    /**
     * Empties the slot with "" rather than null, so EditGroup skips it while the licence list
     * built after uploading still includes it with an empty name.
     */
    public void DeleteLicence(int nIndex) {
        mModel.getLicenceList()[nIndex] = "";
        mView.SetLicence(nIndex, "");
    }
    /*************************************************************************************************
     地区
     *************************************************************************************************/
    /**
     * 更新地区
     */
    public void UpdateRegion(int nProvinceID, int nCityID, int nDistrictID, String sDisplay) {
        // The three IDs are kept for SelectRegion to preselect the picker, and sDisplay is the
        // only part the view shows.
        mModel.setProvinceID(nProvinceID);
        mModel.setCityID(nCityID);
        mModel.setDistrictID(nDistrictID);
        mModel.setRegion(sDisplay);
        mView.SetRegion(sDisplay);
    }

    /**
     * 选择地区
     */
    public void SelectRegion() {
        // Reopens the region picker at the last stored province, city and district; before any
        // region is set these are whatever the model defaults to.
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /*************************************************************************************************
     地址
     *************************************************************************************************/
    /**
     * 更新地址
     */
    public void UpdateAddress(String sAddress, double dLongitude, double dLatitude) {
        // The coordinates are not displayed here but are what ShowAddress later passes to the map
        // view.
        mModel.setAddress(sAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(sAddress);
    }
    /*************************************************************************************************
     提交
     *************************************************************************************************/
    /**
     * 提交修改，先上传本地图片
     */
    public void EditGroup(String sGroupID) {
        // Records the group ID on the model before the uploads start.
        mModel.setID(sGroupID);

        // tFileName and tLocal stay parallel: entry i of tFileName tells the upload callback which
        // model slot receives the server name for the file at tLocal entry i.
        ArrayList<String> tFileName = new ArrayList<>();
        ArrayList<String> tLocal = new ArrayList<>();
        for (int x = 0; x < mModel.getLicenceList().length; ++x) {
            String sPath = Optional.fromNullable(mModel.getLicenceList()[x]).or("");
            // Null slots become "" through Optional and, like empty ones, are skipped.
            if (sPath.length() <= 0) {
                continue;
            }
            // Only local paths are uploaded; slots already holding a server name are kept as they
            // are. Example: slots ["/a.jpg", "", "s.jpg", "/d.jpg"] plus head "/h.jpg" give names
            // ["image1", "image4", "head"] and three local paths, uploaded in that order.
            if (sPath.startsWith("/")) {
                // The label is the slot index plus one, so slot 0 becomes "image1"; the switch in
                // UploadFile maps it back to index 0.
                tFileName.add("image" + (x + 1));
                tLocal.add(sPath);
            }
        }
        if (mModel.getHeadImage() != null) {
            if (mModel.getHeadImage().startsWith("/")) {
                tFileName.add("head");
                tLocal.add(mModel.getHeadImage());
            }
        }
        // The screen stays locked through the whole upload chain; only a failed upload or an error
        // unlocks it.
        mView.LockScreen("正在提交...");
        UploadFile(tFileName, tLocal, 0);
    }

    /**
     * 上传图片
     */
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex) {
        // Reached after all files succeed, or at once when nothing is local; builds a titled bean
        // for each of the first four licence slots and hands the list to
        // JKJsonSerialization.GetString before returning.
        if (nIndex >= a_tPath.size()) {
            ArrayList<SCLicenceBean> a_tLicence = new ArrayList<>();
            // The loop bound is a fixed 4, so the licence array must have at least four entries.
            for (int x = 0; x < 4; ++x) {
                SCLicenceBean tLicence = new SCLicenceBean();
                tLicence.setTitle("执照图片" + (x + 1));
                tLicence.setName(mModel.getLicenceList()[x]);
                // Only null names are dropped; slots cleared to "" by DeleteLicence or by InitData
                // still produce a bean with an empty name.
                if (tLicence.getName() != null) {
                    a_tLicence.add(tLicence);
                }
            }
            JKJsonSerialization.GetString(a_tLicence);
            return;
        }

        // Uploads the file at nIndex; the listener's status, progress and raw-body callbacks are
        // left empty and the parsed response arrives through the SingleObserver below.
        SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveStatus(int nStatus) {
            }

            @Override
            public void ReceiveProgress(long nCurrentSize, long nSumSize) {
            }

            @Override
            public void ReceiveOK(Map<String, String> a_tHeader, String sBodyString, byte[] pBodyArray) {
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCUploadFileResponse a_Response) {
                // On success the returned saved name overwrites the local path in the matching
                // slot, so after the chain completes every uploaded slot holds a server name and a
                // second EditGroup would not upload it again.
                if (a_Response.getSucceed()) {
                    String sFile = a_tFile.get(nIndex);
                    // Labels come only from EditGroup, so each is one of the five cases; an
                    // unknown label would store nothing but still continue the chain.
                    switch (sFile) {
                        case "head":
                            mModel.setHeadImage(a_Response.getSavedFileName());
                            break;
                        case "image1":
                            mModel.getLicenceList()[0] = a_Response.getSavedFileName();
                            break;
                        case "image2":
                            mModel.getLicenceList()[1] = a_Response.getSavedFileName();
                            break;
                        case "image3":
                            mModel.getLicenceList()[2] = a_Response.getSavedFileName();
                            break;
                        case "image4":
                            mModel.getLicenceList()[3] = a_Response.getSavedFileName();
                            break;
                    }
                    // Recursing from the success callback keeps uploads strictly sequential; index
                    // nIndex + 1 starts only after nIndex has finished.
                    UploadFile(a_tFile, a_tPath, nIndex + 1);
                } else {
                    // A rejected upload ends the chain: files already uploaded keep their server
                    // names in the model, later ones keep their local paths, and the server
                    // message is shown.
                    mView.UnlockScreen();
                    JKToast.Show(a_Response.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                // HTTP failures and unresolved hosts get the same network message; a cancelled
                // request is silent; every other error is reported as a data problem.
                if (e instanceof HttpException) {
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

    /*************************************************************************************************
     成员管理
     *************************************************************************************************/
    /**
     * 打开成员管理
     */
    public void GoMemberManager() {
        // Navigation is left to the view; the member lists it needs are exposed through
        // GetMemberList and GetAdminList.
        mView.GoMemberManager();
    }
    /*************************************************************************************************
     子集管理
     *************************************************************************************************/
    /**
     * 打开子集列表
     */
    public void GoChildGroup() {
        mView.GoChildGroup();
    }
    /*************************************************************************************************
     更换头像
     *************************************************************************************************/
    /**
     * 选择公司照片
     */
    public void SelectHead(final Activity a_Act) {
        // Mirrors the empty-slot branch of SelectLicence, but always opens the picker since the
        // head image has no preview path here.
        String[] tArray = {"从相册选择", "拍照",};
        JKMessagebox.Selectbox(a_Act, null, tArray, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
                // 99 marks the head as the pending target for ReloadImageData.
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String sPathName) {
                        mModel.setSelectImage(-1);
                        if (sPathName != null) {
                            String sZipPathName = SCAlgorithm.ZipPicture(sPathName);
                            // A local compressed path is stored, so the next EditGroup uploads it
                            // under the "head" label.
                            mModel.setHeadImage(sZipPathName);
                            mView.SetHead(sZipPathName);
                        }
                    }
                });
            }
        });
    }
    /*************************************************************************************************
     初始化数据
     *************************************************************************************************/
    public void InitData(String a_sGroupID, boolean a_bTalk) {
        // Pushes the model's current relation choice to the view before the request, so the view
        // shows a selection even if the fetch fails.
        SelectAction(mModel.getSelectAction());

        // The talk flag comes from the caller, not from the server response.
        mModel.setShowTalk(a_bTalk);
        mView.ShowTalk(a_bTalk);
        mView.LockScreen("正在获取资料...");
        SCNetSend.GetTargetGroupInfo(a_sGroupID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse a_Response) {
                if (a_Response.getSucceed()) {
                    if (a_Response.getResult() != null) {
                        SCGroupBean tData = a_Response.getResult();

                        // Membership panels are shown when the user has any one of six relations
                        // to the group, from plain member to managed.
                        mView.ShowMember(tData.getRelation().getMember() || tData.getRelation().getAdmin() || tData.getRelation().getOwner() || tData.getRelation().getParentAdmin() || tData.getRelation().getParentOwner() || tData.getRelation().getManaged());
                        // Only non-members get a preselected action, with friend taking priority
                        // over contact and contact over blacklist; a non-member with none of these
                        // keeps the earlier selection.
                        if (!tData.getRelation().getMember()) {
                            if (tData.getRelation().getFriend()) {
                                SelectAction(0);
                            } else if (tData.getRelation().getContact()) {
                                SelectAction(1);
                            } else if (tData.getRelation().getInBlacklist()) {
                                SelectAction(2);
                            }
                        }

                        if (a_Response.getResult().getRelation() != null) {
                            // Broadcasts the relation object on the default EventBus so other
                            // subscribers can react to this user's standing in the group.
                            EventBus.getDefault().post(a_Response.getResult().getRelation());
                        }

                        // Stores the whole result, which the participant check below and in
                        // LoadModel reads.
                        mModel.setData(a_Response.getResult());
                        mModel.setNumber(a_Response.getResult().getNumberString());
                        if (a_Response.getResult().getEnterpriseInfo() != null) {
                            mModel.setProvinceID(a_Response.getResult().getEnterpriseInfo().getProvinceId());
                            mModel.setCityID(a_Response.getResult().getEnterpriseInfo().getCityId());
                            mModel.setDistrictID(a_Response.getResult().getEnterpriseInfo().getDistrictId());
                            mModel.setLongitude(a_Response.getResult().getEnterpriseInfo().getLongitude());
                            mModel.setLatitude(a_Response.getResult().getEnterpriseInfo().getLatitude());
                            mModel.setName(a_Response.getResult().getEnterpriseInfo().getCompanyName());
                            mModel.setEasyName(a_Response.getResult().getEnterpriseInfo().getCompanyShortName());
                            mModel.setRegion(a_Response.getResult().getEnterpriseInfo().getPCDName());
                            mModel.setAddress(a_Response.getResult().getEnterpriseInfo().getGPSAddress());
                            mModel.setSocial(a_Response.getResult().getEnterpriseInfo().getSociologyCredit());
                            mModel.setStreet(a_Response.getResult().getEnterpriseInfo().getAddress());
                            mModel.setTel(a_Response.getResult().getEnterpriseInfo().getCompanyTel());
                            mModel.setContact(a_Response.getResult().getEnterpriseInfo().getCompanyLinkMan());
                            mModel.setContactPhone(a_Response.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());
                            mModel.setContactQQ(a_Response.getResult().getEnterpriseInfo().getCompanyLinkManQQ());
                            mModel.setContactWeixin(a_Response.getResult().getEnterpriseInfo().getCompanyLinkManWeiXin());
                            mModel.setCompanyWeb(a_Response.getResult().getEnterpriseInfo().getWebSite());
                            mModel.setCompanyEmail(a_Response.getResult().getEnterpriseInfo().getCompanyEmail());
                            mModel.setCompanyIntroduce(a_Response.getResult().getEnterpriseInfo().getCompanyInfo());
                            mModel.setCompanyWeixin(a_Response.getResult().getEnterpriseInfo().getCompanyWeiXin());
                            mModel.setCompanyAlipay(a_Response.getResult().getEnterpriseInfo().getCompanyAlipay());
                            mModel.setCompanyAccount(a_Response.getResult().getEnterpriseInfo().getCompanyBankCardNO());
                            mModel.setCompanyAccountName(a_Response.getResult().getEnterpriseInfo().getCompanyBankName());
                            mModel.setCompanyAddress(a_Response.getResult().getEnterpriseInfo().getCompanyBank());

                            // The server reports whether the group is hidden from search, so the
                            // flag is inverted to get the "can find" value.
                            mModel.setCanFind(!a_Response.getResult().getEnterpriseInfo().isCanNotSearch());
                            mModel.setAdminSay(a_Response.getResult().getEnterpriseInfo().isAdminSay());

                            // These fields go straight to the view and are not kept in the model,
                            // so LoadModel and SaveModel do not restore them.
                            mView.SetCountryName(a_Response.getResult().getEnterpriseInfo().getCountryName());
                            mView.SetOutletName(a_Response.getResult().getEnterpriseInfo().getOutletName(), a_Response.getResult().getEnterpriseInfo().getOutletId());
                            mView.SetHideCompanyInfo(a_Response.getResult().getEnterpriseInfo().getHideCompanyInfo());
                            mView.SetHidePersonInfo(a_Response.getResult().getEnterpriseInfo().getHidePersonInfo());
                            mView.SetHideAddressInfo(a_Response.getResult().getEnterpriseInfo().getHideAddressInfo());
                            mView.SetJingYingNeiRong(a_Response.getResult().getEnterpriseInfo().getJingYingNeiRong());
                            mView.SetSuoShuHangYe(a_Response.getResult().getEnterpriseInfo().getSuoShuHangYe());
                            mView.SetGPS(a_Response.getResult().getEnterpriseInfo().getLatitude(), a_Response.getResult().getEnterpriseInfo().getLongitude());
                            mView.SetPCDID(a_Response.getResult().getEnterpriseInfo().getProvinceId(), a_Response.getResult().getEnterpriseInfo().getCityId(), a_Response.getResult().getEnterpriseInfo().getDistrictId());

                            // Licence images arrive as a JSON array of beans; a missing array or
                            // one shorter than the slot list clears the remaining slots to "". For
                            // example, two entries fill slots 0 and 1 and clear slots 2 and 3.
                            SCLicenceBean[] tArray = JKJsonSerialization.LoadString(a_Response.getResult().getEnterpriseInfo().getImages(), SCLicenceBean[].class);
                            for (int x = 0; x < mModel.getLicenceList().length; ++x) {
                                if (tArray == null || tArray.length <= x) {
                                    mView.SetLicence(x, "");
                                    mModel.getLicenceList()[x] = "";
                                } else {
                                    mView.SetLicence(x, SCAlgorithm.GetThumbPath(tArray[x].getName()));
                                    mModel.getLicenceList()[x] = tArray[x].getName();
                                }
                            }
                            // The head is stored as the server value, not a local path, so
                            // EditGroup will not upload it unless a new one is picked.
                            mModel.setHeadImage(a_Response.getResult().getEnterpriseInfo().getHeadImgUrl());
                        }
                        // Null lists from the server are replaced with empty ones so the counts
                        // and getters below never see null.
                        mModel.setMemberList(Optional.fromNullable(a_Response.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setAdminList(Optional.fromNullable(a_Response.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setGroupList(Optional.fromNullable(a_Response.getResult().getChildren()).or(new ArrayList<SCGroupBean>()));
                    }
                    // The view is refreshed from the model whenever the request succeeds, even
                    // when the result is null, in which case it shows whatever the model already
                    // held.
                    mView.SetName(mModel.getName());
                    mView.SetEasyName(mModel.getEasyName());
                    // Here the data object is checked for null first, unlike LoadModel, because a
                    // response without a result leaves the model's data unset.
                    mView.SetNumber(mModel.getNumber() + (mModel.getData() != null && mModel.getData().getRelation().getMember() ? "(参与者)" : ""));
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

                    if (a_Response.getResult() != null) {
                        mView.SetRemarks(a_Response.getResult().getContactRemarks());
                    }

                    // Repeats the thumbnail update from the parse loop, covering the case where
                    // the result held no enterprise info and the licence slots were not touched.
                    for (int x = 0; x < mModel.getLicenceList().length; ++x) {
                        mView.SetLicence(x, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[x]));
                    }

                    if (mModel.getHeadImage() != null) {
                        // The head value is passed to the view as stored, without the "/" check
                        // and GetFullPath expansion used in LoadModel.
                        mView.SetHead(mModel.getHeadImage());
                    }
                } else {
                    JKToast.Show(a_Response.getMessage(), 1);
                }
                // Unlocks after both the accepted and rejected cases, so the screen never stays
                // locked after a successful round trip.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {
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
     * Returns the model's own list, not a copy, so changes made by the caller show up in the
     * model.
     */
    public ArrayList<SCIMUserBean> GetMemberList() {
        return mModel.getMemberList();
    }

    public ArrayList<SCIMUserBean> GetAdminList() {
        return mModel.getAdminList();
    }

    /**
     * Sends the request matching the chosen relation: 0 applies for friendship, 1 adds a normal
     * contact, 2 blacklists, 3 deletes the contact.
     */
    public void DoAction(String a_sID) {
        // -1 means no relation has been chosen; the check comes before LockScreen so the screen is
        // never locked for it.
        if (mModel.getSelectAction() == -1) {
            JKToast.Show("请选择联系人关系", 1);
            return;
        }
        mView.LockScreen("正在发送请求...");
        switch (mModel.getSelectAction()) {
            case 0: {
                // The same ID is passed as both of the first two arguments, with an empty third
                // argument.
                SCNetSend.ApplyFriend(a_sID, a_sID, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse a_Response) {
                        if (a_Response.getSucceed()) {
                            // A successful friend request opens the contact screen with 0; the
                            // blacklist case below uses 3.
                            mView.GoContact(0);
                        } else {
                            JKToast.Show(a_Response.getMessage(), 1);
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
            }
            break;
            case 1: {
                SCNetSend.AddNormal(a_sID, a_sID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse a_Response) {
                        // Adding a normal contact only reports failures; success just unlocks
                        // without navigating.
                        if (!a_Response.getSucceed()) {
                            JKToast.Show(a_Response.getMessage(), 1);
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
            }
            break;
            case 2: {
                SCNetSend.AddBlackContact(a_sID, a_sID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse a_Response) {
                        if (a_Response.getSucceed()) {
                            mView.GoContact(3);
                        } else {
                            JKToast.Show(a_Response.getMessage(), 1);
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
            }
            break;
            case 3: {
                SCNetSend.DeleteContact(a_sID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCDelContactResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCDelContactResponse a_Response) {
                        if (a_Response.getSucceed()) {
                            // Once the contact is deleted the screen is closed, because the
                            // relation it shows no longer holds.
                            mView.GoBack();
                        } else {
                            JKToast.Show(a_Response.getMessage(), 1);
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
            }
            break;
        }
    }

    /**
     * Keeps model and view in step; DoAction later reads the value stored here.
     */
    public void SelectAction(int nValue) {
        mModel.setSelectAction(nValue);
        mView.Select(nValue);
    }

    public void TalkFriend(String a_sID) {
        mView.LockScreen("获取会话信息...");
        // Conversation type 0 here and 1 in TalkGroup is the only difference between the two
        // methods.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), a_sID, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCFindConversationResponse a_Response) {
                if (a_Response.getSucceed()) {
                    // The response may list the current user on either side; when the current
                    // identity is the target, the sender's ID and name are used, otherwise the
                    // target's, so GotoTalk always receives the other party.
                    if (a_Response.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        mView.GotoTalk(a_Response.getResult().getId(), a_Response.getResult().getFromId(), 0, a_Response.getResult().getFromName());
                    } else {
                        mView.GotoTalk(a_Response.getResult().getId(), a_Response.getResult().getTargetId(), 0, a_Response.getResult().getTargetName());
                    }
                } else {
                    JKToast.Show(a_Response.getMessage(), 1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {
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

    public void TalkGroup(String a_sID) {
        mView.LockScreen("获取会话信息...");
        // Asks for the group-type conversation between the current identity and a_sID, then opens
        // it like TalkFriend.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), a_sID, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCFindConversationResponse a_Response) {
                if (a_Response.getSucceed()) {
                    if (a_Response.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        mView.GotoTalk(a_Response.getResult().getId(), a_Response.getResult().getFromId(), 1, a_Response.getResult().getFromName());
                    } else {
                        mView.GotoTalk(a_Response.getResult().getId(), a_Response.getResult().getTargetId(), 1, a_Response.getResult().getTargetName());
                    }
                } else {
                    JKToast.Show(a_Response.getMessage(), 1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {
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

    public void ExitGroup(String a_sID) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(a_sID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCBaseResponse a_Response) {
                if (a_Response.getSucceed()) {
                    // Closes the screen before the success message, since the user is no longer in
                    // the group being shown.
                    mView.GoBack();
                    JKToast.Show("退出成功", 1);
                } else {
                    JKToast.Show(a_Response.getMessage(), 1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {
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

    public void ShowAddress() {
        // An empty address means no location is known, so the map is not opened; the coordinates
        // are those stored by UpdateAddress or InitData.
        if (!StringUtils.isEmpty(mModel.getAddress())) {
            mView.ShowAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
        }
    }

    /**
     * 获取二维码
     */
    public void GoQRCode(String a_sID) {
        // Passes the ID with the group number, contact phone and name taken from the model, so it
        // shows what InitData or the last SaveModel stored.
        mView.GoQRCode(a_sID, mModel.getNumber(), mModel.getContactPhone(), mModel.getName());
    }
}
