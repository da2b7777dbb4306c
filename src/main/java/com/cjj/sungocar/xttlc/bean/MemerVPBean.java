/*
 * A plain holder that pairs a Fragment with its title string; both fields start as null until they
 * are set, and the setters do no checks.
 */
package com.cjj.sungocar.xttlc.bean;

import android.support.v4.app.Fragment;

/**
 * ViewPager 的一页：页面 Fragment 与标签标题 Title。
 */
public class MemerVPBean {
    private String Title;
    private Fragment Fragment;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Fragment getFragment() {
        return Fragment;
    }

    public void setFragment(Fragment fragment) {
        Fragment = fragment;
    }
}
