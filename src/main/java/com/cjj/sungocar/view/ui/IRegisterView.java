/*
 * Declares a registration form. Four text fields each have a setter and a getter, and the
 * agreement checkbox state is both set and read. EnabledCode and UpdateCodeText drive the code
 * control, and GotoBack or RegisterSuccess leave the form.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 注册界面: account, password, confirmation, verification code and the service agreement.
 */
public interface IRegisterView extends IBaseView
{
    void SetServiceAgreementStatus(boolean bCheck);

    void EnabledCode(boolean bEnable);

    void UpdateCodeText(String tText);

    void SetAccount(String tAccount);

    void SetPassword(String tPassword);

    void SetConfirmPassword(String tConfirmPassword);

    void SetCode(String tCode);

    String GetAccount();

    String GetPassword();

    String GetConfirmPassword();

    String GetCode();

    boolean GetServiceAgreementStatus();

    void GotoBack();

    void RegisterSuccess();
}
