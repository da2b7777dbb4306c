/*
 * Checks that a picture shared from another app, or a text forwarded from a chat, reaches friends,
 * groups or company departments through the app's pickers. Each case is judged by the messages the
 * server accepted. SetUp signs in, makes me and the friend mutual contacts of type 2, and creates
 * a group with both, plus a company with one department under it. Helpers build the share intent
 * with its stream registered in the resolver, drive toolbar menus and confirmation dialogs by
 * hand, and find sent messages by target, sender and type. Type 1 covers shared images and type 0
 * covers forwarded text.
 */
package com.cjj.sungocar.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.view.activity.ChoiceFriend1Activity;
import com.cjj.sungocar.view.activity.ChoiceFriendActivity;
import com.cjj.sungocar.view.activity.ChoiceOutGroupActivity;
import com.cjj.sungocar.view.activity.ForwardActivity;
import com.cjj.sungocar.view.activity.InGroupActivity;
import com.cjj.sungocar.view.activity.OutGroupActivity;
import com.cjj.sungocar.view.activity.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.ContactApi;
import server.GroupApi;
import server.ImApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receiving a shared image and sharing it on, forwarding a message to friends and groups (sent through SendMsg) */
@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    private AppDriver app;
    private ReplacementServer.State.Account me, friend;
    private SCGroupBean group;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        friend = AccountApi.CreateAccount(app.server, "13800000602", "secret2", "王五");
        me = app.SignIn("13800000601", "secret1", 0);
        // Contacts are added in both directions, so each account lists the other.
        for (String[] pair : new String[][] {{me.Id, friend.Id}, {friend.Id, me.Id}})
        {
            ContactApi.Contact c = new ContactApi.Contact();
            c.Owner = pair[0];
            c.Target = pair[1];
            c.Type = 2;
            ContactApi.Of(app.server.state).contacts.add(c);
        }
        group = GroupApi.CreateGroup(app.server, "车友群", 2, null, friend.Id, me.Id);
        SCGroupBean company = GroupApi.CreateGroup(app.server, "顺达物流", 1, null, me.Id, me.Id, friend.Id);
        // Passing the company's ID puts this group under it, giving the company tree a child row.
        GroupApi.CreateGroup(app.server, "调度部", 1, company.getId(), me.Id, me.Id, friend.Id);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    /** The message the server accepted from me to target, of this type, or null */
    private SCMessage Sent(String target, int type)
    {
        // The server's message list is locked while scanning, so it is not read while another
        // thread adds to it.
        synchronized (ImApi.Of(app.server).messages)
        {
            for (SCMessage m : ImApi.Of(app.server).messages)
                if (target.equals(m.getTargetId()) && me.Id.equals(m.getFromCertifyId()) && Integer.valueOf(type).equals(m.getMessageType()))
                    return m;
        }
        return null;
    }

    /** The image message I sent to target names a file that the server holds */
    private boolean SentSaved(String target)
    {
        // The image body is JSON whose imageUri must be a key in the server's file store, showing
        // the upload reached it; Sent must not be null, so callers wait for it first.
        String saved = new com.google.gson.JsonParser().parse(Sent(target, 1).getBody()).getAsJsonObject().get("imageUri").getAsString();
        return app.server.state.files.containsKey(saved);
    }

    /** Another app shares a picture (ACTION_SEND, image/*, the stream also as clip data, as the system sends it) */
    private Intent SharedPicture() throws Exception
    {
        File picture = File.createTempFile("shared", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), com.cjj.sungocar.profile.PictureBytes.Jpeg());
        // the sharing app's provider names the file by its path and serves its bytes
        Uri uri = Uri.parse("content://com.example.gallery.files" + picture.getAbsolutePath());
        // The resolver answers opens of this URI with the picture's bytes, as the sharing app's
        // provider would.
        shadowOf(AppDriver.App().getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(Files.readAllBytes(picture.toPath())));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        // The same URI is set as clip data, so code reading either the extra or the clip gets it.
        send.setClipData(android.content.ClipData.newRawUri("", uri));
        return send;
    }

    private Activity ReceiveShare() throws Exception
    {
        return app.Launch(ShareActivity.class, SharedPicture());
    }

    /** A sharing app's provider that, as a FileProvider does, answers a query with the file's name and no data column */
    public static class NameOnlyProvider extends android.content.ContentProvider
    {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            // The cursor has only the display-name column, filled from the URI's last path
            // segment, so a query for a file path column finds none.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {android.provider.OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The window builds the screen's options menu (under Robolectric the toolbar's posted menu build does not run) */
    private static android.view.Menu Menu(Activity activity)
    {
        // onCreateOptionsMenu inflates into this RoboMenu, and the same object is reused, so item
        // titles changed later can be read from it.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Taps the toolbar's submit item */
    private void Submit(Activity activity, android.view.Menu menu)
    {
        // The selection handler is called directly instead of a click, then idling lets posted
        // work run.
        activity.onOptionsItemSelected(menu.findItem(R.id.miSubmit));
        app.Idle(100);
    }

    /** Presses "确定" in the confirmation dialog that the screen shows */
    private void Confirm()
    {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Screens use either the support or the platform AlertDialog, so both kinds are handled.
        if (dialog instanceof android.support.v7.app.AlertDialog)
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.Idle(100);
    }

    @Test
    public void SharedImageToARecentConversation() throws Exception
    {
        // A message from the friend creates the conversation; the idle gives the app time to store
        // it, so it shows as the first recent row.
        ImApi.Send(app.server, friend, friend.Id, me.Id, 0, 0, "{\"content\":\"在吗\"}");     // a chat that the app keeps locally
        app.Idle(1500);
        Activity share = ReceiveShare();
        app.ClickRow(R.id.jkrvList, 0, 0);
        Confirm();
        assertTrue(app.WaitFor(() -> Sent(friend.Id, 1) != null, 10000));
        assertTrue(SentSaved(friend.Id));
        // After sending, the share screen closes itself.
        assertTrue(app.WaitFor(share::isFinishing, 5000));
    }

    @Test
    public void SharedImageToAFriend() throws Exception
    {
        ReceiveShare();
        app.Click(R.id.friend);
        Activity friends = app.Follow(5000);
        assertEquals(ChoiceFriend1Activity.class, friends.getClass());
        android.view.Menu menu = Menu(friends);
        // Submitting with nobody selected must only show the toast.
        Submit(friends, menu);          // nobody chosen yet
        assertEquals("请选择转发的联系人！", ShadowToast.getTextOfLatestToast());
        app.ClickRow(R.id.jkrvList, 0, 0);
        Submit(friends, menu);
        Confirm();
        assertTrue(ShadowToast.getTextOfLatestToast(), app.WaitFor(() -> Sent(friend.Id, 1) != null, 10000));
        assertTrue(SentSaved(friend.Id));
    }

    @Test
    public void SharedImageToAnInternalGroup() throws Exception
    {
        ReceiveShare();
        app.Click(R.id.ingroup);
        Activity in = app.Follow(5000);
        assertEquals(InGroupActivity.class, in.getClass());
        android.view.Menu menu = Menu(in);
        app.ClickRow(R.id.jkrvList, 0, 0);
        Submit(in, menu);
        Confirm();
        assertTrue(app.WaitFor(() -> Sent(friend.Id, 1) != null, 10000));
        assertTrue(SentSaved(friend.Id));
    }

    @Test
    public void SharedImageToAnExternalGroup() throws Exception
    {
        // Registering the name-only provider under the share URI's authority makes queries on that
        // URI return a name and no path.
        org.robolectric.Robolectric.setupContentProvider(NameOnlyProvider.class, "com.example.gallery.files");
        Intent shared = SharedPicture();
        app.Launch(ForwardActivity.class, shared);       // the forward screen takes the share too: its chat picker gets the picture's path
        app.Click(R.id.new_chat);
        // The chat picker receives the URI's path, which is the temp file's absolute path because
        // the URI embeds it.
        assertEquals(shared.getClipData().getItemAt(0).getUri().getPath(), app.Follow(5000).getIntent().getStringExtra("content"));
        // The same intent is relaunched into the share screen for the external-group route.
        app.Launch(ShareActivity.class, shared);
        app.Click(R.id.outgroup);
        Activity out = app.Follow(5000);
        assertEquals(OutGroupActivity.class, out.getClass());
        // The group list loads asynchronously, so the wait precedes the row tap.
        assertTrue(app.WaitFor(() -> AppDriver.Texts(out).contains("车友群"), 10000));
        app.ClickRow(R.id.jkrvList, 0, 0);
        Confirm();
        assertTrue(app.WaitFor(() -> Sent(group.getId(), 1) != null, 10000));
    }

    /** A chat bubble's "forward" starts ForwardActivity with the message */
    private Activity Forward(String text)
    {
        // Type 0 marks a text message, matching the type looked up by Sent in the forward tests.
        return app.Launch(ForwardActivity.class, new Intent().putExtra("content", text).putExtra("type", 0));
    }

    @Test
    public void ForwardToARecentConversation() throws Exception
    {
        ImApi.Send(app.server, friend, friend.Id, me.Id, 0, 0, "{\"content\":\"在吗\"}");
        app.Idle(1500);
        Forward("明天发货");
        app.ClickRow(R.id.jkrvList, 0, 0);
        Confirm();
        assertTrue(app.WaitFor(() -> Sent(friend.Id, 0) != null, 10000));
        assertTrue(Sent(friend.Id, 0).getBody().contains("明天发货"));
    }

    @Test
    public void ForwardToFriends() throws Exception
    {
        // Nine one-way contacts plus the friend give ten candidates, one more than can be picked.
        for (int i = 1; i <= 9; i++)                        // nine more friends after him
        {
            ContactApi.Contact c = new ContactApi.Contact();
            c.Owner = me.Id;
            c.Target = AccountApi.CreateAccount(app.server, "1380000062" + i, "secret", "赵" + i).Id;
            c.Type = 2;
            ContactApi.Of(app.server.state).contacts.add(c);
        }
        Forward("明天发货");
        app.Click(R.id.new_chat);
        Activity friends = app.Follow(5000);
        assertEquals(ChoiceFriendActivity.class, friends.getClass());
        android.view.Menu menu = Menu(friends);
        for (int i = 0; i < 9; i++)
            app.ClickRow(R.id.jkrvList, i, 0);
        // Tapping row 8 a second time deselects it, dropping the count from 9 to 8, as the menu
        // title shows.
        app.ClickRow(R.id.jkrvList, 8, 0);                  // nine is the most, and one can still be taken back
        assertEquals("确定(8)", menu.getItem(0).getTitle().toString());
        Submit(friends, menu);
        Confirm();
        // The failure message carries the last toast and the server's message count to help
        // diagnose a missing send.
        assertTrue(ShadowToast.getTextOfLatestToast() + ImApi.Of(app.server).messages.size(), app.WaitFor(() -> Sent(friend.Id, 0) != null, 10000));
        assertTrue(Sent(friend.Id, 0).getBody().contains("明天发货"));
    }

    @Test
    public void ForwardToAGroup() throws Exception
    {
        Forward("明天发货");
        app.Click(R.id.new_chat);
        app.Follow(5000);
        app.Click(R.id.outgroup);
        Activity groups = app.Follow(5000);
        assertEquals(ChoiceOutGroupActivity.class, groups.getClass());
        assertTrue(app.WaitFor(() -> AppDriver.Texts(groups).contains("车友群"), 10000));
        app.ClickRow(R.id.jkrvList, 0, 0);
        Confirm();
        assertTrue(app.WaitFor(() -> Sent(group.getId(), 0) != null, 10000));
        assertNotNull(Sent(group.getId(), 0));
    }

    @Test
    public void ForwardToACompanyDepartment() throws Exception
    {
        Forward("明天发货");
        app.Click(R.id.new_chat);
        app.Follow(5000);
        app.Click(R.id.ingroup);
        Activity companies = app.Follow(5000);
        assertEquals(com.cjj.sungocar.v.ChoiceCompanyActivity.class, companies.getClass());
        android.widget.ExpandableListView tree = app.View(R.id.treelist);
        // The tree loads asynchronously, so it waits for an adapter with at least one company.
        assertTrue(app.WaitFor(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0, 10000));
        // a reload that the server refuses (the login has lapsed) says why
        java.util.Map<String, server.ReplacementServer.State.Account> sessions = new java.util.HashMap<>(app.server.state.sessions);
        // Clearing the sessions makes the server refuse the reload, whose toast is then awaited
        // before the logins are restored.
        app.server.state.sessions.clear();
        ((com.dalbeto.control.JKRefresh) app.View(R.id.jkrRefresh)).autoRefresh();
        assertTrue(app.WaitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        app.server.state.sessions.putAll(sessions);
        tree.expandGroup(0);
        // The first child may be the company itself or its department, depending on the tree's
        // order, so either name is accepted.
        SCGroupBean tapped = (SCGroupBean) tree.getExpandableListAdapter().getChild(0, 0);
        assertTrue(tapped.getGroupName(), Arrays.asList("顺达物流", "调度部").contains(tapped.getGroupName()));
        // Once group 0 is expanded, flat position 0 is its header and position 1 its first child.
        tree.performItemClick(null, 1, 0);       // the first entry under the company
        Confirm();
        // The forward must reach whichever group was tapped, identified by its ID.
        assertTrue(app.WaitFor(() -> Sent(tapped.getId(), 0) != null, 10000));
    }
}
