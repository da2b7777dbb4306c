/*
 * Drives the form for creating a public group: it copies a SCCreatePublicGroupModel into an
 * ICreatePublicGroupView and back, and keeps the member lists and head image in the model. The
 * only picture is the head. The model's select-image marker is 99 while the head picker is open
 * and -1 after its callback, and ReloadImageData uses it with JKFile.GetLastChoice. CreateGroup
 * uploads the head first when it is a local path (leading "/") and swaps in the saved server name
 * before sending the create request. The group type it receives is passed on to both the request
 * and the view's success call.
 */
package com.cjj.sungocar.present;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCCreatePublicGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.ICreatePublicGroupView;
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

public class SCCreatePublicGroupPresent {
    private ICreatePublicGroupView mView;               /** 显示层 **/
    /**
     * LoadModel replaces this reference with the caller's own instance, not a copy; SaveModel
     * returns that same instance.
     */
    private SCCreatePublicGroupModel mModel;            /** 数据层 **/

    /**
     * 新建一个创建公开群的逻辑类
     * @param a_tView 显示层
     */
    public SCCreatePublicGroupPresent(ICreatePublicGroupView a_tView)
    {
        this.mView=a_tView;
        mModel=new SCCreatePublicGroupModel();
    }

    /**
     * 加载数据
     * @param a_tModel 数据实例
     */
    public void LoadModel(SCCreatePublicGroupModel a_tModel)
    {
        this.mModel=a_tModel;
        mView.SetName(mModel.getName());
        mView.SetEasyName(mModel.getEasyName());
        mView.SetNumber(mModel.getNumber());
        mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
        mView.SetAllowJoinFree(mModel.isAllowJoinFree());
        mView.SetCanNotSearch(mModel.isCanNotSearch());
        mView.SetAllowSay(mModel.isAllowSay());
        mView.SetSilence(mModel.isSlience());
        // A null head leaves the view untouched; a leading "/" is a local file shown directly,
        // anything else is a server name expanded by GetFullPath.
        if (mModel.getHeadImage()!=null)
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
     * @return 数据实例
     */
    public SCCreatePublicGroupModel SaveModel()
    {
        // Only the form's text fields and switches are copied back; the head image and member
        // lists keep the values set through the other methods.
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
     * 重新加载图片信息
     */
    public void ReloadImageData()
    {
        int nSelect=mModel.getSelectImage();
        String strLast= JKFile.GetLastChoice();
        // Only the head marker 99 is handled, so any other value, including the idle -1, does
        // nothing.
        if (nSelect==99)
        {
            // Stored as picked, without the ZipPicture step that SelectHead applies.
            mModel.setHeadImage(strLast);
            mView.SetHead(strLast);
        }
    }

    /**
     * 提交数据，创建公开群
     * @param nType 群类型
     */
    public void CreateGroup(int nType)
    {
        ArrayList<String> tFile=new ArrayList<String>();
        ArrayList<String> tPath=new ArrayList<String>();
        // The head is the only file that may need uploading; a null head or a server name leaves
        // both lists empty, and UploadFile then sends the request at once.
        if (mModel.getHeadImage()!=null)
        {
            if (mModel.getHeadImage().startsWith("/"))
            {
                tFile.add("head");
                tPath.add(mModel.getHeadImage());
            }
        }
        // Unlocked only by UploadFile's callbacks.
        mView.LockScreen("正在提交...");
        UploadFile(tFile, tPath, 0, nType);
    }

    /**
     * 逐个上传资料文件
     * @param a_tFile 文件类型列表
     * @param a_tPath 文件路径列表
     * @param nIndex 当前上传索引
     * @param nType 群类型
     */
    public void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath,final int nIndex, final int nType)
    {
        // Each successful upload calls this method again with nIndex+1; once nIndex reaches the
        // number of paths, the create request goes out instead of another upload.
        if (nIndex>=a_tPath.size())
        {
            // The first argument comes from SCAccountManager; text fields and switches are read
            // from the view at send time, and the head and lists from the model. The work runs on
            // an I/O thread and the result arrives on the main thread.
            SCNetSend.CreatePublicGroup(SCAccountManager.getCertificateId(), mView.GetName(), mView.GetEasyName(), mView.GetNumber(), mModel.getMemberList(), mModel.getAdminList(),mModel.getHeadImage(), mView.GetAllowMemberInvite(), mView.GetAllowJoinFree(), mView.GetCanNotSearch(), mView.GetAllowSay(), nType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCBaseResponse value) {
                    // nType is handed back to the view on success; the screen is unlocked in both
                    // branches.
                    if (value.getSucceed()==true)
                    {
                        mView.CreateSuccess(nType);
                    }
                    else
                    {
                        JKToast.Show(value.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    // Unlocks first, then shows a network message for HTTP and unknown-host
                    // failures, stays silent on cancellation, and shows a data message for
                    // anything else.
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
        // The listener's callbacks take no action; the result comes through the observer below.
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
                    // "head" is the only key here; its local path in the model is replaced by the
                    // saved server name before the chain moves on.
                    switch (a_tFile.get(nIndex))
                    {
                        case "head":
                            mModel.setHeadImage(value.getSavedFileName());
                            break;
                    }
                    UploadFile(a_tFile, a_tPath, nIndex+1, nType);
                }
                else
                {
                    // A failure stops the chain, so the create request is never sent.
                    mView.UnlockScreen();
                    JKToast.Show(value.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Same error handling as the create request above.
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
     * 更新会员列表和管理列表
     */
    public void UpdateList(ArrayList<SCIMUserBean> tMember, ArrayList<SCIMUserBean> tAdmin)
    {
        // Stores the list references as given; the getters return them and the create request
        // sends them.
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

    /**
     * 选择图标
     */
    public void SelectHead(Activity a_tActivity)
    {
        // Opens the picker every time, even when a head is already set; marker 99 lets
        // ReloadImageData apply a later pick.
        JKMessagebox.Selectbox(a_tActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String a_strPath) {
                        // Reset before the path is checked, so a cancelled pick (null) also clears
                        // the marker and leaves the head as it was.
                        mModel.setSelectImage(-1);
                        if (a_strPath!=null)
                        {
                            // The ZipPicture result, not the original pick, is what gets stored
                            // and shown.
                            String strPath=SCAlgorithm.ZipPicture(a_strPath);
                            mModel.setHeadImage(strPath);
                            mView.SetHead(strPath);
                        }
                    }
                });
            }
        });
    }
}
