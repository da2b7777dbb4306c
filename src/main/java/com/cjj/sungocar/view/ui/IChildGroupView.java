package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.IBaseView;

import java.util.ArrayList;

/**
 * 子群界面: lists a group's child groups and opens a child group's editor or its talk.
 */
public interface IChildGroupView extends IBaseView
{
    void UpdateList();

    /**
     * Takes the parent groups and the child groups as two separate lists.
     */
    void SetList(ArrayList<SCGroupBean> a_scgbParentList, ArrayList<SCGroupBean> a_scgbList);

    void AddChildGroup(SCGroupBean scgbGroup);

    void Talk(String strTargetID, String strID, String strTitle);
}
