package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 选择头像界面: the head image preview and submitting it.
 */
public interface ISelectHeadView extends IBaseView
{
    /**
     * Locks the screen with tMsg, running on the UI thread.
     */
    void LockScreenOnUiThread(String tMsg);

    void SetHead(String tPath);

    /**
     * Submits the chosen head, given as an index.
     */
    void Submit(int nHead);

    void GoBack();
}
