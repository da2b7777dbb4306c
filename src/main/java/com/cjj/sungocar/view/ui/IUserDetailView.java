package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 用户详情界面: head image and name, and navigation to the profile, a talk or an application.
 */
public interface IUserDetailView extends IBaseView
{
    void SetHead(String url);

    void SetName(String name);

    void GotoUserInfo(SCIMUserBean user);

    /**
     * Opens a talk with the user by target id and id.
     */
    void GotoTalk(String targetID, String ID, String name);

    /**
     * Starts an application to add the given user.
     */
    void GotoApply(String targetID, SCIMUserBean friend);
}
