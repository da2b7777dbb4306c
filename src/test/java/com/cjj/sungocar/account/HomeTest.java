/*
 * Robolectric tests of the home screen after sign-in. They check that the app grid drops the
 * entries the account server flags as hidden and that its items open their screens. They also
 * check that the Messages entry reconnects IM and switches between its four tabs, and that home
 * offers an update only when the server holds a newer version. Each test drives the app through an
 * AppDriver and reads results from shown texts, recorded activity starts, toasts and dialogs. The
 * server's hide list and version are static, so they are reset both before and after each test to
 * keep the tests independent.
 */
package com.cjj.sungocar.account;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.HomeGVAdapter;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.fragment.SCContactsFragment;
import com.cjj.sungocar.view.fragment.SCPublicGroup0Fragment;
import com.cjj.sungocar.view.fragment.SCPublicGroup1Fragment;
import com.cjj.sungocar.view.fragment.SCTalkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.FileApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home: the apps grid with the server's hide flags, opening Messages and its four tabs, the update check */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    /**
     * Driver for the app under test; it is built fresh in SetUp and stopped in TearDown.
     */
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        // Clears IM client state left by an earlier test before the new driver starts.
        RongIMClient.Reset();
        AccountApi.hiddenApps.clear();
        // This reset matters because UpdateCheckAnswersNoUpdateForOwnVersion raises the version to
        // 1.0.1.
        FileApi.appVersion = "1.0.0";
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        AccountApi.hiddenApps.clear();
        FileApi.appVersion = "1.0.0";
        app.Stop();
    }

    @Test
    public void GridFollowsHideFlags() throws Exception
    {
        // With numberMarket and compare hidden, the grid must leave out 商号市场 and 全球比价 and keep the
        // other entries.
        AccountApi.hiddenApps.add("numberMarket");
        AccountApi.hiddenApps.add("compare");
        app.SignIn("13900000031", "pass31", 0);
        // The grid fills after sign-in, so the test waits until 物流平台 appears before reading the
        // list.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("物流平台"), 10000));
        List<String> texts = AppDriver.Texts(app.current);
        assertTrue(texts.toString(), texts.contains("我的钱包") && texts.contains("创建企业") && texts.contains("报销管理"));
        assertFalse(texts.contains("商号市场"));
        assertFalse(texts.contains("全球比价"));
        // the personal wallet opens only with the number market
        GridView grid = app.View(R.id.gv);
        // getChildAt(i) stands for adapter position i here, which holds while the grid starts at
        // its first item.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("我的钱包".equals(((HomeGVAdapter) grid.getAdapter()).getItem(i).getName()))
                grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());

        AccountApi.hiddenApps.remove("compare");     // the server shows price compare again; a pull refreshes the grid
        android.support.v4.widget.SwipeRefreshLayout pull = app.View(R.id.spl);
        // SwipeRefreshLayout offers no public way to fire its listener, so the test reads the
        // private mListener field and calls onRefresh as a pull would.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so the later isRefreshing check proves that the refresh handler
        // turned it off.
        pull.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("全球比价"), 10000));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void GridOpensItsApps() throws Exception
    {
        // Only numberMarket controls the wallet, so hiding ea must still leave 我的钱包 opening
        // WalletActivity.
        AccountApi.hiddenApps.add("ea");             // hiding another app leaves the wallet open
        app.SignIn("13900000034", "pass34", 0);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("创建企业"), 10000));
        // The market opens as a web app whose Url extra holds the app path, and it records
        // numberMarket as the account manager's action.
        Intent market = ClickApp(R.id.gv, "商号市场", 0);
        assertEquals("com.cjj.sungocar.xtt.SDK_WebApp", market.getComponent().getClassName());
        assertEquals("/apps/com.zlMax.xttNumber", market.getStringExtra("Url"));
        assertEquals("numberMarket", SCAccountManager.getAction());
        assertEquals("com.cjj.sungocar.view.activity.WalletActivity", ClickApp(R.id.gv, "我的钱包", 0).getComponent().getClassName());
        assertEquals("com.cjj.sungocar.qpq.DYCompareActivity", ClickApp(R.id.gv, "全球比价", 0).getComponent().getClassName());
        assertEquals("com.cjj.sungocar.xttlc.XTTLCActivity", ClickApp(R.id.gv, "物流平台", 0).getComponent().getClassName());
        assertEquals("com.cjj.sungocar.view.activity.SCCompanyActivity", ClickApp(R.id.gv2, "创建企业", 0).getComponent().getClassName());
        // Four 员工端 entries share one name, so each is found by its icon and must open the web app
        // with the path at the same index.
        int[] staff = {R.drawable.xttwl, R.drawable.tcwl, R.drawable.gzth, R.drawable.xttbx};
        String[] urls = {"/apps/com.zlMax.xttLogistics", "/apps/com.zlMax.xttLogisticsQcd", "/apps/com.zlMax.lw16888Logistics", "/apps/com.zlMax.xttEA"};
        for (int i = 0; i < staff.length; i++)
        {
            Intent web = ClickApp(R.id.gv2, "员工端", staff[i]);
            assertEquals("com.cjj.sungocar.xtt.SDK_WebApp", web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("Url"));
        }
        app.Click(R.id.scan);
        assertEquals("com.cjj.sungocar.view.activity.SCQRCodeActivity", NextIntent().getComponent().getClassName());
        // The first back press only warns with a toast; the second press finishes home.
        app.current.onBackPressed();                 // back twice to leave the app
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次返回键退出"));
        assertFalse(app.current.isFinishing());
        app.current.onBackPressed();
        assertTrue(app.current.isFinishing());
    }

    /** Clicks the app of the grid with this name (and icon, where several share a name); returns the screen it asks for */
    private Intent ClickApp(int gridId, String name, int res)
    {
        GridView grid = app.View(gridId);
        HomeGVAdapter adapter = (HomeGVAdapter) grid.getAdapter();
        // A res of 0 matches any icon; otherwise both the name and the icon must match, and the
        // first such entry is clicked.
        for (int i = 0; i < adapter.getCount(); i++)
            if (name.equals(adapter.getItem(i).getName()) && (res == 0 || res == adapter.getItem(i).getRes()))
            {
                grid.performItemClick(grid.getChildAt(i), i, i);
                // Idles so the activity start caused by the click is recorded before it is read.
                app.Idle(100);
                return NextIntent();
            }
        // The failure message lists the shown texts, so it shows what the grid held.
        throw new AssertionError("no app " + name + " in " + AppDriver.Texts(app.current));
    }

    /**
     * Takes the next activity start that Robolectric recorded. Each call consumes one, so
     * consecutive clicks are matched in order, and the test fails when none was recorded.
     */
    private static Intent NextIntent()
    {
        Intent intent = org.robolectric.Shadows.shadowOf(AppDriver.App()).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("no screen asked for");
        return intent;
    }

    @Test
    public void MessagesAndItsTabs() throws Exception
    {
        server.ReplacementServer.State.Account account = app.SignIn("13900000032", "pass32", 0);
        RongIMClient.Reset();                        // the IM connection is lost: Messages connects again
        // Gives the reset IM client the account's token and id, so a new connect can find this
        // user.
        RongIMClient.SetTokenUser(account.Token, account.Id);
        // The static flag SCHomeActivity.isSuccess is cleared too, so no earlier success carries
        // into this open.
        SCHomeActivity.isSuccess = false;
        app.Click(R.id.jktvTalk);
        SCMainActivity main = (SCMainActivity) app.Follow(10000);
        assertTrue(Shown(main) instanceof SCTalkFragment);
        // Messages must have connected IM as this account within five seconds.
        assertTrue(app.WaitFor(() -> account.Id.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
        app.Click(R.id.miContacts);
        assertTrue(Shown(main) instanceof SCContactsFragment);
        app.Click(R.id.miPrivateGroup);
        assertTrue(Shown(main) instanceof SCPublicGroup0Fragment);
        app.Click(R.id.miPublicGroup);
        assertTrue(Shown(main) instanceof SCPublicGroup1Fragment);
        app.Click(R.id.jkivUser);                    // the toolbar avatar: identity selection
        assertEquals("com.cjj.sungocar.view.activity.SCSelectIdentityActivity", NextIntent().getComponent().getClassName());
        android.support.v7.widget.Toolbar toolbar = app.View(R.id.jktbToolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++)     // the toolbar's back arrow: home
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton)
                toolbar.getChildAt(i).performClick();
        assertEquals(SCHomeActivity.class, app.Follow(10000).getClass());
    }

    /** The tab fragment that Messages shows */
    private static Fragment Shown(SCMainActivity main)
    {
        // Looks one level down, at each top-level fragment's child fragments, and returns the
        // first visible tab, or null when none is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment tab : f.getChildFragmentManager().getFragments())
                if (tab.isVisible())
                    return tab;
        return null;
    }

    @Test
    public void UpdateCheckAnswersNoUpdateForOwnVersion() throws Exception
    {
        app.SignIn("13900000033", "pass33", 0);     // home checks for an update; the server holds 1.0.0, the app's own
        // Gives the update check two seconds to answer before asserting that nothing was offered.
        app.Idle(2000);
        assertFalse(UpdateOffered());
        FileApi.appVersion = "1.0.1";                // a newer version on the server: the app offers it
        Intent intent = new Intent();
        // Launching home again runs the update check again, this time against 1.0.1.
        intent.putExtra("HeadImage", SCAccountManager.headimg);
        app.Launch(SCHomeActivity.class, intent);
        assertTrue(app.WaitFor(HomeTest::UpdateOffered, 10000));
    }

    /**
     * True when the view tree of any shown dialog holds the text 下载更新提示.
     */
    private static boolean UpdateOffered()
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && Texts(dialog.getWindow().getDecorView()).contains("下载更新提示"))
                return true;
        return false;
    }

    /**
     * Returns the text of every TextView under view, depth-first, with a parent's text before its
     * children's.
     */
    private static List<String> Texts(android.view.View view)
    {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView)
            texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.addAll(Texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
