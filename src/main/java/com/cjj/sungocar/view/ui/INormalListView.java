/*
 * Declares a paged, keyword-filtered contact list: refresh and load-more signals, SetList and
 * UpdateList for the rows, a keyword that is both written and read as text, and AddFriend.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 常用联系人界面: paged, keyword-filtered contact list.
 */
public interface INormalListView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bContinue);

    void LoadMoreError(String strMsg);

    void UpdateList();

    void SetList(ArrayList<SCContactBean> arList);

    void SetKeyword(String strKeyword);

    String GetKeyword();

    void AddFriend();
}
