package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 加群界面: searches groups by keyword in a paged list and applies to join one.
 */
public interface IAddGroupView extends IBaseView
{
    void AddGroup(SCGroupBean groupData);

    void AutoRefresh();

    void RefreshComplate();

    /**
     * bHasMore false marks the last page; LoadMoreError carries the failure message instead.
     */
    void LoadMoreComplete(boolean bHasMore);

    void LoadMoreError(String strError);

    void UpdateList();

    void SetList(ArrayList<SCGroupBean> listGroup);

    String GetKeyword();
}
