/*
 * View side of the blacklist screen: a paged SCBlacklistBean list set through SetList and redrawn
 * with UpdateList, with a keyword, refresh and load-more callbacks, and AddFriend.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 黑名单界面: paged, keyword-filtered list of blocked contacts.
 */
public interface IBlackListView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean hasMore);

    void LoadMoreError(String msg);

    void UpdateList();

    void SetList(ArrayList<SCBlacklistBean> a_scbbList);

    void SetKeyword(String strKeyword);

    String GetKeyword();

    void AddFriend();
}
