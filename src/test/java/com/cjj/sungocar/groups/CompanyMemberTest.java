/*
 * Covers company membership from two sides, with server state seeded directly before any screen
 * opens. In the first test the signed-in account is a plain member of a company owned by another
 * account. It views the company, sets the relation to ordinary contact, opens a chat and a
 * department, then leaves through my companies. In the second test the owner adds a mutual contact
 * through the member grid and the add-member picker, and the grid's submit saves it.
 */
package com.cjj.sungocar.groups;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.SCCompanyActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.GroupApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company member (not an admin): views the company and a department, then leaves the company */
@RunWith(RobolectricTestRunner.class)
public class CompanyMemberTest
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
    public void ViewCompanyAndDepartmentThenLeave() throws Exception
    {
        ReplacementServer.State.Account boss = AccountApi.CreateAccount(app.server, "13800000041", "secret", "老板");
        ReplacementServer.State.Account me = app.SignIn("13800000042", "secret", 0);
        // The other account is listed first in both groups; the department's parent argument is
        // the company's id.
        SCGroupBean company = GroupApi.CreateGroup(app.server, "远航物流", 1, null, boss.Id, me.Id);
        SCGroupBean department = GroupApi.CreateGroup(app.server, "调度部", 1, company.getId(), boss.Id, me.Id);

        // the company as the QR scan on home opens it
        app.Launch(SCShowPrivateGroupActivity1.class, new Intent().putExtra("ID", company.getId()));
        // The visible texts serve as the failure message, so a failed wait shows what the screen
        // held.
        assertTrue(AppDriver.Texts(app.current).toString(), app.WaitFor(() -> AppDriver.Texts(app.current).contains("远航物流"), 10000));
        // CanNotSearch stays hidden for this company, which the test takes as a searchable
        // company.
        assertEquals(android.view.View.GONE, app.View(R.id.CanNotSearch).getVisibility());   // a searchable company

        // set the relation to the company (an ordinary contact), then chat with it from its view
        Activity view = app.current;
        app.Click(R.id.vlNormal);
        shadowOf(view).clickMenuItem(R.id.miSubmit);
        // The wait ends only when the server records the relation as a contact.
        assertTrue(app.WaitFor(() -> server.ContactApi.Relation(app.server.state, me.Id, company.getId()).getContact(), 10000));
        app.Idle(600);
        app.Click(R.id.jktvTalkSingle);
        assertEquals(SCChatActivity.class, app.Follow(10000).getClass());
        // The chat is opened with the company's id, not a user id.
        assertEquals(company.getId(), app.current.getIntent().getStringExtra("ID"));

        // a department, as the group chat opens it
        app.Launch(SCShowPrivateChildGroupActivity.class, new Intent().putExtra("ID", department.getId()).putExtra("Talk", true));
        assertTrue(AppDriver.Texts(app.current).toString(), app.WaitFor(() -> AppDriver.Texts(app.current).contains("调度部"), 10000));

        // my companies: not mine, so the row opens the read-only company screen
        app.Launch(SCCompanyActivity.class, new Intent().putExtra("HeadImage", ""));
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("远航物流"), 10000));
        app.ClickRow(R.id.jkrvList, 1, R.id.vlParent);
        assertEquals(SCShowPrivateGroupActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("远航物流"), 10000));
        app.Click(R.id.jktvExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The exit is confirmed through the dialog's positive button, and the success toast is
        // awaited before the membership is checked.
        assertTrue(app.WaitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(company.getMemberIds().contains(me.Id));
    }
    @Test
    public void OwnerAddsFriendAsMember() throws Exception
    {
        ReplacementServer.State.Account friend = AccountApi.CreateAccount(app.server, "13800000044", "secret", "小林");
        ReplacementServer.State.Account me = app.SignIn("13800000043", "secret", 0);
        // Two Contact records of Type 2, one in each direction, make the two accounts mutual
        // contacts, which the picker needs to list the friend.
        for (String[] pair : new String[][] {{me.Id, friend.Id}, {friend.Id, me.Id}})
        {
            server.ContactApi.Contact c = new server.ContactApi.Contact();
            c.Owner = pair[0];
            c.Target = pair[1];
            c.Type = 2;
            server.ContactApi.Of(app.server.state).contacts.add(c);
        }
        // The signed-in account is passed twice in the member arguments.
        SCGroupBean company = GroupApi.CreateGroup(app.server, "远航物流", 1, null, me.Id, me.Id);

        // my company, as my companies' row opens it; then its member grid and the add-member picker
        app.Launch(com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", company.getId()));
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("远航物流"), 10000));
        app.Click(R.id.vlMember);
        Activity grid = app.Follow(10000);
        assertEquals(com.cjj.sungocar.view.activity.SCMemberManagerActivity.class, grid.getClass());
        app.Click(R.id.vlAddMember);
        assertEquals(com.cjj.sungocar.view.activity.SCGroupMemberActivity.class, app.Follow(10000).getClass());
        // The picker loads its list asynchronously, so the test waits for the friend's name.
        assertTrue(AppDriver.Texts(app.current).toString(), app.WaitFor(() -> AppDriver.Texts(app.current).contains("小林"), 10000));
        app.ClickRow(R.id.jkrvList, 0, 0);
        org.robolectric.Shadows.shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        app.ReturnTo(grid);
        // The grid shows the friend at once, but the server's member list is unchanged until the
        // grid's submit.
        assertTrue(AppDriver.Texts(grid).contains("小林"));
        app.Click(R.id.sub);                                           // the grid's 确定 saves the members
        // The latest toast serves as the failure message when the friend never reaches the
        // server's member list.
        assertTrue(ShadowToast.getTextOfLatestToast(), app.WaitFor(() -> app.server.state.groups.get(company.getId()).getMemberIds().contains(friend.Id), 10000));
    }
}
