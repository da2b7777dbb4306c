/*
 * Shows a group's members and admins in a grid and lets the user add or remove either kind through
 * picker screens, keeping both lists in a presenter. Each button click calls the presenter. The
 * presenter calls back one of the Goto methods, which starts a picker with its own request code.
 * onActivityResult merges the returned list into the presenter and sets both updated lists as the
 * host activity's result. A GroupSub event posted on EventBus sends both lists to the server. The
 * init flag and the presenter's model survive recreation through the saved-state bundle, and the
 * host must be SCMemberManagerActivity.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.GroupSub;
import com.cjj.sungocar.data.model.SCMemberManagerModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCMemberManagerPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddAdminMemberActivity;
import com.cjj.sungocar.view.activity.SCDelAdminMemberActivity;
import com.cjj.sungocar.view.activity.SCDelGroupMemberActivity;
import com.cjj.sungocar.view.activity.SCGroupMemberActivity;
import com.cjj.sungocar.view.activity.SCMemberManagerActivity;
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

public class SCMemberManagerFragment extends SCBaseFragment implements IMemberManagerView
{
    LinearLayout vlAddMember;
    LinearLayout vlDelMember;
    LinearLayout vlAddAdmin;
    LinearLayout vlDelAdmin;

    JKRecyclerView jkrvGrid;

    /**
     * Set by a cast in onAttach; supplies the type, admin and submit flags, the group ID and the
     * starting member and admin lists.
     */
    private SCMemberManagerActivity activity;

    private SCMemberManagerPresent mPresenter;
    private SCMemberManagerAdapter scpgaAdapter;

    /**
     * Request codes passed to StartActivityForResult and matched again in onActivityResult, so
     * each value must stay distinct.
     */
    private final int ACTIVITYRESULT_ADDMEMBER = 1;
    private final int ACTIVITYRESULT_DELETEMEMBER = 2;
    private final int ACTIVITYRESULT_ADDADMIN = 3;
    private final int ACTIVITYRESULT_DELETEADMIN = 4;


    // 初始化开关，判断是否需要初始化数据
    private boolean bInit = false;
    // 是否回收
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Only the flag is read here because the presenter does not exist yet; the model is loaded
        // later in onViewStateRestored.
        if (savedInstanceState != null)
        {
            this.bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_membermanagerfragment,
                null);
        vlAddMember = (LinearLayout)view.findViewById(R.id.vlAddMember);
        vlDelMember = (LinearLayout)view.findViewById(R.id.vlDelMember);
        vlAddAdmin = (LinearLayout)view.findViewById(R.id.vlAddAdmin);
        vlDelAdmin = (LinearLayout)view.findViewById(R.id.vlDelAdmin);
        jkrvGrid = (JKRecyclerView)view.findViewById(R.id.jkrvGrid);
        return view;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", this.bInit);
        // Relies on the presenter that InitData created in onActivityCreated; its model is
        // parcelled under the key read back in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());

    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onActivityCreated, so bRecycle already reflects
        // InitData's choice; clearing it prevents a second reload from the same bundle.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            mPresenter.LoadModel(
                    (SCMemberManagerModel)savedInstanceState.getParcelable("Backup"));

        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        activity = (SCMemberManagerActivity)context;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        InitData();

    }


    /**
     * Delivered on the main thread, so sub can read the presenter's lists and show toasts
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSub event)
    {
        sub(event);

    }


    /**
     * 提交成员群
     */
    public void sub(GroupSub event)
    {
        // Sends the event's group and its ID together with the presenter's current member and
        // admin lists; the request runs on an io thread and the result comes back on the main
        // thread.
        SCGroupBean bean = event.scGroupBean;
        SCNetSend.EditPrivateGroup1(bean, bean.getId(), mPresenter.GetList(),
                mPresenter.GetAdminList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SingleObserver<SCBaseResponse>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse value)
                            {
                                // On success the screen is finished; otherwise the server's own
                                // message is shown.
                                if(value.getSucceed())
                                {
                                    finish();
                                }
                                else
                                {
                                    JKToast.Show(value.getMessage(),
                                                 1);
                                }
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // HTTP errors and unresolved hosts both show the network toast,
                                // cancellation is silent, and any other error shows the data
                                // toast.
                                if (e instanceof HttpException)
                                {
                                    JKToast.Show("网络异常",
                                                 1);
                                }
                                else if(e instanceof UnknownHostException)
                                {
                                    JKToast.Show("网络异常",
                                                 1);
                                }
                                else if(e instanceof CancellationException)
                                {
                                    
                                }
                                else
                                {
                                    JKToast.Show("数据异常",
                                                 1);
                                }
                            }
                        });
    }


    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    void InitData()
    {
        // The presenter is created anew each time this runs, receiving this fragment as its view,
        // and the adapter is built from the presenter's member and admin lists.
        mPresenter = new SCMemberManagerPresent(this);

        scpgaAdapter = new SCMemberManagerAdapter(mPresenter.GetList(),
                mPresenter.GetAdminList());

        // Vertical grid with five members per row.
        jkrvGrid.setLayoutManager(
                new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));

        // A transparent 15 dp divider is used purely as spacing between rows.
        jkrvGrid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                                           .color(Color.TRANSPARENT)
                                           .size(JKConvert.DipToPx(15)).build());

        jkrvGrid.setAdapter(scpgaAdapter);

        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // opens one picker, not two.
        RxView.clicks(vlAddMember).throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(new Consumer<Object>()
              {
                  @Override
                  public void accept(Object o) throws Exception
                  {
                      // The host's type value is forwarded by the presenter to GotoAddMember,
                      // which puts it on the picker intent as "Type".
                      mPresenter.AddMember(activity.nType);
                  }
              });

        RxView.clicks(vlDelMember).throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(new Consumer<Object>()
              {
                  @Override
                  public void accept(Object o) throws Exception
                  {
                      mPresenter.DelMember();
                  }
              });

        RxView.clicks(vlAddAdmin).throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(new Consumer<Object>()
              {
                  @Override
                  public void accept(Object o) throws Exception
                  {
                      mPresenter.AddAdmin();
                  }
              });

        RxView.clicks(vlDelAdmin).throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(new Consumer<Object>()
              {
                  @Override
                  public void accept(Object o) throws Exception
                  {
                      mPresenter.DelAdmin();
                  }
              });

        // On first creation the presenter is seeded from the host's admin flag and lists. On
        // recreation bInit came back true from the bundle, so seeding is skipped and the saved
        // model is loaded instead.
        if (!bInit)
        {
            bInit = true;

            mPresenter.Init(activity.bAdmin);
            mPresenter.UpdateList(activity.a_sccbMemberList);
            mPresenter.UpdateAdminList(activity.a_sccbAdminList);
        }
        else
        {
            bRecycle = true;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or with any code other than RESULT_OK, are ignored and leave both
        // lists unchanged.
        if (data != null)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // Each picker returns its chosen users under "MemberList", admin pickers included;
                // only the presenter call differs between the cases.
                ArrayList<SCIMUserBean> a_Temp;
                Intent intent;
                switch (requestCode)
                {
                case ACTIVITYRESULT_ADDMEMBER:
                    a_Temp = data.getParcelableArrayListExtra("MemberList");

                    mPresenter.UpdateList(a_Temp);

                    // After every change, both full lists are set as the host's result, so whoever
                    // opened the host receives the current state even if nothing is submitted.
                    intent = new Intent();
                    intent.putExtra("MemberList", mPresenter.GetList());
                    intent.putExtra("AdminList", mPresenter.GetAdminList());
                    activity.setResult(Activity.RESULT_OK, intent);
                    break;
                case ACTIVITYRESULT_DELETEMEMBER:
                    a_Temp = data.getParcelableArrayListExtra("MemberList");

                    mPresenter.DeleteList(a_Temp);

                    intent = new Intent();
                    intent.putExtra("MemberList", mPresenter.GetList());
                    intent.putExtra("AdminList", mPresenter.GetAdminList());

                    activity.setResult(Activity.RESULT_OK, intent);
                    break;
                case ACTIVITYRESULT_ADDADMIN:
                    a_Temp = data.getParcelableArrayListExtra("MemberList");

                    mPresenter.UpdateAdminList(a_Temp);
                    intent = new Intent();
                    intent.putExtra("MemberList", mPresenter.GetList());
                    intent.putExtra("AdminList", mPresenter.GetAdminList());

                    activity.setResult(Activity.RESULT_OK, intent);
                    break;
                case ACTIVITYRESULT_DELETEADMIN:
                    a_Temp = data.getParcelableArrayListExtra("MemberList");

                    mPresenter.DeleteAdminList(a_Temp);

                    intent = new Intent();
                    intent.putExtra("MemberList", mPresenter.GetList());
                    intent.putExtra("AdminList", mPresenter.GetAdminList());

                    activity.setResult(Activity.RESULT_OK, intent);
                    break;
                }
            }
        }
    }


    /**
     * Redraws every grid item from the data the adapter already holds; no new lists are passed in.
     */
    @Override
    public void UpdateList()
    {
        scpgaAdapter.notifyDataSetChanged();
    }


    @Override
    public void SetList(ArrayList<SCIMUserBean> alist,
                        ArrayList<SCIMUserBean> a_AdminList)
    {
        // Gives the adapter new member and admin list references, unlike UpdateList, which only
        // triggers a redraw.
        scpgaAdapter.Update(alist, a_AdminList);
    }


    /**
     * Called back by the presenter. Passes the host's submit flag, the group ID, the type and the
     * current members to the member picker, whose result returns with request code 1.
     */
    @Override
    public void GotoAddMember(int nType, ArrayList<SCIMUserBean> alist)
    {
        Intent intent = new Intent();

        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);

        intent.putExtra("Type", nType);
        intent.putExtra("MemberList", alist);
        StartActivityForResult(SCGroupMemberActivity.class, intent,
                ACTIVITYRESULT_ADDMEMBER);
    }


    @Override
    public void GotoDelMember(ArrayList<SCIMUserBean> alist)
    {
        Intent intent = new Intent();

        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", alist);

        StartActivityForResult(SCDelGroupMemberActivity.class, intent,
                ACTIVITYRESULT_DELETEMEMBER);

    }


    @Override
    public void GotoAddAdmin(ArrayList<SCIMUserBean> a_MemberList,
                             ArrayList<SCIMUserBean> a_AdminList)
    {
        Intent intent = new Intent();

        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);

        intent.putExtra("MemberList", a_MemberList);
        intent.putExtra("AdminList", a_AdminList);

        StartActivityForResult(SCAddAdminMemberActivity.class, intent,
                ACTIVITYRESULT_ADDADMIN);

    }


    @Override
    public void GotoDelAdmin(ArrayList<SCIMUserBean> a_MemberList)
    {
        Intent intent = new Intent();

        intent.putExtra("Submit", activity.bSubmit);
        intent.putExtra("ID", activity.tID);

        intent.putExtra("MemberList", a_MemberList);

        StartActivityForResult(SCDelAdminMemberActivity.class, intent,
                ACTIVITYRESULT_DELETEADMIN);

    }
}
