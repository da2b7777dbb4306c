/*
 * Shared helpers that act on the logistics screens through an AppDriver and Robolectric shadows.
 * They open the logistics screen from home and find its tabs and fragments. They read and click
 * list rows by their text, pick outlets from the outlet tree, and answer the region picker by
 * activity result or by event. Row lookup lays the list out at a fixed 1080×1920 size and gathers
 * the visible non-empty texts of each row. Clicking helpers end with a short idle so the click's
 * effects run before the caller checks.
 */
package com.cjj.sungocar.logistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.HomeGVAdapter;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.xttlc.XTTLCActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.event.UpdatePCD;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the logistics screens, for the tests of this area */
class Steps
{
    /** Statics that a finished picker resets in onDestroy, which Robolectric does not run for it: as in a new process */
    static void NewProcess()
    {
        // Tests call this in setup so each starts with these picker fields unset.
        com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1.isSelect = false;
        com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1.OutletId = "";
        com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1.OutletName = "";
        com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1.OnlyMember = false;
    }

    /** From home: taps "物流平台" in the apps grid and follows to the logistics screen */
    static XTTLCActivity OpenLogistics(AppDriver app) throws Exception
    {
        GridView grid = app.View(R.id.gv);
        // A one-element array lets the lambda record the position it finds.
        final int[] position = {-1};
        // The grid's adapter fills after home loads, so it is polled. If several items match, the
        // last one's position is kept.
        if (!app.WaitFor(() -> {
            HomeGVAdapter adapter = (HomeGVAdapter) grid.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if ("物流平台".equals(adapter.getItem(i).getName()))
                    position[0] = i;
            return position[0] >= 0;
        }, 10000))
            throw new AssertionError("no 物流平台 on home");
        // The item click passes a null view; the position is used as both position and id.
        grid.performItemClick(null, position[0], position[0]);
        return (XTTLCActivity) app.Follow(10000);
    }

