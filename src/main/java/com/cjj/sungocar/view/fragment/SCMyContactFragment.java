/*
 * Shows the user's contacts as a refreshable, searchable list with four category tabs and
 * select-all / clear-selection controls, and serves as the passive view for SCMyContactPresent.
 * onCreateView binds the widgets and click handlers, then onActivityCreated registers on EventBus
 * and runs InitData, which builds the presenter and adapter and starts a refresh on first creation
 * only. User actions go to the presenter, which calls back through the IMyContactView methods to
 * update the list, selection, keyword and tab highlight. Saved state holds the init flag and a
 * presenter model backup, which onViewStateRestored reloads after the view is rebuilt.
 */
package com.cjj.sungocar.view.fragment;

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
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCMyContactAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCGoContactEvent;
import com.cjj.sungocar.data.event.SCInviteRegisterEvent;
import com.cjj.sungocar.data.event.SCMyContactSubmitEvent;
import com.cjj.sungocar.data.response.SCInviteRegisterResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCMyContactPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.ui.IMyContactView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class SCMyContactFragment extends SCBaseFragment implements IMyContactView {
    JKRecyclerView jkrvList;

    private SCMyContactPresent mPresenter;
    private SCMyContactAdapter scmcaAdapter;
    /**
     * Set once the first refresh has run and saved under "Init", so a rebuilt fragment skips the
     * refresh and restores the backup instead.
     */
    private boolean bInit=false;//界面初始化
    /**
     * Set by InitData only on the restore path and cleared in onViewStateRestored, so the backup
     * is loaded at most once per rebuild.
     */
    private boolean bRecycle=false;//界面重建

    LinearLayout vlBlacklist;//黑名单
    LinearLayout vlDelete;//回收站
    JKRefresh jkrRefresh;//刷新控件
    LinearLayout vlFriend;//好友
    LinearLayout vlNormal;
    JKEditText jketKeyword;//输入区
    JKTextView jktvSearch;//搜索
    LinearLayout vlAll;//全部
    LinearLayout vlClean;//清除选定
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a saved state can carry Init=true; with no state the flag is forced false, so
        // InitData treats the view as new and refreshes.
        if(savedInstanceState!=null){
            bInit=savedInstanceState.getBoolean("Init",false);
        }else{
            bInit=false;
        }
        View v =inflater.inflate(R.layout.sungocar_mycontactfragment,null);
        jkrvList =v.findViewById(R.id.jkrvList);
        vlFriend=v.findViewById(R.id.vlFriend);
        jkrRefresh=v.findViewById(R.id.jkrRefresh);
        vlNormal=v.findViewById(R.id.vlNormal);
        jketKeyword=v.findViewById(R.id.jketKeyword);
        jktvSearch=v.findViewById(R.id.jktvSearch);
        vlBlacklist=v.findViewById(R.id.vlBlacklist);
        vlDelete=v.findViewById(R.id.vlDelete);
        vlAll=v.findViewById(R.id.vlAll);
        vlClean=v.findViewById(R.id.vlClean);

        // Tapping the keyword box opens the soft keyboard explicitly through JKSystem.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击输入框唤起输入法
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        // The four category tabs pass indexes 0 to 3 to the presenter, the same indexes that
        // Select uses to highlight a tab.
        vlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectFriend();
            }
        });
        vlNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectNormal();
            }
        });
        vlBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectBlackList();
            }
        });
        vlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDelete();
            }
        });
        // Select-all and clear change the presenter's selection, and the screen picks it up
        // through UpdateSelect.
        vlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectAll();
            }
        });
        vlClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanSelect();
            }
        });

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // This uses mPresenter, so it relies on InitData having run in onActivityCreated before
        // any state save.
        outState.putParcelable("Backup",mPresenter.SaveModel());//保存数据
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onActivityCreated, so InitData has already built a fresh presenter and
        // set bRecycle before the backup is loaded into it here.
        if(bRecycle){
            //控件重构后
            bRecycle=false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));//重新加载
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onActivityCreated, so a re-created view
        // registers again without a second subscription.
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
     * Submit events arrive on the main thread and trigger the presenter's action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCMyContactSubmitEvent event) {
        mPresenter.DoAction();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCInviteRegisterEvent event) {
        //网络请求
        LockScreen("\u6b63\u5728\u53d1\u9001\u9080\u8bf7...");
        // The screen is locked before the request, and both outcomes of the Single, success and
        // error, unlock it; the call runs on the io scheduler and results come back on the main
        // thread.
        SCNetSend.InviteRegister(event.getData().getName(), event.getData().getCellphone()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new SingleObserver<SCInviteRegisterResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }
                            @Override
                            public void onSuccess(@NonNull SCInviteRegisterResponse scInviteRegisterResponse) {
                                // A response can still report failure; its own message is then
                                // shown in place of the success text.
                                if(scInviteRegisterResponse.getSucceed())
                                    JKToast.Show("\u53d1\u9001\u77ed\u4fe1\u6210\u529f!", Toast.LENGTH_LONG);
                                else
                                    JKToast.Show(scInviteRegisterResponse.getMessage(), Toast.LENGTH_LONG);
                                UnlockScreen();
                            }
                            @Override
                            public void onError(@NonNull Throwable e) {
                                // HttpException and UnknownHostException show the same message, a
                                // CancellationException shows nothing, and any other error shows a
                                // separate message.
                                if (e instanceof HttpException) {
                                    JKToast.Show("\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_LONG);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_LONG);
                                } else if(e instanceof CancellationException){
                                    //手动取消，无需操作
                                }else {
                                    JKToast.Show("\u6570\u636e\u5f02\u5e38", Toast.LENGTH_LONG);
                                }
                                UnlockScreen();
                            }
                        }
                );
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from onActivityCreated, so the views bound in onCreateView exist here; a new
     * presenter is built on each call, which is why its model must be reloaded after a rebuild.
     */
    void InitData(){
        mPresenter = new SCMyContactPresent(this);

        // The adapter is built on the presenter's list, and later changes reach the screen through
        // UpdateList and SetList.
        scmcaAdapter = new SCMyContactAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scmcaAdapter);

        //刷新相关
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull to refresh turns load-more back on, after LoadMoreComplete turned it off
                // when the presenter reported no more data.
                jkrRefresh.setLoadmoreFinished(false);//重新刷新，使能上拉加载
                mPresenter.LoadList();
            }
        });

        // Only the Enter key's ACTION_UP passes the filter, so one key press gives one event
        // instead of one for down and one for up.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                //软输入法回车确认键
                return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)&&(keyEvent.getAction()== KeyEvent.ACTION_UP);
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //关闭输入法
                JKSystem.CloseKeyboard(jketKeyword);
                //搜索
                mPresenter.Search();
            }
        });

        // Both search paths use throttleFirst of 500 ms: presses at 0 ms and 300 ms trigger one
        // search, and a press at 600 ms triggers another.
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //关闭输入法
                JKSystem.CloseKeyboard(jketKeyword);
                //搜索
                mPresenter.Search();
            }
        });

        // On first creation the fragment marks itself initialised, refreshes and shows the
        // selection. On restore it only flags bRecycle, so onViewStateRestored reloads the backup.
        if(!bInit){
            bInit=true;
            //初始刷新
            mPresenter.Refresh();
            //刷新列表
            UpdateSelect();
        }else{
            bRecycle=true;
            //控件重构，恢复数据请使用onViewStateRestored中
        }
    }

    @Override
    public void AutoRefresh() {
        // The list is moved to its first item before the refresh control is triggered.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Guards against a call before onCreateView has bound the refresh control.
        if(jkrRefresh!=null){
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if(jkrRefresh!=null){
            // The load-more spinner is ended on every call, and load-more is disabled only when
            // bHasMore is false, until the next pull to refresh turns it back on.
            jkrRefresh.finishLoadmore();
            //跟新加载更多
            if(!bHasMore)
                jkrRefresh.setLoadmoreFinished(true);
        }
    }
    @Override
    public void LoadMoreError(String tError){
        if(jkrRefresh!=null){
            // finishLoadmore(false) ends the load as failed, then the error text from the
            // presenter is shown.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tError, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void UpdateList() {
        scmcaAdapter.notifyDataSetChanged();
    }

    @Override
    public void UpdateSelect() {
        // Passes the presenter's current selection to the adapter.
        scmcaAdapter.UpdateSelect(mPresenter.GetSelectList());
    }

    @Override
    public void SetList(ArrayList<SCContactBean> tList) {
        scmcaAdapter.Update(tList);
    }

    @Override
    public void SetKeyword(String tKeyword) {
        jketKeyword.setText(tKeyword);
    }

    @Override
    public void Select(int type) {
        // Every tab is cleared first, so exactly one stays highlighted: 0 friend, 1 normal, 2
        // blacklist, 3 delete. Any other type leaves none highlighted.
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);

        switch (type){
            case 0:
                vlFriend.setSelected(true);
                break;
            case 1:
                vlNormal.setSelected(true);
                break;
            case 2:
                vlBlacklist.setSelected(true);
                break;
            case 3:
                vlDelete.setSelected(true);
                break;
        }
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    /**
     * Tab handlers forward the fixed indexes that match the cases in Select.
     */
    void SelectFriend(){
        mPresenter.SelectAction(0);
    }
    void SelectNormal(){
        mPresenter.SelectAction(1);
    }
    void SelectBlackList(){
        mPresenter.SelectAction(2);
    }
    void SelectDelete(){
        mPresenter.SelectAction(3);
    }
    void SelectAll(){
        mPresenter.SelectAll();
    }
    void CleanSelect(){ mPresenter.CleanSelect(); }

    @Override
    public void SelectFriend(String tId) {
        // Starts SCApplyActivity with no extras.
        StartActivity(SCApplyActivity.class);
    }

    @Override
    public void GoBack() {
        finish();
    }

    @Override
    public void GoContact(int action) {
        // The event is posted before the main activity starts, and the same action also goes in
        // the intent extra "GoContactAction", reaching both registered subscribers and the started
        // activity.
        EventBus.getDefault().post(new SCGoContactEvent(action));
        //拉起主界面
        Intent intent=new Intent();
        intent.putExtra("GoContactAction",action);

        StartActivity(SCMainActivity.class, intent);
    }
}
