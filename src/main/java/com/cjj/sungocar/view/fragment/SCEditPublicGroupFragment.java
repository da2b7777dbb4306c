/*
 * Runs the screen for editing a public group: the presenter fills the widgets through the view
 * setters and reads the user's edits back through the matching getters when it saves. Taps on the
 * member row, chat, exit, delete, avatar and QR code, and Enter in the number field, become
 * throttled streams that call the presenter with the host activity's tID; a posted
 * SCSubmitPublicGroupEvent also triggers the save. The presenter is built in InitData, called from
 * onActivityCreated. On first creation it loads the group; after recreation the saved "Init" flag
 * skips that load and onViewStateRestored restores the parceled model instead.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCSubmitPublicGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCEditPublicGroupModel;
import com.cjj.sungocar.present.SCEditPublicGroupPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCEditPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCPublicMemberManagerActivity;
import com.cjj.sungocar.view.ui.IEditPublicGroupView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCEditPublicGroupFragment extends SCBaseFragment implements IEditPublicGroupView {
    /**
     * Set in onAttach; its tID names the group in every presenter call and intent below.
     */
    private SCEditPublicGroupActivity activity;
    private SCEditPublicGroupPresent mPresenter;
    /**
     * True once the presenter has loaded the group. It is saved under "Init" so a recreated
     * fragment skips the load.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only on a recreated fragment, and cleared once the saved model is restored
     * in onViewStateRestored.
     */
    private boolean bRecycle = false;
    /**
     * Request code for the member manager screen, matched again in onActivityResult.
     */
    private final int ACTIVITYRESULT_MEMBER = 3;

    LinearLayout vlMember;

    JKEditText jketName;
    JKEditText jketEasyName;
    JKEditText jketNumber;

    JKImageView jkivHead;

    JKRelativeLayout jkvrQRCode;

    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvDelete;
    JKTextView jktvMemberNum;

    JKCheckBox jkcbAllowMemberInvite;
    JKCheckBox jkcbAllowJoinFree;
    JKCheckBox jkcbCanNotSearch;
    JKCheckBox jkcbSilence;
    JKCheckBox jkcbAllowSay;

    /**
     * Supplied by the presenter through SetGroupBean and forwarded to the member manager as a
     * Parcelable extra.
     */
    private SCGroupBean scGroupBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored here, before onActivityCreated runs InitData, so InitData can tell a first
        // creation from a recreation.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View contentView = inflater.inflate(R.layout.sungocar_editpublicgroupfragment, null);

        vlMember = (LinearLayout)contentView.findViewById(R.id.vlMember);
        jketName = (JKEditText)contentView.findViewById(R.id.jketName);
        jketEasyName = (JKEditText)contentView.findViewById(R.id.jketEasyName);
        jketNumber = (JKEditText)contentView.findViewById(R.id.jketNumber);
        jkivHead = (JKImageView)contentView.findViewById(R.id.jkivHead);
        jkvrQRCode = (JKRelativeLayout)contentView.findViewById(R.id.jkvrQRCode);
        jktvTalk = (JKTextView)contentView.findViewById(R.id.jktvTalk);
        jktvExit = (JKTextView)contentView.findViewById(R.id.jktvExit);
        jktvDelete = (JKTextView)contentView.findViewById(R.id.jktvDelete);
        jktvMemberNum = (JKTextView)contentView.findViewById(R.id.jktvMemberNum);
        jkcbAllowMemberInvite = (JKCheckBox)contentView.findViewById(R.id.jkcbAllowMemberInvite);
        jkcbAllowJoinFree = (JKCheckBox)contentView.findViewById(R.id.jkcbAllowJoinFree);
        jkcbCanNotSearch = (JKCheckBox)contentView.findViewById(R.id.jkcbCanNotSearch);
        jkcbSilence = (JKCheckBox)contentView.findViewById(R.id.jkcbSilence);
        // Unlike the other check boxes, silence is sent to the presenter at once. setChecked from
        // SetSilence also fires this listener whenever the state actually changes.
        jkcbSilence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SlientGroup();
            }
        });
        jkcbAllowSay = (JKCheckBox)contentView.findViewById(R.id.jkcbAllowSay);

        return contentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Parceled model read back under the same key in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Recreated after being recycled: restore the presenter's saved model
        if (bRecycle && savedInstanceState != null) {
            // onActivityCreated, and so InitData, runs before this callback, so bRecycle is
            // already set on a recreated fragment. Clearing it first makes the restore happen only
            // once.
            bRecycle = false;
            mPresenter.LoadModel((SCEditPublicGroupModel) savedInstanceState.getParcelable("Backup"));
            // After the model is restored, the presenter is asked to reload the image data
            // separately.
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        activity = (SCEditPublicGroupActivity)context;
    }

    @Override
    public void onDestroyView() {
        // Paired with register in onActivityCreated. EventBus throws if an already registered
        // subscriber registers again, so each new view needs a matching unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);

        InitData();
    }
    /**
     * Delivered on the main thread so the presenter can read the widgets. It does the same as
     * pressing Enter in the number field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPublicGroupEvent event) {
        mPresenter.EditGroup(activity.tID);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires every user action to the presenter, then decides between a fresh load and a restore.
     */
    void InitData() {
        mPresenter = new SCEditPublicGroupPresent(this);

        // throttleFirst passes a click and drops any other within the next 500 ms. For example,
        // taps at 0, 200 and 600 ms give two calls, at 0 and 600.
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });

        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.TalkFriend(activity.tID);
            }
        });

        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Confirmation dialog: only the positive button calls ExitGroup. The negative
                // button, back, or a tap outside just dismiss it.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定退出该群？")
                        .setMessage("对应的聊天信息将被清空!")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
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

        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same confirmation pattern as exit, calling DeleteGroup only from the positive
                // button.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定删除该群？）")
                        .setMessage("对应的聊天信息将被清空!")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.DeleteGroup(activity.tID);
                            }

                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes the host activity itself, not tID.
                mPresenter.SelectHead(getActivity());
            }
        });

        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });

        // The predicate lets only an Enter key release through and consumes it. Every other key
        // event reaches the edit text as usual.
        RxView.keys(jketNumber, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Hides the keyboard before the save starts.
                JKSystem.CloseKeyboard(jketNumber);
                mPresenter.EditGroup(activity.tID);
            }
        });

        if (!bInit) {
            bInit = true;

            // First creation only: the presenter loads the group for tID and pushes it into the
            // setters.
            mPresenter.InitData(activity.tID);
        } else {
            // Recreated fragment: the presenter's state comes from the "Backup" bundle in
            // onViewStateRestored instead.
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with no data intent are ignored.
        if (requestCode == ACTIVITYRESULT_MEMBER && data != null) {
            ArrayList arrayMemberID = data.getParcelableArrayListExtra("MemberList");
            ArrayList arrayAdminID = data.getParcelableArrayListExtra("AdminList");

            // Both lists are read first but applied only when the member manager returned
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.UpdateList(arrayMemberID, arrayAdminID);
            }
        }
    }

    public void SlientGroup() {
        mPresenter.SlientGroup(activity.tID, jkcbSilence.isChecked());
    }

    @Override
    public void SetName(String name) {
        jketName.setText(name);
    }

    @Override
    public void SetEasyName(String name) {
        jketEasyName.setText(name);
    }

    @Override
    public void SetGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    @Override
    public void SetNumber(String number) {
        jketNumber.setText(number);
    }

    @Override
    public void SetHead(String head) {
        jkivHead.SetImageAsync(head);
    }

    @Override
    public void SetMemberNum(int num) {
        // For example, num 12 gives "群成员:(12人)".
        jktvMemberNum.setText("群成员:(" + num + "人)");
    }

    @Override
    public void SetAllowMemberInvite(boolean allow) {
        jkcbAllowMemberInvite.setChecked(allow);
    }

    @Override
    public void SetAllowJoinFree(boolean allow) {
        jkcbAllowJoinFree.setChecked(allow);
    }

    @Override
    public void SetCanNotSearch(boolean allow) {
        jkcbCanNotSearch.setChecked(allow);
    }

    @Override
    public void SetAllowSay(boolean allow) {
        jkcbAllowSay.setChecked(allow);
    }

    @Override
    public void SetSilence(boolean allow) {
        jkcbSilence.setChecked(allow);
    }

    @Override
    public void ShowDelete(boolean show) {
        if (show) {
            jktvDelete.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the delete row's space from the layout.
            jktvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public String GetName() {
        return jketName.GetRealText();
    }

    @Override
    public String GetEasyName() {
        return jketEasyName.GetRealText();
    }

    @Override
    public String GetNumber() {
        return jketNumber.GetRealText();
    }

    @Override
    public boolean GetAllowMemberInvite() {
        return jkcbAllowMemberInvite.isChecked();
    }

    @Override
    public boolean GetAllowJoinFree() {
        return jkcbAllowJoinFree.isChecked();
    }

    @Override
    public boolean GetCanNotSearch() {
        return jkcbCanNotSearch.isChecked();
    }

    @Override
    public boolean GetAllowSay() {
        return jkcbAllowSay.isChecked();
    }

    @Override
    public boolean GetSilence() {
        return jkcbSilence.isChecked();
    }

    @Override
    public void EditSuccess() {
        // Reports RESULT_OK to whoever started the host activity, then calls the base class's
        // finish.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void GoMemberManager() {
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 0);
        intent.putExtra("ID", activity.tID);
        // The member and admin lists come from the presenter and go back updated through
        // onActivityResult.
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        // The cast picks the Parcelable overload of putExtra.
        intent.putExtra("GroupBean", (Parcelable) scGroupBean);
        intent.putExtra("isShowSub", true);
        // Started with ACTIVITYRESULT_MEMBER so its reply reaches onActivityResult above.
        StartActivityForResult(SCPublicMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }

    @Override
    public void GoBack(String id) {
        finish();
        // Posted after finish so SCUpdateGroupEvent subscribers are notified that the group
        // changed.
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GotoTalk(String targetID, String id, String title) {
        Intent intent = new Intent();
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 2);
        intent.putExtra("TargetID", targetID);
        intent.putExtra("ID", id);
        intent.putExtra("Title", title);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GoQRCode(String id, String number, String phone, String name) {
        Intent intent = new Intent();
        // The QR content is the host activity's tID; number, phone and name come from the
        // presenter.
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", number);
        intent.putExtra("Phone", phone);
        intent.putExtra("Name", name);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }
}
