/*
 * Shows the comma-separated options from the value extra as a list. When one is tapped, it posts
 * that option as an EASelect event tagged with the caller's index, then closes.
 */
package com.cjj.sungocar.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.ea.event.EASelect;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

public class EASelectActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easelect);

        String value = getIntent().getStringExtra("value");
        // The index defaults to 0 and is only echoed back in the event so the receiver knows which
        // field the choice is for.
        final int index = getIntent().getIntExtra("index", 0);
        if (value == null) {
            finish();
            return;
        }
        final String[] values = value.split(",");
        // At least two options are needed: "A,B" gives two rows, while "A" or an empty string
        // gives one element and the screen closes.
        if (values == null || values.length <= 1) {
            finish();
            return;
        }

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EASelect eaSelect = new EASelect();
                eaSelect.setIndex(index);
                eaSelect.setValue(values[position]);
                // The event is posted before finish, so subscribers get the choice while this
                // screen is closing.
                EventBus.getDefault().post(eaSelect);
                finish();
            }
        });


        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return values.length;
            }

            @Override
            public Object getItem(int position) {
                return values[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on each call, and each row shows one option text.
                View view = View.inflate(EASelectActivity.this, R.layout.layout_ea_select, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(values[position] + "");
                return view;
            }
        });
    }
}
