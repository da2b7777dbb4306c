package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 通讯录界面: switches between its tab pages.
 */
public interface IContactsView extends IBaseView
{
    /**
     * nIndex picks the tab page to show.
     */
    void Select(int nIndex);
}
