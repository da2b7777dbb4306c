/*
 * View side of the friend list: paged SCContactBean results with a keyword, refresh and load-more
 * callbacks, AddFriend, and a general error(String) beside LoadMoreError.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 好友列表界面: paged, keyword-filtered contact list.
 */
public interface IFriendListView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bMore);

    void LoadMoreError(String sError);

    void UpdateList();

    void SetList(ArrayList<SCContactBean> list);

    void SetKeyword(String sKeyword);

    String GetKeyword();

    void AddFriend();

    void error(String sError);
}
