/*
 * View side of password reset: Set and Get pairs for the account, the new password, its
 * confirmation and the code, plus GotoBack and ResetSuccess.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 找回密码界面: account, new password, confirmation and verification code.
 */
public interface IForgotView extends IBaseView
{
    void SetAccount(String account);

    void SetPassword(String password);

    void SetConfirmPassword(String password);

    void SetCode(String code);

    String GetAccount();

    String GetPassword();

    String GetConfirmPassword();

    String GetCode();

    void GotoBack();

    void ResetSuccess();
}
