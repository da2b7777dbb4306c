/*
 * Builds the scan screen around a toolbar whose navigation button closes it and a menu with one
 * handled item that posts SCSelectAlbumEvent on the default EventBus. Activities started from a
 * fragment are checked on the way out. A launch of SCAddFriendResultActivity that asks for no
 * result is marked to forward the result, and this screen then finishes. Any other launch passes
 * through unchanged.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSelectAlbumEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫(IntentIntegrator.setCaptureActivity指定的页面): 布局里放着SCQRCodeFragment,
 * 它的CaptureManager读取getIntent()里的扫码参数, 识别后带结果返回调用方;
 * 菜单"相册"发出SCSelectAlbumEvent, 从图片识别, 识别出的二维码经SCAddFriendResultActivity
 * 以"QRCode"返回调用方
 */
public class SCQRCodeActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_qrcodeactivity);

        //控件初始化
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);

        //初始化
        InitData();
    }

    /**
     * 初始化导航栏
     */
    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The value returned by super is not used. Any item other than miAlbum reports false (not
        // handled).
        super.onOptionsItemSelected(item);
        if (item.getItemId() != R.id.miAlbum) {
            return false;
        }
        //从相册选择图片识别
        EventBus.getDefault().post(new SCSelectAlbumEvent());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The album item is inflated before super runs, and true is returned whatever super
        // returns, so the menu is shown.
        getMenuInflater().inflate(R.menu.sungocar_album, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * 相册识别出的二维码由页面交给SCAddFriendResultActivity: 把本页的返回对象转给它, 本页关闭,
     * 结果(QRCode)就回到扫码的调用方
     */
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        // FLAG_ACTIVITY_FORWARD_RESULT cannot be combined with a request code of 0 or more, so
        // only result-less launches (-1) are rewritten. An intent with no component, such as an
        // implicit one, fails the class-name check and is started normally.
        if (requestCode == -1 && intent.getComponent() != null
                && SCAddFriendResultActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            super.startActivityFromFragment(fragment, intent, requestCode, options);
            // Finishing right after the forwarded launch means SCAddFriendResultActivity's
            // setResult goes to whoever started this screen. Back from it also skips this screen.
            finish();
            return;
        }
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }
}
