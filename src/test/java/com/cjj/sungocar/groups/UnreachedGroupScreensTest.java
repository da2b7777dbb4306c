/*
 * Starts screens directly by class and checks them against the server. The first test creates a
 * public group from its create screen, then reaches another user's group both from the group
 * detail screen and from public-group search, where a group not mine leads to the read-only screen
 * and its apply button. The second attaches the private-group fragment to a freshly launched main
 * screen and waits for the signed-in user's company to appear.
 */
package com.cjj.sungocar.groups;

import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.SCAddGroupActivity;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCCreatePublicGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPublicGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Screens that nothing opens ([U]), started directly: create a public group; search public groups and ask to join one; the old "my companies" list */
@RunWith(RobolectricTestRunner.class)
public class UnreachedGroupScreensTest
{
    /**
     * Rebuilt before each test and stopped after it; its server field holds the group map the
     * checks read.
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
    public void CreateSearchAndJoinPublicGroups() throws Exception
    {
        ReplacementServer.State.Account other = AccountApi.CreateAccount(app.server, "13800000062", "secret", "群主");
        ReplacementServer.State.Account me = app.SignIn("13800000061", "secret", 0);
        // Only the other account is in this group, so it counts as not mine in both lookups below.
        GroupApi.CreateGroup(app.server, "车友俱乐部", 2, null, other.Id);

        app.Launch(SCCreatePublicGroupActivity.class, new Intent());
        app.Type(R.id.jketName, "改装同好");
        app.Click(R.id.jktvCreate0);
        // The created group must be public, type 2, and owned by the signed-in user; only the
        // first group with that name is judged.
        assertTrue(app.WaitFor(() -> {
            for (SCGroupBean g : app.server.state.groups.values())
                if ("改装同好".equals(g.getGroupName()))
                    return Integer.valueOf(2).equals(g.getGroupType()) && me.Id.equals(g.getOwnerId());
            return false;
        }, 10000));

        // Found by name in the server map; the loop keeps the last match, and only one seeded
        // group has this name.
        SCGroupBean club = null;                                 // the old group detail screen
        for (SCGroupBean g : app.server.state.groups.values())
            if ("车友俱乐部".equals(g.getGroupName()))
                club = g;
        app.Launch(com.cjj.sungocar.view.activity.SCGroupDetailActivity.class, new Intent().putExtra("ID", club.getId()));
        // A fixed idle instead of a text wait, giving the detail screen time to load before the
        // click.
        app.Idle(1000);
        app.Click(R.id.vlGoGroup);                               // not mine: its read-only screen
        assertEquals(SCShowPublicGroupActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("车友俱乐部"), 10000));

        app.Launch(SCAddGroupActivity.class, new Intent());
        app.Idle(1000);                                          // its first (empty) load ends
        app.Type(R.id.jketKeyword, "车友");
        app.Click(R.id.jktvSearch);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("车友俱乐部"), 10000));
        // 改装同好 lacks the keyword, so it must not appear in the results.
        assertFalse(AppDriver.Texts(app.current).contains("改装同好"));
        app.ClickRow(R.id.jkrvList, 0, 0);                     // not mine: the read-only group screen
        assertEquals(SCShowPublicGroupActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("车友俱乐部"), 10000));
        app.Click(R.id.jktvApply);                             // ask to join
        assertEquals(SCApplyActivity.class, app.Follow(10000).getClass());
    }

    @Test
    public void OldMyCompaniesListShowsMine() throws Exception
    {
        // Signing in comes before the company exists; the fragment's load after the commit must
        // still find it.
        ReplacementServer.State.Account me = app.SignIn("13800000063", "secret", 0);
        GroupApi.CreateGroup(app.server, "恒通汽配", 1, null, me.Id);
        // The main screen serves as host because the fragment needs a FragmentActivity to attach
        // to.
        app.Launch(com.cjj.sungocar.view.activity.SCMainActivity.class, new Intent());
        // its old list, started directly in its host
        ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.cjj.sungocar.view.fragment.SCPrivateGroupFragment()).commitNow();
        // Matches on the joined text list as a string, so the name may sit inside a longer text.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).toString().contains("恒通汽配"), 10000));
    }
}
