package com.cjj.sungocar.profile;

import android.app.Activity;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;
import com.cjj.sungocar.view.activity.SCUserCenterActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.ProfileApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Section 7: the user center and editing my profile, reached from home through the identity screen */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        me = app.SignIn("13800000101", "secret1", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** Home avatar > identities > "info" of the personal row > user center > my profile */
    private Activity OpenUserInfo() throws Exception
    {
        app.Click(R.id.jkivUser);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvInfo);
        Activity center = app.Follow(10000);
        assertEquals(SCUserCenterActivity.class, center.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(center).contains("13800000101"), 10000));
        assertTrue(AppDriver.Texts(center).contains("本人帐号管理"));
        app.Click(R.id.vlUserInfo);
        Activity info = app.Follow(10000);
        assertEquals(SCUserInfoActivity.class, info.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(info).contains(String.valueOf(me.Number)), 10000));
        return info;
    }

    @Test
    public void EditMyProfile() throws Exception
    {
        Activity center = OpenUserInfo();
        Activity info = app.current;
        app.Type(R.id.jketNickName, "张小明");
        app.Type(R.id.jketSign, "诚信经营");
        app.Type(R.id.jketQQ, "123456");
        app.Click(R.id.jktvSubmit);
        assertTrue(app.WaitFor(info::isFinishing, 10000));
        SCIMInfoBean saved = ProfileApi.Info(app.server.state, me);
        assertEquals("张小明", saved.getNickName());
        assertEquals("诚信经营", saved.getPersonRemark());
        assertEquals("123456", saved.getPersonQQ());
        Screens.Return(app, center, info);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(center).contains("张小明"), 10000));
    }
}
