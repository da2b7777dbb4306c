/*
 * Shows a public group's details (name, short name, number, avatar, member count and setting
 * checkboxes) and turns user actions into calls on SCShowPublicGroupPresent, which drives the
 * screen back through the IShowPublicGroupView setters and navigation methods. The host must be
 * SCShowPublicGroupActivity, whose tID identifies the group in the presenter calls and intents.
 * Order matters: onCreateView binds the views, onActivityCreated creates the presenter and click
 * handlers, and onViewStateRestored runs after that. Because of that order, a recreated fragment
 * can hand its saved model back to the presenter instead of loading the group again. Saved state
 * uses the bundle keys Init and Backup.
 */
package com.cjj.sungocar.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCShowPublicGroupModel;
import com.cjj.sungocar.present.SCShowPublicGroupPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCPublicMemberManagerActivity;
import com.cjj.sungocar.view.activity.SCShowPublicGroupActivity;
import com.cjj.sungocar.view.ui.IShowPublicGroupView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SCShowPublicGroupFragment extends SCBaseFragment implements IShowPublicGroupView
{
    //region   声明控件
    JKTextView jktvName;
    JKTextView jktvEasyName;
    JKTextView jktvNumber;
    JKImageView jkivHead;
    JKRelativeLayout jkvrQRCode;
    LinearLayout vlBottomOut;
    JKTextView jktvMemberNum;
    LinearLayout vlBottomIn;
    LinearLayout vlMember;
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvApply;
    JKCheckBox jkcbAllowMemberInvite;
    JKCheckBox jkcbAllowJoinFree;
    JKCheckBox jkcbCanNotSearch;
    JKCheckBox jkcbSilence;
    JKCheckBox jkcbAllowSay;
    //endregion
    private SCShowPublicGroupPresent mPresenter;
    /**
     * Set in onAttach; its tID is passed to the group-level presenter calls and put into the
     * outgoing intents.
     */
    private SCShowPublicGroupActivity activity;  //父类Activity对象
    /**
     * True once the presenter has been asked to load the group; saved under Init so a recreated
     * fragment knows the load already happened.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only on a recreated fragment and consumed once by onViewStateRestored, which
     * then restores the saved model.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Init is read back here, before onActivityCreated runs InitData, so InitData can tell a
        // first creation from a recreation.
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View object = inflater.inflate(R.layout.sungocar_showpublicgroupfragment, null);
        // 初始化控件对象
        jktvName =  object.findViewById(R.id.jktvName);
        jktvEasyName =  object.findViewById(R.id.jktvEasyName);
        jktvNumber =  object.findViewById(R.id.jktvNumber);
        jkivHead =  object.findViewById(R.id.jkivHead);
        jkvrQRCode =  object.findViewById(R.id.jkvrQRCode);
        vlBottomOut =  object.findViewById(R.id.vlBottomOut);
        jktvMemberNum =  object.findViewById(R.id.jktvMemberNum);
        vlBottomIn =  object.findViewById(R.id.vlBottomIn);
        vlMember =  object.findViewById(R.id.vlMember);
        jktvTalk =  object.findViewById(R.id.jktvTalk);
        jktvExit =  object.findViewById(R.id.jktvExit);
        jktvApply =  object.findViewById(R.id.jktvApply);
        jkcbAllowMemberInvite =  object.findViewById(R.id.jkcbAllowMemberInvite);
        jkcbAllowJoinFree =  object.findViewById(R.id.jkcbAllowJoinFree);
        jkcbCanNotSearch =  object.findViewById(R.id.jkcbCanNotSearch);
        jkcbSilence =  object.findViewById(R.id.jkcbSilence);
        jkcbAllowSay =  object.findViewById(R.id.jkcbAllowSay);
        // CompoundButton calls this only when the checked state actually changes, whether from a
        // user tap or from setChecked in SetSilence, and each change is forwarded with the new
        // state.
        jkcbSilence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                SlientGroup();
            }
        });
        return object;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter's model is stored as a Parcelable under Backup; onViewStateRestored reads
        // it back when bRecycle is set.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // This runs after onActivityCreated, so bRecycle already reflects the current creation;
        // clearing it first means the backup is loaded at most once per InitData.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            SCShowPublicGroupModel tempModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(tempModel);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host activity; every later use of tID
        // goes through this reference.
        activity = (SCShowPublicGroupActivity) context;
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
        // InitData needs the views bound in onCreateView and the activity stored in onAttach, and
        // both are in place at this point.
        InitData();
    }

    /**
     * Creates the presenter and click subscriptions, then either asks the presenter to load group
     * tID (first creation) or sets bRecycle so that the saved model is restored instead.
     */
    void InitData()
    {
        // The presenter must exist before the subscriptions, since every handler calls it. Each
        // handler uses throttleFirst(500 ms): after a click passes, clicks in the next 500 ms are
        // dropped, so taps at 0, 200 and 600 ms produce two actions, at 0 and 600.
        mPresenter = new SCShowPublicGroupPresent(this);
        //region   事件监听
        RxView.clicks(vlMember)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        mPresenter.GoMemberManager();
                    }
                });
        RxView.clicks(jktvTalk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        mPresenter.TalkFriend(activity.tID);
                    }
                });
        RxView.clicks(jktvExit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        // Leaving the group asks for confirmation first. Only the positive button
                        // reaches ExitGroup, while the negative button, the back key and an
                        // outside touch just dismiss the dialog.
                        Dialog dialog = new AlertDialog
                        .Builder(getActivity())
                        .setTitle("确定退出该群？")
                        .setMessage("对应的聊天信息将被清空!")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.ExitGroup(activity.tID);
                            }
                        }).create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                });
        RxView.clicks(jktvApply)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        mPresenter.Apply();
                    }
                });
        RxView.clicks(jkvrQRCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        mPresenter.GoQRCode(activity.tID);
                    }
                });
        RxView.longClicks(jktvNumber)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        // Long-pressing the number opens a one-item menu. Position 0, its only
                        // item, copies the number shown through GetNumber and then shows a toast.
                        JKMessagebox.Selectbox(getContext(), new String[]{"复制商群号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text)
                            {
                                if(position == 0)
                                {
                                    JKSystem.Copy(GetNumber());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
                    }
                });
        //endregion
        if (!bInit)
        {
            // The flag is set before the load request, so any state saved from now on records that
            // the group was already requested.
            bInit = true;
            mPresenter.InitData(activity.tID);
        } else
        {
            // No new load happens on recreation. onViewStateRestored, which runs next, gives the
            // Backup model to the presenter.
            bRecycle = true;
        }
    }
    /**
     * Sends the silence checkbox's current state for group tID. It is called from the checkbox
     * listener set in onCreateView.
     */
    public void SlientGroup()
    {
        mPresenter.SlientGroup(activity.tID , jkcbSilence.isChecked());
    }
    @Override
    public void SetName(String name)
    {
        jktvName.setText(name);
    }

    @Override
    public void SetEasyName(String name)
    {
        jktvEasyName.setText(name);
    }

    @Override
    public void SetNumber(String number)
    {
        jktvNumber.setText(number);
    }

    @Override
    public void SetHead(String head)
    {
        jkivHead.SetImageAsync(head);
    }

    @Override
    public void ShowMember(boolean member)
    {
        // Exactly one of the two bottom bars is visible: the inner bar when the user is a member,
        // the outer bar otherwise.
        vlBottomOut.setVisibility((member ? View.GONE : View.VISIBLE));
        vlBottomIn.setVisibility((member ? View.VISIBLE : View.GONE));
    }

    @Override
    public void SetMemberNum(int length)
    {
        // For example, a length of 12 displays 群成员:(12人).
        jktvMemberNum.setText("群成员:(" + length + "人)");
    }

    @Override
    public void SetAllowMemberInvite(boolean set)
    {
        jkcbAllowMemberInvite.setChecked(set);
    }

    @Override
    public void SetAllowJoinFree(boolean set)
    {
        jkcbAllowJoinFree.setChecked(set);
    }

    @Override
    public void SetCanNotSearch(boolean set)
    {
        jkcbCanNotSearch.setChecked(set);
    }

    @Override
    public void SetAllowSay(boolean set)
    {
        jkcbAllowSay.setChecked(set);
    }

    @Override
    public void SetSilence(boolean set)
    {
        jkcbSilence.setChecked(set);
    }

    @Override
    public String GetName()
    {
        return jktvName.GetRealText();
    }

    @Override
    public String GetEasyName()
    {
        return jktvEasyName.GetRealText();
    }

    @Override
    public String GetNumber()
    {
        return jktvNumber.GetRealText();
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
    public void GoMemberManager()
    {
        // Opens member management for group tID and passes the presenter's current member and
        // admin lists, with Admin set to false and Submit set to true.
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 0);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList" , mPresenter.GetMemberList());
        intent.putExtra("AdminList" , mPresenter.GetAdminList());
        intent.putExtra("Admin" , false);
        StartActivity(SCPublicMemberManagerActivity.class, intent);
    }

    @Override
    public void GoBack()
    {
        // The screen is closed first, then SCUpdateGroupEvent is posted on the default EventBus so
        // subscribers can refresh their group data.
        finish();
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GotoTalk(String id , String sign , String title)
    {
        // The id argument goes into TargetID and sign goes into ID, alongside the fixed Type 1 and
        // UserType 2 extras.
        Intent intent = new Intent();
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 2);
        intent.putExtra("TargetID", id);
        intent.putExtra("ID", sign);
        intent.putExtra("Title", title);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void Apply(SCGroupBean scGroupBean)
    {
        Intent intent = new Intent();
        intent.putExtra("Type" , 1);
        // The cast selects the Parcelable overload of putExtra for GroupData.
        intent.putExtra("GroupData" , (Parcelable) scGroupBean);
        StartActivity(SCApplyActivity.class, intent);
    }

    @Override
    public void GoQRCode(String group, String number, String phone, String name)
    {
        // Content is filled from the host activity's tID, and the number, phone and name come from
        // the arguments.
        Intent intent = new Intent();
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", number);
        intent.putExtra("Phone", phone);
        intent.putExtra("Name", name);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }
}
