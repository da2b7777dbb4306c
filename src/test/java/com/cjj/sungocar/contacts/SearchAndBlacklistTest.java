/*
 * Covers two flows: finding users from the add-friend screen, and managing the blacklist from the
 * contacts tabs. The search test types a keyword, then answers the scanner's start-for-result
 * intent with an account id and later a group id, and checks which screen each result row opens.
 * The blacklist test seeds two ContactApi.Black entries straight into server state, opens tab 3,
 * filters by keyword and deletes one entry. Each test gets a reset RongIMClient and a fresh
 * AppDriver, which TearDown stops.
 */
package com.cjj.sungocar.contacts;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.activity.SCQRCodeActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.ContactApi;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search users by keyword, find one or a company by scanning a QR code, open a result; the blacklist listed, searched and undone */
@RunWith(RobolectricTestRunner.class)
public class SearchAndBlacklistTest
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
    public void SearchByKeywordAndByQRCode() throws Exception
    {
        ReplacementServer.State.Account bob = AccountApi.CreateAccount(app.server, "13800000062", "secret2", "Bob");
        ReplacementServer.State.Account carl = AccountApi.CreateAccount(app.server, "13800000063", "secret3", "Carl");
        app.SignIn("13800000061", "secret1", 0);
        FriendListTest.OpenContacts(app);
        app.Click(R.id.jktvAdd);
        Activity add = app.Follow(10000);
        assertEquals(SCAddFriendActivity.class, add.getClass());

        // by keyword
        app.Type(R.id.jketKeyword, "Bob");
        app.Click(R.id.jktvSearch);
        // Result rows read "ID:" plus the account number, two spaces, then "TEL:" and the login;
        // Carl's absence shows the keyword filters the results.
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("ID:" + bob.Number + "  TEL:13800000062"), 10000));
        assertFalse(AppDriver.Texts(app.current).contains("Carl"));

        // by a scanned code: the scanner answers with Carl's code
        app.Click(R.id.vlQRCode);
        // Peek leaves the intent queued; receiveResult needs that same intent to route the answer
        // back to the add screen.
        ShadowActivity.IntentForResult scan = shadowOf(add).peekNextStartedActivityForResult();
        assertEquals(SCQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = new Intent();
        // The scan answer is the account's Id, not its phone number.
        result.putExtra("SCAN_RESULT", carl.Id);
        result.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Carl"), 10000));
        // Bob's absence shows the scan result replaces the keyword results.
        assertFalse(AppDriver.Texts(app.current).contains("Bob"));

        // open the result: Carl's profile
        app.ClickRow(R.id.jkrvList, 0, 0);
        Activity profile = app.Follow(10000);
        assertEquals(SCUserDetailInfoActivity.class, profile.getClass());
        // The profile screen is opened with the scanned account's Id in the "ID" extra.
        assertEquals(carl.Id, profile.getIntent().getStringExtra("ID"));

        // a company's code: the company itself, whose row opens the company screen
        String company = GroupApi.CreateGroup(app.server, "Acme", 1, null, bob.Id).getId();
        // Follow moved current to the profile screen, so it is pointed back at the add screen
        // before clicking there again.
        app.current = add;
        app.Idle(600);      // the scan button ignores taps within 500 ms of the last
        app.Click(R.id.vlQRCode);
        // The earlier result intent is reused: only SCAN_RESULT is replaced, and the QR_CODE
        // format stays.
        result.putExtra("SCAN_RESULT", company);
        // The intent peeked here is the one queued by the second scan click.
        shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Acme"), 10000));
        app.ClickRow(R.id.jkrvList, 0, 0);
        Activity shown = app.Follow(10000);
        assertEquals(SCShowPrivateGroupActivity1.class, shown.getClass());
        assertEquals(company, shown.getIntent().getStringExtra("ID"));
    }

    @Test
    public void BlacklistListedSearchedAndUndone() throws Exception
    {
        ReplacementServer.State.Account me = app.SignIn("13800000071", "secret1", 0);
        // Each entry has the signed-in account as Owner and a newly created account as Target, so
        // both are listed under the signed-in user.
        for (String[] who : new String[][] {{"13800000072", "Dan"}, {"13800000073", "Eve"}})
        {
            ContactApi.Black b = new ContactApi.Black();
            b.Owner = me.Id;
            b.Target = AccountApi.CreateAccount(app.server, who[0], "s", who[1]).Id;
            ContactApi.Of(app.server.state).blacklist.add(b);
        }
        FriendListTest.OpenContacts(app);
        ((TabLayout) app.View(R.id.jktlTabs)).getTabAt(3).select();
        // Both names must appear before searching, showing tab 3 lists the blacklist entries.
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Dan") && AppDriver.Texts(app.current).contains("Eve"), 10000));
        app.Type(R.id.jketKeyword, "Eve");
        app.Click(R.id.jktvSearch);
        // The filter applies asynchronously, so the check waits for Dan to disappear rather than
        // asserting at once.
        assertTrue(FriendListTest.Sees(app, () -> !AppDriver.Texts(app.current).contains("Dan"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("ID:" + app.server.state.FindByLogin("13800000073").Number + "  TEL:13800000073"));

        // Only Eve is listed, so row 0's delete control acts on her entry.
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvDelete);
        assertTrue(FriendListTest.Sees(app, () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, ContactApi.Of(app.server.state).blacklist.size());
        // The remaining entry's Target resolves to Dan, proving the deleted entry was Eve's.
        assertEquals("Dan", app.server.state.accounts.get(ContactApi.Of(app.server.state).blacklist.get(0).Target).NickName);
        // The list refresh is asynchronous too, so the test waits until no row shows Eve's TEL.
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).stream().noneMatch(t -> t.contains("TEL:13800000073")), 10000));
    }
}
