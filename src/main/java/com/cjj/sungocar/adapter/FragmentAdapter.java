package com.cjj.sungocar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的页面Adapter: 每页是列表中的一个Fragment
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> a_fList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        a_fList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return a_fList.get(position);
    }

    @Override
    public int getCount() {
        return a_fList.size();
    }
}
