/*
 * Declares a paged group list whose SetList takes two lists at once, the parent groups and a
 * second group list. The group actions take an SCGroupBean, while Talk takes three strings:
 * targetid, id and title.
 */
package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 私有群列表界面: paged groups with their child groups, opening, editing or talking in a group.
 */
public interface IPrivateGroupView extends IBaseView
{
    void AutoRefresh();

    void RefreshComplate();

    void LoadMoreComplete(boolean bHasMore);

    void LoadMoreError(String content);

    void UpdateList();

    void SetList(ArrayList<SCGroupBean> parentList, ArrayList<SCGroupBean> list);

    void SetKeyword(String keyword);

    String GetKeyword();

    void AddGroup();

    void AddChildGroup(SCGroupBean groupBean);

    void EditGroup(SCGroupBean groupBean);

    void Talk(String targetid, String id, String title);
}
