package com.cjj.sungocar.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

import io.rong.imlib.RongIMClient;
import q.rorbin.badgeview.QBadgeView;
import server.AccountApi;
import server.AppDriver;
import server.ImApi;
import server.ReplacementServer;

/** Shared set-up of the IM tests: the signed-in user A (personal identity) and a second user B on the server */
public abstract class ImBase
{
    protected AppDriver app;
    protected ReplacementServer.State.Account a;
    protected ReplacementServer.State.Account b;

    @Before
    public void SetUp() throws Exception
    {
        // Runs before the driver is built, so each test starts from a reset IM client.
        RongIMClient.Reset();
        app = new AppDriver();
        // B is created before A signs in, so B exists on the server throughout A's session.
        b = AccountApi.CreateAccount(app.server, "13900000002", "secretB", "Bob");
        a = app.SignIn("13900000001", "secretA", 0);
    }

    @After
    public void TearDown() throws Exception
    {
        // In @After, so the driver stops even when an assertion fails.
        app.Stop();
    }

    /** B sends A a message through the server (type 0 text, 4 location, ...) */
    protected void BSends(int messageType, String body)
    {
        // Sent as B, from B to A.
        ImApi.Send(app.server, b, b.Id, a.Id, 0, messageType, body);
    }

    /** The chat with B, started from his profile as its "talk" button starts it */
    protected com.cjj.sungocar.view.activity.SCChatActivity OpenChat() throws Exception
    {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("ID", b.Id);
        // Talk set to true asks the profile screen to offer its talk button.
        intent.putExtra("Talk", true);
        app.Launch(com.cjj.sungocar.view.activity.SCUserDetailInfoActivity.class, intent);
        // Gives the profile time to load before the talk button is clicked.
        app.Idle(300);
        app.Click(com.cjj.sungocar.R.id.jktvTalk);     // FindConversation, then the chat
        com.cjj.sungocar.view.activity.SCChatActivity chat = (com.cjj.sungocar.view.activity.SCChatActivity) app.Follow(10000);
        // The chat's target is the server's conversation id, not B's user id.
        org.junit.Assert.assertEquals(ImApi.FindConversation(app.server, a.Id, b.Id, 0).getId(), chat.tTargetID);
        return chat;
    }

    /** The messages that the server holds from A, newest last */
    protected java.util.List<com.cjj.sungocar.db.entity.SCMessage> Sent(int messageType)
    {
        java.util.List<com.cjj.sungocar.db.entity.SCMessage> list = new java.util.ArrayList<>();
        // Iterates a copy, so messages added to the server's list meanwhile cannot break the loop.
        for (com.cjj.sungocar.db.entity.SCMessage m : new java.util.ArrayList<>(ImApi.Of(app.server).messages))
            if (a.Id.equals(m.getFromId()) && m.getMessageType() == messageType)
                list.add(m);
        return list;
    }

    /** The row view at position of the RecyclerView listId, laid out as on a phone */
    protected View Row(int listId, int position)
    {
        RecyclerView list = app.View(listId);
        // A row is bound only once laid out, so the list scrolls to it and lays itself out at 1080
        // by 1920 first; otherwise the result is null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of every row of the RecyclerView listId, laid out tall enough to show them all */
    protected java.util.List<String> ListTexts(int listId)
    {
        RecyclerView list = app.View(listId);
        // A height of 100000 lets every row be laid out as a child, since getChildCount counts
        // only laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            Collect(list.getChildAt(i), texts);
        return texts;
    }

    private static void Collect(View view, java.util.List<String> texts)
    {
        // A hidden or gone view is skipped with all its children; empty texts are left out too.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0)
            texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The number on the badge drawn over target (the badge view is its sibling) */
    protected static int Badge(View target) throws Exception
    {
        // The badge is looked for among target's siblings, and the first QBadgeView found wins.
        ViewGroup container = (ViewGroup) target.getParent();
        for (int i = 0; i < container.getChildCount(); i++)
            if (container.getChildAt(i) instanceof QBadgeView)
            {
                // The count is read from the badge view's private field by reflection.
                Field field = QBadgeView.class.getDeclaredField("nBadgeNumber");
                field.setAccessible(true);
                return field.getInt(container.getChildAt(i));
            }
        // No badge view reads as 0, the same as an empty badge.
        return 0;
    }
}
