package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.db.entity.Identity;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.db.entity.User;
import com.cjj.sungocar.view.IBaseView;

/**
 * 登录界面: account and password, and what happens after a successful login.
 */
public interface ILoginView extends IBaseView
{
    void SetAccount(String Account);

    void SetPassword(String Password);

    String GetAccount();

    String GetPassword();

    void GotoGuideActivity();

    /**
     * Stores the user, identity and image records after a successful login.
     */
    void save(User user, Identity identity, ImgData imgData);
}
