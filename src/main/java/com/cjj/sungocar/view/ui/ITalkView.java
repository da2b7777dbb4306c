package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 会话列表界面: paged, keyword-filtered conversation list.
 */
public interface ITalkView extends IBaseView
{
    void SetList(ArrayList<Conversation> a_cList);

    String GetKeyword();

    /**
     * Shows the conversations LoadList just fetched.
     */
    void UpList(ArrayList<Conversation> a_cList);

    /**
     * Takes each fetched page; from LoadNextPage it is called off the UI thread.
     */
    void SaveList(ArrayList<Conversation> a_cList);

    void UpdateList();

    /**
     * bHaveNext reports whether another page of conversations exists.
     */
    void LoadMoreComplete(boolean bHaveNext);

    void LoadMoreError(String strMsg);

    /**
     * Starts a refresh without the user pulling the list.
     */
    void AutoRefresh();
}
