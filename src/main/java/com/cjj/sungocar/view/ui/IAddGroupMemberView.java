package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 加群成员界面: two paged lists (friends, search results) from which new group members are picked.
 */
public interface IAddGroupMemberView extends IBaseView
{
    void SetList(ArrayList<SCIMUserBean> listFriend);

    void SetKeyword(String text);

    void ShowSearch(boolean bShow);

    void SelectFriend(ArrayList<SCIMUserBean> listSelectUser);

    /**
     * Each numbered set of AutoRefresh, RefreshComplate and UpdateList drives one of the two
     * lists; LoadMoreComplete and LoadMoreError carry no number and are shared.
     */
    void AutoRefresh1();

    void RefreshComplate1();

    void AutoRefresh2();

    void RefreshComplate2();

    void LoadMoreComplete(boolean bMore);

    void LoadMoreError(String strError);

    void UpdateList1();

    void UpdateList2();

    String GetKeyword();
}
