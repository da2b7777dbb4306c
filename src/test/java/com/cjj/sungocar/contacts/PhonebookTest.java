/*
 * Drives the phonebook flow end to end under Robolectric. DeviceContacts serves phone rows from a
 * static list, SetUp registers it under the contacts authority and grants READ_CONTACTS, and
 * AddToDevice fills it through the app's content resolver. The test then walks friends tab, add,
 * phonebook, and checks which numbers are shown as registered. It sends an SMS invite and submits
 * two bulk relation changes, reading each outcome back from the replacement server's state through
 * ContactApi.
 */
package com.cjj.sungocar.contacts;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMyContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import server.AccountApi;
import server.AppDriver;
import server.ContactApi;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phonebook: upload the device's contacts, see who is registered, invite one by SMS, act on several at once */
@RunWith(RobolectricTestRunner.class)
public class PhonebookTest
{
    /** The device's contacts, as the system's contacts provider answers phone queries */
    public static class DeviceContacts extends ContentProvider
    {
        /**
         * Each row is {contact id as Long, display name, number}. The list is static, so it
         * outlives provider instances and must be cleared before each test, or rows from an
         * earlier test would show up in the next.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate()
        {
            // Returning true reports the provider as loaded, so Robolectric can hand it queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
        {
            // The cursor has exactly the requested columns, each filled from the row by name:
            // CONTACT_ID from index 0, DISPLAY_NAME from 1, NUMBER from 2, and any other column
            // null. Selection, args and sort order are ignored, so every query returns all rows in
            // insert order. Example: projection {NUMBER, DISPLAY_NAME} over row {1, "Bob", "138
            // 0000 0052"} yields {"138 0000 0052", "Bob"}.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows)
            {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? row[0]
                            : projection[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? row[1]
                            : projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[2] : null;
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            // The id is taken before the add, so ids run 1, 2, 3 in insert order; numbers are kept
            // exactly as given, spaces and dashes included.
            rows.add(new Object[] {(long) rows.size() + 1, values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
            // After the add, the size equals the id just assigned, so the returned uri ends with
            // that id.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            // Rows are never removed here; the call reports zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            // Rows are never changed here; the call reports zero rows affected.
            return 0;
        }
    }

    private AppDriver app;

    @Before
    public void SetUp() throws Exception
    {
        RongIMClient.Reset();
        app = new AppDriver();
        // Rows are cleared before the provider is registered and READ_CONTACTS is granted, so the
        // phonebook screen reads only this test's rows and is allowed to query them.
        DeviceContacts.rows.clear();
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        shadowOf(AppDriver.App()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void TearDown() throws Exception
    {
        app.Stop();
    }

    private static void AddToDevice(String name, String number)
    {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The insert goes through the resolver and reaches DeviceContacts only because SetUp
        // registered it under this authority, so this must run after SetUp.
        AppDriver.App().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    @Test
    public void UploadInviteAndBulkActions() throws Exception
    {
        ReplacementServer.State.Account bob = AccountApi.CreateAccount(app.server, "13800000052", "secret2", "Bob");
        ReplacementServer.State.Account cat = AccountApi.CreateAccount(app.server, "13800000053", "secret3", "Cat");
        ReplacementServer.State.Account me = app.SignIn("13800000051", "secret1", 0);
        // Device numbers carry spaces and dashes while the server accounts store bare digits; the
        // later assertions expect both to still be shown as registered users.
        AddToDevice("Bob", "138 0000 0052");
        AddToDevice("Cat", "138-0000-0053");
        // This number has no server account, so it becomes the invite case.
        AddToDevice("Zed", "13900000099");

        // friends tab > add > phonebook
        FriendListTest.OpenContacts(app);
        app.Click(R.id.jktvAdd);
        assertEquals(SCAddFriendActivity.class, app.Follow(10000).getClass());
        app.Click(R.id.vlContact);
        assertEquals(SCMyContactActivity.class, app.Follow(10000).getClass());
        // The list loads asynchronously, so the first check polls for up to 10 s; once Cat
        // appears, Bob is checked directly.
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Cat(" + cat.Number + ") 系统注册用户"), 10000));
        assertTrue(AppDriver.Texts(app.current).contains("Bob(" + bob.Number + ") 系统注册用户"));

        // invite Zed, who is not registered
        app.ClickRow(R.id.jkrvList, 2, R.id.jktvName);
        assertTrue(AppDriver.Texts(app.current).contains("还不是注册用户,发送短信邀请注册"));
        assertTrue(FriendListTest.Sees(app, () -> "发送短信成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Index 1 of the first recorded invite holds the invited number, stored without
        // formatting.
        assertEquals("13900000099", ContactApi.Of(app.server.state).invites.get(0)[1]);

        // Bob and Cat become normal contacts at once; the app goes to the normal contacts
        app.ClickRow(R.id.jkrvList, 0, 0);
        app.ClickRow(R.id.jkrvList, 1, 0);
        app.Click(R.id.vlNormal);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        SCMainActivity main = (SCMainActivity) app.Follow(10000);
        // GoContactAction 1 is what the app passes for the normal-contacts result; the blacklist
        // result later passes 3.
        assertEquals(1, main.getIntent().getIntExtra("GoContactAction", -1));
        assertEquals(1, ContactApi.Find(ContactApi.Of(app.server.state), me.Id, bob.Id).Type);
        assertEquals(1, ContactApi.Find(ContactApi.Of(app.server.state), me.Id, cat.Id).Type);
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Cat"), 10000));

        // all of the phonebook onto the blacklist (Zed, no user, is left out)
        app.Launch(SCMyContactActivity.class, new android.content.Intent());
        assertTrue(FriendListTest.Sees(app, () -> AppDriver.Texts(app.current).contains("Bob(" + bob.Number + ") 已是普通联系人"), 10000));
        app.Click(R.id.vlAll);
        app.Click(R.id.vlBlacklist);
        shadowOf(app.current).clickMenuItem(R.id.miSubmit);
        assertEquals(3, app.Follow(10000).getIntent().getIntExtra("GoContactAction", -1));
        assertNotNull(ContactApi.FindBlack(ContactApi.Of(app.server.state), me.Id, bob.Id));
        assertNotNull(ContactApi.FindBlack(ContactApi.Of(app.server.state), me.Id, cat.Id));
        // Two entries, not three, shows that the contact with no account is left out of the bulk
        // action.
        assertEquals(2, ContactApi.Of(app.server.state).blacklist.size());
    }
}
