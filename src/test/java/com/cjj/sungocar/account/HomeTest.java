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
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        AccountApi.hiddenApps.clear();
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
        AccountApi.hiddenApps.add("numberMarket");
        AccountApi.hiddenApps.add("compare");
        app.SignIn("13900000031", "pass31", 0);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("物流平台"), 10000));
        List<String> texts = AppDriver.Texts(app.current);
        assertTrue(texts.toString(), texts.contains("我的钱包") && texts.contains("创建企业") && texts.contains("报销管理"));
        assertFalse(texts.contains("商号市场"));
        assertFalse(texts.contains("全球比价"));
        // the personal wallet opens only with the number market
        GridView grid = app.View(R.id.gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("我的钱包".equals(((HomeGVAdapter) grid.getAdapter()).getItem(i).getName()))
                grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void MessagesAndItsTabs() throws Exception
    {
        app.SignIn("13900000032", "pass32", 0);
        app.Click(R.id.jktvTalk);
        SCMainActivity main = (SCMainActivity) app.Follow(10000);
        assertTrue(Shown(main) instanceof SCTalkFragment);
        app.Click(R.id.miContacts);
        assertTrue(Shown(main) instanceof SCContactsFragment);
        app.Click(R.id.miPrivateGroup);
        assertTrue(Shown(main) instanceof SCPublicGroup0Fragment);
        app.Click(R.id.miPublicGroup);
        assertTrue(Shown(main) instanceof SCPublicGroup1Fragment);
        app.Click(R.id.jkivUser);                    // the toolbar avatar: identity selection
        assertEquals("SCSelectIdentityActivity", app.Follow(10000).getClass().getSimpleName());
    }

    /** The tab fragment that Messages shows */
    private static Fragment Shown(SCMainActivity main)
    {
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
        app.Idle(2000);
        assertFalse(UpdateOffered());
        FileApi.appVersion = "1.0.1";                // a newer version on the server: the app offers it
        Intent intent = new Intent();
        intent.putExtra("HeadImage", SCAccountManager.headimg);
        app.Launch(SCHomeActivity.class, intent);
        assertTrue(app.WaitFor(HomeTest::UpdateOffered, 10000));
    }

    private static boolean UpdateOffered()
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && Texts(dialog.getWindow().getDecorView()).contains("下载更新提示"))
                return true;
        return false;
    }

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
