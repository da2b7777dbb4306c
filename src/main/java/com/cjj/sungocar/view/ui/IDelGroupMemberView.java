package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 删除群成员界面: lists the members and hands back the ones chosen for removal.
 */
public interface IDelGroupMemberView extends IBaseView
{
    void UpdateList();

    void SetList(ArrayList<SCIMUserBean> list);

    void SetKeyword(String keyword);

    String GetKeyword();

    /**
     * MemberList holds the members picked for removal.
     */
    void SelectDelFriend(ArrayList<SCIMUserBean> MemberList);
}
