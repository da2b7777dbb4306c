/*
 * Lets the user pick one of the Bluetooth devices already paired with the phone and returns it to
 * the caller. onCreate binds the toolbar and the list, then initData reads the bonded set once
 * into a_bdList and into a parallel list of display strings, so a row position indexes both. A tap
 * puts the device name and address into the result Intent with code 999 and finishes. The back
 * button finishes without setting any result.
 */
package com.cjj.sungocar.xttlc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择蓝牙打印机: 列出已配对的蓝牙设备, 点选后以结果码999返回"toothName"、"toothAddress"
 * (XTTLCSetPrintFragment据此连接并保存打印机)
 */
public class Activity_DeviceList extends SCBaseActivity {

    JKToolBar jktbToolBar;
    ListView lvDevices;
    TextView tvEmpty;

    /**
     * Kept in the same order as the adapter's strings, so a clicked position maps straight to its
     * device.
     */
    private List<BluetoothDevice> a_bdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        lvDevices = (ListView) findViewById(R.id.lvDevices);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData() {
        List<String> a_tNames = new ArrayList<>();
        // getDefaultAdapter returns null on hardware without Bluetooth; both lists then stay empty
        // and the empty view is shown.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (bondedDevices != null) {
                for (BluetoothDevice device : bondedDevices) {
                    a_bdList.add(device);
                    // A bonded device can report a null name, which appears as the text null above
                    // the address.
                    a_tNames.add(device.getName() + "\n" + device.getAddress());
                }
            }
        }
        tvEmpty.setVisibility(a_bdList.size() == 0 ? View.VISIBLE : View.GONE);

        lvDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, a_tNames));
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = a_bdList.get(position);
                Intent intent = new Intent();
                intent.putExtra("toothName", device.getName());
                intent.putExtra("toothAddress", device.getAddress());
                setResult(999, intent);
                finish();
            }
        });
    }
}
