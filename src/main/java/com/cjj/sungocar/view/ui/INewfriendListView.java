/*
 * Declares a paged, keyword-filtered list of SCFriendApplyBean entries. Besides refresh and
 * load-more signals, it can open an entry by its id string in one of seven ways: show a friend, or
 * show or edit a group, child group or public group.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 新朋友界面: paged list of friend and group applications, opening the applicant's friend or group screen.
 */
public interface INewfriendListView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean isMore);

    void LoadMoreError(String msg);

    void UpdateList();

    void SetList(ArrayList<SCFriendApplyBean> datalist);

    void SetKeyword(String strKeyword);

    String GetKeyword();

    void AddFriend();

    void ShowFriend(String id);

    void ShowGroup(String id);

    void ShowChildGroup(String id);

    void ShowPublicGroup(String id);

    void EditGroup(String id);

    void EditChildGroup(String id);

    void EditPublicGroup(String id);
}
