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
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.current = caller;
        app.Idle(200);
    }

    /** Clicks row position of the list in the latest dialog (a MaterialDialog list) */
    static void PickInDialog(AppDriver app, int position)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView list = Find(dialog.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.Idle(200);
    }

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
