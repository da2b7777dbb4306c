/*
 * Walks one public group through its settings screen, opened by group id as the chat opens it.
 * Each action is checked on the server: muting adds me to the silenced users, the member and admin
 * screens change the member and admin id lists, an empty name is refused with a toast, a new name
 * is stored, and the delete confirmation removes the group. A group created with a number is then
 * submitted unchanged to show the number survives an edit. Several checks read the bean returned
 * at creation directly, expecting the server's changes to show on it.
 */
package com.cjj.sungocar.groups;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.activity.SCAddAdminMemberActivity;
import com.cjj.sungocar.view.activity.SCCreatePublicGroupActivity;
import com.cjj.sungocar.view.activity.SCDelGroupMemberActivity;
import com.cjj.sungocar.view.activity.SCEditPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCPublicMemberManagerActivity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A public group's settings screen, as the group chat opens it: mute, QR code, members and admins, edit, delete; an edit keeps a given group number */
@RunWith(RobolectricTestRunner.class)
public class PublicGroupTest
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
    public void ManagePublicGroup() throws Exception
    {
        ReplacementServer.State.Account b = AccountApi.CreateAccount(app.server, "13800000032", "secret", "小白");
        ReplacementServer.State.Account c = AccountApi.CreateAccount(app.server, "13800000033", "secret", "小草");
        ReplacementServer.State.Account me = app.SignIn("13800000031", "secret", 0);
        // Type 2 makes it public; me, 小白 and 小草 are listed in that order, and the row positions
        // clicked below rely on it.
        SCGroupBean group = GroupApi.CreateGroup(app.server, "车友群", 2, null, me.Id, b.Id, c.Id);
        // Kept so the same settings screen can be opened again for the delete.
        Intent open = new Intent().putExtra("ID", group.getId());
        Activity settings = app.Launch(SCEditPublicGroupActivity.class, open);
        assertTrue(AppDriver.Texts(app.current).toString(), app.WaitFor(() -> AppDriver.Texts(app.current).contains("车友群"), 10000));

        app.Click(R.id.jkcbSilence);                                   // mute its messages
        // Muting is verified on the group's silenced-user ids, not on the checkbox.
        assertTrue(app.WaitFor(() -> group.getSilenceUserIds().contains(me.Id), 10000));

        app.Click(R.id.jkvrQRCode);                                    // its QR code
        assertEquals(SCMyQRCodeActivity.class, app.Follow(10000).getClass());
        // The QR screen gets the group id as its Content extra.
        assertEquals(group.getId(), app.current.getIntent().getStringExtra("Content"));
        // The QR screen is closed and destroyed by hand and the driver pointed back at settings,
        // so the next click lands there.
        app.current.finish();
        app.DestroyFinished();
        app.current = settings;

        app.Click(R.id.vlMember);                                      // the member and admin grid
        Activity grid = app.Follow(10000);
        assertEquals(SCPublicMemberManagerActivity.class, grid.getClass());
        assertTrue(AppDriver.Texts(grid).contains("小草"));

        app.Click(R.id.vlDelMember);                                   // remove 小草 (row 0, the owner, is not shown)
        assertEquals(SCDelGroupMemberActivity.class, app.Follow(10000).getClass());
        // Row 2 of the removal list is 小草; the submit menu item then sends the removal.
        app.ClickRow(R.id.jkrvList, 2, 0);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        app.ReturnTo(grid);
        assertFalse(group.getMemberIds().contains(c.Id));

        app.Click(R.id.vlAddAdmin);                                    // make 小白 an admin
        assertEquals(SCAddAdminMemberActivity.class, app.Follow(10000).getClass());
        // Row 1 of the add-admin list is 小白.
        app.ClickRow(R.id.jkrvList, 1, 0);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        app.ReturnTo(grid);
        assertTrue(group.getAdminUserIds().contains(b.Id));

        app.Click(R.id.vlDelAdmin);                                    // the remove-admins screen lists 小白: remove her
        assertEquals(com.cjj.sungocar.view.activity.SCDelAdminMemberActivity.class, app.Follow(10000).getClass());
        assertTrue(AppDriver.Texts(app.current).toString(), AppDriver.Texts(app.current).contains("小白"));
        app.ClickRow(R.id.jkrvList, 1, 0);                             // row 0 is the owner, whom the server keeps
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        // Unlike the other admin and member steps, this one waits for the screen to finish; if it
        // never does, the latest toast's text becomes the failure message.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), app.WaitFor(app.current::isFinishing, 10000));
        app.ReturnTo(grid);
        assertFalse(group.getAdminUserIds().contains(b.Id));

        app.Click(R.id.vlAddMember);                                   // find 小草 by phone and add her back
        assertEquals(com.cjj.sungocar.view.activity.SCAddGroupMemberActivity.class, app.Follow(10000).getClass());
        app.Type(R.id.jketKeyword, "13800000033");
        app.Click(R.id.jktvSearch);
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("小草"), 10000));
        // The phone search fills the second list, whose row 0 is 小草.
        app.ClickRow(R.id.jkrvList2, 0, 0);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        app.ReturnTo(grid);
        assertTrue(group.getMemberIds().contains(c.Id));

        // The grid is finished before returning, since the next steps type into the settings
        // screen.
        grid.finish();
        app.ReturnTo(settings);

        app.Type(R.id.jketName, "");                                   // a group needs a name
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        // The refusal is seen only as the latest toast's text.
        assertTrue(app.WaitFor(() -> "名称不能为空".equals(ShadowToast.getTextOfLatestToast()), 10000));
        app.Type(R.id.jketName, "车友之家");
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        // The rename is read from the server's map by id rather than through the bean.
        assertTrue(app.WaitFor(() -> "车友之家".equals(app.server.state.groups.get(group.getId()).getGroupName()), 10000));

        app.Launch(SCEditPublicGroupActivity.class, open);             // dissolve it
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("车友之家"), 10000));
        app.Click(R.id.jktvDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the dialog's positive button confirms, the group's id has to leave the server's
        // map.
        assertTrue(app.WaitFor(() -> !app.server.state.groups.containsKey(group.getId()), 10000));

        app.Launch(SCCreatePublicGroupActivity.class, new Intent());  // a group given its number keeps it through an edit
        app.Type(R.id.jketName, "车友会");
        app.Type(R.id.jketNumber, "886688");
        app.Click(R.id.jktvCreate0);
        // The first group was dissolved above, so any group in the map now is the new one.
        assertTrue(app.WaitFor(() -> !app.server.state.groups.isEmpty(), 10000));
        // The map holds only that group here, so taking the first value needs no lookup by name.
        SCGroupBean club = app.server.state.groups.values().iterator().next();
        app.Launch(SCEditPublicGroupActivity.class, new Intent().putExtra("ID", club.getId()));
        // Seeing the number in the form shows it was loaded before the unchanged submit.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(app.current).contains("886688"), 10000));
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertTrue(app.WaitFor(app.current::isFinishing, 10000));
        // The number given at creation must still be stored after the edit.
        assertEquals("886688", app.server.state.groups.get(club.getId()).getGroupNumber());
    }
}
