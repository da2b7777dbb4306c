/*
 * Supplies a ViewPager with fragments and tab titles from a list of MemerVPBean entries, each of
 * which provides its own fragment and title. A null list is replaced by an empty one, so the pager
 * sees zero pages, and every notify call makes the pager rebuild all pages.
 */
package com.cjj.sungocar.ea.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cjj.sungocar.xttlc.bean.MemerVPBean;

import java.util.ArrayList;
import java.util.List;

public class EAVPAdapter extends FragmentStatePagerAdapter {
    List<MemerVPBean> list;

    public EAVPAdapter(List<MemerVPBean> list, FragmentManager fm) {
        super(fm);
        this.list = list;
        // Replacing null here lets getCount, getItem and getPageTitle use the list without null
        // checks.
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if ((list.size() == 0) || (list.get(position) == null)) {
            return null;
        } else {
            return list.get(position).getFragment();
        }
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
