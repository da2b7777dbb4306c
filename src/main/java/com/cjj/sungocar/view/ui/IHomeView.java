package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 首页界面: navigation to a talk and to the wallet.
 */
public interface IHomeView extends IBaseView
{
    /**
     * Opens a talk with the given host.
     */
    void GotoTalk(String host);

    void GotoWallet();
}
