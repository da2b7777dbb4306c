package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 申请界面: shows whom the friend or group application goes to and reads the application text.
 */
public interface IApplyView extends IBaseView
{
    /**
     * SetContent and GetContent work on the application text; the other setters only describe the
     * recipient.
     */
    void SetContent(String strContent);

    void SetHeadImage(String strHeadImage);

    void SetMemberId(String strMemberId);

    void SetUserName(String strUserName);

    void SetNickName(String strNickName);

    String GetContent();

    void GoBack();
}
