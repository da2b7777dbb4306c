package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 删除管理员界面: lists the admins and hands back the ones chosen for removal.
 */
public interface IDelAdminMemberView extends IBaseView
{
    void UpdateList();

    void SetList(ArrayList<SCIMUserBean> list);

    void SetKeyword(String keyword);

    String GetKeyword();

    /**
     * Has the same shape as IDelGroupMemberView; only the list contents differ.
     */
    void SelectDelFriend(ArrayList<SCIMUserBean> MemberList);
}
