/*
 * Keeps the full member list and the chosen admin list in SCAddAdminMemberModel and mirrors them
 * into IAddAdminMemberView. Init or LoadModel fill the model and the view, and GetList and
 * GetSelectList read back from whichever model is current. Submit either reports the selection to
 * the view directly or first sends it to the server, locking the screen until the request
 * finishes.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCAddAdminMemberModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IAddAdminMemberView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * 管理员成员选择提供者
 */
public class SCAddAdminMemberPresent
{
    //视图
    private IAddAdminMemberView mView;
    //数据模型
    private SCAddAdminMemberModel mModel;

    public SCAddAdminMemberPresent(IAddAdminMemberView view)
    {
        mView = view;
        // Default model, replaced as a whole by LoadModel.
        mModel = new SCAddAdminMemberModel();
    }

    /**
     * 加载数据模型
     * @param model
     */
    public void LoadModel(SCAddAdminMemberModel model)
    {
        // Replaces the model object itself; only its full list is pushed to the view, not its
        // selected list.
        mModel = model;
        mView.SetList(mModel.getList());
    }

    /**
     * 返回数据模型
     * @return
     */
    public SCAddAdminMemberModel SaveModel()
    {
        // Returns the current model object, so a later LoadModel with it restores the same lists.
        return mModel;
    }

    /**
     * 初始化列表
     * @param list 全体好友列表
     * @param selectList 已经选中的好友列表
     */
    public void Init(ArrayList<SCIMUserBean> list, ArrayList<SCIMUserBean> selectList)
    {
        mModel.setList(list);
        mModel.setSelectList(selectList);
        mView.SetList(list);
        mView.SetSelectList(selectList);
    }

    /**
     * 获取列表
     * @return
     */
    public ArrayList<SCIMUserBean> GetList()
    {
        // Reads from the current model, so after LoadModel it returns the loaded model's list.
        return mModel.getList();
    }

    /**
     * 返回已经选中的列表
     * @return
     */
    public ArrayList<SCIMUserBean> GetSelectList()
    {
        return mModel.getSelectList();
    }

    /**
     * With needSend false the selection goes straight to SelectAdmin; with true it is sent for
     * groupID, and SelectAdmin runs only after the server reports success.
     */
    public void Submit(boolean needSend, String groupID)
    {
        //发送网络请求
        if(needSend == true)
        {
            // The screen stays locked until onSuccess or onError calls UnlockScreen, and both
            // paths do so.
            mView.LockScreen("正在提交...");
            //发送网络请求
            SCNetSend.AddAdminGroup(groupID, mModel.getSelectList())
            //再请求网络上进行任务，放入io线程
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<SCBaseResponse>()
            {

                //订阅
                @Override
                public void onSubscribe(@NonNull Disposable d)
                {

                }

                //成功
                @Override
                public void onSuccess(@NonNull SCBaseResponse result)
                {
                    //如果结果为真
                    if(result.getSucceed() == true)
                    {
                        //选择管理员
                        mView.SelectAdmin(mModel.getSelectList());
                    }
                    else //结果为假
                    {
                        //提示错误
                        JKToast.Show(result.getMessage(), 1);
                    }

                    //解锁页面
                    mView.UnlockScreen();
                }

                //失败
                @Override
                public void onError(@NonNull Throwable throwable)
                {
                    // HttpException and UnknownHostException both show the network message, a
                    // CancellationException shows nothing, and anything else shows the data
                    // message; the screen is unlocked in every case.
                    if(throwable instanceof HttpException)
                    {
                        //提示错误
                        JKToast.Show("网络异常", 1);
                    }
                    else if(throwable instanceof UnknownHostException)
                    {
                        //提示错误
                        JKToast.Show("网络异常", 1);
                    }
                    else if(throwable instanceof CancellationException)
                    {
                    }
                    else
                    {
                        //提示错误
                        JKToast.Show("数据异常", 1);
                    }

                    //解锁页面
                    mView.UnlockScreen();
                }
            });
        }
        else
        {
            // No request and no lock: the current selection is reported as it stands.
            mView.SelectAdmin(mModel.getSelectList());
        }
    }
}
