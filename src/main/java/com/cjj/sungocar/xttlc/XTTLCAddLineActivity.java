/*
 * Lets the user pick a sending and a receiving province, city and district through the shared
 * region-picker activity, and shows the chosen address text for each side. Both pickers use the
 * same request code, so the issend flag set just before launching decides which side's fields
 * onActivityResult fills.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.dalbeto.control.JKToolBar;

public class XTTLCAddLineActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    Button btn_save;

    LinearLayout ll_sendpcd;
    LinearLayout ll_receivepcd;
    TextView tv_send_pcd;
    TextView tv_receive_pcd;
    String Id = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        if (Data != null) {
            if (resultCode == RESULT_OK) {
                // issend still holds the value set by the click that launched the picker; for
                // example, tapping the sending row sets it to true, so the result goes to the send
                // IDs and tv_send_pcd.
                if (issend) {
                    sendProvinceID = Data.getIntExtra("ProvinceID", 0);
                    sendCityID = Data.getIntExtra("CityID", 0);
                    sendDistrictID = Data.getIntExtra("DistrictID", 0);

                    // Address is one shared field overwritten by whichever side picked last; the
                    // text for each side is kept in its own TextView.
                    Address = Data.getStringExtra("Address");

                    tv_send_pcd.setText(Address);

                } else {
                    receiveProvinceID = Data.getIntExtra("ProvinceID", 0);
                    receiveCityID = Data.getIntExtra("CityID", 0);
                    receiveDistrictID = Data.getIntExtra("DistrictID", 0);
                    Address = Data.getStringExtra("Address");
                    tv_receive_pcd.setText(Address);
                }
            }
        }
    }

    /**
     * 0 means nothing has been chosen yet; these values are passed back to the picker as its
     * starting selection.
     */
    int sendProvinceID = 0, sendCityID = 0, sendDistrictID = 0,
            receiveProvinceID = 0, receiveCityID = 0, receiveDistrictID = 0;
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";
    boolean issend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_line);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        btn_save = findViewById(R.id.btn_save);
        ll_sendpcd = findViewById(R.id.ll_sendpcd);
        ll_receivepcd = findViewById(R.id.ll_receivepcd);
        tv_send_pcd = findViewById(R.id.tv_send_pcd);
        tv_receive_pcd = findViewById(R.id.tv_receive_pcd);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_sendpcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", sendProvinceID);
                intent.putExtra("CityID", sendCityID);
                intent.putExtra("DistrictID", sendDistrictID);
                // Must be set before launching, because onActivityResult reads it to send the
                // result to the sending side.
                issend = true;
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });

        ll_receivepcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", receiveProvinceID);
                intent.putExtra("CityID", receiveCityID);
                intent.putExtra("DistrictID", receiveDistrictID);
                // Sends the next picker result to the receiving side.
                issend = false;
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
