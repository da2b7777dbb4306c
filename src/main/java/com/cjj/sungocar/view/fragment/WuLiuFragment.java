/*
 * Shows a fixed list of logistics categories as one line of text in which each category is its own
 * clickable span. Tapping one posts a QiPeiEvent on the default EventBus whose content is "物流/"
 * followed by that category.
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

public class WuLiuFragment extends SCBaseFragment {

    //view
    TextView tv_wuliu;
    /**
     * Categories are split on the "、" mark, and InitData's offset arithmetic relies on each
     * separator being exactly one character.
     */
    String wuliuText = "汽运、海运、空派、铁路、国内、国际、零担、专线、货代、清关、车队、搬运装卸、快递、同城速递、跑腿、仓储、三方、其他";

    //系统：生命周期----------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wuliu, null);

        tv_wuliu = (TextView) view.findViewById(R.id.tv_wuliu);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    //逻辑：初始化------------------------------------------------------------------------------------
    private void InitData() {

        final String[] tv_wuliuList = wuliuText.split("、");
        SpannableString spannableString = new SpannableString(wuliuText);
        int start = 0;
        // Spans are placed at running offsets into the original text, so the split pieces are
        // walked in the same order they appear in it.
        for (int i = 0; i < tv_wuliuList.length; i++) {
            final String content = tv_wuliuList[i];
            // Each span holds its own final content, so a tap reports the category under the
            // finger and not the last one in the loop.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget)//当点击后触发
                {
                    QiPeiEvent qipeiEvent = new QiPeiEvent();
                    qipeiEvent.setContent("物流/" + content);
                    EventBus.getDefault().post(qipeiEvent);
                }
            }, start, content.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //SPAN_EXCLUSIVE_EXCLUSIVE 前后都不包括。
            // Steps past the piece and its one-character separator: "汽运" spans 0 to 2, so "海运"
            // starts at 3.
            start += content.length() + 1;
        }
        // append keeps any text the layout already put in the view and adds the spans after it.
        tv_wuliu.append(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tv_wuliu.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
