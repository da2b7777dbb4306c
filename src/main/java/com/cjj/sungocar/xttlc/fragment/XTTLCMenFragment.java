/*
 * Hosts the member-picking tabs: a TabLayout bound to a NoScrollViewPager whose four pages are
 * member-list fragments, created in tab order by getList. onActivityCreated builds the page list,
 * hands it to XTTLCSelectMemberVPAdapter and links the tabs. It then registers for two bus events,
 * whose handlers here do nothing past a null check.
 */
package com.cjj.sungocar.xttlc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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

public class XTTLCMenFragment extends Fragment {

    TabLayout tabs;
    NoScrollViewPager vp_members;

    /**
     * Page list given to the adapter; its order is the tab order.
     */
    List<MemerVPBean> list=new ArrayList<>();
    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_xttlc_men,null);



        vp_members=v.findViewById(R.id.vp_members);
        tabs = v.findViewById(R.id.tabs);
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

        // Filled before the adapter is created, so the adapter sees all four pages from the start.
        getList();
        // The adapter is given the child fragment manager, so the tab fragments belong to this
        // fragment.
        xttlcSelectMemberVPAdapter=new XTTLCSelectMemberVPAdapter(list,getChildFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
        // Passing true lets the tabs rebuild themselves when the pager's adapter or its data
        // changes.
        tabs.setupWithViewPager(vp_members,true);
        // The first color is for unselected tab text and the second for the selected tab, which
        // the indicator color matches.
        tabs.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.colorAccent));
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
    }

    void getList(){
        // Clearing first stops a repeated initData from appending a second set of four pages.
        list.clear();
        list.add(addFragment("所有最近",new XTTLCMemberLastFragment()));
        list.add(addFragment("好友联系人",new XTTLCMemberFriendFragment()));
        list.add(addFragment("普通联系人",new XTTLCMemberPuTongFragment()));
        list.add(addFragment("非注册",new XTTLCMemberNoRegFragment()));
    }

    /**
     * Pairs a tab title with its page fragment in a new MemerVPBean.
     */
    MemerVPBean addFragment(String title, Fragment fragment){
        MemerVPBean bean=new MemerVPBean();
        bean.setTitle(title);
        bean.setFragment(fragment);
        return bean;
    }
}
