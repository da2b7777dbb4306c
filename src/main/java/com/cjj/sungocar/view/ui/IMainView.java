package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 主界面: switches between its tab pages.
 */
public interface IMainView extends IBaseView
{
    /**
     * Switches to the tab page at Index.
     */
    void Select(int Index);
}
