/*
 * Form contract for editing a public group: Set and Get pairs for name, easy name, number and five
 * boolean switches, with set-only head image, member count and delete visibility. SetGroupBean
 * passes the whole bean. EditSuccess, GoMemberManager, GoBack, GotoTalk and GoQRCode are the
 * screen actions.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 编辑公开群界面: name, number, head image, the group switches and navigation.
 */
public interface IEditPublicGroupView extends IBaseView
{
    void SetName(String name);

    void SetEasyName(String name);

    void SetGroupBean(SCGroupBean scGroupBean);

    void SetNumber(String number);

    void SetHead(String head);

    void SetMemberNum(int num);

    void SetAllowMemberInvite(boolean allow);

    void SetAllowJoinFree(boolean allow);

    void SetCanNotSearch(boolean allow);

    void SetAllowSay(boolean allow);

    void SetSilence(boolean allow);

    void ShowDelete(boolean show);

    String GetName();

    String GetEasyName();

    String GetNumber();

    boolean GetAllowMemberInvite();

    boolean GetAllowJoinFree();

    boolean GetCanNotSearch();

    boolean GetAllowSay();

    boolean GetSilence();

    void EditSuccess();

    void GoMemberManager();

    /**
     * GoBack here takes an id, unlike the parameterless GoBack of the private group screens.
     */
    void GoBack(String id);

    void GotoTalk(String targetID, String id, String title);

    void GoQRCode(String id, String number, String phone, String name);
}
