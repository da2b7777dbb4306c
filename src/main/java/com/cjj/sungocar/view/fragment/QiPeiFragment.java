/*
 * Shows two fixed category lists as rows of clickable items. Each list is split on the enumeration
 * comma, and tapping an item posts a QiPeiEvent on the default EventBus. The event's content is
 * that list's own prefix, a slash and the item text. A separate text view opens
 * SCSelectQiPeiActivity. onCreateView finds the views and onActivityCreated builds the spans, so
 * all three views are set before InitData runs.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.QiPeiEvent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCSelectQiPeiActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class QiPeiFragment extends SCBaseFragment {
    TextView tv_qixiu, tv_qipei, select_qipei;
    Call call;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate=inflater.inflate(R.layout.fragment_qipei,null);
        tv_qixiu= (TextView) inflate.findViewById(R.id.tv_qixiu);
        tv_qipei= (TextView) inflate.findViewById(R.id.tv_qipei);
        select_qipei= (TextView) inflate.findViewById(R.id.select_qipei);
        select_qipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SCSelectQiPeiActivity.class));
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();

    }

    /**
     * Labels are joined by the enumeration comma. The span offsets assume each separator is
     * exactly one character, so a longer separator would shift every span after the first.
     */
    String qixiutext="机修、电路、沙板喷漆、波箱、改装、美容快修、轮胎、音响、其他";
    String qipeitext="全车件、易损件、覆盖件、汽车用品、工程机械、其他";

    private void InitData(){

        // split keeps the items in text order, so one running offset is enough to find each item's
        // position in qixiutext.
        final String[] qixiuitems = qixiutext.split("、");

        SpannableString ss = new SpannableString(qixiutext);

        int qixiustar = 0;
        for (int i = 0; i < qixiuitems.length; i++) {
            // content is final, so each ClickableSpan keeps its own label for the event rather
            // than sharing the loop's last value.
            final String content = qixiuitems[i];
            ss.setSpan(new ClickableSpan() {
                public void onClick(@NonNull View widget) {
                    QiPeiEvent apply = new QiPeiEvent();
                    apply.setContent("汽修" + "/" + content);
                    EventBus.getDefault().post(apply);
                }
            }, qixiustar, qixiustar + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This moves past the item and its separator; the first label is two characters long,
            // so the second span starts at offset 3.
            qixiustar = qixiustar + content.length() + 1;
        }


        tv_qixiu.append(ss);
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpans.
        tv_qixiu.setMovementMethod(LinkMovementMethod.getInstance());


        // The second list repeats the same steps with its own offset counter, SpannableString and
        // event prefix, so the two lists cannot disturb each other's offsets.
        final String[] qipeiitems = qipeitext.split("、");

        SpannableString pp = new SpannableString(qipeitext);

        int qipeistar = 0;
        for (int i = 0; i < qipeiitems.length; i++) {
            final String content = qipeiitems[i];
            pp.setSpan(new ClickableSpan() {
                public void onClick(@NonNull View widget) {
                    QiPeiEvent apply = new QiPeiEvent();
                    apply.setContent("汽配" + "/" + content);
                    EventBus.getDefault().post(apply);
                }
            }, qipeistar, qipeistar + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            qipeistar = qipeistar + content.length() + 1;
        }
        // The items are appended after any text the layout already puts in tv_qipei.
        tv_qipei.append(pp);
        tv_qipei.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
