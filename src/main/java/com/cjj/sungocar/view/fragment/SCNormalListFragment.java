/*
 * Shows a paged, searchable contact list with swipeable rows. The fragment acts as the view for
 * SCNormalListPresent, which owns the data and calls back into the INormalListView methods to
 * update the list and end refresh or load-more. Lifecycle and search wiring match the
 * friend-request list, with one difference: bInit survives a view rebuild from the back stack, so
 * onViewStateRestored reloads when there is no bundle. A talk event looks up the conversation over
 * the network and opens the chat. Blacklist and delete events go to the presenter.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCNormalListAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCAddBlackNormalEvent;
import com.cjj.sungocar.data.event.SCDeleteNormalEvent;
import com.cjj.sungocar.data.event.SCNormalTalkEvent;
import com.cjj.sungocar.data.model.SCNormalListModel;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCNormalListPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.ui.INormalListView;
import com.daimajia.swipe.util.Attributes;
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

public class SCNormalListFragment extends SCBaseFragment implements INormalListView {

    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    private SCNormalListAdapter scnlaAdapter;
    private SCNormalListPresent mPresenter;
    /**
     * bInit is saved as "Init"; bRecycle tells onViewStateRestored that InitData skipped the
     * initial load.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    public SCNormalListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no bundle, bInit keeps its value, so a view rebuilt in the same instance stays true
        // and InitData sets bRecycle instead of loading.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        // Inflated with no parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.sungocar_normallistfragment, null);

        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Relies on InitData having created mPresenter; onViewStateRestored reads the model back
        // under "Backup".
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            // Runs only after InitData on a recreated instance. A view rebuilt from the back stack
            // has no saved state, so the list is loaded again instead.
            if (savedInstanceState != null) {
                mPresenter.LoadModel(savedInstanceState.<SCNormalListModel>getParcelable("Backup"));
            } else {
                mPresenter.LoadList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onActivityCreated, so each view lifetime holds one
        // registration.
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
    public void onMessageEvent(final SCNormalTalkEvent event) {
        // Blocks the screen while the lookup runs; onSuccess and onError both unlock it before
        // doing anything else.
        LockScreen("获取会话信息...");
        // Looks up the conversation between the current identity and the contact's bound user. The
        // call runs on the IO scheduler and the result is delivered on the main thread, so toasts
        // and starting the activity happen on the UI thread.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                event.getContactData().getBindUserId(),
                0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scFindConversationResponse) {
                        UnlockScreen();
                        // On success, opens the chat with Type 0, the contact's user type, the
                        // conversation id as TargetID, the IM user id as ID and the display name
                        // as the title; otherwise the server's message is shown.
                        if (scFindConversationResponse.getSucceed()) {
                            Intent intent = new Intent();
                            intent.putExtra("Type", 0);
                            intent.putExtra("UserType", event.getContactData().getUserType());
                            intent.putExtra("TargetID", scFindConversationResponse.getResult().getId());
                            intent.putExtra("ID", event.getContactData().getIMUser().getId());
                            intent.putExtra("Title", event.getContactData().getIMUser().getDisplayName());
                            StartActivity(SCChatActivity.class, intent);
                        } else {
                            JKToast.Show(scFindConversationResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UnlockScreen();
                        // HTTP failures and unresolved hosts both show the network-error text, and
                        // any other error shows the data-error text.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            // cancelled requests are ignored silently
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackNormalEvent event) {
        // Adds the contact from the swiped row to the blacklist through the presenter.
        mPresenter.AddBlack(event.getContactData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteNormalEvent event) {
        // Deletes the contact from the swiped row through the presenter.
        mPresenter.Delete(event.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCNormalListPresent(this);
        scnlaAdapter = new SCNormalListAdapter(mPresenter.GetList());
        // Single mode lets only one row be swiped open at a time.
        scnlaAdapter.setMode(Attributes.Mode.Single);

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xFFe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Re-enables load-more, which LoadMoreComplete(false) may have turned off, before
                // reloading.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Enter key-up only, so each press searches once; throttleFirst drops further
                // triggers for 500 ms.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddFriend();
            }
        });

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // First creation loads now; otherwise onViewStateRestored either restores the saved model
        // or reloads.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        }
        else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top so the refresh header is visible; autoRefresh fires onRefresh, which
        // reloads the list.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The view may be gone when an asynchronous result arrives; the null check skips the UI
        // call then.
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean isMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // No more pages: load-more stays off until the next pull-to-refresh.
            if (!isMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String msg) {
        if (jkrRefresh != null) {
            // Ends load-more as failed, then shows the message.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(msg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scnlaAdapter.notifyDataSetChanged();
        // Closes any row left swiped open after the data changes.
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> datalist) {
        scnlaAdapter.Update(datalist);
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
    public void AddFriend() {
        StartActivity(SCAddFriendActivity.class);
    }
}
