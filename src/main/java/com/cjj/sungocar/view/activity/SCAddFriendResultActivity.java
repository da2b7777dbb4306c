/*
 * Relays a QR code without any user interaction: onCreate reads the QRCode extra, inflates the
 * layout, then sets RESULT_OK with the same string under QRCode and finishes at once.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;

/**
 * 相册识别结果: 由SCQRCodeActivity转来扫码调用方的返回对象,
 * 把识别出的二维码以"QRCode"返回(调用方在扫码结果为空时读取它)
 */
public class SCAddFriendResultActivity extends SCBaseActivity {

    //数据
    public String tQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //载入数据
        tQRCode = getIntent().getStringExtra("QRCode");

        setContentView(R.layout.sungocar_addfriendresultactivity);

        //返回识别结果
        Intent data = new Intent();
        // A missing QRCode extra is passed back as null.
        data.putExtra("QRCode", tQRCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
