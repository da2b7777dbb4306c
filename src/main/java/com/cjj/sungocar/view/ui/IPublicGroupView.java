package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 公开群界面: switches between its tab pages.
 */
public interface IPublicGroupView extends IBaseView
{
    /**
     * Switches to the tab page at nIndex.
     */
    void Select(int nIndex);
}
