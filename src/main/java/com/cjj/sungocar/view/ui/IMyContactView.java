/*
 * Declares a paged contact list with a keyword and a selection. Besides refresh and load-more
 * signals it has UpdateSelect and Select(int) for selection state, SelectFriend by id string,
 * GoBack, and GoContact with an int action.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 我的通讯录界面: paged, keyword-filtered contact list with selection.
 */
public interface IMyContactView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bHasMore);

    void LoadMoreError(String tError);

    void UpdateList();

    void UpdateSelect();

    void SetList(ArrayList<SCContactBean> tList);

    void SetKeyword(String tKeyword);

    void Select(int type);

    String GetKeyword();

    void SelectFriend(String tId);

    void GoBack();

    void GoContact(int action);
}
