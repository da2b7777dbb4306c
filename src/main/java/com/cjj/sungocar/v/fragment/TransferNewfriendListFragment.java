/*
 * Shows a searchable list of users supplied by SCAddFriendPresent and opens a transfer screen for
 * the user picked from it, next to entries for contacts, scanning a QR code and showing the
 * account's own code. The fragment is the presenter's view. InitData builds a new presenter on
 * each view creation, binds its list to TransferNewfriendListAdapter, and wires throttled key and
 * click streams to presenter calls. The presenter answers through the IAddFriendView methods,
 * which update the list and refresh control or open other activities. bInit and bRecycle, kept
 * across recreation in the saved bundle, decide whether onViewStateRestored restores the
 * presenter's model from "Backup". An SCAddFriendTalkEvent opens TransferPayActivity1 on the main
 * thread, and group-screen and scanner results both return through onActivityResult.
 */
package com.cjj.sungocar.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCAddFriendTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCAddFriendModel;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCAddFriendPresent;
import com.cjj.sungocar.v.TransferPayActivity1;
import com.cjj.sungocar.v.adapter.TransferNewfriendListAdapter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMyContactActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCQRCodeActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCShowPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.view.ui.IAddFriendView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferNewfriendListFragment extends SCBaseFragment implements IAddFriendView {
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    LinearLayout vlContact;
    LinearLayout vlQRCode;
    LinearLayout vlMyQRCode;

    private TransferNewfriendListAdapter scpgaAdapter;
    private SCAddFriendPresent mPresenter;
    /**
     * True once InitData has run for this fragment; it is saved as "Init" so that a recreated
     * fragment takes the bRecycle path instead.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on every run after the first, and read and cleared only in
     * onViewStateRestored.
     */
    private boolean bRecycle = false;

    /**
     * Request code shared by all the group show and edit screens; a RESULT_OK with it leaves this
     * screen for SCMainActivity, and any other request code is handled as a scan result.
     */
    private final int ACTIVITYRESULT_EXITGROUP = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores bInit before InitData runs from onActivityCreated, so a fragment recreated by
        // the system is not treated as new.
        if (savedInstanceState != null){
            bInit = savedInstanceState.getBoolean("Init",false);
        }

        View view = inflater.inflate(R.layout.fragment_newfriend_list,null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        vlContact = (LinearLayout) view.findViewById(R.id.vlContact);
        vlQRCode = (LinearLayout) view.findViewById(R.id.vlQRCode);
        vlMyQRCode = (LinearLayout) view.findViewById(R.id.vlMyQRCode);
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // mPresenter only exists after InitData, so this depends on onActivityCreated having run;
        // the model is read back under the same "Backup" key in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is only set by InitData when bInit was already true. A view recreated from the
        // back stack has no saved state, so the model is loaded only when savedInstanceState is
        // present, and then "Backup" was written by onSaveInstanceState.
        if (bRecycle) {
            bRecycle = false;
            if (savedInstanceState != null) {
                mPresenter.LoadModel((SCAddFriendModel) savedInstanceState.getParcelable("Backup"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onActivityCreated, which runs again each time the view
        // is rebuilt, so each registration is matched by one unregister.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView on every view creation, so the views InitData uses are
        // already found; onViewStateRestored runs after it and sees the bRecycle flag that
        // InitData sets.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddFriendTalkEvent event) {
        // A missing event, missing contact data or a contact without an ID each end in a toast
        // with no navigation.
        if (event == null || event.getContactData() == null){
            JKToast.Show("没有用户数据！", 0);
        }else {
            if (event.getContactData().getId() == null){
                JKToast.Show("没有用户ID！",0);
            }else {
                Intent data = new Intent(getActivity(), TransferPayActivity1.class);
                data.putExtra("ID", event.getContactData().getId());
                // Account is forwarded unchanged from the host activity's own intent extras, not
                // taken from the contact.
                data.putExtra("Account", getActivity().getIntent().getStringExtra("Account"));
                data.putExtra("UserType",event.getContactData().getType());
                startActivity(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData(){
        // A new presenter, adapter, divider and set of listeners are built on each view creation,
        // so data from an earlier view survives only through the saved model.
        mPresenter = new SCAddFriendPresent(this);
        scpgaAdapter = new TransferNewfriendListAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        // Load-more asks for the next page; refresh first clears the end-of-data flag set in
        // LoadMoreComplete so paging works again after LoadList.
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });
        // The pull gesture for refresh is turned off for this list, while load-more stays enabled.
        jkrRefresh.setEnableRefresh(false);

        // search when the Enter key is released in the keyword field
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Only Enter key-up events are emitted and consumed; every other key, Enter
                // key-down included, returns false and reaches the edit text as usual.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst passes only the first event in each 500 ms window, so Enter
                // released twice 200 ms apart starts one search; the keyboard is closed before the
                // presenter is asked for results with a null argument.
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.LoadIDList(null);
            }
        });

        // The search button does the same as Enter but has its own 500 ms throttle, so Enter and a
        // tap within 500 ms of each other start two searches.
        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.LoadIDList(null);
                    }
                });



        // Each entry row below is throttled the same way, so a double tap within 500 ms opens one
        // screen.
        RxView.clicks(vlContact)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        StartActivity(SCMyContactActivity.class);
                    }
                });

        RxView.clicks(vlQRCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Starts the ZXing scanner with SCQRCodeActivity as the capture screen, QR
                        // formats only, locked orientation and no beep; its request code differs
                        // from ACTIVITYRESULT_EXITGROUP, so the result takes the scan branch of
                        // onActivityResult.
                        IntentIntegrator.forSupportFragment(TransferNewfriendListFragment.this)
                                .setOrientationLocked(true)
                                .setBeepEnabled(false)
                                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                                .setCaptureActivity(SCQRCodeActivity.class)
                                .initiateScan();
                    }
                });

        RxView.clicks(vlMyQRCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent data = new Intent();
                        // The identity ID is passed as "Content", together with number, phone and
                        // display name, all read from the SCAccountManager singleton at the moment
                        // of the click.
                        data.putExtra("Content", SCAccountManager.GetInstance().GetIdentityID());
                        data.putExtra("Number", SCAccountManager.GetInstance().GetNumberString());
                        data.putExtra("Phone", SCAccountManager.GetInstance().GetCellPhone());
                        data.putExtra("Name", SCAccountManager.GetInstance().GetDisplayName());
                        StartActivity(SCMyQRCodeActivity.class, data);
                    }
                });

        // The first run only sets bInit and starts no load; every later run sets bRecycle so that
        // onViewStateRestored can restore the backed-up model.
        if (!bInit) {
            bInit = true;
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top before starting the refresh animation, whose listener clears the
        // end-of-data flag and calls LoadList.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Skips the call while jkrRefresh is still unassigned, which is the case until
        // onCreateView runs.
        if(jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bContinue) {
        if(jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // With bContinue false, the end of data is marked so no further load-more is offered
            // until onRefresh clears the flag.
            if (!bContinue) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String strMsg) {
        if(jkrRefresh != null) {
            // Passing false reports the load as failed to the refresh layout; the message toast is
            // shown only while the view exists.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(strMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> arList) {
        // Gives the adapter a new list, whereas UpdateList only redraws the list the adapter
        // already holds.
        scpgaAdapter.Update(arList);
    }

    @Override
    public void SetKeyword(String strKeyword) {
        jketKeyword.setText(strKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend(SCIMUserBean scAddFriendBean) {
        Intent dataAdd = new Intent();
        dataAdd.putExtra("Type", scAddFriendBean.getType());
        // The whole bean is sent as "FriendData", and its type is also sent separately as "Type".
        dataAdd.putExtra("FriendData", scAddFriendBean);
        StartActivity(SCApplyActivity.class, dataAdd);
    }

    @Override
    public void TalkFriend(int nType, String strTargetID, String strGroupID, String strTitle) {
        Intent data = new Intent();
        data.putExtra("Type", nType);
        // The same nType value is sent under both "Type" and "UserType".
        data.putExtra("UserType", nType);
        data.putExtra("TargetID", strTargetID);
        data.putExtra("ID", strGroupID);
        data.putExtra("Title", strTitle);
        StartActivity(SCChatActivity.class, data);
    }

    @Override
    public void ShowFriend(String strFriendID) {
        Intent data = new Intent();
        data.putExtra("ID", strFriendID);
        data.putExtra("Talk",true);
        StartActivity(SCUserDetailInfoActivity.class, data);
    }

    @Override
    public void ShowGroup(String strGroupID) {
        Intent data = new Intent();
        data.putExtra("ID", strGroupID);
        data.putExtra("Talk",true);
        // Every group screen opened here and below uses ACTIVITYRESULT_EXITGROUP, so a RESULT_OK
        // from any of them takes the same exit path; the two public group screens are sent without
        // the "Talk" flag.
        StartActivityForResult(SCShowPrivateGroupActivity1.class, data,ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowChildGroup(String strGroupID) {
        Intent data = new Intent();
        data.putExtra("ID", strGroupID);
        data.putExtra("Talk",true);
        StartActivityForResult(SCShowPrivateChildGroupActivity.class, data,ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowPublicGroup(String strGroupID) {
        Intent data = new Intent();
        data.putExtra("ID", strGroupID);
        StartActivityForResult(SCShowPublicGroupActivity.class, data,ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditGroup(String strGroupID) {
        Intent data = new Intent();
        data.putExtra("ID", strGroupID);
        data.putExtra("Talk",true);
        StartActivityForResult(SCEditPrivateGroupActivity.class, data,ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditChildGroup(String strGroupID) {
        Intent data = new Intent();
        data.putExtra("ID", strGroupID);
        data.putExtra("Talk",true);
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, data,ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditPublicGroup(String strGroupID) {
        Intent data = new Intent();
        data.putExtra("ID", strGroupID);
        StartActivityForResult(SCEditPublicGroupActivity.class, data,ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request, a cancelled scan included.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        if(requestCode == ACTIVITYRESULT_EXITGROUP){
            // Closes this screen, opens SCMainActivity and then posts SCUpdateGroupEvent to
            // EventBus subscribers, in that order.
            finish();
            StartActivity(SCMainActivity.class);
            EventBus.getDefault().post(new SCUpdateGroupEvent());
        }else {
            // QR code scan result
            IntentResult tempResult = IntentIntegrator.parseActivityResult(requestCode,resultCode, data);
            // strText stays empty when parseActivityResult returns null, which it does for request
            // codes the scanner did not issue; otherwise the scanned contents are used, and the
            // "QRCode" extra of the result intent is used when the contents are null.
            String strText = "";
            if(tempResult != null) {
                if (tempResult.getContents() == null) {
                    strText = data.getStringExtra("QRCode");
                } else {
                    strText = tempResult.getContents();
                }
            }

            // The keyword field is cleared before the presenter gets the scanned text, and that
            // text is an empty string when nothing could be read.
            SetKeyword("");
            mPresenter.LoadIDList(strText);
        }
    }
}
