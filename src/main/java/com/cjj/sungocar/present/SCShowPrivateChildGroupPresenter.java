/*
 * Fills a view with a group's enterprise profile fetched from the server and lets the user edit
 * it. It also lets the user pick or preview four licence images and a head image, and sends
 * relationship, conversation and exit requests. One SCEditPrivateGroupModel in mModel is the
 * shared state: InitData or LoadModel fill it and push it to the view, SaveModel reads the view
 * back into it, and the image pickers write picked paths into it. Requests run on the io scheduler
 * and report on the Android main thread, with the screen locked until a callback unlocks it.
 * EditGroup starts a chain of UploadFile calls that uploads local images one at a time and swaps
 * their paths for saved server names.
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
import com.cjj.sungocar.view.ui.IShowPrivateChildGroupView;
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

import retrofit2.HttpException;

/**
 * Holds one view and one model; every public method either copies data between them or starts a
 * request whose callbacks update them on the main thread.
 */
public class SCShowPrivateChildGroupPresenter {
    /**
     * Starts with an empty model so the picker, region and action methods work before InitData or
     * LoadModel has filled it.
     */
    public SCShowPrivateChildGroupPresenter(IShowPrivateChildGroupView a_tView) {
        mView = a_tView;
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Makes the given object the presenter's model, so later edits change that same object, and
     * pushes each field to the view. It reads getData().getRelation() directly, so the model must
     * already hold group data, as it does after a successful InitData.
     */
    public void LoadModel(SCEditPrivateGroupModel a_tData) {
        mModel = a_tData;
        mView.SetName(a_tData.getName());
        mView.SetEasyName(a_tData.getEasyName());
        // The member suffix is shown only when the relation says the user is a member, for example
        // number 1234 is shown as 1234(参与者); SaveModel strips it again.
        mView.SetNumber(a_tData.getNumber() + (a_tData.getData().getRelation().getMember() ? "(参与者)" : ""));
        mView.SetRegion(a_tData.getRegion());
        mView.SetAddress(a_tData.getAddress());
        mView.SetSocial(a_tData.getSocial());
        mView.SetStreet(a_tData.getStreet());
        mView.SetTel(a_tData.getTel());
        mView.SetContactName(a_tData.getContact());
        mView.SetContactNumber(a_tData.getContactNumber());
        mView.SetContactPhone(a_tData.getContactPhone());
        mView.SetContactQQ(a_tData.getContactQQ());
        mView.SetContactWeixin(a_tData.getContactWeixin());
        mView.SetCompanyWeb(a_tData.getCompanyWeb());
        mView.SetCompanyEmail(a_tData.getCompanyEmail());
        mView.SetCompanyIntroduce(a_tData.getCompanyIntroduce());
        mView.SetCompanyWeixin(a_tData.getCompanyWeixin());
        mView.SetCompanyAlipay(a_tData.getCompanyAlipay());
        mView.SetCompanyBankAccount(a_tData.getCompanyAccount());
        mView.SetCompanyBankAccountName(a_tData.getCompanyAccountName());
        mView.SetCompanyBankAddress(a_tData.getCompanyAddress());
        mView.SetMemberNum(a_tData.getMemberList().size());
        mView.Select(a_tData.getSelectAction());
        mView.ShowTalk(a_tData.isShowTalk());
        mView.SetCanFind(a_tData.isCanFind());
        mView.SetAdminSay(a_tData.isAdminSay());
        // Every licence slot goes through GetThumbPath here, even a local path; ReloadImageData
        // instead shows local paths as they are.
        for (int i = 0; i < a_tData.getLicenceList().length; ++i) {
            mView.SetLicence(i, SCAlgorithm.GetThumbPath(a_tData.getLicenceList()[i]));
        }
        if (a_tData.getHeadImage() != null) {
            // A leading slash marks a local file picked on the device, shown as is; anything else
            // is a server name that GetFullPath turns into a loadable path.
            if (a_tData.getHeadImage().startsWith("/")) {
                mView.SetHead(a_tData.getHeadImage());
            } else {
                mView.SetHead(SCAlgorithm.GetFullPath(a_tData.getHeadImage()));
            }
        }
    }

    /**
     * Copies the editable view fields back into the same model object and returns it. Fields the
     * view does not edit, such as IDs, coordinates, licence and head images and member lists, keep
     * their current values.
     */
    public SCEditPrivateGroupModel SaveModel() {
        mModel.setName(mView.GetName());
        mModel.setEasyName(mView.GetEasyName());
        String sNumber = mView.GetNumber();
        // Removes the display suffix that LoadModel and InitData add, so the model keeps the plain
        // number: 1234(参与者) ends with the five-character suffix, and substring(0, 9 - 5) gives
        // 1234. A null number is stored as null.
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
        mModel.setSelectAction(mView.GetSelect());
        mModel.setCanFind(mView.GetCanFind());
        mModel.setAdminSay(mView.GetAdminSay());

        return mModel;
    }

    /**
     * Applies JKFile.GetLastChoice to the slot recorded in selectImage. The pickers set that slot
     * before picking and FinishChoice resets it to -1, so this only has an effect while a pick is
     * still marked as pending.
     */
    public void ReloadImageData() {
        int nSelectImage = mModel.getSelectImage();
        String sData = JKFile.GetLastChoice();
        // Values 0 to 3 are licence slot indexes, set by SelectLicence.
        if (nSelectImage == 0 || nSelectImage == 1 || nSelectImage == 2 || nSelectImage == 3) {
            mModel.getLicenceList()[nSelectImage] = sData;
            // A picked local path is shown directly; a value without a leading slash is treated as
            // a server name and shown as a thumbnail.
            if (mModel.getLicenceList()[nSelectImage].startsWith("/")) {
                mView.SetLicence(nSelectImage, mModel.getLicenceList()[nSelectImage]);
            } else {
                mView.SetLicence(nSelectImage, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelectImage]));
            }
        }
        // 99 is the marker SelectHead uses for the head image; the result is stored and shown
        // without path conversion.
        if (nSelectImage == 99) {
            mModel.setHeadImage(sData);
            mView.SetHead(sData);
        }
    }

    /**
     * With an empty slot this opens the album/camera picker; with a filled slot it previews the
     * image instead. nSelect must be a valid index into the licence list.
     */
    public void SelectLicence(Activity a_tActivity, final int nSelect) {
        String sLicence = mModel.getLicenceList()[nSelect];
        if (TextUtils.isEmpty(sLicence)) {
            JKMessagebox.Selectbox(a_tActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    // Records the target slot before picking so ReloadImageData can still place
                    // the result if it arrives through JKFile.GetLastChoice.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String result) {
                            // Clears the pending marker first, so ReloadImageData will not apply
                            // the same pick a second time.
                            mModel.setSelectImage(-1);
                            if (result != null) {
                                // The compressed file path returned by ZipPicture is what gets
                                // stored and shown; a null result, such as a cancelled pick,
                                // leaves the slot unchanged.
                                result = SCAlgorithm.ZipPicture(result);
                                mModel.getLicenceList()[nSelect] = result;
                                mView.SetLicence(nSelect, result);
                            }
                        }
                    });
                }
            });
        } else {
            // Local files are previewed by their own path, server names through GetFullPath.
            if (sLicence.startsWith("/")) {
                mView.PreviewImage(sLicence);
            } else {
                mView.PreviewImage(SCAlgorithm.GetFullPath(sLicence));
            }
        }
    }

    /**
     * An empty string makes the slot count as empty in SelectLicence, so the next tap opens the
     * picker, and EditGroup skips it when collecting uploads.
     */
    public void DeleteLicence(final int nSelect) {
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect, "");
    }

    /**
     * Stores the three IDs alongside the display text so SelectRegion can reopen the region picker
     * at the same place.
     */
    public void UpdateRegion(int provinceID, int cityID, int districtID, String region) {
        mModel.setProvinceID(provinceID);
        mModel.setCityID(cityID);
        mModel.setDistrictID(districtID);
        mModel.setRegion(region);

        mView.SetRegion(region);
    }

    /**
     * Passes the stored IDs to the view; before any region is set they are whatever the model
     * holds by default.
     */
    public void SelectRegion() {
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * Shows the map only when an address exists; the coordinates come from UpdateAddress or from
     * InitData.
     */
    public void ShowAddress() {
        if (!StringUtils.isEmpty(mModel.getAddress())) {
            mView.ShowAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
        }
    }

    /**
     * Keeps the address text and its coordinates together in the model so ShowAddress can show
     * both later.
     */
    public void UpdateAddress(String strAddress, double longitude, double latitude) {
        mModel.setAddress(strAddress);
        mModel.setLongitude(longitude);
        mModel.setLatitude(latitude);
        mView.SetAddress(strAddress);
    }

    /**
     * Sets the group ID, then collects the locally picked images into two parallel lists of upload
     * tags and file paths and starts the upload chain at index 0. For example, licence slots
     * ["/sd/a.jpg", "srv1", "", null] with head "/sd/h.jpg" give tags ["image1", "head"] and paths
     * ["/sd/a.jpg", "/sd/h.jpg"].
     */
    public void EditGroup(String sID) {
        mModel.setID(sID);

        ArrayList<String> arrayFile = new ArrayList<String>();
        ArrayList<String> arrayPath = new ArrayList<String>();
        for (int i = 0; i < mModel.getLicenceList().length; ++i) {
            // A null slot is treated as an empty string so the checks below cannot fail on it.
            String sLicence = Optional.fromNullable(mModel.getLicenceList()[i]).or(""); // 本地图片
            // Empty slots and server names are skipped; only paths with a leading slash still need
            // uploading.
            if (sLicence.length() <= 0 || !sLicence.startsWith("/")) {
                continue;
            }

            // Tags are 1-based so that slot 0 maps to "image1", matching the switch in UploadFile.
            arrayFile.add("image" + (i + 1));
            arrayPath.add(sLicence);
        }
        // The head image is uploaded last and only when it is a local path.
        if (mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/")) {
            arrayFile.add("head");
            arrayPath.add(mModel.getHeadImage());
        }

        // The lock stays on through the whole chain; UploadFile unlocks it when the chain ends, a
        // server reply fails or the request errors.
        mView.LockScreen("正在提交...");
        UploadFile(arrayFile, arrayPath, 0);
    }

    /**
     * Uploads the path at nIndex and, once it succeeds, calls itself with nIndex + 1, so files go
     * up one at a time in list order. The first failure stops the chain. a_tFile and a_tPath must
     * be the same length, with matching entries at each index.
     */
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex) {
        // The end of the chain; with no local images, EditGroup's first call lands here at once.
        if (nIndex >= a_tPath.size()) {
            // 整理执照列表
            ArrayList<SCLicenceBean> arrayPath = new ArrayList<SCLicenceBean>();
            // Always walks four slots, titled 1 to 4, so the licence list must hold at least four
            // entries; null names are left out while empty strings are kept.
            for (int i = 0; i < 4; ++i) {
                SCLicenceBean tLicence = new SCLicenceBean();
                tLicence.setTitle("执照图片" + (i + 1));
                tLicence.setName(mModel.getLicenceList()[i]);
                if (tLicence.getName() != null) {
                    arrayPath.add(tLicence);
                }
            }
            JKJsonSerialization.GetString(arrayPath);
            // Ends the lock that EditGroup took.
            mView.UnlockScreen();

            return;
        }

        // The listener's status, body and progress callbacks do nothing, so no progress reaches
        // the view; the result is handled through the returned Single below.
        SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveStatus(int statusCode) {
            }

            @Override
            public void ReceiveOK(Map<String, String> headers, String responseBody, byte[] result) {
            }

            @Override
            public void ReceiveProgress(long bytesWritten, long totalSize) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCUploadFileResponse response) {
                        // The tag chosen in EditGroup decides which model field receives the saved
                        // server name, replacing the local path, so a later EditGroup does not
                        // pick that image up again.
                        if (response.getSucceed()) {
                            switch (a_tFile.get(nIndex)) {
                                case "head":
                                    mModel.setHeadImage(response.getSavedFileName());
                                    break;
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
                            }
                            // Starts the next upload from the main thread only after this one has
                            // been recorded.
                            UploadFile(a_tFile, a_tPath, nIndex + 1);
                        }
                        else {
                            // A failed reply shows the server message and stops the chain; images
                            // uploaded earlier keep their server names in the model.
                            JKToast.Show(response.getMessage(), 1);
                            mView.UnlockScreen();
                        }
                    }

                    // Errors unlock first, then map the exception to a toast: HTTP errors and
                    // unknown hosts give the network message, a cancellation stays silent, and
                    // anything else gives the data message.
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
     * Navigation to member management is left entirely to the view.
     */
    public void GoMemberManager() {
        mView.GoMemberManager();
    }

    /**
     * Works like SelectLicence but always opens the picker, with no preview, and uses 99 as the
     * pending marker.
     */
    public void SelectHead(Activity a_tActivity) {
        JKMessagebox.Selectbox(a_tActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // 99 is the value ReloadImageData recognises as the head image.
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String result) {
                        // Clears the marker so a later ReloadImageData ignores this pick.
                        mModel.setSelectImage(-1);
                        if (result != null) {
                            // The compressed path replaces the head image in the model; a null
                            // result leaves the head unchanged.
                            result = SCAlgorithm.ZipPicture(result);
                            mModel.setHeadImage(result);
                            mView.SetHead(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the current action and talk flag, then fetches the target group. On success the
     * relation flags set member visibility and the default action, the enterprise info fills the
     * model, and the whole model is pushed to the view.
     */
    public void InitData(String sTarget, boolean bContact) {
        // Re-applies the model's current action before the fetch, so the view shows a selection
        // even if the request fails.
        SelectAction(mModel.getSelectAction());
        mModel.setShowTalk(bContact);
        mView.ShowTalk(bContact);

        // Unlocked in onSuccess after success or failure, or at the start of onError.
        mView.LockScreen("正在获取资料...");

        SCNetSend.GetTargetGroupInfo(sTarget).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse response) {
                        if (response.getSucceed()) {
                            if (response.getResult() != null) {
                                SCGroupBean tGroup = response.getResult();

                                // The member list is visible when the user has any of these six
                                // relations to the group.
                                mView.ShowMember(tGroup.getRelation().getMember() || tGroup.getRelation().getAdmin() || tGroup.getRelation().getOwner() ||
                                        tGroup.getRelation().getParentAdmin() || tGroup.getRelation().getParentOwner() || tGroup.getRelation().getManaged());

                                // A member keeps the current action. Otherwise the first matching
                                // relation picks it, friend 0, contact 1, blacklist 2; a group
                                // that is both friend and contact gets 0.
                                if (tGroup.getRelation().getMember()) {
                                } else if (tGroup.getRelation().getFriend()) {
                                    SelectAction(0);
                                } else if (tGroup.getRelation().getContact()) {
                                    SelectAction(1);
                                } else if (tGroup.getRelation().getInBlacklist()) {
                                    SelectAction(2);
                                }

                                // Stores the raw group so LoadModel and the number suffix can read
                                // the relation later.
                                mModel.setData(response.getResult());
                                mModel.setParentID(response.getResult().getParentEnterpriseId());
                                mModel.setNumber(response.getResult().getNumberString());
                                // Without enterprise info the profile fields keep their earlier
                                // values, such as the empty ones from the constructor.
                                if (response.getResult().getEnterpriseInfo() != null) {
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
                                    // The server reports "cannot search", so the flag is inverted
                                    // to get the model's can-find value.
                                    mModel.setCanFind(!response.getResult().getEnterpriseInfo().isCanNotSearch());
                                    mModel.setAdminSay(response.getResult().getEnterpriseInfo().isAdminSay());

                                    // These values go straight to the view and are not kept in the
                                    // model, so LoadModel and SaveModel do not carry them.
                                    mView.SetCountryName(response.getResult().getEnterpriseInfo().getCountryName());
                                    mView.SetOutletName(response.getResult().getEnterpriseInfo().getOutletName());
                                    mView.SetHideCompanyInfo(response.getResult().getEnterpriseInfo().getHideCompanyInfo());
                                    mView.SetHidePersonInfo(response.getResult().getEnterpriseInfo().getHidePersonInfo());
                                    mView.SetHideAddressInfo(response.getResult().getEnterpriseInfo().getHideAddressInfo());
                                    mView.SetJingYingNeiRong(response.getResult().getEnterpriseInfo().getJingYingNeiRong());
                                    mView.SetSuoShuHangYe(response.getResult().getEnterpriseInfo().getSuoShuHangYe());

                                    // The images JSON is parsed into licence beans and copied slot
                                    // by slot; slots past the parsed count, or all slots when
                                    // parsing yields null, are cleared to an empty string. Two
                                    // parsed entries fill slots 0 and 1 and clear slots 2 and 3.
                                    SCLicenceBean[] tLicence = JKJsonSerialization.LoadString(response.getResult().getEnterpriseInfo().getImages(), SCLicenceBean[].class);
                                    for (int i = 0; i < mModel.getLicenceList().length; ++i) {
                                        if (tLicence != null && tLicence.length > i) {
                                            mView.SetLicence(i, SCAlgorithm.GetThumbPath(tLicence[i].getName()));
                                            mModel.getLicenceList()[i] = tLicence[i].getName();
                                        } else {
                                            mView.SetLicence(i, "");
                                            mModel.getLicenceList()[i] = "";
                                        }
                                    }

                                    // The head image is kept as the server's value, without path
                                    // conversion.
                                    mModel.setHeadImage(response.getResult().getEnterpriseInfo().getHeadImgUrl());
                                }
                                // Null member or admin lists become empty lists, so GetMemberList,
                                // GetAdminList and the member count below always get a list.
                                mModel.setMemberList((ArrayList<SCIMUserBean>) Optional.fromNullable(response.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAdminList((ArrayList<SCIMUserBean>) Optional.fromNullable(response.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                            }

                            // Runs for any successful reply, even one without a result, and shows
                            // whatever the model holds.
                            mView.SetName(mModel.getName());
                            mView.SetEasyName(mModel.getEasyName());
                            // getData is set only when a result was returned, so it is checked
                            // first. " (参与者)" is added only when the user is a member of the
                            // group.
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

                            mView.SetCanFind(mModel.isCanFind());
                            mView.SetAdminSay(mModel.isAdminSay());

                            // Passes every licence slot, including cleared empty ones, through
                            // GetThumbPath.
                            for (int i = 0; i < mModel.getLicenceList().length; ++i) {
                                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
                            }
                            // Here the head value goes to the view unchanged, while LoadModel
                            // resolves non-local names through GetFullPath.
                            if (mModel.getHeadImage() != null) {
                                mView.SetHead(mModel.getHeadImage());
                            }
                        } else {
                            // A failed reply shows the server's message and leaves the model and
                            // view as they were.
                            JKToast.Show(response.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    // Same error mapping as in UploadFile: unlock, then a network, silent or data
                    // toast by exception type.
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
     * After a successful InitData with a result this list is never null, because null is replaced
     * with an empty list there.
     */
    public ArrayList<SCIMUserBean> GetMemberList() {
        return mModel.getMemberList();
    }

    /**
     * Filled by InitData the same way as the member list.
     */
    public ArrayList<SCIMUserBean> GetAdminList() {
        return mModel.getAdminList();
    }

    /**
     * Sends the request for the selected action: 0 applies as friend, 1 adds a normal contact, 2
     * blacklists and 3 deletes the contact. With -1, nothing selected, it only shows a toast and
     * returns before locking the screen.
     */
    public void DoAction(String targetID) {
        if (mModel.getSelectAction() == -1) {
            JKToast.Show("请选择联系人关系", 1);
            return;
        }

        mView.LockScreen("正在发送请求...");
        switch (mModel.getSelectAction()) {
            case 0:
                // The target ID is passed for both of the first two arguments, with an empty third
                // argument.
                SCNetSend.ApplyFriend(targetID, targetID, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse response) {
                                if (response.getSucceed()) {
                                    // On success the view goes to its contact screen with 0; the
                                    // blacklist case below passes 3.
                                    mView.GoContact(0);
                                } else {
                                    JKToast.Show(response.getMessage(), 1);
                                }
                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // These error handlers show the toast first and unlock afterwards;
                                // the outcome is the same as in the other handlers.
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
            case 1:
                // Adding a normal contact leads to the contact screen with 1.
                SCNetSend.AddNormal(targetID, targetID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse response) {
                                if (response.getSucceed()) {
                                    mView.GoContact(1);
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
            case 2:
                // Blacklisting passes the target ID twice and leads to the contact screen with 3.
                SCNetSend.AddBlackContact(targetID, targetID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse response) {
                                if (response.getSucceed()) {
                                    mView.GoContact(3);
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
            case 3:
                // Deleting takes only the target ID and closes the screen on success instead of
                // going to contacts.
                SCNetSend.DeleteContact(targetID)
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
     * Keeps the model's action and the view's selection in step; DoAction reads the model's value.
     */
    public void SelectAction(int nSelect) {
        mModel.setSelectAction(nSelect);
        mView.Select(nSelect);
    }

    /**
     * Finds the conversation between the current identity and the target, passing type 0 to
     * FindConversation and GotoTalk, then opens it with the other party.
     */
    public void TalkFriend(String targetID) {
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), targetID, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse response) {
                        if (response.getSucceed()) {
                            // When the conversation's target is the current user, the other party
                            // is on the from side. For example, with current ID A and a
                            // conversation from A to B, targetId B differs from A, so the chat
                            // opens with B.
                            if (response.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                mView.GotoTalk(response.getResult().getId(), response.getResult().getFromId(), 0, response.getResult().getFromName());
                            } else {
                                mView.GotoTalk(response.getResult().getId(), response.getResult().getTargetId(), 0, response.getResult().getTargetName());
                            }
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    // Unlocks first, then shows the toast that matches the exception type.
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
     * Same as TalkFriend, but passes type 1 to FindConversation and GotoTalk.
     */
    public void TalkGroup(String targetID) {
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), targetID, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse response) {
                        if (response.getSucceed()) {
                            // Chooses the other party the same way as TalkFriend: the from side
                            // when the current user is the conversation's target.
                            if (response.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                mView.GotoTalk(response.getResult().getId(), response.getResult().getFromId(), 1, response.getResult().getFromName());
                            } else {
                                mView.GotoTalk(response.getResult().getId(), response.getResult().getTargetId(), 1, response.getResult().getTargetName());
                            }
                        } else {
                            JKToast.Show(response.getMessage(), 1);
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

    /**
     * On success the screen closes before the success toast is shown; on failure the server
     * message is shown and the screen stays.
     */
    public void ExitGroup(String a_sTargetID) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(a_sTargetID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse response) {
                        if (response.getSucceed()) {
                            mView.GoBack();

                            JKToast.Show("退出成功", 1);
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocks first, then maps the exception to a toast as the other handlers
                        // do.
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
     * Uses the number stored in the model, which InitData takes from the server and SaveModel
     * stores without the member suffix.
     */
    public void GoQRCode(String a_sID) {
        mView.GoQRCode(a_sID, mModel.getNumber(), mModel.getContactPhone(), mModel.getName());
    }

    /**
     * Set once in the constructor; every result is shown through it.
     */
    protected IShowPrivateChildGroupView mView = null;
    /**
     * Replaced wholesale by LoadModel; all other methods change it in place.
     */
    protected SCEditPrivateGroupModel mModel = null;
}
