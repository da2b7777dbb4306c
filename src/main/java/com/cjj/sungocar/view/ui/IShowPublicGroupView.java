/*
 * Declares the read-only public group profile: Name, EasyName and Number, each with a setter and a
 * getter, a head image and a member count, and five boolean switches that are each set and read
 * back. Navigation leads to members, back, a talk, Apply with an SCGroupBean, or a QR card.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 公开群资料界面 (read only): name, number, head image, switches and navigation.
 */
public interface IShowPublicGroupView extends IBaseView
{
    void SetName(String name);

    void SetEasyName(String name);

    void SetNumber(String number);

    void SetHead(String head);

    void ShowMember(boolean member);

    void SetMemberNum(int length);

    void SetAllowMemberInvite(boolean set);

    void SetAllowJoinFree(boolean set);

    void SetCanNotSearch(boolean set);

    void SetAllowSay(boolean set);

    void SetSilence(boolean set);

    String GetName();

    String GetEasyName();

    String GetNumber();

    boolean GetAllowMemberInvite();

    boolean GetAllowJoinFree();

    boolean GetCanNotSearch();

    boolean GetAllowSay();

    boolean GetSilence();

    void GoMemberManager();

    void GoBack();

    void GotoTalk(String id, String sign, String title);

    void Apply(SCGroupBean scGroupBean);

    void GoQRCode(String group, String number, String phone, String name);
}
