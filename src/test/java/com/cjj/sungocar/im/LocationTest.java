package com.cjj.sungocar.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.db.ChatDatabase;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location and check-in messages shown as a static map; a location recalled, a check-in deleted locally */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends ImBase
{
    /** Clicks the button, and answers the address picker it opens as the picker would */
    void PickAddress(SCChatActivity chat, int button, String address)
    {
        // The location and check-in buttons sit in the more panel, which opens first.
        app.Click(R.id.btnMore);
        app.Click(button);
        // The picker is started for a result, so its reply is delivered with receiveResult rather
        // than by running that screen.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SCSelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        Intent result = new Intent();
        // Fixed coordinates; only the address text varies between calls.
        result.putExtra("Longitude", 116.397);
        result.putExtra("Latitude", 39.909);
        result.putExtra("Address", address);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    /** Long-presses the map of the row at position and clicks the menu item */
    void Menu(int position, String item)
    {
        // Long-pressing the map image of the row opens its popup menu.
        Row(R.id.jkrvList, position).findViewById(R.id.aurora_iv_msgitem_photo).performLongClick();
        PopupWindow popup = shadowOf(AppDriverApp()).getLatestPopupWindow();
        ViewGroup menu = (ViewGroup) popup.getContentView();
        // Every menu child must be a TextView. With no matching item nothing is clicked, and the
        // checks that follow fail.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(item))
                menu.getChildAt(i).performClick();
        app.Idle(200);
    }

    static android.app.Application AppDriverApp()
    {
        return server.AppDriver.App();
    }

    @Test
    public void LocationCheckInRecallAndDelete() throws Exception
    {
        SCChatActivity chat = OpenChat();

        // a location: sent, shown with its place and the static map image from the map server
        PickAddress(chat, R.id.btnLocation, "天安门");
        assertTrue(app.WaitFor(() -> Sent(4).size() == 1, 5000));
        // The body is JSON whose poi field holds the picked address.
        assertTrue(Sent(4).get(0).getBody().contains("\"poi\":\"天安门\""));
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("天安门"), 5000));
        // The drawable is set once the static map image has loaded, hence the longer timeout.
        assertTrue(app.WaitFor(() -> ((ImageView) Row(R.id.jkrvList, 0).findViewById(R.id.aurora_iv_msgitem_photo)).getDrawable() != null, 10000));

        // a check-in
        PickAddress(chat, R.id.btnGPS, "公司大门");
        assertTrue(app.WaitFor(() -> Sent(5).size() == 1, 5000));
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("考勤位置:公司大门"), 5000));

        // recall the location: the row becomes the recall notice, the server disables the message
        String locationId = Sent(4).get(0).getId();
        // Row 0 is the location, row 1 the check-in.
        Menu(0, "撤回");
        assertTrue(app.WaitFor(() -> ListTexts(R.id.jkrvList).contains("你撤回了一条消息"), 5000));
        // A recall marks the server copy disabled, sends one type 6 message and marks the local
        // record disabled.
        assertTrue(Sent(4).get(0).getDisabled());
        assertEquals(1, Sent(6).size());
        assertTrue(ChatDatabase.getInstance(chat).getChatDao().getUser(locationId).getDisabled());

        // delete the check-in here only, after confirming
        String checkInId = Sent(5).get(0).getId();
        Menu(1, "删除");
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.Idle(300);
        assertFalse(ListTexts(R.id.jkrvList).contains("考勤位置:公司大门"));
        // A local delete removes the record from the chat database but leaves the server copy
        // enabled.
        assertNull(ChatDatabase.getInstance(chat).getChatDao().getUser(checkInId));
        assertFalse(Sent(5).get(0).getDisabled());
    }
}
