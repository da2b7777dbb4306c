/*
 * Hosts a NoScrollViewPager with one page, an XTTLCMemberNoRegFragment, and binds no tab strip.
 * onActivityCreated builds the one-entry page list and hands it to XTTLCSelectMemberVPAdapter. It
 * then registers for two bus events, whose handlers do nothing past a null check. Registration is
 * undone in onDestroy.
 */
package com.cjj.sungocar.xttlc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.adapters.XTTLCSelectMemberVPAdapter;
import com.cjj.sungocar.xttlc.bean.MemerVPBean;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCMenFragment1 extends Fragment {


    NoScrollViewPager vp_members;

    /**
     * Holds exactly one entry after getList; the adapter is built from it.
     */
    List<MemerVPBean> list=new ArrayList<>();
    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_xttlc_men1,null);
        vp_members=v.findViewById(R.id.vp_members);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

        // EventBus throws on a second registration of the same subscriber, so the check covers a
        // repeated onActivityCreated.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event){
        if (event==null){
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateContactRemark event){
        if (event==null){
            return;
        }
    }


    private void initData(){

        // The page list must be built before the adapter is created from it.
        getList();
        // Uses this fragment's child fragment manager, so the hosted page belongs to this fragment.
        xttlcSelectMemberVPAdapter=new XTTLCSelectMemberVPAdapter(list,getChildFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
    }

    void getList(){
        // Clearing first means a repeated initData still leaves a single page.
        list.clear();
        // The title is stored in the bean although no TabLayout is bound to this pager here.
        list.add(addFragment("所有最近",new XTTLCMemberNoRegFragment()));
    }

    /**
     * Pairs a title with its page fragment in a new MemerVPBean.
     */
    MemerVPBean addFragment(String title, Fragment fragment){
        MemerVPBean bean=new MemerVPBean();
        bean.setTitle(title);
        bean.setFragment(fragment);
        return bean;
    }
}
