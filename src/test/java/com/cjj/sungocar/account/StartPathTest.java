package com.cjj.sungocar.account;

import android.content.Intent;

import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCLoadingActivity;
import com.cjj.sungocar.view.activity.SCLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import server.AppDriver;

import static org.junit.Assert.assertEquals;

/** The start path: the splash routes a first start to login, and a cached login home */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest
{
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void FirstStartRoutesToLogin() throws Exception
    {
        app.Launch(SCLoadingActivity.class, new Intent());
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
    }

    @Test
    public void CachedLoginRoutesHome() throws Exception
    {
        app.SignIn("13800000002", "secret2", 0);
        assertEquals(SCHomeActivity.class, app.current.getClass());
        app.Launch(SCLoadingActivity.class, new Intent());
        assertEquals(SCHomeActivity.class, app.Follow(10000).getClass());
    }
}
