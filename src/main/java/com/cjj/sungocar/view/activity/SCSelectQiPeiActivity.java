/*
 * Builds the car-model list synchronously in InitData by reading an asset JSON with Gson. The
 * items are sorted with LetterComparator, and a header item is inserted wherever the first letter
 * of pys changes. QiPeiAdapter shows this flattened list. Any QiPeiEvent closes the screen;
 * registration follows InitData and ends in onDestroy.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.QiPeiAdapter;
import com.cjj.sungocar.data.bean.QiPei;
import com.cjj.sungocar.data.event.QiPeiEvent;
import com.cjj.sungocar.view.LetterComparator;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToolBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择车型: 车型表(assets/QiPei.json)按拼音首字母分组显示, 点选后QiPeiAdapter发出"车型/名称"的QiPeiEvent, 本页关闭
 */
public class SCSelectQiPeiActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKRecyclerView jkrvList;

    private QiPeiAdapter qpaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectqipeiactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        InitData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // LoadList runs on the main thread during onCreate, so the whole asset is read and sorted
        // before the list appears.
        qpaAdapter = new QiPeiAdapter(this, LoadList());
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jkrvList.setAdapter(qpaAdapter);
    }

    /**
     * 读出车型表, 按首字母排序, 每个字母前插入一个标题项(type 1, pys为该字母)
     */
    List<QiPei> LoadList() {
        List<QiPei> a_qpList = new ArrayList<>();
        try {
            // Decodes the asset as UTF-8 rather than the platform default.
            Reader reader = new InputStreamReader(getAssets().open("QiPei.json"), "UTF-8");
            List<QiPei> a_qpData = new Gson().fromJson(reader, new TypeToken<List<QiPei>>() {
            }.getType());
            reader.close();
            // Gson returns null for an empty document, which here becomes an empty list.
            if (a_qpData == null) {
                return a_qpList;
            }
            // The grouping below relies on items with the same first letter being next to each
            // other after this sort. Otherwise a letter would get more than one header.
            Collections.sort(a_qpData, new LetterComparator());
            // Starting at null makes the first item always get a header.
            String tLetter = null;
            for (QiPei qpItem : a_qpData) {
                // Every pys must be non-null and non-empty. Upper-casing puts "b" and "B" under
                // one header. For example, "aodi", "baoma", "benchi" give A, aodi, B, baoma,
                // benchi: five entries.
                String tFirst = qpItem.pys.substring(0, 1).toUpperCase();
                if (!tFirst.equals(tLetter)) {
                    tLetter = tFirst;
                    QiPei qpHeader = new QiPei();
                    qpHeader.type = 1;
                    qpHeader.pys = tLetter;
                    a_qpList.add(qpHeader);
                }
                a_qpList.add(qpItem);
            }
        } catch (IOException e) {
            // A read failure is only printed. The list returned is then empty, and the screen
            // shows no entries.
            e.printStackTrace();
        }
        return a_qpList;
    }

    /**
     * 选中车型后关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QiPeiEvent event) {
        // Any QiPeiEvent posted while this screen is registered closes it. The chosen model is
        // delivered to other subscribers by the event itself.
        finish();
    }
}
