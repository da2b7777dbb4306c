/*
 * Hosts four contact tabs (recent contacts, friends, normal, new contacts) and shows each page as
 * a child fragment inside R.id.vfMain. A tab change passes its position to
 * TransferContactsPresent.Select. Select(int), the IContactsView method, selects the tab and shows
 * the matching child fragment, reusing it by tag once it has been added. SCGoContactEvent calls
 * Select(int) directly. The first-load flag and the presenter's model are saved in instance state
 * and restored when the fragment is rebuilt.
 */
package com.cjj.sungocar.v.fragment;

import android.content.Context;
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
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.model.SCContactsModel;
import com.cjj.sungocar.v.p.TransferContactsPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.ui.IContactsView;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferContactsFragment extends SCBaseFragment implements IContactsView {
    //Tab数组
    JKTabLayout jktlTabs;

    //presenter
    private TransferContactsPresent mPresenter;

    //是否首次加载
    private boolean bInit = false;
    //是否回退缓存
    private boolean bRecycle = false;

    //各Tab的 Fragment 标记
    private final String FRAGMENTTAG_FRIEND = "FRAGMENTTAG_FRIEND";
    /**
     * These are the tags each child fragment is added under. findFragmentByTag in Select uses them
     * to return the existing page instead of building another.
     */
    private final String FRAGMENTTAG_NORMAL = "FRAGMENTTAG_NORMAL";
    private final String TRANSFERLASTFRAGMENT = "TRANSFERLASTFRAGMENT";
    private final String FRAGMENTTAG_NEWFRIEND = "FRAGMENTTAG_NEWFRIEND";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //数据恢复
        if (savedInstanceState != null) {
            // Restoring the flag stops a recreated fragment from selecting tab 0 again in
            // InitData.
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        //创建view
        View fragmentView = inflater.inflate(R.layout.fragment_transfer_contacts, null);
        //获取控件
        jktlTabs = fragmentView.findViewById(R.id.jktlTabs);
        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存数据
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, so saving relies on onActivityCreated having run
        // first.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The saved model is loaded only when InitData found bInit already true (which set
        // bRecycle) and a bundle exists. Clearing bRecycle makes this happen once per rebuild.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCContactsModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        //初始化子控件
        InitData();
    }

    /**
     * 事件监听
     *
     * @param msg 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGoContactEvent msg) {
        //切换标签
        Select(msg.getAction());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
        new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * ************************************************************************************************* init
     */

    void InitData() {
        //实例化presenter
        mPresenter = new TransferContactsPresent(this);
        // The order of these tabs sets the positions Select switches on: 0 recent, 1 friends, 2
        // normal, 3 new contacts.
        jktlTabs.addTab(jktlTabs.newTab().setText("最近联系人"));
        jktlTabs.addTab(jktlTabs.newTab().setText("好友"));
        jktlTabs.addTab(jktlTabs.newTab().setText("普通"));
        jktlTabs.addTab(jktlTabs.newTab().setText("新的联系人"));

        //标签切换监听
        jktlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each new selection reaches the presenter with its position; reselecting the
                // current tab does nothing.
                mPresenter.Select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //初始选择
        if (!bInit) {
            // On first creation tab 0 is chosen through the presenter. On a rebuild, bRecycle
            // tells onViewStateRestored to reload the saved model instead.
            bInit = true;
            mPresenter.Select(0);
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void Select(int i) {
        // Selecting a tab that is not already selected fires onTabSelected, which calls the
        // presenter with the same position.
        jktlTabs.getTabAt(i).select();
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();

        //隐藏全部
        if (this.getChildFragmentManager().getFragments() != null) {
            // Every existing child fragment is hidden in this transaction, so after the commit
            // only the page shown below is visible.
            for (int o = 0; o < getChildFragmentManager().getFragments().size(); o++) {
                tx.hide(getChildFragmentManager().getFragments().get(o));
            }
        }

        Fragment fragment;
        String strTag;
        switch (i) {
            case 0:
                strTag = TRANSFERLASTFRAGMENT;
                //最近联系人
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new TransferLastFragment();
                }
                break;
            case 1:
                strTag = FRAGMENTTAG_FRIEND;
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new TransferFriendListFragment();
                }
                break;
            case 2:
                strTag = FRAGMENTTAG_NORMAL;
                //普通
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new TransferNormalListFragment();
                }
                break;
            case 3:
                strTag = FRAGMENTTAG_NEWFRIEND;
                //新的联系人
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new TransferNewfriendListFragment();
                }
                break;
            default:
                // Any position outside 0 to 3 falls back to the friends page.
                strTag = FRAGMENTTAG_FRIEND;
                //好友
                fragment = getChildFragmentManager().findFragmentByTag(strTag);
                if (fragment == null) {
                    fragment = new TransferFriendListFragment();
                }
                break;
        }
        // 如果Fragment还没有added
        if (!fragment.isAdded()) {
            // A page not yet added goes into vfMain under its tag so later calls find it. Both
            // branches show the page, commit with commitAllowingStateLoss so the switch goes
            // through even after state is saved, and close the keyboard.
            tx.add(R.id.vfMain, fragment, strTag);
            // 每次提交Transaction的改变后调用tx.show(),隐藏或者显示Fragment
            tx.show(fragment);
            tx.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        } else {
            //显示当前选中的Fragment
            tx.show(fragment);
            tx.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }
}
