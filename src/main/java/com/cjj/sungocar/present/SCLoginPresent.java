/*
 * Drives the login screen: it checks the typed account and password, sends the account with an MD5
 * hash of the password, and on success stores the user in SCAccountManager. It also saves a
 * DES-encoded copy through the view, moves on to the guide screen and connects the RongCloudIM
 * client with the returned token. The request runs on the io scheduler and its result is handled
 * on the Android main thread, so every view call in the observer happens there.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.model.SCLoginModel;
import com.cjj.sungocar.data.response.SCLoginResponse;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.db.entity.User;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.ui.ILoginView;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.control.JKToast;
import com.dalbeto.rongcloudim.RongCloudIM;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCLoginPresent
{
    private ILoginView		mView;		//View 接口
    private SCLoginModel	mModel;		//Model 数据

    public SCLoginPresent(ILoginView view)
    {
        mView=view;
        mModel=new SCLoginModel();
    }

    /**
     * Replaces the model and pushes its account and password into the view; SaveModel does the
     * reverse, reading both back from the view into the same model.
     */
    public void LoadModel(SCLoginModel m)
    {
        mModel=m;
        mView.SetAccount(mModel.getAccount());
        mView.SetPassword(mModel.getPassword());
    }
    public SCLoginModel SaveModel()
    {
        mModel.setAccount(mView.GetAccount());
        mModel.setPassword(mView.GetPassword());
        return mModel;
    }

    public void Login()
    {
        // Checks run in order and stop at the first empty field, so with both fields empty only
        // the account message shows; the view getters must not return null since length() is
        // called on them.
        if(mView.GetAccount().length()==0)
        {
            JKToast.Show("手机号和ID号不能全为空", 1);
            return;
        }
        if(mView.GetPassword().length()==0)
        {
            JKToast.Show("密码不能为空", 1);
            return;
        }

        // Only the lowercase 32-character MD5 hex of the password is sent; the screen stays locked
        // until onSuccess or onError unlocks it.
        String password=JKEncryption.MD5_32(mView.GetPassword()).toLowerCase();
        mView.LockScreen("正在登录...");
        SCNetSend.Login(mView.GetAccount(), password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCLoginResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {}

            @Override
            public void onSuccess(SCLoginResponse response)
            {
                // A failed login shows the server message and stores nothing, but still reaches
                // the unlock at the end.
                if(response.getSucceed()==true)
                {
                    String name="";
                    String portrait="";
                    SCUserBean user=response.getUAUser();
                    if(user!=null)
                    {
                        // Nickname and portrait come from the IM info when it is present;
                        // otherwise name falls back to the display name below and portrait stays
                        // empty.
                        if(response.getUAUser().getBusiness()!=null && response.getUAUser().getBusiness().getIMInfo()!=null)
                        {
                            name=response.getUAUser().getBusiness().getIMInfo().getNickName();
                            portrait=response.getUAUser().getBusiness().getIMInfo().getHeadImgUrl();
                        }

                        if(name==null || name.length()==0)name=response.getUAUser().getDisplayName();
                        String mobile = "";
                        if (response.getUAUser().getMember() != null) {
                            mobile = response.getUAUser().getMember().getCellphone();
                        }
                        SCAccountManager.GetInstance().UpdateUserInfo(response.getUAUser().getNumberString(),
                                name,
                                mobile,
                                response.getUAUser().getBusiness());


                        // Client id, token, user id, nickname and portrait are DES-encoded with
                        // the key from SCBaseActivity.getZXX() before the view saves them; the
                        // account name and the image id are stored as they are.
                        String zxx = SCBaseActivity.getZXX();
                        User entiy = new User();
                        entiy.setClientID(DesUtils.encode(response.getClientId(), zxx));
                        entiy.setTokenID(DesUtils.encode(response.getObjResult(), zxx));
                        entiy.setUsername(mView.GetAccount());
                        entiy.setUserId(DesUtils.encode(response.getUserID(), zxx));

                        ImgData imgData = new ImgData();
                        imgData.setId(response.getUserID());
                        imgData.setName(DesUtils.encode(name, zxx));
                        imgData.setUrl(DesUtils.encode(portrait, zxx));
                        mView.save(entiy, null, imgData);
                    }

                    // Runs even when the response has no user, with name still empty; it receives
                    // the password as typed, not the hash sent above.
                    SCAccountManager.GetInstance().Login(mView.GetAccount(),
                            mView.GetPassword(),
                            response.getClientId(),
                            response.getUserID(),
                            response.getObjResult(),
                            name);
                    mView.GotoGuideActivity();
                    // The IM connection starts after the jump to the guide screen; its outcome is
                    // written to the static SCHomeActivity.isSuccess flag, and a failure also
                    // shows the error text.
                    if(response.getObjResult()!=null)
                    {
                            //登陆融云
                        String token = response.getObjResult();
                        if(token == null)return;
                        RongCloudIM.GetInstance().Connect(token, new BaseIMListener()
                        {
                            @Override
                            public void Receive(boolean isSuccess, String errorInfo)
                            {
                                SCHomeActivity.isSuccess = isSuccess;
                                if(isSuccess==false)
                                {
                                    JKToast.Show(errorInfo, 1);
                                }
                            }
                        });
                    }
                }
                else
                {
                    JKToast.Show(response.getMessage(), 1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e)
            {
                // Unlocks first, then shows the raw exception text and a second message: HTTP and
                // unknown-host errors read as network errors, cancellations add nothing, anything
                // else reads as a data error.
                mView.UnlockScreen();
                JKToast.Show(e+"", 0);
                if(e instanceof HttpException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(!(e instanceof CancellationException))
                {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }
}
