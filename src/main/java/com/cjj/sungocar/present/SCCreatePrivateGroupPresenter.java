/*
 * Drives the form for creating a private group: it copies a SCCreatePrivateGroupModel into an
 * ICreatePrivateGroupView and back, and keeps region, address, member and image choices in the
 * model. It then submits the group. Image values that start with "/" are local files; other values
 * are server file names, shown through SCAlgorithm.GetFullPath or GetThumbPath. The model's
 * select-image marker holds a licence slot 0–3 while the picker is open, 99 for the head, and -1
 * once the picker's callback has run. ReloadImageData reads that marker together with
 * JKFile.GetLastChoice. Submission first uploads each local image one at a time, swapping in the
 * saved server names, and only then sends the create request.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.SCLicenceBean;
import com.cjj.sungocar.data.model.SCCreatePrivateGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.ICreatePrivateGroupView;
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

public class SCCreatePrivateGroupPresenter {
    protected ICreatePrivateGroupView mView;                  /** 显示层 **/
    /**
     * Replaced by LoadModel; every other method reads and writes whichever instance is current,
     * and SaveModel hands that same instance back.
     */
    protected SCCreatePrivateGroupModel mModel;               /** 数据层 **/

    /**
     * 新建一个创建群的逻辑类
     * @param a_tView 显示层
     */
    public SCCreatePrivateGroupPresenter(ICreatePrivateGroupView a_tView)
    {
        this.mView=a_tView;
        // A fresh model, so the presenter can be used before LoadModel is called.
        mModel=new SCCreatePrivateGroupModel();
    }

    /**
     * 加载数据
     * @param a_tModel 数据实例
     */
    public void LoadModel(SCCreatePrivateGroupModel a_tModel)
    {
        // Adopts the caller's instance rather than copying it, so later edits made through this
        // presenter change the caller's object too.
        mModel=a_tModel;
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
        mView.SetCanFind(mModel.isCanFind());
        mView.SetAdminSay(mModel.isAdminSay());
        // Each licence slot's value goes through GetThumbPath whatever its form, unlike
        // ReloadImageData, which shows local paths as they are.
        for (int i = 0; i < mModel.getLicenceList().length; i++)
        {
            mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
        }
        // A null head leaves the view's head untouched; a leading "/" is a local file shown
        // directly, anything else is a server name expanded to a full path.
        if (mModel.getHeadImage() != null)
        {
            if (mModel.getHeadImage().startsWith("/"))
            {
                mView.SetHead(mModel.getHeadImage());
            }
            else
            {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * 保存数据
     * @return 返回数据实例
     */
    public SCCreatePrivateGroupModel SaveModel()
    {
        // Copies every form field back into the current model; images, region IDs, coordinates and
        // member lists are not on the form and keep the values set through the other methods.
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
     * 重新加载图片信息
     */
    public void ReloadImageData()
    {
        // SelectLicence or SelectHead set this marker before opening the picker and reset it to -1
        // in the picker's callback; once that callback has run, this method changes nothing.
        int nSelect=mModel.getSelectImage();
        String strLast= JKFile.GetLastChoice();
        // Slots 0 to 3 are licence images and 99 is the head; any other value, including -1, is
        // ignored.
        if (nSelect==0 || nSelect==1 || nSelect==2 || nSelect==3)
        {
            mModel.getLicenceList()[nSelect]=strLast;
            // A local path is shown directly; anything else is treated as a server name and shown
            // as a thumbnail.
            if (mModel.getLicenceList()[nSelect].startsWith("/"))
            {
                mView.SetLicence(nSelect, mModel.getLicenceList()[nSelect]);
            }
            else
            {
                mView.SetLicence(nSelect, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        }
        else if (nSelect==99)
        {
            // The head is stored and shown as picked, without the SCAlgorithm.ZipPicture step that
            // SelectHead applies.
            mModel.setHeadImage(strLast);
            mView.SetHead(strLast);
        }
    }

    /**
     * 选择图片
     */
    public void SelectLicence(Activity a_tActivity, final int nSelect)
    {
        // An empty slot opens the picker and a filled slot is previewed instead, so this method
        // never replaces an image that is already set.
        String strImage=mModel.getLicenceList()[nSelect];
        if (TextUtils.isEmpty(strImage) == true)
        {
            // The index of the chosen dialog option is passed unchanged to JKFile.ChoicePicture.
            JKMessagebox.Selectbox(a_tActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    // Recorded before the picker opens so that ReloadImageData knows which slot a
                    // later pick belongs to.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String a_strPath) {
                            // Cleared before the path is checked, so a cancelled pick (null path)
                            // also leaves no pending slot.
                            mModel.setSelectImage(-1);
                            if (a_strPath!=null)
                            {
                                // The ZipPicture result, not the original pick, is what gets
                                // stored, shown and later considered for upload.
                                String strPath=SCAlgorithm.ZipPicture(a_strPath);
                                mModel.getLicenceList()[nSelect]=strPath;
                                mView.SetLicence(nSelect, strPath);
                            }
                        }
                    });
                }
            });
        }
        else
        {
            // A local path is previewed as it is; a server name is expanded to a full path first.
            if (strImage.startsWith("/"))
            {
                mView.PreviewImage(strImage);
            }
            else
            {
                mView.PreviewImage(SCAlgorithm.GetFullPath(strImage));
            }
        }
    }

    /**
     * 删除图片
     */
    public void DeleteLicence(int nSelect)
    {
        // An empty string rather than null: CreateGroup skips it for upload, but UploadFile still
        // puts it in the licence JSON because it drops only null names.
        mModel.getLicenceList()[nSelect]="";
        mView.SetLicence(nSelect, "");
    }

    /**
     * 更新地区信息
     * @param nProvince 省ID
     * @param nCity 市ID
     * @param nDistrict 区ID
     * @param a_strRegion 地区名称
     */
    public void UpdateRegion(int nProvince, int nCity, int nDistrict, String a_strRegion)
    {
        // The IDs go only to the model; the view gets just the display name.
        mModel.setProvinceID(nProvince);
        mModel.setCityID(nCity);
        mModel.setDistrictID(nDistrict);
        mModel.setRegion(a_strRegion);
        mView.SetRegion(a_strRegion);
    }

    /**
     * 选择地区
     */
    public void SelectRegion()
    {
        // Hands the stored province, city and district IDs to the view.
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * 选择具体地址
     */
    public void SelectAddress()
    {
        mView.SelectAddress();
    }

    /**
     * 更新具体地址
     * @param a_strAddress 具体地址
     * @param dLongitude 经度
     * @param dLatitude 纬度
     */
    public void UpdateAddress(String a_strAddress, double dLongitude, double dLatitude)
    {
        // The coordinates live only in the model and are sent from there; the view shows only the
        // address text.
        mModel.setAddress(a_strAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(a_strAddress);
    }

    /**
     * 提交数据，创建群
     * @param a_parentID 上级群ID
     */
    public void CreateGroup(String a_parentID)
    {
        // Stored in the model because UploadFile reads it from there when it finally sends the
        // request.
        mModel.setParentID(a_parentID);
        ArrayList<String> tFile=new ArrayList<String>();
        ArrayList<String> tPath=new ArrayList<String>();
        // Builds two parallel lists, upload keys and local paths, for files still on the device.
        // Example: licences {"/p/a.jpg", "", "b.jpg", null} with head "/p/h.jpg" yield keys
        // ["image1", "head"] and paths ["/p/a.jpg", "/p/h.jpg"]. "b.jpg" counts as already
        // uploaded, and the empty and null slots are skipped.
        for (int i = 0; i < mModel.getLicenceList().length; i++)
        {
            // Optional turns a null slot into "", so the checks below need no null test.
            String str= Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if (str.length()>0 && str.startsWith("/"))
            {
                tFile.add("image"+(i+1));
                tPath.add(str);
            }
        }
        if (mModel.getHeadImage()!=null)
        {
            if (mModel.getHeadImage().startsWith("/"))
            {
                tFile.add("head");
                tPath.add(mModel.getHeadImage());
            }
        }
        // Unlocked only by UploadFile's callbacks: on a failure, or after the create request
        // answers.
        mView.LockScreen("正在提交...");
        UploadFile(tFile, tPath, 0);
    }

    /**
     * 逐个上传资料文件
     * @param a_tFile 文件类型列表
     * @param a_tPath 文件路径列表
     * @param nIndex 当前上传索引
     */
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath,final int nIndex)
    {
        // Recurses through callbacks: each successful upload calls this method again with
        // nIndex+1, so files go one at a time in list order. The create request is sent only once
        // nIndex passes the last path, and with empty lists it is sent on the first call.
        if (nIndex>=a_tPath.size())
        {
            ArrayList<SCLicenceBean> tLicence=new ArrayList<SCLicenceBean>();
            // Always builds the list from four slots titled 1 to 4; any slot that was uploaded now
            // holds its server file name.
            for (int i = 0; i < 4; i++)
            {
                SCLicenceBean tItem=new SCLicenceBean();
                tItem.setTitle("执照图片"+(i+1));
                tItem.setName(mModel.getLicenceList()[i]);
                if (tItem.getName()!=null)
                {
                    tLicence.add(tItem);
                }
            }
            String strJson= JKJsonSerialization.GetString(tLicence);
            // Text fields are read from the view at send time, while parent ID, address,
            // coordinates, region, head and member lists come from the model. The request runs on
            // an I/O thread and its result arrives on the main thread, where the view may be
            // touched.
            SCNetSend.CreatePrivateGroup(mModel.getParentID(), mView.GetName(), mView.GetEasyName(), mView.GetNumber(), mModel.getMemberList(), mModel.getAdminList(), mView.GetSocial(), mModel.getAddress(), mModel.getLongitude(), mModel.getLatitude(), mView.GetTel(), mView.GetContactName(), mView.GetContactNumber(), mView.GetContactPhone(), mView.GetContactQQ(), mView.GetContactWeixin(), mView.GetCompanyWeb(), mView.GetCompanyEmail(), mView.GetCompanyIntroduce(), mView.GetCompanyWeixin(), mView.GetCompanyAlipay(), mView.GetCompanyBankAccount(), mView.GetCompanyBankAccountName(), mView.GetCompanyBankAddress(), strJson, mModel.getHeadImage(), mModel.getRegion(), mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID(), mView.GetStreet(), mView.GetCanFind(), mView.GetAdminSay()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCBaseResponse value) {
                    // The screen is unlocked only after the success call or the toast with the
                    // server's message.
                    if (value.getSucceed()==true)
                    {
                        mView.CreateSuccess();
                    }
                    else
                    {
                        JKToast.Show(value.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    // Unlocks before sorting the error: HTTP and unknown-host failures get a
                    // network message, a CancellationException returns silently, and anything else
                    // gets a data message.
                    mView.UnlockScreen();
                    if (e instanceof HttpException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if (e instanceof UnknownHostException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if (e instanceof CancellationException)
                    {
                        return;
                    }
                    else
                    {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
            return;
        }
        // The listener's status, progress and completion callbacks take no action; the outcome
        // arrives through the observer below.
        SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveStatus(int nStatus) {

            }

            @Override
            public void ReceiveProgress(long lDone, long lTotal) {

            }

            @Override
            public void ReceiveOK(Map<String, String> mapHeader, String strName, byte[] tData) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCUploadFileResponse value) {
                if (value.getSucceed()==true)
                {
                    // Maps each key back to its place: "image1" to index 0 through "image4" to
                    // index 3, and "head" to the head image, replacing the local path with the
                    // saved server name.
                    switch (a_tFile.get(nIndex))
                    {
                        case "image1":
                            mModel.getLicenceList()[0]=value.getSavedFileName();
                            break;
                        case "image2":
                            mModel.getLicenceList()[1]=value.getSavedFileName();
                            break;
                        case "image3":
                            mModel.getLicenceList()[2]=value.getSavedFileName();
                            break;
                        case "image4":
                            mModel.getLicenceList()[3]=value.getSavedFileName();
                            break;
                        case "head":
                            mModel.setHeadImage(value.getSavedFileName());
                            break;
                    }
                    // The next upload starts only after this one has succeeded.
                    UploadFile(a_tFile, a_tPath, nIndex+1);
                }
                else
                {
                    // A failed upload ends the chain without sending the create request; any files
                    // uploaded earlier keep their saved names in the model in place of their local
                    // paths.
                    mView.UnlockScreen();
                    JKToast.Show(value.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Same error handling as the create request: unlock, then a network message,
                // silence on cancellation, or a data message.
                mView.UnlockScreen();
                if (e instanceof HttpException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if (e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if (e instanceof CancellationException)
                {
                    return;
                }
                else
                {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * 进入群成员管理
     */
    public void GoMemberManager()
    {
        mView.GoMemberManager();
    }

    /**
     * 选择图标
     */
    public void SelectHead(Activity a_tActivity)
    {
        // Unlike SelectLicence, this opens the picker even when a head is already set; marker 99
        // routes a later ReloadImageData to the head.
        JKMessagebox.Selectbox(a_tActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String a_strPath) {
                        // Reset before the path is checked, so a cancelled pick also clears the
                        // marker and leaves the head as it was.
                        mModel.setSelectImage(-1);
                        if (a_strPath!=null)
                        {
                            String strPath=SCAlgorithm.ZipPicture(a_strPath);
                            mModel.setHeadImage(strPath);
                            mView.SetHead(strPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * 更新会员列表和管理列表
     */
    public void UpdateList(ArrayList<SCIMUserBean> tMember, ArrayList<SCIMUserBean> tAdmin)
    {
        // Stores the list references as given; GetMemberList and GetAdminList return them, and
        // UploadFile sends them.
        mModel.setMemberList(tMember);
        mModel.setAdminList(tAdmin);
    }

    /**
     * 获得会员列表
     */
    public ArrayList<SCIMUserBean> GetMemberList()
    {
        return mModel.getMemberList();
    }

    /**
     * 获得管理列表
     */
    public ArrayList<SCIMUserBean> GetAdminList()
    {
        return mModel.getAdminList();
    }
}
