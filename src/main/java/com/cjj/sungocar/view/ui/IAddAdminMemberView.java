package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 管理员选择界面: shows the group members and the ones already picked as admins, and hands back the chosen admins.
 */
public interface IAddAdminMemberView extends IBaseView
{
    void UpdateList();

    /**
     * SetList takes all members and SetSelectList the ones already picked; the two lists are
     * passed separately.
     */
    void SetList(ArrayList<SCIMUserBean> a_scptbList);

    void SetSelectList(ArrayList<SCIMUserBean> a_scptbSelectList);

    void SetKeyword(String pstrKeyword);

    String GetKeyword();

    /**
     * Called with the admins picked on this screen.
     */
    void SelectAdmin(ArrayList<SCIMUserBean> a_scptbMemberList);
}
