/*
 * Adds reload: it stores the address in tUrl and loads it at once when the WebView already exists.
 */
package com.cjj.sungocar.view.fragment;

/**
 * 比价页面的一个网页标签: 与AgentWebFragment相同, 另可换一个网址重新打开
 */
public class AgentWebFragment1 extends AgentWebFragment {

    /**
     * 打开新的网址; 页面还没建立时在建立后打开
     */
    public void reload(String url) {
        tUrl = url;
        if (m_WebView != null && url != null) {
            m_WebView.loadUrl(url);
        }
    }
}
