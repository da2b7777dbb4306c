/*
 * Checks the talk screen's group tabs against groups seeded on the server. In the first test a
 * personal user sees the company on the internal tab and only the public groups it belongs to,
 * visits the group centre, filters by keyword and opens the match's chat. In the second the user
 * signs in as the company, whose internal tab lists the groups that have the company's id as
 * member, and a keyword narrows them. Tabs are switched by setting the bottom navigation's
 * selected item, and each check polls the screen's texts for up to 10000 ms.
 */
package com.cjj.sungocar.groups;

import android.support.design.widget.BottomNavigationView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AppDriver;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talk screen's internal-groups tab (company tree) and public-groups tab, with keyword search */
@RunWith(RobolectricTestRunner.class)
public class GroupTabsTest
{
    /**
     * Rebuilt before each test and stopped after it; its server field is the in-process server the
     * groups are seeded on.
     */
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
    public void TabsListMyCompaniesAndPublicGroups() throws Exception
    {
        // Created straight on the server without signing in; boss comes first in each group's id
        // list and me second.
        ReplacementServer.State.Account boss = server.AccountApi.CreateAccount(app.server, "13800000011", "secret", "老板");
        ReplacementServer.State.Account me = server.AccountApi.CreateAccount(app.server, "13800000012", "secret", "我");
        GroupApi.CreateGroup(app.server, "星辰汽配", 1, null, boss.Id, me.Id);
        GroupApi.CreateGroup(app.server, "车友群", 2, null, boss.Id, me.Id);
        GroupApi.CreateGroup(app.server, "配件交流", 2, null, boss.Id, me.Id);
        // Only boss is in this one, so it has to stay off my public tab.
        GroupApi.CreateGroup(app.server, "别人的群", 2, null, boss.Id);
        // All four groups exist before sign-in, so the screens opened next load with them in
        // place.
        app.SignIn("13800000012", "secret", 0);

        app.Click(R.id.jktvTalk);
        // Follow returns the activity the talk click started, which must be the main screen.
        android.app.Activity main = app.Follow(10000);
        assertEquals(SCMainActivity.class, main.getClass());
        BottomNavigationView nav = app.View(R.id.jkbnvBottom);

        nav.setSelectedItemId(R.id.miPrivateGroup);     // internal groups: the company tree
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("星辰汽配"), 10000));

        nav.setSelectedItemId(R.id.miPublicGroup);      // public groups I am in
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("车友群")
                && AppDriver.Texts(app.current).contains("配件交流"), 10000));
        // Checked only after the wait above has seen the public list loaded, so its absence means
        // filtered out rather than not yet drawn.
        assertFalse(AppDriver.Texts(app.current).contains("别人的群"));

        app.Click(R.id.jktvAdd);                        // "add group": the group centre
        assertEquals(com.cjj.sungocar.view.activity.SCPublicGroupCenterActivity.class, app.Follow(10000).getClass());
        // The group centre is closed and destroyed by hand and the driver pointed back at main,
        // because the next Type and Click act on app.current.
        app.current.finish();
        app.DestroyFinished();
        app.current = main;

        app.Type(R.id.jketKeyword, "配件");             // keyword search
        app.Click(R.id.jktvSearch);
        // 车友群 lacks the keyword 配件, so waiting for it to vanish shows the search ran; 配件交流 matches
        // and has to stay.
        assertTrue(app.WaitFor(() -> !AppDriver.Texts(app.current).contains("车友群"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("配件交流"));

        // After the search 配件交流 sits at row 0.
        app.ClickRow(R.id.jkrvList, 0, 0);               // its chat: the app finds the group's conversation and opens it
        // The progress dialog is read while the conversation is being fetched, before Follow
        // returns the chat.
        assertEquals("获取会话信息...", String.valueOf(shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()));
        assertEquals(com.cjj.sungocar.view.activity.SCChatActivity.class, app.Follow(10000).getClass());
        // The chat's title must be the group's name, showing this group's conversation was opened.
        assertEquals("配件交流", ((android.widget.TextView) app.View(R.id.jktvTitle)).getText().toString());
    }

    @Test
    public void CompanyIdentitySearchesItsGroups() throws Exception
    {
        ReplacementServer.State.Account me = server.AccountApi.CreateAccount(app.server, "13800000013", "secret", "老板");
        // The company's id, not me.Id, is the member of the two public groups seeded next.
        String company = GroupApi.CreateGroup(app.server, "星辰汽配", 1, null, me.Id).getId();
        GroupApi.CreateGroup(app.server, "车队群", 2, null, company);
        GroupApi.CreateGroup(app.server, "配件群", 2, null, company);
        // With identity 1 the internal tab lists the company's groups instead of a company tree.
        app.SignIn("13800000013", "secret", 1);          // acting as the company

        app.Click(R.id.jktvTalk);
        app.Follow(10000);
        BottomNavigationView nav = app.View(R.id.jkbnvBottom);
        nav.setSelectedItemId(R.id.miPrivateGroup);      // a company's internal-groups tab: its groups
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("车队群") && AppDriver.Texts(app.current).contains("配件群"), 10000));
        app.Type(R.id.jketKeyword, "车队");
        app.Click(R.id.jktvSearch);
        // 配件群 lacks the keyword 车队, so it must drop out while 车队群 remains.
        assertTrue(app.WaitFor(() -> !AppDriver.Texts(app.current).contains("配件群"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("车队群"));
    }
}
