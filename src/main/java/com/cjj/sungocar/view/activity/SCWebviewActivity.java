/*
 * Hosts an AgentWebFragment in a frame layout to show the page named by the "Url" extra, and
 * passes key presses to that fragment first. InitData adds the fragment under its class name and
 * hands the URL over in a Bundle under "url_key".
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.fragment.AgentWebFragment;

/**
 * 跳转浏览器页面
 */
public class SCWebviewActivity extends AppCompatActivity {

    public static final String TYPE_KEY = "type_key";

    private FrameLayout mFrameLayout;

    private FragmentManager mFragmentManager;

    private AgentWebFragment mAgentWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_webviewactivity);
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        InitData();
    }

    void InitData() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle mBundle = new Bundle();
        mFragmentTransaction.add(R.id.container_framelayout, mAgentWebFragment = AgentWebFragment.getInstance(mBundle), AgentWebFragment.class.getName());
        mBundle.putString("url_key", getIntent().getStringExtra("Url"));
        mFragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mAgentWebFragment is assigned in InitData during onCreate, so it is set after creation.
        // The fragment gets the first chance at each key, and only keys it reports as unhandled
        // reach the default activity handling.
        if (mAgentWebFragment != null) {
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
