/*
 * Connects a Bluetooth printer chosen by the user and remembers it. A tap on print checks the
 * BLUETOOTH permission on API 23 and later. openBlueTooth then either asks to enable Bluetooth or
 * opens the device list. onActivityResult handles both returns: the enable result opens the device
 * list, and the device list result opens the printer port. When the port opens, the name and
 * address are saved in the "XTTLCPrinter" preferences. LockScreen and UnlockScreen from the base
 * fragment cover the connection attempt.
 */
package com.cjj.sungocar.xttlc.fragment;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.xttlc.Activity_DeviceList;

public class XTTLCSetPrintFragment extends SCBaseFragment {

    TextView print;
    TextView printstate;
    /**
     * Request code for the enable-Bluetooth screen; the device list uses 999 instead.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xttlc_set_print,null);

        print = (TextView) view.findViewById(R.id.print);
        printstate = (TextView) view.findViewById(R.id.printstate);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The runtime check runs only on API 23 and later. When the permission is missing,
                // this tap only requests it with code 100 and does not start the connection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                        ConnectType = "Bluetooth";
                        openBlueTooth();
                    } else {
                        ActivityCompat
                                .requestPermissions(
                                        getActivity(),
                                        new String[] { Manifest.permission.BLUETOOTH },
                                        100);
                    }
                } else {
                    ConnectType = "Bluetooth";
                    openBlueTooth();
                }


            }
        });

        return view;
    }

    private String ConnectType = "";

    /**
     * Takes one of three paths: a toast if there is no adapter, a request to enable Bluetooth if
     * it is off, or the device list if it is on.
     */
    private void openBlueTooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), "不支持蓝牙", Toast.LENGTH_SHORT).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        } else {
            Intent intent = new Intent(getActivity(), Activity_DeviceList.class);
            // The result is handled only if both the request code and the result code are 999.
            startActivityForResult(intent, 999);
        }
    }

    private BluetoothAdapter mBluetoothAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches below run only when data is non-null.
        if(data != null) {
            // Expects the device list to return result code 999 with "toothName" and
            // "toothAddress" extras.
            if (requestCode == 999 && resultCode == 999) {
                String strDeviceName = data.getStringExtra("toothName");
                String strDeviceAddress = data.getStringExtra("toothAddress");
                // The screen is locked before the extras are checked, so every path below must
                // call UnlockScreen.
                LockScreen("连接中");
                if (strDeviceName != null && strDeviceName.length() > 0
                        && strDeviceAddress != null && strDeviceAddress.length() > 0) {
                    // The helper is built with the application context and device name before the
                    // static port calls that follow.
                    new HPRTPrinterHelper(
                            getActivity().getApplicationContext(), strDeviceName);
                    try {
                        // Closes any port left open by an earlier connection before opening the
                        // new one.
                        HPRTPrinterHelper.PortClose();
                        int iOpenPort = HPRTPrinterHelper
                                .PortOpen("Bluetooth," + strDeviceAddress);

                        // A return of 0 counts as connected. The name and address are then saved
                        // under PrinterName and PrinterMac with commit, which writes
                        // synchronously.
                        if (iOpenPort == 0) {
                            UnlockScreen();
                            printstate.setVisibility(View.VISIBLE);
                            SharedPreferences sp = getActivity().getSharedPreferences("XTTLCPrinter",getActivity().MODE_PRIVATE);
                            SharedPreferences.Editor spe = sp.edit();
                            spe.putString("PrinterName",strDeviceName);
                            spe.putString("PrinterMac",strDeviceAddress);
                            spe.commit();
                        } else {
                            UnlockScreen();
                            printstate.setVisibility(View.GONE);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        UnlockScreen();
                    }

                } else {
                    Toast.makeText(getActivity(), "请重新选择打印机！", Toast.LENGTH_SHORT).show();
                    UnlockScreen();
                }
            }

            // resultCode is not checked, so the device list opens whatever the enable screen
            // returned, provided data is present.
            if (requestCode == REQUEST_ENABLE_BT) {
                Intent intent = new Intent(getActivity(), Activity_DeviceList.class);
                startActivityForResult(intent, 999);
            }
        }
        // The base fragment's handling runs after this method's own handling, for every request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
