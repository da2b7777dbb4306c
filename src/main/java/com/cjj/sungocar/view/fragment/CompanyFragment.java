/*
 * Shows the user's private groups as a sectioned list that reloads through the pull-to-refresh
 * layout, and sends group events from the bus to edit, create and view screens. Every reload goes
 * through jkrRefresh.autoRefresh, whose listener resets Page to 1 and calls getData. getData
 * clears the adapter, queries the server with the keyword and page, and flattens the result into
 * header, group and child rows. A failed load swaps the list for a tappable text that restores it
 * and reloads. Bus registration follows the view, from onActivityCreated to onDestroyView, and
 * edit screens opened for a result trigger a reload when they return RESULT_OK.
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
import android.widget.TextView;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPrivateGroupAdapter2;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCCreatePrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCEditPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCPrivateGroupTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateTalkEvent;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
import com.google.common.base.Optional;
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
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

//公司
public class CompanyFragment extends SCBaseFragment{

    private SCMainActivity activity;
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvAdd,jktvSearch;
    TextView text;

    private SCPrivateGroupAdapter2 scpgaAdapter;

    /**
     * Page number sent with the search; each refresh sets it to 1 and a successful response
     * increments it.
     */
    private int Page;

    //初始化过
    private boolean bInit = false;

    //回收过
    private boolean bRecycle = false;

    /**
     * Request code for both the group and child-group create screens; onActivityResult treats it
     * the same as the edit code and reloads on RESULT_OK.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    private final int ACTIVITYRESULT_EDITSUCCESS = 2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onActivityCreated, so a recreated view can register again
        // without EventBus rejecting a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //刷新我的群信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent response) {
        // autoRefresh fires the refresh listener set in initData, so this reloads page 1 with the
        // current keyword; the null check covers a fragment whose views were never bound.
        if(jkrRefresh != null)
            jkrRefresh.autoRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here because the handlers touch views that exist only after onCreateView;
        // onDestroyView undoes it.
        EventBus.getDefault().register(this);

        // Runs after onCreateView has bound the view fields through initView, which initData
        // relies on.
        initData();
    }

    private void initData(){
        // Starts with two empty lists; getData later passes the top-level groups and the flattened
        // section rows through Update.
        scpgaAdapter = new SCPrivateGroupAdapter2(new ArrayList<>(), new ArrayList<>());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0xffe0e0e3)
                .size(2)
                .build());
        jkrvList.setAdapter(scpgaAdapter);

        // The text is made visible only by error(); tapping it brings the list back and retries.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });

        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load more, which a short previous page may have switched off, before
                // reloading from page 1.
                jkrRefresh.setLoadmoreFinished(false);

                Page = 1;
                getData();
            }
        });

        //软键盘
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                // Only Enter key-up events pass; RxBinding emits and consumes those, while other
                // keys still reach the edit text, so typing is unaffected.
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst keeps only the first trigger in each 500 ms window, so
                        // Enter pressed twice within half a second reloads once; scrolling to the
                        // top first shows the new results from their start.
                        JKSystem.CloseKeyboard(jketKeyword);
                        jkrvList.scrollToPosition(0);
                        jkrRefresh.autoRefresh();
                    }
                });

        //搜索
        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same steps as the Enter key; getData reads the keyword itself when the
                        // refresh runs.
                        JKSystem.CloseKeyboard(jketKeyword);
                        jkrvList.scrollToPosition(0);
                        jkrRefresh.autoRefresh();
                    }
                });

        //添加公司
        RxView.clicks(jktvAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent i = new Intent();

                        // Unlike the edit event, no ID extra is passed; a RESULT_OK return reloads
                        // the list.
                        StartActivityForResult(SCEditPrivateGroupActivity.class, i, ACTIVITYRESULT_CREATESUCCESS);
                    }
                });


        // bInit lives on the fragment instance, so it survives view recreation: only the first
        // initData starts a load, and later calls set bRecycle instead.
        if(!bInit){
            bInit = true;

            jkrRefresh.autoRefresh();
        }else{
            bRecycle = true;
        }
    }

    private void getData(){
        // Clears the rows before the request so a reload never shows the previous result next to
        // the new one; on failure the list stays empty.
        scpgaAdapter.getData().clear();
        scpgaAdapter.notifyDataSetChanged();

        // The request runs on the io scheduler and the observer runs on the main thread, where it
        // touches views.
        SCNetSend.SearchMyPrivateGroup(jketKeyword.GetRealText(),Page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyGroupsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCMyGroupsResponse response) {
                        if(response.getSucceed()){
                            // A missing result is treated as an empty list, so the loop and Update
                            // still run and the list ends up empty.
                            ArrayList<SCGroupBean> list = Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>());
                            List<SectionEntity> scpalist = new ArrayList<SectionEntity>();

                            //拿到头
                            if(list!=null)
                                for (SCGroupBean bean: list) {
                                    // Each group yields a header row (the bean itself, flagged in
                                    // place), a non-header clone as the group's own row, then its
                                    // children unchanged; e.g. group G with children c1, c2
                                    // becomes [G header, G row, c1, c2].
                                    bean.isHeader = true;
                                    scpalist.add(bean);

                                    try {
                                        SectionEntity temp = bean.clone();
                                        temp.isHeader = false;
                                        scpalist.add(temp);
                                    } catch (CloneNotSupportedException e) {
                                        // If cloning fails the group keeps only its header row,
                                        // followed by its children.
                                        e.printStackTrace();
                                    }

                                    //拿到底
                                    scpalist.addAll(Optional.fromNullable(bean.getChildren()).or(new ArrayList<SCGroupBean>()));
                                }
                            // Passes both the top-level groups, now all flagged as headers, and
                            // the flattened rows.
                            scpgaAdapter.Update(list,(ArrayList) scpalist);

                            // Advances only on success; the next refresh resets it to 1.
                            Page++;

                            int size = Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>()).size();
                            // A result of fewer than 50 groups, none included, is taken as the
                            // last page, so load more is closed and disabled; with 50 or more this
                            // block changes nothing.
                            if(size < 50){
                                if(jkrRefresh != null){
                                    jkrRefresh.finishLoadmore();

                                    //没有数据了
                                    jkrRefresh.setLoadmoreFinished(true);
                                }else if(jkrRefresh != null){
                                    jkrRefresh.finishLoadmore();

                                    //有数据
                                    jkrRefresh.setLoadmoreFinished(false);
                                }
                            }

                        }else{
                            JKToast.Show(response.getMessage(), 1);
                            // error() hides the now empty list and shows the retry text.
                            error(response.getMessage());
                        }

                        // Runs for both success and server-reported failure, ending the
                        // pull-to-refresh animation.
                        if(jkrRefresh != null)
                            jkrRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The retry text is shown for every error, including a cancellation that
                        // gets no toast.
                        error(e.toString());

                        if(e instanceof HttpException) {
                            // HTTP errors and host lookup failures get the network message;
                            // anything else except cancellation gets the data message.
                            JKToast.Show("网络异常", 1);
                        }else if(e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if(e instanceof CancellationException){
                            //取消时不提示
                        }else{
                            JKToast.Show("数据异常", 1);
                        }

                        if(jkrRefresh != null)
                            jkrRefresh.finishRefresh();
                    }
                });
    }

    /**
     * 错误显示(全部)
     */
    private void error(String Message){
        // getData already cleared the rows; this only redraws before the list is hidden.
        scpgaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司失败,下拉或点击空白处刷新！");
    }

    //我加入的编辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent event) {
        // Opens the edit screen with the group's ID under request code 2; onActivityResult reloads
        // on RESULT_OK.
        if(event == null)return;

        Intent i = new Intent();
        i.putExtra("ID",event.getGroupData().getId());
        StartActivityForResult(SCEditPrivateGroupActivity.class, i, ACTIVITYRESULT_EDITSUCCESS);
    }

    //编辑添加私有群组
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent event) {
        if(event == null)return;

        Intent i = new Intent();
        // The group's ID goes to the child-group edit screen as ParentID, under the create request
        // code.
        i.putExtra("ParentID",event.getGroupData().getId());
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, i, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case ACTIVITYRESULT_CREATESUCCESS:
            case ACTIVITYRESULT_EDITSUCCESS:
                // Cancelled or failed returns leave the list as is; other request codes are
                // ignored.
                if(resultCode == Activity.RESULT_OK){
                    if(jkrRefresh != null)
                        jkrRefresh.autoRefresh();
                }
                break;
        }
    }

    //点击群头像聊天
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent event) {
        if(event == null || event.getGroupData() == null) return;

        SCGroupBean bean = event.getGroupData();

        // bMy becomes true when the current user is the owner or listed among the admins; a null
        // owner or admin list counts as no match.
        boolean bMy = false;

        //我是，拥有者
        if(bean.getOwnerId()!=null)
            if(bean.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID()))
                bMy = true;

        // The admin scan runs only when ownership did not already match, and stops at the first
        // match.
        if(!bMy)
            //我是，管理员
            if(bean.getAdminUserIds()!=null)
                for (String id:bean.getAdminUserIds()) {
                    if(id.equals(SCAccountManager.GetInstance().GetUserID())){
                        bMy = true;
                        break;
                    }
                }

        //我是管理员，进入编辑页
        if(bMy){
            // Owners and admins get the edit screens, everyone else the show screens; both
            // branches pass the ID and Talk=true.
            Intent i = new Intent();
            i.putExtra("ID", bean.getId());
            i.putExtra("Talk", true);

            // A null Part flag counts as false and picks the top-level group screen; true picks
            // the child-group screen.
            if(bean.getPart() != null && bean.getPart())
                StartActivity(SCEditPrivateChildGroupActivity.class, i);
            else
                StartActivity(SCEditPrivateGroupActivity.class, i);
        }else{
            Intent i = new Intent();
            i.putExtra("ID", bean.getId());
            i.putExtra("Talk", true);

            if(bean.getPart() != null && bean.getPart())
                StartActivity(SCShowPrivateChildGroupActivity.class, i);
            else
                StartActivity(SCShowPrivateGroupActivity.class, i);
        }
    }

    //刷新我的群信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent response) {
        // There is no null check here; it relies on the views being bound, which holds while the
        // fragment is registered, between onActivityCreated and onDestroyView.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View loView = inflater.inflate(R.layout.fragment_company, container, false);
        // Binds every view field before onActivityCreated runs initData, which uses them.
        this.initView(loView);
        return loView;
    }


    private void initView(View view) {

        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        text = ( TextView) view.findViewById(R.id.text);
    }


}
