/*
 * Reads phone numbers from the contacts provider on a background thread and returns them two ways:
 * one flat entry per number, and one merged entry per contact id holding that contact's distinct
 * numbers. Without READ_CONTACTS it asks the current activity for the permission and at once
 * reports empty lists, so the caller has to call again after the permission is granted. Every
 * result reaches the listener through Post, on the main thread.
 */
package com.dalbeto.smsshare.algorithm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.smsshare.bean.SMSContactsData;
import com.dalbeto.smsshare.bean.SMSMergeContactsData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 读取手机通讯录
 */
public class SMSContacts
{
    /**
     * Request code for the permission prompt; it fits in the low 16 bits that support activities
     * require for request codes.
     */
    private static final int REQUEST_CONTACTS = 0x5C01;

    public interface SMSContactsListener
    {
        /**
         * 在主线程回调
         *
         * @param a_ContactsList 每个号码一项
         * @param a_MergeList 每个联系人一项，含其全部号码
         */
        void LoadContacts(ArrayList<SMSContactsData> a_ContactsList, ArrayList<SMSMergeContactsData> a_MergeList);
    }

    /**
     * 在后台读取通讯录后回调；没有读取通讯录的权限时向用户申请，并回调空列表
     */
    public static void RequestContacts(final SMSContactsListener m_Listener)
    {
        final Context context = JKSystem.GetContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
        {
            Activity a = JKBaseActivity.GetCurrentActivity();
            // With no current activity no prompt is shown, but the empty result is still
            // delivered.
            if (a != null)
            {
                ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
            }
            Post(m_Listener, new ArrayList<SMSContactsData>(), new ArrayList<SMSMergeContactsData>());
            return;
        }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ArrayList<SMSContactsData> a_ContactsList = new ArrayList<SMSContactsData>();
                LinkedHashMap<Long, SMSMergeContactsData> a_MergeMap = new LinkedHashMap<Long, SMSMergeContactsData>();

                Cursor cursor = null;
                try
                {
                    // A null selection reads every phone row, and sorting by display name puts
                    // both lists in name order.
                    cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER},
                            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    while (cursor != null && cursor.moveToNext())
                    {
                        long lContactID = cursor.getLong(0);
                        String tNick = cursor.getString(1);
                        String tNumber = cursor.getString(2);
                        if (tNumber == null) continue;
                        // Only spaces and hyphens are removed; for example "010-1234 5678" becomes
                        // "01012345678", while '+' and brackets stay.
                        tNumber = tNumber.replace(" ", "").replace("-", "");
                        // Rows that are empty after stripping appear in neither list.
                        if (tNumber.length() == 0) continue;

                        SMSContactsData data = new SMSContactsData();
                        data.tNick = tNick == null ? "" : tNick;
                        data.tNumber = tNumber;
                        // The flat list keeps duplicates, so a number saved twice, or under two
                        // contacts, appears twice.
                        a_ContactsList.add(data);

                        // The LinkedHashMap keeps insertion order, so merged entries follow the
                        // first row of each contact.
                        SMSMergeContactsData merge = a_MergeMap.get(lContactID);
                        if (merge == null)
                        {
                            merge = new SMSMergeContactsData();
                            // The merged name is taken from the first row seen for that contact.
                            merge.tNick = data.tNick;
                            a_MergeMap.put(lContactID, merge);
                        }
                        // Only exact matches after stripping are merged; contains scans the list,
                        // which stays small per contact.
                        if (!merge.a_tNumberList.contains(tNumber)) merge.a_tNumberList.add(tNumber);
                    }
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // finally closes the cursor whether the loop ends normally or by exception.
                    if (cursor != null) cursor.close();
                }

                // The map's values are copied into an ArrayList to match the listener's parameter
                // type.
                Post(m_Listener, a_ContactsList, new ArrayList<SMSMergeContactsData>(a_MergeMap.values()));
            }
        }).start();
    }

    private static void Post(final SMSContactsListener m_Listener, final ArrayList<SMSContactsData> a_ContactsList,
                             final ArrayList<SMSMergeContactsData> a_MergeList)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (m_Listener != null) m_Listener.LoadContacts(a_ContactsList, a_MergeList);
            }
        });
    }
}
