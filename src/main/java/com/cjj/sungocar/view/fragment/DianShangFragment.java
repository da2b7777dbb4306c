/*
 * Turns the logistics text into clickable terms. InitData splits wuliuText on the Chinese
 * enumeration comma and lays a ClickableSpan over each term, so a tap posts a QiPeiEvent whose
 * content is "物流/" plus that term. The spans are appended to tv_wuliu, which onCreateView binds
 * before onActivityCreated runs InitData.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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

public class DianShangFragment extends SCBaseFragment {
    TextView tv_wuliu;
    String wuliuText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loView = inflater.inflate(R.layout.fragment_dianshang, null);

        tv_wuliu = (TextView)loView.findViewById(R.id.tv_wuliu);

        return loView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InitData();
    }

    private void InitData(){
        String[] wuliarr = wuliuText.split("、");
        SpannableString spannableString = new SpannableString(wuliuText);

        // posIndex is the start offset of the current term; each term moves it by its length plus
        // one for the separator, e.g. "A、BC" gives spans [0,1) and [2,4), and an empty term
        // between two separators gets a zero-length span yet still moves on by one, keeping later
        // spans aligned.
        int posIndex = 0;
        for(int i=0; i<wuliarr.length;i++){
            final String content = wuliarr[i];
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    QiPeiEvent event = new QiPeiEvent();
                    event.setContent("物流/" + content);
                    EventBus.getDefault().post(event);
                }
            }, posIndex, posIndex + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            posIndex = posIndex + content.length() + 1;
        }
        // append keeps whatever text the view already has from the layout and adds the spanned
        // text after it.
        tv_wuliu.append(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_wuliu.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
