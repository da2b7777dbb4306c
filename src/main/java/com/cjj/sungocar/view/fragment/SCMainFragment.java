package com.cjj.sungocar.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCGoContactEvent;
import com.cjj.sungocar.data.event.SCNewMessageEvent;
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.event.SCUpdateTitleEvent;
import com.cjj.sungocar.data.model.SCMainModel;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCMainPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.ui.IMainView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKBottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCMainFragment extends SCBaseFragment implements IMainView {
    JKBottomNavigationView jkbnvBottom;
    private final String FRAGMENTTAG_TALK = "FRAGMENTTAG_TALK", FRAGMENTTAG_CONTACTS = "FRAGMENTTAG_CONTACTS",
            FRAGMENTTAG_PRIVATEGROUP = "FRAGMENTTAG_PRIVATEGROUP", FRAGMENTTAG_PUBLICGROUP = "FRAGMENTTAG_PUBLICGROUP";

    private SCMainPresent mPresenter;

    private SCMainActivity activity;

    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved Init flag stops a recreated fragment from selecting the default tab again,
            // because the child fragments are restored by the framework.
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_mainfragment, null);

        jkbnvBottom = (JKBottomNavigationView) view.findViewById(R.id.jkbnvBottom);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, so saving state before onActivityCreated would throw
        // a NullPointerException here.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is true only when InitData ran with bInit already true, which happens after a
        // restore; the presenter model is then reloaded from the "Backup" parcel saved in
        // onSaveInstanceState.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCMainModel) savedInstanceState.getParcelable("Backup"));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SCMainActivity; any other host throws ClassCastException here.
        activity = (SCMainActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Registered in onActivityCreated and unregistered in onDestroyView, so each registration
        // is paired with one view lifecycle.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);

        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGoContactEvent event) {
        Select(1);
    }

    private Badge badge, badge1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        // Badges exist only after InitData found both menu views; before that, update events are
        // ignored.
        if (badge1 != null && badge != null) {
            String MessageCount = config.Get(SCAccountManager.GetInstance().GetIdentityID());
            int Count = JKConvert.toInt(StringUtils.isEmpty(MessageCount) ? "0" : MessageCount);
            // Unlike InitData, an empty notify value is passed straight to JKConvert.toInt.
            int Notify = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify"));
            // The Talk badge shows the total minus the notify count, floored at 0; for example, a
            // total of 7 with 3 notifies shows 4 on Talk and 3 on Contacts.
            Count = Count - Notify < 0 ? 0 : Count - Notify;
            badge1.setBadgeNumber(Count);
            badge.setBadgeNumber(Notify);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNewMessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @SuppressLint("RestrictedApi")
    void InitData() {
        mPresenter = new SCMainPresent(this);

        jkbnvBottom.disableShiftMode();
        // 消息 & 联系人
        ViewGroup contacts = (ViewGroup) jkbnvBottom.findViewById(R.id.miContacts);
        ViewGroup talk = (ViewGroup) jkbnvBottom.findViewById(R.id.miTalk);

        // The counts are keyed by identity ID in a config file under the public cache path; the
        // "_DY:Notify" key holds the part shown on the Contacts badge.
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        String MessageCount = config.Get(SCAccountManager.GetInstance().GetIdentityID());
        String Notify = config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify");
        int Count = JKConvert.toInt(StringUtils.isEmpty(MessageCount) ? "0" : MessageCount);
        int Count1 = JKConvert.toInt(StringUtils.isEmpty(Notify) ? "0" : Notify);

        if (talk != null) {
            badge1 = new QBadgeView(getContext()).bindTarget(talk);
            badge1.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge1.setBadgeTextSize(10, true);
            badge1.setGravityOffset(20, 5, true);
            Count = Count - Count1 < 0 ? 0 : Count - Count1;
            badge1.setBadgeNumber(Count);
        }
        if (contacts != null) {
            badge = new QBadgeView(getContext()).bindTarget(contacts);
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(10, true);
            badge.setGravityOffset(20, 5, true);
            badge.setBadgeNumber(Count1);
        }
        jkbnvBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.miTalk) {
                    mPresenter.Select(0);
                } else if (item.getItemId() == R.id.miContacts) {
                    mPresenter.Select(1);
                } else if (item.getItemId() == R.id.miPrivateGroup) {
                    mPresenter.Select(2);
                } else if (item.getItemId() == R.id.miPublicGroup) {
                    mPresenter.Select(3);
                }

                return true;
            }
        });

        if (!bInit) {
            bInit = true;
            // Only on first creation is a tab chosen: a negative nContactAction opens Talk (0),
            // and any other value opens Contacts (1).
            mPresenter.Select(activity.nContactAction < 0 ? 0 : 1);

        } else {
            bRecycle = true;
        }
        Intent intent = getActivity().getIntent();
        int index = intent.getIntExtra("index", 0);
        // Any non-zero "index" extra selects the third menu item, whatever its value.
        if (index != 0) {
            jkbnvBottom.setSelectedItemId(jkbnvBottom.getMenu().getItem(2).getItemId());
        }
    }


    @Override
    public void Select(int Index) {
        // The title event is sticky so subscribers that register later still get the last title.
        // Tabs 0 and 1 post none; the final else branch is reached only for indexes outside 0 to
        // 3.
        if (Index != 0 && Index != 1) {
            if (Index == 2) {
                EventBus.getDefault().postSticky(new SCUpdateTitleEvent("内部群"));
            } else if (Index == 3) {
                // 公开群不更新标题
            } else {
                EventBus.getDefault().postSticky(new SCUpdateTitleEvent(jkbnvBottom.getMenu().getItem(Index).getTitle().toString()));
            }
        }


        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Every child fragment is hidden first so that only the selected one is visible after
        // commit.
        if(getChildFragmentManager().getFragments() != null) {
            for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                ft.hide(getChildFragmentManager().getFragments().get(i));
            }
        }
        String strTag;
        Fragment fragment;

        if (Index == 1) {
            strTag = FRAGMENTTAG_CONTACTS;
            fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_CONTACTS);
            if (fragment == null) {
                fragment = new SCContactsFragment();
            }

        } else if (Index == 2) {
            strTag = FRAGMENTTAG_PRIVATEGROUP;
            fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_PRIVATEGROUP);
            // The tag lookup result is overwritten, so a new fragment is made every time, and when
            // the user ID equals the identity ID a different class is chosen; because it is never
            // added before, the add branch always runs for this tab.
            if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                fragment = new SCPublicGroup0Fragment();
            } else {
                fragment = new SCPublicGroup2Fragment();
            }
        } else if (Index == 3) {
            strTag = FRAGMENTTAG_PUBLICGROUP;
            fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_PUBLICGROUP);
            if (fragment == null) {
                fragment = new SCPublicGroup1Fragment();
            }
        } else {
            strTag = FRAGMENTTAG_TALK;
            fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_TALK);
            if (fragment == null) {
                fragment = new SCTalkFragment();
            }
        }

        // Existing fragments are reused and only shown, which keeps their state;
        // commitAllowingStateLoss lets a switch happen after state is saved without throwing, at
        // the cost of the change being lost on restore.
        if (!fragment.isAdded()) {
            ft.add(R.id.vfMain, fragment, strTag);
            ft.show(fragment);
            ft.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();

        } else {
            ft.show(fragment);
            ft.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }

}
