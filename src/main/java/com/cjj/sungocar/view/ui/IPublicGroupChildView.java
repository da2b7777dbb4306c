/*
 * Declares a paged, keyword-filtered public group page. It also exposes its Context through
 * getmContext and has a separate error callback next to LoadMoreError. Talk takes a group id, a
 * conversation id and a group name.
 */
package com.cjj.sungocar.view.ui;

import android.content.Context;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 公开群列表页: paged, keyword-filtered group list, opening a group talk.
 */
public interface IPublicGroupChildView extends IBaseView
{
    Context getmContext();

    void AddGroup();

    String GetKeyword();

    void SetKeyword(String keyword);

    void Talk(String groupId, String conversationId, String groupName);

    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean hasMore);

    void LoadMoreError(String message);

    void UpdateList();

    void SetList(ArrayList<SCGroupBean> scPublicGroupBeans);

    void error(String error);
}
