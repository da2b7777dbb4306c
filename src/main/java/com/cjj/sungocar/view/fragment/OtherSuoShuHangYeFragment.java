/*
 * Turns a text of items separated by the enumeration comma into one clickable item each in a
 * TextView. Tapping an item posts a QiPeiEvent on the default EventBus, and its content is a fixed
 * category prefix, a slash and the item text. onCreateView finds tv_wuliu and onActivityCreated
 * then fills it, so InitData relies on the view already being looked up.
 */
package com.cjj.sungocar.view.fragment;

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

import org.greenrobot.eventbus.EventBus;

public class OtherSuoShuHangYeFragment extends SCBaseFragment {
    TextView tv_wuliu;

    /**
     * InitData splits this text on the enumeration comma, and each piece becomes one clickable
     * span.
     */
    String wuliuText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_other, null);
        tv_wuliu = (TextView) inflate.findViewById(R.id.tv_wuliu);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    private void InitData() {
        // The pieces come back in text order, which lets the loop track each span's start with one
        // running offset.
        final String[] wuliuitems = wuliuText.split("、");
        SpannableString ss = new SpannableString(wuliuText);
        int wuliustar = 0;
        for (int i = 0; i < wuliuitems.length; i++) {
            // Because content is final, each anonymous ClickableSpan captures its own item rather
            // than the last one.
            final String content = wuliuitems[i];
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    QiPeiEvent event = new QiPeiEvent();
                    event.setContent("物流" + "/" + content);
                    EventBus.getDefault().post(event);
                }
            }, wuliustar, wuliustar + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This skips the item and its one-character separator, so for "A、BC" the spans cover
            // offsets 0 to 1 and 2 to 4.
            wuliustar = wuliustar + content.length() + 1;
        }
        // append adds the spanned items after any text the view already holds instead of replacing
        // it.
        tv_wuliu.append(ss);
        // Without LinkMovementMethod the spans would render but taps would never reach their
        // onClick.
        tv_wuliu.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
