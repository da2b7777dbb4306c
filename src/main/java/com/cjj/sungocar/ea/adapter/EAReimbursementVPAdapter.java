/*
 * Pages through EAGetReimbursementFragment instances supplied by the caller, one per position,
 * with the position number as each page's title. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager destroy and rebuild every page. instantiateItem records
 * each fragment's tag once in mTags.
 */
package com.cjj.sungocar.ea.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cjj.sungocar.ea.fragment.EAGetReimbursementFragment;

import java.util.ArrayList;
import java.util.List;

public class EAReimbursementVPAdapter extends FragmentStatePagerAdapter {
    List<String> mTags = new ArrayList<>();
    List<EAGetReimbursementFragment> list;

    public EAReimbursementVPAdapter(List<EAGetReimbursementFragment> mlist, FragmentManager fragmentManager) {
        super(fragmentManager);
        list = mlist;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        if (!mTags.contains(tag)) {
            mTags.add(tag);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null list or a null entry, though getCount needs list non-null.
        if (list == null || list.get(position) == null)
            return null;
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {//重写此控制标签
        // Position 0 gives the title "0".
        return position + "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
