/*
 * Drives a registration screen: it copies form fields between a view and a model, asks the server
 * to send a verification code to the entered phone account, and submits the registration.
 * RequsetCode should succeed before Register, because its success stores the server's random code
 * in the model and Register sends that stored value with the form. Both requests lock the view's
 * screen before sending and unlock it in every callback. Network work runs on the io scheduler and
 * callbacks run on the Android main thread.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCRegisterModel;
import com.cjj.sungocar.data.response.SCRegisterResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IRegisterView;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCRegisterPresent {
    private SCRegisterModel mModel;
    private IRegisterView mView;

    public SCRegisterPresent(IRegisterView view) {
        mView = view;
        this.mModel = new SCRegisterModel();
    }

    /**
     * Replaces the model and pushes its fields into the view. The random code is not shown, but it
     * stays in the model, so a saved and reloaded model still carries it into Register.
     */
    public void LoadModel(SCRegisterModel model) {
        this.mModel = model;
        mView.SetAccount(model.getAccount());
        mView.SetPassword(model.getPassword());
        mView.SetConfirmPassword(model.getConfirmPassword());
        mView.SetCode(model.getCode());
        mView.SetServiceAgreementStatus(model.isSelectServiceAgreement());
    }

    /**
     * Writes the view's current fields into the existing model and returns that same instance, so
     * the stored random code is kept alongside them.
     */
    public SCRegisterModel SaveModel() {
        mModel.setAccount(mView.GetAccount());
        mModel.setPassword(mView.GetPassword());
        mModel.setConfirmPassword(mView.GetConfirmPassword());
        mModel.setCode(mView.GetCode());
        mModel.setSelectServiceAgreement(mView.GetServiceAgreementStatus());
        return mModel;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: empty account,
     * empty password, mismatched confirmation, then empty code. A missing code is therefore
     * reported only once the passwords match. Form values are read from the view; only the random
     * code comes from the model.
     */
    public void Register(){
        if(mView.GetAccount().length() == 0){
            JKToast.Show("手机号不能为空",1);
            return;
        }
        if(mView.GetPassword().length() == 0){
            JKToast.Show("密码不能为空",1);
            return;
        }
        if(!mView.GetPassword().equals(mView.GetConfirmPassword())){
            JKToast.Show("两次密码输入不一致",1);
            return;
        }
        if(mView.GetCode().length() == 0){
            JKToast.Show("验证码不能为空",1);
            return;
        }
        // The password is sent only as the lowercased result of MD5_32, so the server must compare
        // against that same lowercase form.
        String sMD5 = JKEncryption.MD5_32(mView.GetPassword()).toLowerCase();
        mView.LockScreen("正在注册...");
        SCNetSend.Register(mView.GetAccount(),sMD5, mModel.getRndCode(), mView.GetCode()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCRegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCRegisterResponse scRegisterResponse) {
                // On failure the server's own message is shown as is; either way the screen is
                // unlocked afterwards.
                if(scRegisterResponse.getSucceed()){
                    JKToast.Show("注册成功", 1);
                    mView.RegisterSuccess();
                }else {
                    JKToast.Show(scRegisterResponse.getMessage(), 1);
                }
                mView.UnlockScreen();
            }
            @Override
            public void onError(Throwable e) {
                // The screen is unlocked before the error is classified, so even a cancelled
                // request does not leave it locked. HTTP errors and unresolved hosts share one
                // message, and any other throwable gets another.
                mView.UnlockScreen();
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                    // cancelled requests are ignored silently
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    public void RequsetCode() {
        if(mView.GetAccount().length() == 0){
            JKToast.Show("手机号不能为空",1);
            return;
        }
        mView.LockScreen("正在获取...");
        SCNetSend.RequestCode(mView.GetAccount()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCRequestCodeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCRequestCodeResponse scRequestCodeResponse) {
                if(scRequestCodeResponse.getSucceed()){
                    JKToast.Show("发送成功！", 0);
                    // Keeps the server's random code for the next Register call; a failed request
                    // leaves any earlier code in place.
                    mModel.setRndCode(scRequestCodeResponse.getRndCode());
                }else {
                    JKToast.Show(scRequestCodeResponse.getMessage(), 1);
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
                    // cancelled requests are ignored silently
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }
}
