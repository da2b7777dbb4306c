/*
 * Supplies a fixed four-page pager: send, receive, member-no-reg and set-print fragments, in
 * positions 0 to 3. Page titles come from the MemerVPBean list passed in. getCount always returns
 * 4, so that list needs at least four entries, or getPageTitle throws.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cjj.sungocar.xttlc.bean.MemerVPBean;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberNoRegFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCReceiveFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSendFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSetPrintFragment;

import java.util.ArrayList;
import java.util.List;

public class XTTLCVPAdapter extends FragmentStatePagerAdapter {
    List<MemerVPBean> list;
    public XTTLCVPAdapter(List<MemerVPBean>list,FragmentManager fm) {
        super(fm);
        this.list=list;
        // A null list becomes an empty list, which avoids a NullPointerException. A title lookup
        // on the empty list still throws IndexOutOfBoundsException.
        if (this.list==null){
            this.list=new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new XTTLCSendFragment();
            case 1:
                return new XTTLCReceiveFragment();
            case 2:
                return new XTTLCMemberNoRegFragment();
            case 3:
                return new XTTLCSetPrintFragment();

        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();

    }

    @Override
    public int getCount() {
        return 4;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all current pages.
        return POSITION_NONE;
    }
}
