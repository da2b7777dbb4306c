package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 个人中心界面: head image, nickname and manager name, and navigation to the profile editors.
 */
public interface IUserCenterView extends IBaseView
{
    void SetHead(String head);

    void SetNickName(String name);

    void ShowReplacePassword(boolean set);

    void SetManagerName(String name);

    String GetNickName();

    void Logout();

    void EditUserInfo();

    /**
     * bChild picks the child group editor over the group editor; ShowGroupInfo does the same for
     * viewing.
     */
    void EditGroupInfo(boolean bChild);

    void ShowGroupInfo(boolean bChild);
}
