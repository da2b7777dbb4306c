/*
 * Screen for finding people and groups, either by the keyword typed in the search field or by a
 * scanned QR code, with the results shown in a list that loads more pages as the user scrolls.
 * SCAddFriendPresent holds the list data and decides what to show. The fragment passes it the
 * Enter key, search clicks, load-more and refresh gestures and SCAddFriendTalkEvent posts, and the
 * presenter calls back through IAddFriendView to update the list or open chat, apply, detail and
 * group screens. InitData needs the views bound in onCreateView, and it creates the presenter that
 * onSaveInstanceState later uses. The bInit/bRecycle flags plus the "Backup" parcel let the
 * presenter's model be reloaded when the fragment is recreated.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCAddFriendAdapter;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCAddFriendTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCAddFriendModel;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCAddFriendPresent;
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

public class SCAddFriendFragment extends SCBaseFragment implements IAddFriendView {
    // 显示IDC的列表
    JKRecyclerView jkrvList;
    // 刷新控件
    JKRefresh jkrRefresh;
    // 输入关键词
    JKEditText jketKeyword;
    // 查找按钮
    JKTextView jktvSearch;
    // 打开通信录
    LinearLayout vlContact;
    // 打开二维码
    LinearLayout vlQRCode;
    /**
     * Opens SCMyQRCodeActivity with the current account's identity ID, number, phone and display
     * name.
     */
    LinearLayout vlMyQRCode;

    // 逻辑对象
    private SCAddFriendPresent mPresenter;

    // IDC需要的适配器
    private SCAddFriendAdapter scpgaAdapter;

    // 控件回收设置
    private boolean bInit = false;
    /**
     * bInit is saved under "Init" and is false only on the very first creation. On a recreated
     * fragment InitData therefore sets bRecycle, and onViewStateRestored, which runs after
     * onActivityCreated, reloads the presenter model once and clears it.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before InitData runs so that a recreated fragment is told apart from a fresh one.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_addfriendfragment, null);
        // 控件映射
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        vlContact = (LinearLayout) view.findViewById(R.id.vlContact);
        vlQRCode = (LinearLayout) view.findViewById(R.id.vlQRCode);
        vlMyQRCode = (LinearLayout) view.findViewById(R.id.vlMyQRCode);
        // Tapping the field opens the soft keyboard explicitly through JKSystem.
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
        outState.putBoolean("Init", bInit);
        // Needs mPresenter from InitData; this parcel is what onViewStateRestored hands back to
        // LoadModel.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    // 设置是否回收控件
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both conditions are needed: bRecycle is true only after a recreation, and the bundle
        // must exist to hold "Backup".
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCAddFriendModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    // 关闭页面
    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so events stop once the view is gone.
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
    public void onMessageEvent(SCAddFriendTalkEvent event) {
        // Delivered on the main thread, so the presenter may touch views directly from here.
        mPresenter.ShowFriend(event.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //region 视图操作

    void InitData() {
        mPresenter = new SCAddFriendPresent(this);
        // IDC初始化
        scpgaAdapter = new SCAddFriendAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Opaque light-grey divider, 2 pixels high, between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xFFE0E0E3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        // 列表延迟刷新初始化
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 重置加载更多状态
                jkrRefresh.setLoadmoreFinished(false);
                // 拉取数据
                mPresenter.LoadList();
            }
        });
        // Pull-down refresh is off for the user; the load-more gesture stays active.
        jkrRefresh.setEnableRefresh(false);
        // 绑定关键词输入完毕动作
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Only the key-up of Enter passes, so one press gives one search rather than two
                // (key-down and key-up).
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                // null stands for "no scanned ID"; the scan branch in onActivityResult passes the
                // scanned content instead.
                mPresenter.LoadIDList(null);
            }
        });
        // 搜索
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.LoadIDList(null);
            }
        });
        // 打开通信录
        RxView.clicks(vlContact).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCMyContactActivity.class);
            }
        });
        // 打开二维码
        RxView.clicks(vlQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Started through the support fragment so the result comes back to this fragment's
                // onActivityResult under the library's own request code, which is not
                // ACTIVITYRESULT_EXITGROUP. Only QR formats are accepted, there is no beep,
                // orientation is locked, and SCQRCodeActivity is the capture screen.
                IntentIntegrator.forSupportFragment(SCAddFriendFragment.this).
                        setOrientationLocked(true).
                        setBeepEnabled(false).
                        setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES).
                        setCaptureActivity(SCQRCodeActivity.class).
                        initiateScan();
            }
        });
        // 打开我的二维码
        RxView.clicks(vlMyQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                // The identity ID goes under "Content", the key the QR screen receives as the
                // code's content.
                intent.putExtra("Content", SCAccountManager.GetInstance().GetIdentityID());
                intent.putExtra("Number", SCAccountManager.GetInstance().GetNumberString());
                intent.putExtra("Phone", SCAccountManager.GetInstance().GetCellPhone());
                intent.putExtra("Name", SCAccountManager.GetInstance().GetDisplayName());
                StartActivity(SCMyQRCodeActivity.class, intent);
            }
        });
        // 设置是否要回收
        if (bInit == false) {
            bInit = true;
        } else {
            bRecycle = true;
        }
    }

    //endregion

    //region 界面操作(IAddFriendView)

    @Override
    public void AutoRefresh() {
        // Scrolls to the top first so the refresh header is in view when the refresh starts.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // 刷新完成
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHaveNext) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // With no next page, load-more is marked finished and further pulls do nothing until
            // onRefresh resets it.
            if (!bHaveNext) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String szMsg) {
        if (jkrRefresh != null) {
            // Passing false ends the load-more as failed and keeps paging open, so the user can
            // try again after the toast.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(szMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> arrList) {
        scpgaAdapter.Update(arrList);
    }

    @Override
    public void SetKeyword(String szKeyword) {
        jketKeyword.setText(szKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    //endregion

    //region 结果反馈

    @Override
    public void AddFriend(SCIMUserBean userBean) {
        Intent intent = new Intent();
        // The whole bean travels as an extra, so SCIMUserBean must be Serializable or Parcelable
        // for putExtra to accept it.
        intent.putExtra("Type", userBean.getType());
        intent.putExtra("FriendData", userBean);
        StartActivity(SCApplyActivity.class, intent);
    }

    @Override
    public void TalkFriend(int nType, String szTargetID, String szID, String szName) {
        Intent intent = new Intent();
        // The same nType is sent under both "Type" and "UserType".
        intent.putExtra("Type", nType);
        intent.putExtra("UserType", nType);
        intent.putExtra("TargetID", szTargetID);
        intent.putExtra("ID", szID);
        intent.putExtra("Title", szName);
        StartActivity(SCChatActivity.class, intent);
    }

    /**
     * 跳转到查看好友信息的页面
     * @param szID 好友ID
     */
    @Override
    public void ShowFriend(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        // ShowFriend, ShowGroup, ShowChildGroup, EditGroup and EditChildGroup pass "Talk" = true;
        // the two public-group methods leave it out.
        intent.putExtra("Talk", true);
        StartActivity(SCUserDetailInfoActivity.class, intent);
    }

    // 打开显示群主页
    @Override
    public void ShowGroup(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        intent.putExtra("Talk", true);
        // Every group screen opens with request code 1, so an OK result from any of them takes the
        // exit-group path in onActivityResult.
        StartActivityForResult(SCShowPrivateGroupActivity1.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    // 显示支部界面
    @Override
    public void ShowChildGroup(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowPublicGroup(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    // 编辑群组
    @Override
    public void EditGroup(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }
    // 编辑支部
    @Override
    public void EditChildGroup(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }
    // 编辑协会
    @Override
    public void EditPublicGroup(String szID) {
        Intent intent = new Intent();
        intent.putExtra("ID", szID);
        StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    //endregion

    private final int ACTIVITYRESULT_EXITGROUP = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled scan or a group screen closed without OK does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Exit-group path: the fragment closes its host, opens SCMainActivity and posts
            // SCUpdateGroupEvent so subscribers reload group data.
            if (requestCode == ACTIVITYRESULT_EXITGROUP) {
                // 退出群
                finish();
                StartActivity(SCMainActivity.class);
                EventBus.getDefault().post(new SCUpdateGroupEvent());
            } else {
                // 扫描二维码
                String szID = "";
                // parseActivityResult returns null for a request code the scanner did not use. For
                // example, an OK result under code 5 leaves szID as "", and that empty string is
                // sent to LoadIDList.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    szID = result.getContents();
                    // If the scan result has no content, the ID is read from the "QRCode" extra of
                    // the returned Intent instead.
                    if (szID == null) {
                        // 扫描结果为空时从Intent中读取
                        szID = data.getStringExtra("QRCode");
                    }
                }
                // The typed keyword is cleared before the scanned ID is handed to the presenter.
                SetKeyword("");
                mPresenter.LoadIDList(szID);
            }
        }
    }
}