    /** The fragment of this class that the activity holds */
    static <T extends Fragment> T Part(Activity activity, Class<T> c)
    {
        // Returns the first attached fragment of the class and fails the test if there is none.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (c.isInstance(f))
                return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** The view with this id in the fragment */
    @SuppressWarnings("unchecked")
    static <T extends View> T In(Fragment fragment, int id)
    {
        // The cast is unchecked: a wrong view type fails at the caller's assignment, and a
        // fragment without a view fails here.
        return (T) fragment.getView().findViewById(id);
    }

    /** A tab of the logistics screen (outside its pager) */
    static void Tab(AppDriver app, XTTLCActivity activity, int id)
    {
        // An id can appear both as a tab and inside a pager page. For example, R.id.print is a tab
        // and a button in the printer fragment. So every match is collected, and the first one
        // outside the pager is clicked.
        List<View> found = new ArrayList<>();
        Find(activity.getWindow().getDecorView(), id, found);
        View pager = activity.findViewById(R.id.xttlc_main_vp);
        for (View v : found)
        {
            boolean inPager = false;
            // Walks up the parents until a non-View, which is the view root, and marks the match
            // if the pager is among them.
            for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
                inPager |= p == pager;
            if (!inPager)
            {
                v.performClick();
                app.Idle(300);
                return;
            }
        }
        throw new AssertionError("no tab");
    }

    /** Waits until the list shows a row with this text */
    static boolean Shows(AppDriver app, RecyclerView list, String text)
    {
        // Polls for up to 10000 ms and matches on substrings of any visible text in the list.
        return app.WaitFor(() -> Texts(list).stream().anyMatch(t -> t.contains(text)), 10000);
    }

    /** The texts of the list's rows */
    static List<String> Texts(RecyclerView list)
    {
        // A measure and layout pass at a fixed 1080×1920 makes the RecyclerView attach its rows
        // before their texts are read.
        Layout(list);
        List<String> texts = new ArrayList<>();
        Collect(list, texts);
        return texts;
    }

    /** Clicks viewId (or the row itself, for 0) in the first row that shows this text */
    static void ClickRow(AppDriver app, RecyclerView list, String text, int viewId)
    {
        // Shows both waits for the row and lays out the list, so the children scanned below exist.
        if (!Shows(app, list, text))
            throw new AssertionError("no row " + text + " in " + Texts(list));
        // Only attached rows are scanned, so the matching row must fit within the 1920-pixel
        // layout.
        for (int i = 0; i < list.getChildCount(); i++)
        {
            View row = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            Collect(row, texts);
            if (texts.stream().anyMatch(t -> t.contains(text)))
            {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                app.Idle(300);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Chooses the region as the region picker answers its caller */
    static void PickRegion(AppDriver app, Activity caller)
    {
        // The picker's start is taken from the application's started intents. Its result is then
        // delivered to the caller as if the picker had finished.
        Intent asked = shadowOf(AppDriver.App()).getNextStartedActivity();
        assertEquals(SCSelectProvinceActivity.class.getName(), asked.getComponent().getClassName());
        Intent answer = new Intent();
        // These ids and the address name the Changsha Yuhua district that the contact tests
        // expect.
        answer.putExtra("ProvinceID", 430000);
        answer.putExtra("CityID", 430100);
        answer.putExtra("DistrictID", 430111);
        answer.putExtra("Address", "湖南省长沙市雨花区");
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, answer);
        app.Idle(200);
    }

    /** Chooses a district of Guangzhou as the region picker answers the screens that listen for it (UpdatePCD) */
    static void AnswerRegion(AppDriver app, int districtId, String name)
    {
        // Consumes the picker's start intent, then answers by posting UpdatePCD on the default
        // EventBus for the screens that subscribe to it.
        Intent region = shadowOf(AppDriver.App()).getNextStartedActivity();
        assertEquals(SCSelectProvinceActivity.class.getName(), region.getComponent().getClassName());
        UpdatePCD picked = new UpdatePCD();
        picked.setProvinceID(440000);
        picked.setCityID(440100);
        picked.setDistrictID(districtId);
        picked.setPCDName(name);
        EventBus.getDefault().post(picked);
        app.Idle(200);
    }

    /** Taps the outlet of this name in the outlet tree */
    static void ClickOutlet(AppDriver app, String name)
    {
        ExpandableListView list = app.View(R.id.list);
        // The outlet tree fills later, so the test waits until it has at least one group.
        if (!app.WaitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0, 10000))
            throw new AssertionError("no outlets");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                if (name.equals(((ListOutLetBean) adapter.getChild(g, c)).getName()))
                {
                    // The group is expanded first because a child only gets a flat list position
                    // while its group is open.
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, 0);
                    app.Idle(300);
                    return;
                }
        throw new AssertionError("no outlet " + name);
    }

    /** Taps a button of the dialog on top */
    static void Answer(AppDriver app, int which)
    {
        // Dialogs can come from the platform or the support library, and each has its own
        // getButton.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog)
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        else
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        app.Idle(300);
    }

    static void Confirm(AppDriver app)
    {
        Answer(app, DialogInterface.BUTTON_POSITIVE);
    }

    static void ClickItem(AppDriver app, AdapterView<?> list, int position)
    {
        // The position is passed as both position and id, with a null view.
        list.performItemClick(null, position, position);
        app.Idle(300);
    }

    static void Layout(View view)
    {
        // The same fixed screen size is used for every list, so which rows attach does not depend
        // on the test.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void Find(View view, int id, List<View> found)
    {
        if (view.getId() == id)
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Find(((ViewGroup) view).getChildAt(i), id, found);
    }

    private static void Collect(View view, List<String> texts)
    {
        // Hidden and gone views are skipped along with all their children, so only what a user
        // could see is read.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are left out so they do not crowd the collected list.
        if (view instanceof TextView && ((TextView) view).getText() != null && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
