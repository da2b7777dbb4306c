/*
 * Robolectric tests of where the splash screen sends the app at start. It goes to login when
 * nothing is cached, home when a login with an identity is cached, and identity selection when the
 * cached login has no identity yet. Later launches within one test reuse the same driver, so
 * whatever the first sign-in cached carries over to them.
 */
package com.cjj.sungocar.account;

import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCLoadingActivity;
import com.cjj.sungocar.view.activity.SCLoginActivity;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import server.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start path: the splash routes a first start to login, and a cached login home */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest
{
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        // IM state is static and must not leak in from other tests.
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
        // A fresh driver has no cached login, so the splash must pick login.
        app.Launch(SCLoadingActivity.class, new Intent());
        assertEquals(SCLoginActivity.class, app.Follow(10000).getClass());
    }

    @Test
    public void CachedLoginRoutesHome() throws Exception
    {
        // The sign-in ends on home, and the state it caches is what the later launch reads.
        app.SignIn("13800000002", "secret2", 0);
        assertEquals(SCHomeActivity.class, app.current.getClass());
        RongIMClient.Reset();                        // a new process: the IM client starts empty
        // Gives the emptied IM client the account's token and id, so the connect made by the
        // splash can succeed.
        io.rong.imlib.RongIMClient.SetTokenUser(app.server.state.FindByLogin("13800000002").Token, app.server.state.FindByLogin("13800000002").Id);
        app.Launch(SCLoadingActivity.class, new Intent());
        assertEquals(SCHomeActivity.class, app.Follow(10000).getClass());
        // the splash asked the server for the IM key, initialised IM with it and connected the cached user
        assertTrue(app.WaitFor(() -> app.server.state.FindByLogin("13800000002").Id.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
    }

    @Test
    public void CachedLoginWithoutIdentityRoutesToIdentitySelection() throws Exception
    {
        server.AccountApi.CreateAccount(app.server, "13800000003", "secret3", "Zhao");
        app.Launch(SCLoadingActivity.class, new Intent());
        // The first launch lands on login; its result is not checked here.
        app.Follow(10000);
        app.Click(R.id.login);
        app.Type(R.id.jketPhone, "13800000003");
        app.Type(R.id.jketPassword, "secret3");
        app.Click(R.id.jktvLogin);
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // the app is started again before an identity was chosen
        app.Launch(SCLoadingActivity.class, new Intent());
        // Logged in but without an identity, the splash returns to identity selection rather than
        // home.
        assertEquals(SCSelectIdentityActivity.class, app.Follow(10000).getClass());
        // Choosing row 0 completes the start and reaches home.
        app.ClickRow(R.id.jkrvList, 0, 0);
        assertEquals(SCHomeActivity.class, app.Follow(10000).getClass());
    }
}
