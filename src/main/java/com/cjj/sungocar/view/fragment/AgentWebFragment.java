/*
 * Shows one web page in a WebView that is built in code rather than from a layout. getInstance
 * stores the argument bundle, and onCreateView builds and configures the WebView.
 * onActivityCreated then picks the address to load: a value already in tUrl wins, otherwise the
 * URL_KEY argument is used. The lifecycle overrides pass pause and resume on to the WebView and
 * destroy it together with the view, after which m_WebView is null. The host page is expected to
 * call onFragmentKeyDown so that Back steps through page history first.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cjj.sungocar.view.SCBaseFragment;

/**
 * 内置浏览器页面: 用WebView打开参数"url_key"的网址, 页内跳转留在本页, 返回键先后退网页历史
 */
public class AgentWebFragment extends SCBaseFragment {

    /**
     * Bundle key that onActivityCreated reads the start address from; callers put the address
     * under it in the bundle they pass to getInstance.
     */
    public static final String URL_KEY = "url_key";

    protected WebView m_WebView;

    /**
     * 当前网址, 页面还没建立时先记下
     */
    protected String tUrl;

    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        // With a null bundle the fragment has no arguments, so nothing is loaded unless tUrl is
        // set some other way first.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        m_WebView = new WebView(getActivity());
        m_WebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = m_WebView.getSettings();
        // JavaScript and DOM storage are switched on for pages that need them; the wide viewport
        // together with overview mode scales a page to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes link clicks load inside this WebView instead of handing the
        // address to another app.
        m_WebView.setWebViewClient(new WebViewClient());
        return m_WebView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tUrl is checked first so that an address stored before the view existed (for example by
        // the subclass's reload) is not replaced by the argument.
        if (tUrl == null && getArguments() != null) {
            tUrl = getArguments().getString(URL_KEY);
        }
        // A null or empty address leaves the page blank.
        if (tUrl != null && tUrl.length() > 0) {
            m_WebView.loadUrl(tUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (m_WebView != null) {
            m_WebView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, and only if the view still exists.
        if (m_WebView != null) {
            m_WebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (m_WebView != null) {
            // The WebView is destroyed and the field cleared, so onFragmentKeyDown and reload skip
            // it from then on.
            m_WebView.destroy();
            m_WebView = null;
        }
        super.onDestroyView();
    }

    /**
     * 返回键: 网页能后退时后退并返回true, 否则返回false交给页面处理
     */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Only Back with history left is consumed; any other key, or Back on the first page,
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && m_WebView != null && m_WebView.canGoBack()) {
            m_WebView.goBack();
            return true;
        }
        return false;
    }
}
