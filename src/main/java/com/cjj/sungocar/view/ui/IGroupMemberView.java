/*
 * Declares a member picker screen: refresh and load-more signals, SetList and UpdateList for the
 * rows, a keyword that is both written and read, and SelectFriend, which takes a whole list of
 * picked users.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 群成员界面: paged, keyword-filtered member list from which members are picked.
 */
public interface IGroupMemberView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bHaveNext);

    void LoadMoreError(String info);

    void UpdateList();

    void SetList(ArrayList<SCIMUserBean> list);

    void SetKeyword(String strKeyword);

    String GetKeyword();

    void SelectFriend(ArrayList<SCIMUserBean> a_scphbList);
}
