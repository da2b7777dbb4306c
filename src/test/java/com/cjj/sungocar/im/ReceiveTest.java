package com.cjj.sungocar.im;

import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.application.SCApplication;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppDriver;
import server.ImApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Receiving: unread counts and the app badge, the conversation list, the chat with its history, @-mention and the sender's profile */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest extends ImBase
{
    @Test
    public void ReceivedMessagesShowInListAndChat() throws Exception
    {
        // unReadCount is a static field on the application, so the test checks how much it changes
        // from this value rather than an absolute count.
        int nBefore = SCApplication.unReadCount;
        BSends(0, "{\"content\":\"早1\"}");
        BSends(0, "{\"content\":\"早2\"}");
        app.Idle(1100);     // the local store keeps times to the second
        // Twenty newer messages fill exactly one page, so the chat opens on 新1..新20 and leaves 早1
        // and 早2 for a pull. That makes 2 + 20 = 22 unread.
        for (int i = 1; i <= 20; i++)     // a page is 20
            BSends(0, "{\"content\":\"新" + i + "\"}");
        app.Idle(300);

        // unread: the home "talk" badge and the app-icon count
        assertEquals(nBefore + 22, SCApplication.unReadCount);
        // Home is launched again here so its badge is read after all 22 have arrived.
        app.Launch(com.cjj.sungocar.view.activity.SCHomeActivity.class, app.current.getIntent());
        assertEquals(22, Badge(app.View(R.id.jktvTalk)));

        // the conversation list: the sender, the last text and the unread badge
        app.Click(R.id.jktvTalk);
        assertEquals(SCMainActivity.class, app.Follow(10000).getClass());
        assertTrue(app.WaitFor(() -> Row(R.id.jkrvList, 0) != null && AppDriver.Texts(app.current).contains("新20"), 10000));
        View row = Row(R.id.jkrvList, 0);
        assertTrue(AppDriver.Texts(app.current).contains("Bob"));
        assertEquals(22, Badge(row.findViewById(R.id.vlRoot)));

        // the chat: the latest page from the local store, older ones on pulling down
        app.ClickRow(R.id.jkrvList, 0, 0);
        SCChatActivity chat = (SCChatActivity) app.Follow(10000);
        assertEquals(b.Id, chat.tID);
        app.Idle(500);
        // Opening the chat marks all 22 as read, which brings the count back to its starting
        // value.
        assertEquals(nBefore, SCApplication.unReadCount);
        assertTrue(ListTexts(R.id.jkrvList).contains("新1"));
        assertTrue(ListTexts(R.id.jkrvList).contains("新20"));
        // 早1 is older than the newest page of 20, so it must not show before the pull.
        assertFalse(ListTexts(R.id.jkrvList).contains("早1"));
        ((com.dalbeto.control.JKRefresh) app.View(R.id.jkrRefresh)).autoRefresh();
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("早1") && ListTexts(R.id.jkrvList).contains("早2"), 5000));

        // a message that arrives while the chat is open shows at once
        BSends(0, "{\"content\":\"还在吗\"}");
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("还在吗"), 5000));
        assertEquals(nBefore, SCApplication.unReadCount);     // read as it shows
        BSends(0, "{\"content\":\"甲\"}");       // two a second apart, both stored before the chat shows either
        // This is a real wait, not a driver idle. It gives the two messages stored times a second
        // apart, which the order check below relies on.
        Thread.sleep(1100);
        BSends(0, "{\"content\":\"乙\"}");
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("乙"), 5000));
        assertTrue(ListTexts(R.id.jkrvList).indexOf("甲") < ListTexts(R.id.jkrvList).indexOf("乙"));

        // B recalls it: the row turns into his recall notice
        String tId = null;
        // The recall needs the server's id for the message, found here by its text. If nothing
        // matches, tId stays null.
        for (com.cjj.sungocar.db.entity.SCMessage m : ImApi.Of(app.server).messages)
            if (m.getBody().contains("还在吗"))
                tId = m.getId();
        BSends(6, "{\"MessageId\":\"" + tId + "\",\"DYMsgType\":6}");
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("Bob撤回了一条消息") && !ListTexts(R.id.jkrvList).contains("还在吗"), 5000));

        // long-pressing the sender's avatar mentions him in the input
        View avatar = Row(R.id.jkrvList, ((android.support.v7.widget.RecyclerView) app.View(R.id.jkrvList)).getAdapter().getItemCount() - 2).findViewById(R.id.aurora_iv_msgitem_avatar);
        avatar.performLongClick();
        app.Idle(200);
        assertEquals("@Bob ", ((android.widget.EditText) app.View(R.id.jketChat)).getText().toString());

        // clicking it opens his profile
        avatar.performClick();
        SCUserDetailInfoActivity detail = (SCUserDetailInfoActivity) app.Follow(10000);
        assertEquals(b.Id, detail.tID);
    }

    @Test
    public void HistoryFromTheServerShowsOnceInOrder() throws Exception
    {
        BSends(0, "{\"content\":\"早0\"}");     // stored on this phone
        app.Idle(300);
        // A is signed in elsewhere while B writes: his messages reach only the server
        io.rong.imlib.RongIMClient.Kick(a.Id);
        // The kick moves the app to the sign-in screen, which the login steps below use.
        app.Follow(10000);
        BSends(0, "{\"content\":\"早1\"}");
        BSends(0, "{\"content\":\"早2\"}");
        app.Idle(1100);     // the local store keeps times to the second
        // With 早1, 早2 and 新1..新19, the 30 middle messages put 51 on the server. That is one more
        // than its page of 50, so 早1 and 早2 lie beyond the first server page.
        for (int i = 1; i <= 30; i++)
            BSends(0, "{\"content\":\"中" + i + "\"}");
        // A gap of over a second here too, so 中 and 新 get distinct stored times.
        app.Idle(1100);
        for (int i = 1; i <= 19; i++)
            BSends(0, "{\"content\":\"新" + i + "\"}");

        // A signs in on this phone again; one more message reaches the phone and is stored
        app.Click(R.id.login);     // the password tab
        app.Type(R.id.jketPhone, "13900000001");
        app.Type(R.id.jketPassword, "secretA");
        app.Click(R.id.jktvLogin);
        app.Follow(10000);
        app.ClickRow(R.id.jkrvList, 0, 0);
        app.Follow(10000);
        BSends(0, "{\"content\":\"新20\"}");
        app.Idle(300);

        // the chat: the server's newest page (50) is stored, its newest 20 show after what the phone holds, each once
        OpenChat();
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("新1"), 5000));
        java.util.List<String> texts = Messages();
        // 21 = 早0, which the phone already held, plus 新1..新20.
        assertEquals(21, texts.size());
        assertEquals("早0", texts.get(0));
        for (int i = 1; i <= 20; i++)
            assertTrue(texts.contains("新" + i));

        // pulling: the store's next page, and the server's page before it, whose oldest show on the next pull
        ((com.dalbeto.control.JKRefresh) app.View(R.id.jkrRefresh)).autoRefresh();
        // 41 = the first 21 plus the next 20 from the local store.
        assertTrue(app.WaitFor(() -> Messages().size() == 41, 5000));
        app.Idle(500);
        ((com.dalbeto.control.JKRefresh) app.View(R.id.jkrRefresh)).autoRefresh();
        assertTrue(app.WaitFor(() -> Messages().contains("早1") && Messages().contains("早2"), 5000));
        texts = Messages();
        // The store's pages and the server's pages overlap, yet each text must show only once.
        assertEquals(new java.util.HashSet<>(texts).size(), texts.size());
        for (int i = 1; i < texts.size(); i++)     // in time order: 早 before 中 before 新
            assertTrue(texts.toString(), "早中新".indexOf(texts.get(i - 1).charAt(0)) <= "早中新".indexOf(texts.get(i).charAt(0)));
    }

    /** The message texts of the chat, top to bottom */
    java.util.List<String> Messages()
    {
        // Only the numbered test texts count. Names, times and notices in the list are dropped by
        // the pattern.
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (String text : ListTexts(R.id.jkrvList))
            if (text.matches("[早中新]\\d+"))
                texts.add(text);
        return texts;
    }

    @Test
    public void ConversationArrivingWithTheListOpenOpens() throws Exception
    {
        app.Launch(com.cjj.sungocar.view.activity.SCHomeActivity.class, app.current.getIntent());
        app.Click(R.id.jktvTalk);
        app.Follow(10000);
        app.Idle(1000);     // the server's list has come: no conversation yet
        BSends(0, "{\"content\":\"你好\"}");
        // The new conversation must show as row 0 while the list stays open, without reopening it.
        assertTrue(app.WaitFor(() -> Row(R.id.jkrvList, 0) != null && AppDriver.Texts(app.current).contains("你好"), 10000));
        app.ClickRow(R.id.jkrvList, 0, 0);
        assertEquals(b.Id, ((SCChatActivity) app.Follow(10000)).tID);
    }
}
