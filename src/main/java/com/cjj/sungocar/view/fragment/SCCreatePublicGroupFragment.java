/*
 * Builds the form for creating a public group and serves as the view side of
 * SCCreatePublicGroupPresent. It implements ICreatePublicGroupView and passes itself to the
 * presenter, whose calls go through the Set methods to write widgets and the Get methods to read
 * them. Taps on the member row, the two create buttons and the head image are forwarded to the
 * presenter. The member row opens a member manager screen whose reply returns through
 * onActivityResult. The bInit and bRecycle flags, with the "Init" and "Backup" bundle entries, let
 * a recreated fragment reload the presenter's saved model instead of starting fresh.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSelectPublicGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCCreatePublicGroupModel;
import com.cjj.sungocar.present.SCCreatePublicGroupPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCCreatePublicGroupActivity;
import com.cjj.sungocar.view.activity.SCPublicMemberManagerActivity;
import com.cjj.sungocar.view.ui.ICreatePublicGroupView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCCreatePublicGroupFragment extends SCBaseFragment implements ICreatePublicGroupView
{
    /**
     * Widget references bound by id in onCreateView; they are null until it runs, so InitData and
     * every Set/Get method depend on it having run first.
     */
    JKTextView  num;
    JKEditText  jketName;
    JKEditText  jketEasyName;
    JKEditText  jketNumber;
    JKTextView  jktvCreate0;
    JKTextView  jktvCreate1;
    JKRoundImageView jkivHead;
    JKCheckBox  jkcbAllowMemberInvite;
    JKCheckBox  jkcbAllowJoinFree;
    JKCheckBox  jkcbCanNotSearch;
    JKCheckBox  jkcbSilence;
    JKCheckBox  jkcbAllowSay;
    LinearLayout vlMember;

    private SCCreatePublicGroupActivity     activity;
    private SCCreatePublicGroupPresent      mPresenter;
    /**
     * bInit becomes true once InitData has run and survives recreation through the "Init" entry;
     * bRecycle marks a run of InitData that follows a recreation and is cleared by
     * onViewStateRestored.
     */
    private boolean                         bInit = false;
    private boolean                         bRecycle = false;
    /**
     * Request code for the launch in GoMemberManager; onActivityResult ignores results carrying
     * any other code.
     */
    private final int                       ACTIVITYRESULT_MEMBER = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no bundle (first creation) bInit keeps its current value; a recreated fragment gets
        // back the saved true, which sends InitData down its restore branch.
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        final View view = inflater.inflate(R.layout.sungocar_createpublicgroupfragment, null);

        vlMember = (LinearLayout)view.findViewById(R.id.vlMember);
        num = (JKTextView)view.findViewById(R.id.num);

        jketName = (JKEditText)view.findViewById(R.id.jketName);
        jketEasyName = (JKEditText)view.findViewById(R.id.jketEasyName);
        jketNumber = (JKEditText)view.findViewById(R.id.jketNumber);

        jktvCreate0 = (JKTextView)view.findViewById(R.id.jktvCreate0);
        jktvCreate1 = (JKTextView)view.findViewById(R.id.jktvCreate1);

        jkivHead = (JKRoundImageView)view.findViewById(R.id.jkivHead);

        jkcbAllowMemberInvite = (JKCheckBox)view.findViewById(R.id.jkcbAllowMemberInvite);
        jkcbAllowJoinFree = (JKCheckBox)view.findViewById(R.id.jkcbAllowJoinFree);
        jkcbCanNotSearch = (JKCheckBox)view.findViewById(R.id.jkcbCanNotSearch);
        jkcbSilence = (JKCheckBox)view.findViewById(R.id.jkcbSilence);
        jkcbAllowSay = (JKCheckBox)view.findViewById(R.id.jkcbAllowSay);

        return view;
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Needs mPresenter from InitData; the model is stored as a Parcelable under "Backup" and
        // read back in onViewStateRestored.
        SCCreatePublicGroupModel model = mPresenter.SaveModel();
        outState.putParcelable("Backup", model);
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // The framework calls this after onActivityCreated, so InitData has already set bRecycle;
        // clearing it first makes the restore run once per recreation.
        if (bRecycle == true)
        {
            bRecycle = false;

            SCCreatePublicGroupModel model = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(model);

            mPresenter.ReloadImageData();
        }
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be an SCCreatePublicGroupActivity or this cast throws ClassCastException;
        // the reference is later used for setResult and RESULT_OK.
        activity = (SCCreatePublicGroupActivity)context;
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
        // Deferred to here so that both the bound widgets and the host activity reference exist
        // when InitData wires them.
        InitData();
    }
    /**
     * Creates the presenter, binds the tap streams, then sets the state flags. Example: first
     * launch, bInit is false, so it becomes true and nothing is restored. After recreation the
     * bundle brought bInit back as true, so bRecycle is set and onViewStateRestored loads
     * "Backup".
     */
    void InitData()
    {
        mPresenter = new SCCreatePublicGroupPresent(this);

        // Every tap stream uses throttleFirst over 500 ms: taps at 0 ms and 300 ms produce one
        // presenter call and a tap at 600 ms a second, so a double tap cannot open two screens or
        // send two create requests.
        RxView.clicks(vlMember)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        mPresenter.GoMemberManager();
                    }
                });

        RxView.clicks(jktvCreate1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // The two create buttons differ only in the argument: 1 here, 0 for
                        // jktvCreate0 below.
                        mPresenter.CreateGroup(1);
                    }
                });

        RxView.clicks(jktvCreate0)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        mPresenter.CreateGroup(0);
                    }
                });

        RxView.clicks(jkivHead)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        mPresenter.SelectHead(getActivity());
                    }
                });

        if (bInit == false)
        {
            bInit = true;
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
        // Only replies to the member manager request are handled, and a reply with no data Intent
        // is ignored entirely.
        if (requestCode == ACTIVITYRESULT_MEMBER)
        {
            if (data != null)
            {
                final ArrayList MemberList = data.getParcelableArrayListExtra("MemberList");
                final ArrayList AdminList = data.getParcelableArrayListExtra("AdminList");
                // The count label updates whenever a member list comes back, even without
                // RESULT_OK; three members give 群成员(3人):. The presenter's lists change only on
                // RESULT_OK, and AdminList may still be null there.
                if (MemberList != null)
                {
                    num.setText("群成员(" + MemberList.size() + "人):");
                }
                if (resultCode == activity.RESULT_OK)
                {
                    mPresenter.UpdateList(MemberList, AdminList);
                }
            }
        }
    }
    @Override
    public void SetName(String name)
    {
        jketName.setText(name);
    }
    @Override
    public void SetEasyName(String name)
    {
        jketEasyName.setText(name);
    }
    @Override
    public void SetNumber(String number)
    {
        jketNumber.setText(number);
    }
    @Override
    public void SetHead(String path)
    {
        jkivHead.SetImageAsync(path);
    }
    @Override
    public void SetAllowMemberInvite(boolean check)
    {
        jkcbAllowMemberInvite.setChecked(check);
    }
    @Override
    public void SetAllowJoinFree(boolean check)
    {
        jkcbAllowJoinFree.setChecked(check);
    }
    @Override
    public void SetCanNotSearch(boolean check)
    {
        jkcbCanNotSearch.setChecked(check);
    }
    @Override
    public void SetAllowSay(boolean check)
    {
        jkcbAllowSay.setChecked(check);
    }
    @Override
    public void SetSilence(boolean check)
    {
        jkcbSilence.setChecked(check);
    }

    @Override
    public String GetName()
    {
        // Each getter reads the widget's state at call time; the edit fields go through
        // GetRealText rather than getText.
        return jketName.GetRealText();
    }
    @Override
    public String GetEasyName()
    {
        return jketEasyName.GetRealText();
    }
    @Override
    public String GetNumber()
    {
        return jketNumber.GetRealText();
    }
    @Override
    public boolean GetAllowMemberInvite()
    {
        return jkcbAllowMemberInvite.isChecked();
    }
    @Override
    public boolean GetAllowJoinFree()
    {
        return jkcbAllowJoinFree.isChecked();
    }
    @Override
    public boolean GetCanNotSearch()
    {
        return jkcbCanNotSearch.isChecked();
    }
    @Override
    public boolean GetAllowSay()
    {
        return jkcbAllowSay.isChecked();
    }
    @Override
    public boolean GetSilence()
    {
        return jkcbSilence.isChecked();
    }
    @Override
    public void CreateSuccess(int EasyType)
    {
        // Posts SCUpdateGroupEvent first, then SCSelectPublicGroupEvent carrying EasyType, to
        // EventBus subscribers; after that the host gets RESULT_OK and the fragment calls
        // finish().
        EventBus.getDefault().post(new SCUpdateGroupEvent());
        EventBus.getDefault().post(new SCSelectPublicGroupEvent(EasyType));
        activity.setResult(activity.RESULT_OK);
        finish();
    }
    @Override
    public void GoMemberManager()
    {
        final Intent intent = new Intent();
        // Sends Type 0 and the presenter's current member and admin lists; the reply comes back
        // under ACTIVITYRESULT_MEMBER and is read with the same "MemberList" and "AdminList" keys.
        intent.putExtra("Type", 0);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        StartActivityForResult(SCPublicMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }
}
