/*
 * Fills a profile screen either for the signed-in account or for a group, chosen by the bean's
 * type: -1 means the personal account and any other value means a group. LoadData sets the labels,
 * then locks the screen and fetches user info or group info on the io scheduler. It writes the
 * head image and name into the view on the main thread. GoUserInfo uses the same type test, plus
 * an admin check for groups, to pick which info page the view opens.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.model.SCUserCenterModel;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IUserCenterView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCUserCenterPresent {
    private IUserCenterView mView;
    private SCUserCenterModel mModel;
    public SCUserCenterPresent(IUserCenterView mView) {
        this.mView=mView;
        mModel=new SCUserCenterModel();
    }

    public void LoadData(SCGroupBean group)
    {
        // Type -1 shows the password-change entry and the personal label. For groups the label
        // depends on whether getPart is true.
        if(group.getGroupType()==-1)
        {
            mView.ShowReplacePassword(true);
            mView.SetManagerName("本人帐号管理");
        }
        else
        {
            mView.ShowReplacePassword(false);
            if(group.getPart())
                mView.SetManagerName("子公司帐号管理");
            else
                mView.SetManagerName("公司帐号管理");
        }
        mView.LockScreen("正在获取信息...");
        if(group.getGroupType()==-1)
        {
            // Personal branch: the head image and name are set only when the reply carries
            // business data; otherwise the screen is just unlocked.
            SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCGetUserByIdResponse response) {
                    if(response.getSucceed())
                    {
                        if(response.getResult().getBusiness()!=null)
                        {
                            // The head URL always goes through SCAlgorithm.GetFullPath, with no
                            // check for a leading "/".
                            mView.SetHead(SCAlgorithm.GetFullPath(response.getResult().getBusiness().getIMInfo().getHeadImgUrl()));
                            mView.SetNickName(response.getResult().getDisplayName());
                        }
                    }
                    else
                        JKToast.Show(response.getMessage(),1);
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
        else
        {
            SCNetSend.GetTargetGroupInfo(group.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCGetGroupByIdResponse response) {
                    if(response.getSucceed())
                    {
                        // The fetched group is stored in the model. The head is set only when
                        // enterprise info exists, while the group name is always shown.
                        mModel.setGroup(response.getResult());
                        if(response.getResult().getEnterpriseInfo()!=null)
                            mView.SetHead(SCAlgorithm.GetFullPath(response.getResult().getEnterpriseInfo().getHeadImgUrl()));
                        mView.SetNickName(response.getResult().getGroupName());
                    }
                    else
                        JKToast.Show(response.getMessage(),1);
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    // Unlocking comes before the toast, so any error releases the screen; a
                    // cancellation shows nothing.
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
    }

    public void GoUserInfo(SCGroupBean group)
    {
        if(group.getGroupType()==-1)
        {
            mView.EditUserInfo();
        }
        else
        {
            // Works as a flag set to 1 when the current user ID is found among the group's admin
            // IDs, and the loop stops at the first match. The admin ID list must not be null.
            int isManager=0;
            for(String temp:group.getAdminUserIds())
            {
                if(temp.equals(SCAccountManager.GetInstance().GetUserID()))
                {
                    isManager=1;
                    break;
                }
            }
            // Admins get the editable group page and others the read-only one; both receive
            // getPart.
            if(isManager!=0)
                mView.EditGroupInfo(group.getPart());
            else
                mView.ShowGroupInfo(group.getPart());
        }
    }

}
