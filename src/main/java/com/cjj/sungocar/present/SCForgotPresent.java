/*
 * Presenter for the password reset screen that validates the view's input, requests a verification
 * code and submits the new password. RequsetCode has to succeed first, because it stores the
 * server's random code in the model, and Forgot sends that code along with the one the user typed.
 * LoadModel and SaveModel copy the four input fields between the view and SCForgotModel, while the
 * random code lives only in the model.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCForgotModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCResetCodeResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IForgotView;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCForgotPresent {

    private IForgotView mView;
    private SCForgotModel mModel;

    public SCForgotPresent(IForgotView tView) {
        this.mView = tView;
        this.mModel = new SCForgotModel();
    }

    /**
     * Adopts a saved model and writes its four fields into the view. The random code stays in the
     * model, so a reset can continue after restoring without a new request.
     */
    public void LoadModel(SCForgotModel model) {
        this.mModel = model;

        this.mView.SetAccount(mModel.getAccount());
        this.mView.SetPassword(mModel.getPassword());
        this.mView.SetConfirmPassword(mModel.getConfirmPassword());
        this.mView.SetCode(mModel.getCode());
    }

    public SCForgotModel SaveModel() {
        this.mModel.setAccount(this.mView.GetAccount());
        this.mModel.setPassword(this.mView.GetPassword());
        this.mModel.setConfirmPassword(this.mView.GetConfirmPassword());
        this.mModel.setCode(this.mView.GetCode());

        return this.mModel;
    }

    /**
     * Checks in order: account not empty, password not empty, both passwords equal, code not
     * empty. The first failure toasts and returns with no request. The confirm field needs no
     * empty check of its own, since it must equal a non-empty password.
     */
    public void Forgot() {
        if (this.mView.GetAccount().length() == 0) {
            JKToast.Show("手机号不能为空", 1);
            return;
        }

        if (this.mView.GetPassword().length() == 0) {
            JKToast.Show("密码不能为空", 1);
            return;
        }

        if (!this.mView.GetPassword().equals(this.mView.GetConfirmPassword())) {
            JKToast.Show("两次密码输入不一致", 1);
            return;
        }

        if (this.mView.GetCode().length() == 0) {
            JKToast.Show("验证码不能为空", 1);
            return;
        }

        // Only the lower-cased MD5 digest of the password is sent, never the typed text.
        String strPsw = JKEncryption.MD5_32(this.mView.GetPassword()).toLowerCase();

        this.mView.LockScreen("正在找回密码...");
        // getRndCode holds the value from the last successful RequsetCode; without one, the
        // model's earlier value is sent.
        SCNetSend.ResetPassword(this.mView.GetAccount(), strPsw, this.mModel.getRndCode(), this.mView.GetCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse value) {
                        if (value.getSucceed()) {
                            mView.ResetSuccess();
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network-type failures share one message, a CancellationException stays
                        // silent, and anything else gets the data message.
                        mView.UnlockScreen();
                        if (e instanceof retrofit2.HttpException) {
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
     * Only the account is required. On success the returned random code overwrites any earlier
     * one, so Forgot always sends the latest one.
     */
    public void RequsetCode() {
        if (this.mView.GetAccount().length() == 0) {
            JKToast.Show("手机号不能为空", 1);
            return;
        }

        this.mView.LockScreen("正在获取...");
        SCNetSend.ResetCode(this.mView.GetAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCResetCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCResetCodeResponse value) {
                        if (value.getSucceed()) {
                            JKToast.Show("发送成功！", 0);

                            mModel.setRndCode(value.getRndCode());
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof retrofit2.HttpException) {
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
}
