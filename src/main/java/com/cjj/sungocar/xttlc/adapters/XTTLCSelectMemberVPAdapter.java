/*
 * Supplies ViewPager pages from a list of MemerVPBean entries, each providing a prebuilt fragment
 * and a tab title. A null list is replaced with an empty one, so the pager then shows no pages.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cjj.sungocar.xttlc.bean.MemerVPBean;

import java.util.ArrayList;
import java.util.List;

public class XTTLCSelectMemberVPAdapter extends FragmentStatePagerAdapter {
   List<MemerVPBean> list;
    public XTTLCSelectMemberVPAdapter(List<MemerVPBean> list, FragmentManager fm) {
        super(fm);
        this.list = list;
        if(this.list==null)
            this.list = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance held by the bean instead of creating a new one.
        return list.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }

    /**
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so all
     * pages are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
