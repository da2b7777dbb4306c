/*
 * View side of the add-friend search: the presenter sets and reads the keyword, fills SetList and
 * redraws with UpdateList. It ends refresh or load-more through RefreshComplate, LoadMoreComplete
 * with a boolean, or LoadMoreError. The rest open a friend or a talk, or show or edit one of three
 * group kinds.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 加好友界面: searches users and groups by keyword in a paged list, and opens the chosen friend or group.
 */
public interface IAddFriendView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bContinue);

    void LoadMoreError(String strMsg);

    void UpdateList();

    void SetList(ArrayList<SCIMUserBean> arList);

    void SetKeyword(String strKeyword);

    String GetKeyword();

    void AddFriend(SCIMUserBean scAddFriendBean);

    void TalkFriend(int nType, String strTargetID, String strGroupID, String strTitle);

    void ShowFriend(String strFriendID);

    void ShowGroup(String strGroupID);

    void ShowChildGroup(String strGroupID);

    void ShowPublicGroup(String strGroupID);

    void EditGroup(String strGroupID);

    void EditChildGroup(String strGroupID);

    void EditPublicGroup(String strGroupID);
}
