/*
 * Hosts four contact lists as child fragments in the vfMain container and switches between them
 * with hide and show, so each list is created once and kept. A tab click, a SCGoContactEvent, and
 * the first load all go through the presenter, which receives an index; the view's Select then
 * makes sure the tab is selected before it swaps fragments. bInit tells a first load apart from a
 * recreated one. On a first load the starting tab comes from SCMainActivity.nContactAction. On a
 * recreated load bRecycle lets onViewStateRestored reload the presenter's model from the "Backup"
 * parcel. The EventBus registration lasts from onActivityCreated to onDestroyView.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCGoContactEvent;
import com.cjj.sungocar.data.model.SCContactsModel;
import com.cjj.sungocar.v.p.TransferContactsPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.ui.IContactsView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人(主页面第二个标签): 好友、普通、新的联系人、黑名单四个子页面, 用hide/show切换.
 * 下标与SCGoContactEvent/GoContactAction一致: 0 好友, 1 普通, 2 新的联系人, 3 黑名单
 */
public class SCContactsFragment extends SCBaseFragment implements IContactsView {
    //Tab数组
    JKTabLayout jktlTabs;

    //presenter(与转账联系人页共用)
    private TransferContactsPresent mPresenter;

    //是否首次加载
    private boolean bInit = false;
    //是否回退缓存
    private boolean bRecycle = false;

    //各Tab的 Fragment 标记
    private final String FRAGMENTTAG_FRIEND = "FRAGMENTTAG_FRIEND";
    /**
     * The tags let findFragmentByTag find a child created earlier, including one the fragment
     * manager restored after recreation.
     */
    private final String FRAGMENTTAG_NORMAL = "FRAGMENTTAG_NORMAL";
    private final String FRAGMENTTAG_NEWFRIEND = "FRAGMENTTAG_NEWFRIEND";
    private final String FRAGMENTTAG_BLACKLIST = "FRAGMENTTAG_BLACKLIST";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //数据恢复
        if (savedInstanceState != null) {
            // "Init" is saved in onSaveInstanceState; when it is true, InitData skips picking a
            // starting tab.
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_contactsfragment, null);
        jktlTabs = (JKTabLayout) view.findViewById(R.id.jktlTabs);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Saves the presenter's model so that a recreated page can restore it without a new first
        // load.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The framework calls onViewStateRestored after onActivityCreated, so bRecycle set in
        // InitData is already true here; it is reset so that the model is loaded only once.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCContactsModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before InitData so that a SCGoContactEvent posted from now on reaches
        // this page; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * 切换到指定的联系人子页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGoContactEvent event) {
        mPresenter.Select(event.getAction());
    }

    void InitData() {
        mPresenter = new TransferContactsPresent(this);
        //Tab顺序即下标0到3
        jktlTabs.addTab(jktlTabs.newTab().setText("好友"));
        jktlTabs.addTab(jktlTabs.newTab().setText("普通"));
        jktlTabs.addTab(jktlTabs.newTab().setText("新的联系人"));
        jktlTabs.addTab(jktlTabs.newTab().setText("黑名单"));

        //标签切换监听
        jktlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab clicks go to the presenter with the tab's position, and the position order
                // is the order in which the tabs were added.
                mPresenter.Select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //初始选择: 主页面带着GoContactAction打开时选中对应子页面
        if (!bInit) {
            bInit = true;
            // A negative action means no particular tab was asked for, so the friend list is used;
            // for example, -1 gives index 0.
            int nAction = ((SCMainActivity) getActivity()).nContactAction;
            mPresenter.Select(nAction < 0 ? 0 : nAction);
        } else {
            // After recreation the tab is left as it is, and onViewStateRestored reloads the saved
            // model.
            bRecycle = true;
        }
    }

    @Override
    public void Select(int nIndex) {
        //未选中的Tab先选中, 由标签切换监听再回到这里切换页面
        TabLayout.Tab tab = jktlTabs.getTabAt(nIndex);
        // When the tab is not selected yet, selecting it fires the tab listener, which passes the
        // index to the presenter, and this call returns without swapping fragments.
        if (!tab.isSelected()) {
            tab.select();
            return;
        }
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();

        //隐藏全部
        if (getChildFragmentManager().getFragments() != null) {
            // Every child fragment is hidden first, so that only the chosen one is visible after
            // the commit.
            for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                tx.hide(getChildFragmentManager().getFragments().get(i));
            }
        }

        Fragment fragment;
        String strTag;
        switch (nIndex) {
            case 1:
                //普通
                strTag = FRAGMENTTAG_NORMAL;
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new SCNormalListFragment();
                }
                break;
            case 2:
                //新的联系人
                strTag = FRAGMENTTAG_NEWFRIEND;
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new SCNewfriendListFragment();
                }
                break;
            case 3:
                //黑名单
                strTag = FRAGMENTTAG_BLACKLIST;
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new SCBlackListFragment();
                }
                break;
            // Any index other than 1, 2 or 3 shows the friend list.
            default:
                //好友
                strTag = FRAGMENTTAG_FRIEND;
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new SCFriendListFragment();
                }
                break;
        }
        // A fragment is added only the first time; after that it is just shown, which keeps its
        // state and scroll position.
        if (!fragment.isAdded()) {
            tx.add(R.id.vfMain, fragment, strTag);
        }
        tx.show(fragment);
        // commitAllowingStateLoss does not throw when it runs after the state has been saved, for
        // example when an event arrives while the page is in the background.
        tx.commitAllowingStateLoss();
        JKSystem.CloseKeyboard();
    }
}
