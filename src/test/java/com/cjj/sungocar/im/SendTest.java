/*
 * Drives the chat screen under Robolectric to send a text, a gallery image and a voice clip in
 * turn, then checks what the fake server received and what the chat list shows. All steps share
 * one open chat and run in order. Each waits on the server's count before reading a body, because
 * sending finishes after the click returns. A last zero-length press checks that a too-short
 * recording is refused with a toast and that no voice message is added.
 */
package com.cjj.sungocar.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cjj.sungocar.R;
import com.cjj.sungocar.db.ChatDatabase;
import com.cjj.sungocar.db.entity.Message;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.view.activity.SCChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.AppDriver;
import server.ImApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending from the chat: text, an image from the gallery, and voice (a too-short one is refused) */
@RunWith(RobolectricTestRunner.class)
public class SendTest extends ImBase
{
    @Test
    public void SendTextImageAndVoice() throws Exception
    {
        SCChatActivity chat = OpenChat();
        // Text messages may already exist before the test starts, so the new one is expected at
        // index nBefore rather than at 0.
        int nBefore = Sent(0).size();

        // text
        app.Type(R.id.jketChat, "明天见");
        app.Click(R.id.btnSend);
        assertTrue(app.WaitFor(() -> Sent(0).size() == nBefore + 1, 5000));
        assertEquals("{\"content\":\"明天见\"}", Sent(0).get(nBefore).getBody());
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("明天见"), 5000));
        // The sent message's server id must also key a row in the local chat database, so the text
        // is stored on the phone as well as sent.
        Message stored = ChatDatabase.getInstance(chat).getChatDao().getUser(Sent(0).get(nBefore).getId());
        assertNotNull(stored);
        // A successful send empties the input box.
        assertEquals("", ((android.widget.EditText) app.View(R.id.jketChat)).getText().toString());

        // image: picked from the gallery, uploaded, then sent by its saved name
        File picture = new File(chat.getCacheDir(), "photo.png");
        // The file holds only the PNG signature and three more bytes.
        try (FileOutputStream out = new FileOutputStream(picture))
        {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        app.Click(R.id.btnMore);
        app.Click(R.id.btnImage);
        // Robolectric records the pick request instead of opening a gallery, so the test takes
        // that intent and answers it itself.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(app.WaitFor(() -> Sent(1).size() == 1, 5000));
        // The image message body is JSON whose imageUri names the uploaded file, and the fake
        // server keeps uploads in state.files under that name.
        String saved = new com.google.gson.JsonParser().parse(Sent(1).get(0).getBody()).getAsJsonObject().get("imageUri").getAsString();
        assertTrue(app.server.state.files.get(saved).length > 0);     // the picture, compressed before upload

        // voice: held for more than a second, then released
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // RECORD_AUDIO is granted first because the record button needs it. Then the voice panel
        // is opened.
        app.Click(R.id.btnVoice);
        // A press held for 1200 ms is sent with duration "1", so the body records whole seconds.
        Press(R.id.btnRecord, 1200);
        assertTrue(app.WaitFor(() -> Sent(3).size() == 1, 5000));
        assertTrue(Sent(3).get(0).getBody().contains("\"duration\":\"1\""));
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("语音 1″"), 5000));

        // a press too short to be sent
        Press(R.id.btnRecord, 0);
        // A press with no wait ends in this toast, and the voice count stays at 1.
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Sent(3).size());
    }

    /** Holds the view down for ms, then lets go */
    void Press(int id, long ms)
    {
        // Both events carry the same downTime so that the view sees one gesture. The up event's
        // time is read after the wait, so the gap between the two events is the hold length.
        long down = SystemClock.uptimeMillis();
        app.View(id).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.Idle(ms);
        app.View(id).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The short idle after release lets the release handling run before the caller asserts.
        app.Idle(100);
    }
}
