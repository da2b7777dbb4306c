/*
 * Declares a screen that holds two lists, members and admins, which SetList sets together.
 * GotoAddAdmin takes both lists, GotoDelAdmin takes only the admin list, and GotoAddMember also
 * takes an int type.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 成员管理界面: member and admin lists, and navigation to adding or removing either.
 */
public interface IMemberManagerView extends IBaseView
{
    void UpdateList();

    void SetList(ArrayList<SCIMUserBean> a_sibList, ArrayList<SCIMUserBean> a_sibAdminList);

    void GotoAddMember(int nType, ArrayList<SCIMUserBean> a_sibList);

    void GotoDelMember(ArrayList<SCIMUserBean> a_sibList);

    void GotoAddAdmin(ArrayList<SCIMUserBean> a_sibList, ArrayList<SCIMUserBean> a_sibAdminList);

    void GotoDelAdmin(ArrayList<SCIMUserBean> a_sibAdminList);
}
