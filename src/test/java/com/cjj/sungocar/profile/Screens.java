package com.cjj.sungocar.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import server.AppDriver;

import static org.robolectric.Shadows.shadowOf;

/** What the system does between screens of these tests: hands a finished screen's result to its caller, picks a list item in a dialog */
final class Screens
{
    private Screens()
    {
    }

    /** The child finished with a result: the system hands it to the caller, which becomes the current screen again */
    static void Return(AppDriver app, Activity caller, Activity child)
    {
        // The child's own launch intent serves as the request; the result code and intent are
        // whatever the child set before it finished.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Later clicks and lookups through the driver go to the current screen, so the caller must
        // be made current before the result is processed.
        app.current = caller;
        app.Idle(200);
    }

    /** Clicks row position of the list in the latest dialog (a MaterialDialog list) */
    static void PickInDialog(AppDriver app, int position)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView list = Find(dialog.getWindow().getDecorView());
        // The list has no view holders until it is measured and laid out, so without this pass the
        // position lookup below returns null; the size is a fixed 1080×1920 screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.Idle(200);
    }

    /** The screen asked the gallery for a picture: the system answers with one of its images */
    static void AnswerGallery(AppDriver app, Activity activity) throws Exception
    {
        // Takes the next queued start-for-result request, so a second call sees a later request,
        // not this one again.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || !android.content.Intent.ACTION_PICK.equals(asked.intent.getAction()))
            throw new AssertionError("the gallery was not asked");
        // Each call gets its own URI, so each answer has its own stream; a ByteArrayInputStream
        // can be read through only once.
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(PictureBytes.Jpeg()));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new android.content.Intent().setData(uri));
        app.Idle(300);
    }

    /** The screen asked the camera for a photo: the camera answers with its thumbnail in "data" */
    static void AnswerCamera(AppDriver app, Activity activity) throws Exception
    {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction()))
            throw new AssertionError("the camera was not asked");
        // A 32×32 ARGB bitmap is enough for the thumbnail the screen reads from "data".
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("data", photo));
        app.Idle(300);
    }

    /**
     * Depth-first search in child order; returns the first RecyclerView found, or null when the
     * tree has none.
     */
    private static android.support.v7.widget.RecyclerView Find(View view)
    {
        if (view instanceof android.support.v7.widget.RecyclerView)
            return (android.support.v7.widget.RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                android.support.v7.widget.RecyclerView found = Find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
