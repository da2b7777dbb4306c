/*
 * Serves a fixed list of EAOrderFragment pages to a ViewPager, with the page count equal to the
 * list size.
 */
package com.cjj.sungocar.ea.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cjj.sungocar.ea.fragment.EAOrderFragment;

import java.util.List;

public class PageFragmentAdapter extends FragmentPagerAdapter {
    private List<EAOrderFragment> fragmentList;
    private FragmentManager fm;

    public PageFragmentAdapter(FragmentManager fm, List<EAOrderFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo maps any position back into the list: with size 3, position 4 gives index 1.
        // The list must not be empty.
        return fragmentList.get(position % fragmentList.size());
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
