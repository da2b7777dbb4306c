/*
 * Robolectric tests of the contacts tab, plus three static helpers that ApplicationsTest also
 * calls. Relate writes a contact record straight into server state. Sees waits on a condition and,
 * when it times out, prints the current screen's text and latest toast. OpenContacts launches the
 * main screen and switches to the contacts tab. Each test seeds relations, opens the tab, searches
 * or acts on a row, and then checks both the screen and the server.
 */
package com.cjj.sungocar.contacts;

import android.content.Intent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.ContactApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contacts tab: friends and normal contacts listed and searched, chat with one, block one, delete one */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest
{
    /**
     * A fresh driver per test, as in SetUp and TearDown below.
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

    /** Makes owner and target contacts of the given type (2 friend, 1 normal) on the server */
    static void Relate(AppDriver app, String owner, String target, int type)
    {
        // Adds a single record from owner to target; no reverse record is written, so the target
        // does not see the owner through it.
        ContactApi.Contact c = new ContactApi.Contact();
        c.Owner = owner;
        c.Target = target;
        c.Type = type;
        ContactApi.Of(app.server.state).contacts.add(c);
    }

    /** Waits for the condition; when it never holds, prints what the screen shows */
    static boolean Sees(AppDriver app, java.util.function.BooleanSupplier condition, long ms)
    {
        // WaitFor reports whether the condition held within ms. On false, the activity's simple
        // name, its texts and the latest toast go to stderr. The result is returned unchanged for
        // the caller to assert on.
        boolean held = app.WaitFor(condition, ms);
        if (!held)
            System.err.println("SCREEN " + app.current.getClass().getSimpleName() + ": " + AppDriver.Texts(app.current) + " TOAST " + ShadowToast.getTextOfLatestToast());
        return held;
    }

    /** Opens the message screen as home does, then the contacts tab */
    static SCMainActivity OpenContacts(AppDriver app)
    {
        Intent intent = new Intent();
        // An empty HeadImage extra is supplied. After the tab tap, the 500 ms idle lets the list
        // start loading.
        intent.putExtra("HeadImage", "");
        SCMainActivity main = app.Launch(SCMainActivity.class, intent);
        app.Click(R.id.miContacts);
        app.Idle(500);
        return main;
    }

    @Test
    public void FriendsListedSearchedChattedBlockedDeleted() throws Exception
    {
        ReplacementServer.State.Account me = app.SignIn("13800000011", "secret1", 0);
        ReplacementServer.State.Account bob = AccountApi.CreateAccount(app.server, "13800000012", "secret2", "Bob");
        ReplacementServer.State.Account carl = AccountApi.CreateAccount(app.server, "13800000013", "secret3", "Carl");
        Relate(app, me.Id, bob.Id, 2);
        Relate(app, me.Id, carl.Id, 2);
        SCMainActivity main = OpenContacts(app);
        // Both friends and the friends label must show before the search.
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Bob") && AppDriver.Texts(app.current).contains("Carl"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("好友"));

        // search by keyword
        app.Type(R.id.jketKeyword, "Carl");
        app.Click(R.id.jktvSearch);
        // Searching "Carl" must drop Bob from the screen.
        assertTrue(FriendListTest.Sees(app, () -> !AppDriver.Texts(app.current).contains("Bob"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("Carl"));

        // chat with Carl
        app.ClickRow(R.id.jkrvList, 0, R.id.vlBottom);
        // With only Carl listed, row 0 is his. Tapping its bottom area opens chat titled with his
        // name and carrying a target id.
        assertEquals(SCChatActivity.class, app.Follow(10000).getClass());
        assertEquals("Carl", app.current.getIntent().getStringExtra("Title"));
        assertNotNull(app.current.getIntent().getStringExtra("TargetID"));

        // back from the chat; block Carl: he leaves the friends and is on the blacklist
        app.current.finish();
        // Finishing the chat does not move the driver's current activity back, so it is reset to
        // main by hand.
        app.current = main;
        // Clearing the keyword and searching again restores the full list.
        app.Type(R.id.jketKeyword, "");
        app.Idle(600);      // the search button ignores taps within 500 ms of the last
        app.Click(R.id.jktvSearch);
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Carl") && AppDriver.Texts(app.current).contains("Bob"), 10000));
        // The rows' order is not fixed, so it is read from the screen text. If "Carl" comes before
        // "Bob", Carl is row 0; otherwise he is row 1.
        int carlRow = AppDriver.Texts(app.current).indexOf("Carl") < AppDriver.Texts(app.current).indexOf("Bob") ? 0 : 1;
        app.ClickRow(R.id.jkrvList, carlRow, R.id.jktvBlack);
        assertTrue(FriendListTest.Sees(app, () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Blocking writes a blacklist record from me to Carl, and his row then disappears.
        assertNotNull(ContactApi.FindBlack(ContactApi.Of(app.server.state), me.Id, carl.Id));
        assertTrue(FriendListTest.Sees(app, () -> !AppDriver.Texts(app.current).contains("Carl"), 10000));

        // delete Bob
        ShadowToast.reset();
        // With Carl gone, Bob is the only row left, at index 0.
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvDelete);
        assertTrue(FriendListTest.Sees(app, () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(ContactApi.Find(ContactApi.Of(app.server.state), me.Id, bob.Id));
        assertTrue(FriendListTest.Sees(app, () -> !AppDriver.Texts(app.current).contains("Bob"), 10000));
    }

    @Test
    public void NormalContactsListedAndSearched() throws Exception
    {
        ReplacementServer.State.Account me = app.SignIn("13800000021", "secret1", 0);
        ReplacementServer.State.Account dan = AccountApi.CreateAccount(app.server, "13800000022", "secret2", "Dan");
        ReplacementServer.State.Account eve = AccountApi.CreateAccount(app.server, "13800000023", "secret3", "Eve");
        // Dan and Eve are type 1 normal contacts, while Fay is a type 2 friend.
        Relate(app, me.Id, dan.Id, 1);
        Relate(app, me.Id, eve.Id, 1);
        Relate(app, me.Id, AccountApi.CreateAccount(app.server, "13800000024", "s", "Fay").Id, 2);
        OpenContacts(app);
        android.support.design.widget.TabLayout tabs = app.View(R.id.jktlTabs);
        // Tab 1 lists normal contacts; Fay, a friend, must not appear there even after the search.
        tabs.getTabAt(1).select();
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Dan") && AppDriver.Texts(app.current).contains("Eve"), 10000));
        // Searching by Eve's phone number leaves Eve and drops Dan.
        app.Type(R.id.jketKeyword, "13800000023");
        app.Click(R.id.jktvSearch);
        assertTrue(FriendListTest.Sees(app, () -> !AppDriver.Texts(app.current).contains("Dan"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("Eve"));
        assertFalse(AppDriver.Texts(app.current).contains("Fay"));
    }
}
