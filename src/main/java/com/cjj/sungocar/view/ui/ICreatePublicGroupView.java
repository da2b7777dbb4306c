/*
 * Form contract for creating a public group: Set and Get pairs for name, easy name, number and
 * five boolean switches, plus SetHead for the image. CreateSuccess takes an int EasyType, and
 * GoMemberManager opens member management.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 创建公开群界面: name, number, head image and the group switches.
 */
public interface ICreatePublicGroupView extends IBaseView
{
    void SetName(String name);

    void SetEasyName(String name);

    void SetNumber(String number);

    void SetHead(String path);

    void SetAllowMemberInvite(boolean check);

    void SetAllowJoinFree(boolean check);

    void SetCanNotSearch(boolean check);

    void SetAllowSay(boolean check);

    void SetSilence(boolean check);

    String GetName();

    String GetEasyName();

    String GetNumber();

    boolean GetAllowMemberInvite();

    boolean GetAllowJoinFree();

    boolean GetCanNotSearch();

    boolean GetAllowSay();

    boolean GetSilence();

    void CreateSuccess(int EasyType);

    void GoMemberManager();
}
