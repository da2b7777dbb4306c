/*
 * Robolectric tests drive the app through an AppDriver backed by an in-memory replacement server,
 * then check both what the screen shows and what the server state records. Each test creates
 * accounts on the server and signs in as "me". It launches an activity with the intent extras that
 * activity reads, and acts on views by id. It then waits with FriendListTest.Sees for a toast or
 * on-screen text before asserting on ContactApi records or group membership. SetUp resets
 * RongIMClient before building a fresh driver, and TearDown stops it, so tests share no driver.
 */
package com.cjj.sungocar.contacts;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applications: apply to be friends, see the applications, accept or refuse, open the applicant; relation from a profile */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest
{
    /**
     * Rebuilt for every test in SetUp; each test reaches server state through app.server.state.
     */
    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        // The reset comes before the new driver is built, so the driver never starts on client
        // state left by the previous test.
        RongIMClient.Reset();
        app = new AppDriver();
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    @Test
    public void ApplyThenApplicantAcceptsAndRefuses() throws Exception
    {
        // The two other accounts exist before sign-in; SignIn returns the account that acts as
        // "me" in the assertions below.
        ReplacementServer.State.Account bob = AccountApi.CreateAccount(app.server, "13800000032", "secret2", "Bob");
        ReplacementServer.State.Account carl = AccountApi.CreateAccount(app.server, "13800000033", "secret3", "Carl");
        ReplacementServer.State.Account me = app.SignIn("13800000031", "secret1", 0);

        // apply to Bob as a user profile does (SCUserDetailFragment.GotoApply)
        Intent intent = new Intent();
        // Type 0 plus the target's IM user record under FriendData are the extras the apply screen
        // reads; it then shows the target's name, which the next assertion checks.
        intent.putExtra("Type", 0);
        intent.putExtra("FriendData", ContactApi.IMUser(app.server.state, bob.Id));
        app.Launch(SCApplyActivity.class, intent);
        assertTrue(AppDriver.Texts(app.current).contains("Bob"));
        app.Type(R.id.jketContent, "I am Alice");
        app.Click(R.id.jktvSend);
        // Sees polls for up to 10 seconds; only then is the server checked.
        assertTrue(FriendListTest.Sees(app, () -> "申请已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No apply existed before this one, so index 0 is the one just sent.
        ContactApi.Apply sent = ContactApi.Of(app.server.state).applies.get(0);
        assertEquals(bob.Id, sent.ToIdentity);
        assertEquals("I am Alice", sent.Content);

        // Carl, then Hal, apply to me; my new-contacts tab lists them, newest first
        ReplacementServer.State.Account hal = AccountApi.CreateAccount(app.server, "13800000034", "secret4", "Hal");
        // The loop overwrites the variable, so it ends holding Hal's apply, the second one added.
        // Both applies go straight into server state, not through the app.
        ContactApi.Apply fromHal = null;
        for (ReplacementServer.State.Account from : new ReplacementServer.State.Account[] {carl, hal})
        {
            fromHal = new ContactApi.Apply();
            // User and identity fields both carry the same account id on each side.
            fromHal.FromUser = fromHal.FromIdentity = from.Id;
            fromHal.ToUser = fromHal.ToIdentity = me.Id;
            fromHal.Content = from.NickName + " here";
            ContactApi.Of(app.server.state).applies.add(fromHal);
        }
        FriendListTest.OpenContacts(app);
        ((TabLayout) app.View(R.id.jktlTabs)).getTabAt(2).select();
        // Both rows must be on screen before any row is tapped.
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Hal here") && AppDriver.Texts(app.current).contains("Carl here"), 10000));

        // refuse Hal (row 0): no friends
        app.ClickRow(R.id.jkrvList, 0, R.id.jktvCancel);
        // Row 0 is Hal because the list shows the newest apply first. Refusing marks his apply
        // processed but not agreed, and leaves no contact between me and Hal.
        assertTrue(FriendListTest.Sees(app, () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(fromHal.IsProcess && !fromHal.IsAgree);
        assertNull(ContactApi.Find(ContactApi.Of(app.server.state), me.Id, hal.Id));

        // accept Carl (row 1)
        ShadowToast.reset();
        // The latest toast is cleared so the next wait cannot match the identical toast from the
        // refusal. The idle spaces this tap from the previous one.
        app.Idle(600);
        app.ClickRow(R.id.jkrvList, 1, R.id.jktvOK);
        assertTrue(FriendListTest.Sees(app, () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Accepting creates type 2 contacts in both directions, me to Carl and Carl to me.
        assertEquals(2, ContactApi.Find(ContactApi.Of(app.server.state), me.Id, carl.Id).Type);
        assertEquals(2, ContactApi.Find(ContactApi.Of(app.server.state), carl.Id, me.Id).Type);

        // open the applicant: Carl's profile
        app.ClickRow(R.id.jkrvList, 1, R.id.vlBottom);
        // Tapping the bottom area of Carl's row starts a new activity. Follow waits up to 10 s for
        // it, and it must be the profile screen carrying Carl's id under "ID".
        Activity profile = app.Follow(10000);
        assertEquals(SCUserDetailInfoActivity.class, profile.getClass());
        assertEquals(carl.Id, profile.getIntent().getStringExtra("ID"));

    }

    @Test
    public void RelationSetFromProfile() throws Exception
    {
        ReplacementServer.State.Account dan = AccountApi.CreateAccount(app.server, "13800000042", "secret2", "Dan");
        ReplacementServer.State.Account me = app.SignIn("13800000041", "secret1", 0);
        Intent intent = new Intent();
        // "ID" selects whose profile opens. The idle after launch lets it load before any tap.
        intent.putExtra("ID", dan.Id);
        intent.putExtra("Talk", true);
        app.Launch(SCUserDetailInfoActivity.class, intent);
        app.Idle(1000);

        // ordinary contact
        app.Click(R.id.vlNormal);
        // Choosing the ordinary option and submitting from the menu stores a type 1 contact from
        // me to Dan.
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertTrue(FriendListTest.Sees(app, () -> "已提交".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, ContactApi.Find(ContactApi.Of(app.server.state), me.Id, dan.Id).Type);

        // then blacklist
        app.Launch(SCUserDetailInfoActivity.class, intent);
        // The profile is launched again with the same intent, so the blacklist choice starts from
        // a fresh screen. The toast is reset so the wait cannot match the first submission's
        // identical toast.
        app.Idle(1000);
        ShadowToast.reset();
        app.Click(R.id.vlBlacklist);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertTrue(FriendListTest.Sees(app, () -> "已提交".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The blacklist is checked through FindBlack, not through the contact's type.
        assertNotNull(ContactApi.FindBlack(ContactApi.Of(app.server.state), me.Id, dan.Id));
    }

    @Test
    public void RemarkAddedEditedDeleted() throws Exception
    {
        ReplacementServer.State.Account fay = AccountApi.CreateAccount(app.server, "13800000082", "secret2", "Fay");
        ReplacementServer.State.Account me = app.SignIn("13800000081", "secret1", 0);
        // Fay's profile gets coordinates and an address on the server; the remark stored later
        // must copy all three.
        server.ProfileApi.Info(app.server.state, fay).setLongitude(114.0578);
        server.ProfileApi.Info(app.server.state, fay).setLatitude(22.5431);
        server.ProfileApi.Info(app.server.state, fay).setGPSAddress("深圳市福田区深南大道");
        // opened as the member picker of logistics opens it, with its outlet
        Intent intent = new Intent();
        // The outlet name and id extras are what the logistics member picker passes.
        intent.putExtra("ID", fay.Id);
        intent.putExtra("Talk", true);
        intent.putExtra("OutletName", "North Market");
        intent.putExtra("OutletId", "outlet-1");
        app.Launch(SCUserDetailInfoActivity.class, intent);
        app.Idle(1000);

        // without an outlet the app asks for one and sends nothing
        app.Click(R.id.addremark);
        // The warning toast appears and the remark list stays empty.
        assertTrue(FriendListTest.Sees(app, () -> "请设置所属汽配城!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(ContactApi.Of(app.server.state).remarks.isEmpty());

        // After the outlet name is tapped, the stored remark carries the intent's outlet name, as
        // asserted below.
        app.Click(R.id.OutletName_tv);
        app.Idle(500);
        app.Type(R.id.CountryName_tv, "中国");
        app.Type(R.id.remark_et, "Fay at North");
        app.Click(R.id.addremark);
        assertTrue(FriendListTest.Sees(app, () -> !ContactApi.Of(app.server.state).remarks.isEmpty(), 10000));
        assertEquals("Fay at North", ContactApi.Remarks(app.server.state, me.Id, fay.Id).get(0).getRemarkName());
        assertEquals("North Market", ContactApi.Remarks(app.server.state, me.Id, fay.Id).get(0).getOutletName());
        // The two coordinates are joined with an underscore: 114.0578 and 22.5431 give
        // "114.0578_22.5431".
        assertEquals("114.0578_22.5431", ContactApi.Remarks(app.server.state, me.Id, fay.Id).get(0).getGPS());   // longitude first, as the map reads it
        assertEquals("深圳市福田区深南大道", ContactApi.Remarks(app.server.state, me.Id, fay.Id).get(0).getGPSAddress());

        // Saving rewrites the name of the same first remark rather than adding a second one.
        app.Type(R.id.remark_et, "Fay, north gate");
        app.Click(R.id.save);
        assertTrue(FriendListTest.Sees(app, () -> "Fay, north gate".equals(ContactApi.Remarks(app.server.state, me.Id, fay.Id).get(0).getRemarkName()), 10000));

        // Delete only takes effect once the confirmation dialog's positive button is pressed;
        // after that the whole remark list is empty.
        app.Click(R.id.del);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(FriendListTest.Sees(app, () -> ContactApi.Of(app.server.state).remarks.isEmpty(), 10000));
    }

    @Test
    public void InviteIntoMyGroups() throws Exception
    {
        ReplacementServer.State.Account gus = AccountApi.CreateAccount(app.server, "13800000092", "secret2", "Gus");
        ReplacementServer.State.Account me = app.SignIn("13800000091", "secret1", 0);
        // Each group is type 2, owned by me, with me as its only member; its id is the map key.
        for (String[] g : new String[][] {{"g-a", "Team A"}, {"g-b", "Team B"}})
        {
            com.cjj.sungocar.data.bean.SCGroupBean group = new com.cjj.sungocar.data.bean.SCGroupBean();
            group.setId(g[0]);
            group.setGroupName(g[1]);
            group.setGroupType(2);
            group.setOwnerId(me.Id);
            group.setMemberIds(new java.util.ArrayList<>(java.util.Arrays.asList(me.Id)));
            app.server.state.groups.put(g[0], group);
        }
        // Only Team B already contains Gus, so the invite screen must both add and remove.
        app.server.state.groups.get("g-b").getMemberIds().add(gus.Id);

        // Gus's profile, as a search result opens it > invite
        Intent intent = new Intent();
        intent.putExtra("ID", gus.Id);
        intent.putExtra("Talk", true);
        app.Launch(SCUserDetailInfoActivity.class, intent);
        // Invite opens the invite screen, which lists both of my groups.
        app.Click(R.id.invite);
        assertEquals(com.cjj.sungocar.view.activity.SCInviteActivity.class, app.Follow(10000).getClass());
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Team A") && AppDriver.Texts(app.current).contains("Team B"), 10000));

        // into Team A, out of Team B
        app.ClickRow(R.id.jkrvList, 0, R.id.vlRoot);
        app.ClickRow(R.id.jkrvList, 1, R.id.vlRoot);
        app.Click(R.id.sub);
        assertTrue(FriendListTest.Sees(app, () -> app.server.state.groups.get("g-a").getMemberIds().contains(gus.Id)
                && !app.server.state.groups.get("g-b").getMemberIds().contains(gus.Id), 10000));
        // Changing Gus's membership leaves me, the owner, in Team A.
        assertTrue(app.server.state.groups.get("g-a").getMemberIds().contains(me.Id));
    }
}
