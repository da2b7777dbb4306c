/*
 * Shows a group's members and admins in a five-column grid and lets the user open separate screens
 * to add or remove members and admins. When a GroupSub event arrives, it submits the edited group.
 * SCMemberManagerPresent holds both lists and is created in InitData, which runs from
 * onActivityCreated. On first creation InitData seeds the presenter from the host activity's
 * lists. Each picker screen returns a list through onActivityResult, which updates the presenter
 * and writes both full lists back as the host activity's result. Across recreation, bInit and
 * bRecycle make onViewStateRestored reload the presenter model that onSaveInstanceState stored
 * under "Backup".
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCMemberManagerAdapter;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.GroupSub;
import com.cjj.sungocar.data.model.SCMemberManagerModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCMemberManagerPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddAdminMemberActivity;
import com.cjj.sungocar.view.activity.SCAddGroupMemberActivity;
import com.cjj.sungocar.view.activity.SCDelAdminMemberActivity;
import com.cjj.sungocar.view.activity.SCDelGroupMemberActivity;
import com.cjj.sungocar.view.activity.SCPublicMemberManagerActivity;
import com.cjj.sungocar.view.ui.IMemberManagerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class SCPublicMemberManagerFragment extends SCBaseFragment implements IMemberManagerView {

    /**
     * Host activity, cast in onAttach; it supplies tID, nType, bAdmin, bSubmit and the initial
     * member and admin lists.
     */
    private SCPublicMemberManagerActivity activity;
    LinearLayout vlAddMember;
    LinearLayout vlDelMember;
    LinearLayout vlAddAdmin;
    LinearLayout vlDelAdmin;
    JKRecyclerView jkrvGrid;
    private SCMemberManagerAdapter scpgaAdapter;
    private SCMemberManagerPresent mPresenter;
    /**
     * True once the presenter has been seeded from the host; saved under "Init" so a recreated
     * fragment skips seeding and restores instead.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on a recreated fragment so that onViewStateRestored loads the saved model
     * exactly once.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag must be read here because onActivityCreated, and so InitData, runs after
        // onCreateView.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_membermanagerfragment, null);
        vlAddMember = (LinearLayout) view.findViewById(R.id.vlAddMember);
        vlDelMember = (LinearLayout) view.findViewById(R.id.vlDelMember);
        vlAddAdmin = (LinearLayout) view.findViewById(R.id.vlAddAdmin);
        vlDelAdmin = (LinearLayout) view.findViewById(R.id.vlDelAdmin);
        jkrvGrid = (JKRecyclerView) view.findViewById(R.id.jkrvGrid);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Relies on mPresenter, which exists only after onActivityCreated has run InitData.
        SCMemberManagerModel m = mPresenter.SaveModel();
        outState.putParcelable("Backup", m);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onActivityCreated, so InitData has already decided
        // whether this is a recreation; clearing bRecycle keeps a later call from reloading the
        // model over newer edits.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            SCMemberManagerModel m = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(m);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only SCPublicMemberManagerActivity can host this fragment; any other context throws
        // ClassCastException here.
        activity = (SCPublicMemberManagerActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so GroupSub events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //发表公开群
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSub event) {
        // Runs on the main thread, as the subscription declares.
        sub(event);
    }

    public void sub(final GroupSub pGroupSub) {
        // Sends the group bean, the host's tID and the presenter's current member and admin lists.
        // The request runs on the io scheduler, and the result comes back on the main thread so
        // the callbacks can show toasts and finish.
        SCNetSend.EditPublicGroup1(pGroupSub.scGroupBean, activity.tID, mPresenter.GetList(), mPresenter.GetAdminList()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse value) {
                        // A success flag of false is a server-side refusal, so the server's
                        // message is shown and the screen stays open.
                        if (value.getSucceed()) {
                            finish();
                        } else {
                            JKToast.Show(value.getMessage(), 1);
                        }
                    }

                    // HTTP errors and unknown-host errors both show the network message,
                    // cancellation shows nothing, and any other throwable shows the data message.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   网络错误
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else { //其他错误
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    void InitData() {
        // The presenter gets this fragment as its view. The adapter is built over the lists the
        // presenter returns, which UpdateList later refreshes with notifyDataSetChanged.
        mPresenter = new SCMemberManagerPresent(this);
        scpgaAdapter = new SCMemberManagerAdapter(mPresenter.GetList(), mPresenter.GetAdminList());
        // Five cells per row, scrolling vertically.
        jkrvGrid.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        // A transparent divider 15dp tall, used only as spacing between grid rows.
        jkrvGrid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0x00000000).size(JKConvert.DipToPx(15)).build());
        jkrvGrid.setAdapter(scpgaAdapter);
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // opens one picker rather than two.
        RxView.clicks(vlAddMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The host's nType is forwarded to the presenter, which passes a type back through
                // GotoAddMember.
                mPresenter.AddMember(activity.nType);
            }
        });
        RxView.clicks(vlDelMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.DelMember();
            }
        });
        RxView.clicks(vlAddAdmin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddAdmin();
            }
        });
        RxView.clicks(vlDelAdmin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.DelAdmin();
            }
        });
        // First creation seeds the presenter in this order: the admin flag, then the member list,
        // then the admin list. A recreated fragment leaves seeding to onViewStateRestored.
        if (!bInit) {
            bInit = true;
            mPresenter.Init(activity.bAdmin);
            mPresenter.UpdateList(activity.a_sccbMemberList);
            mPresenter.UpdateAdminList(activity.a_sccbAdminList);
        } else {
            bRecycle = true;
        }
    }

    /**
     * Each picker has its own request code, so onActivityResult can tell which list the returned
     * data belongs to.
     */
    private final int ACTIVITYRESULT_ADDMEMBER = 1;
    private final int ACTIVITYRESULT_DELETEMEMBER = 2;
    private final int ACTIVITYRESULT_ADDADMIN = 3;
    private final int ACTIVITYRESULT_DELETEADMIN = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result without an Intent is ignored whatever its result code, so no list changes.
        if (intent != null) {
            switch (requestCode) {
                case ACTIVITYRESULT_ADDMEMBER: {
                    // Every picker returns its list under the same "MemberList" key; the request
                    // code alone decides how it is applied.
                    ArrayList<SCIMUserBean> a_scibAddGroupMemberList = intent.getParcelableArrayListExtra("MemberList");
                    onResultAddMember(resultCode, a_scibAddGroupMemberList);
                }
                break;
                case ACTIVITYRESULT_DELETEMEMBER: {
                    ArrayList<SCIMUserBean> a_scibDelGroupMemberList = intent.getParcelableArrayListExtra("MemberList");
                    onResultDelMember(resultCode, a_scibDelGroupMemberList);
                }
                break;
                case ACTIVITYRESULT_ADDADMIN: {
                    ArrayList<SCIMUserBean> a_scibAdminGroupMemberList = intent.getParcelableArrayListExtra("MemberList");
                    onResultAddAdmin(resultCode, a_scibAdminGroupMemberList);
                }
                break;
                case ACTIVITYRESULT_DELETEADMIN: {
                    ArrayList<SCIMUserBean> a_scibAdminGroupMemberList = intent.getParcelableArrayListExtra("MemberList");
                    onResultDelAdmin(resultCode, a_scibAdminGroupMemberList);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * On RESULT_OK the returned members are merged through the presenter. Both full lists are then
     * set as the host's result, so the caller gets them when the host finishes.
     */
    void onResultAddMember(int nResultCode, ArrayList<SCIMUserBean> a_scibAddGroupMemberList) {
        if (nResultCode == Activity.RESULT_OK) {
            mPresenter.UpdateList(a_scibAddGroupMemberList);
            Intent intent = new Intent();
            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    void onResultDelMember(int nResultCode, ArrayList<SCIMUserBean> a_scibDelGroupMemberList) {
        if (nResultCode == Activity.RESULT_OK) {
            // The returned list names the members to remove, not the remaining ones.
            mPresenter.DeleteList(a_scibDelGroupMemberList);
            Intent intent = new Intent();
            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    void onResultAddAdmin(int nResultCode, ArrayList<SCIMUserBean> a_scibAdminGroupMemberList) {
        if (nResultCode == Activity.RESULT_OK) {
            // Here the returned list is applied to the admin list rather than the member list.
            mPresenter.UpdateAdminList(a_scibAdminGroupMemberList);
            Intent intent = new Intent();
            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    void onResultDelAdmin(int nResultCode, ArrayList<SCIMUserBean> a_scibAdminGroupMemberList) {
        if (nResultCode == Activity.RESULT_OK) {
            // Removes the returned admins, then republishes both lists as the host's result, like
            // the other result handlers.
            mPresenter.DeleteAdminList(a_scibAdminGroupMemberList);
            Intent intent = new Intent();
            intent.putExtra("MemberList", mPresenter.GetList());
            intent.putExtra("AdminList", mPresenter.GetAdminList());
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void UpdateList() {
        // Redraws the whole grid, with no per-item change notifications.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_sibList, ArrayList<SCIMUserBean> a_sibAdminList) {
        // Hands the adapter new member and admin lists together.
        scpgaAdapter.Update(a_sibList, a_sibAdminList);
    }

    @Override
    public void GotoAddMember(int nType, ArrayList<SCIMUserBean> a_sibList) {
        // The add-member picker gets the submit flag, the group id, the type and the current
        // members. Its answer comes back under request code 1.
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("Type", nType);
        intent.putExtra("MemberList", a_sibList);
        StartActivityForResult(SCAddGroupMemberActivity.class, intent, ACTIVITYRESULT_ADDMEMBER);
    }

    @Override
    public void GotoDelMember(ArrayList<SCIMUserBean> a_sibList) {
        // The remove-member picker gets the current members to choose from.
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_sibList);
        StartActivityForResult(SCDelGroupMemberActivity.class, intent, ACTIVITYRESULT_DELETEMEMBER);
    }

    @Override
    public void GotoAddAdmin(ArrayList<SCIMUserBean> a_sibList, ArrayList<SCIMUserBean> a_sibAdminList) {
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_sibList);
        intent.putExtra("AdminList", a_sibAdminList);
        StartActivityForResult(SCAddAdminMemberActivity.class, intent, ACTIVITYRESULT_ADDADMIN);
    }

    @Override
    public void GotoDelAdmin(ArrayList<SCIMUserBean> a_sibAdminList) {
        Intent intent = new Intent();
        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", a_sibAdminList);
        StartActivityForResult(SCDelAdminMemberActivity.class, intent, ACTIVITYRESULT_DELETEADMIN);
    }
}
