/*
 * Shows a contacts list for one member tab and swaps it for keyword search results while the
 * search box holds text. onCreateView binds the views. onActivityCreated then wires the box, lists
 * and adapters in initData and registers for bus events, so initData depends on the views already
 * being bound. Each edit of the box calls search when it has text and getFriend when it is empty.
 * Both requests read the outlet name and id from static fields of XTTLCSelectMemerActivity,
 * deliver their replies on the main thread, and switch which of last_list, search_list and noData
 * is visible.
 */
package com.cjj.sungocar.xttlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCFriendsAdapter1;
import com.cjj.sungocar.xttlc.adapters.XTTLCSearchAdapter1;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.response.XTTLCResultResponse;
import com.cjj.sungocar.xttlc.response.XTTLCUsersResponse;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCMemberPuTongFragment extends Fragment {

    /**
     * Backs last_list; getFriend hands each successful non-null reply to its Update.
     */
    XTTLCFriendsAdapter1 xttlcFriendsAdapter;
    /**
     * Backs search_list; only a successful search reply with at least one user reaches its Update.
     */
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    JKRecyclerView last_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    JKRecyclerView search_list;
    /**
     * Shown in place of both lists when a search succeeds but returns no users.
     */
    LinearLayout noData;
    Button btn_save;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not applied; the
        // fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);

        last_list = v.findViewById(R.id.last_list);
        et_last = v.findViewById(R.id.et_last);
        tv_last_search = v.findViewById(R.id.tv_last_search);
        search_list = v.findViewById(R.id.search_list);
        noData = v.findViewById(R.id.noData);
        btn_save=v.findViewById(R.id.btn_save);
        return v;
    }

    /**
     * 搜索数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        if (event == null) {
            return;
        }

        // A changed user set only matters while a keyword is in the box, so the search is re-sent;
        // with an empty box the contacts list is left untouched.
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            //搜索
            search();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

        // EventBus throws if the same subscriber registers twice, so the check covers a second
        // onActivityCreated on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated; the check makes this a no-op if
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 通知此处备注更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateContactRemark event) {
        if (event == null) {
            return;
        }

        // Only remark changes for non-friend contacts refresh this list. getFriend also forces
        // last_list visible, so while a keyword is typed the search results give way to the
        // contacts list fetched with that keyword.
        if (et_last != null && !event.isFriend()) {
            //更新数据
            getFriend();
        }
    }

    /**
     * Every field touched here is set in onCreateView, so this must run after it, as
     * onActivityCreated ensures.
     */
    private void initData() {


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(),XTTLCAddMemberActivity1.class));
            }
        });
        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so typing a three-letter word sends three searches, one per
                // prefix, and the keyword check in onSuccess keeps only the reply for the current
                // text. Clearing the box hides the results through getFriend.
                if (et_last.getText() != null && et_last.getText().length() != 0) {
                    //搜索
                    search();

                } else {
                    //还原
                    getFriend();

                }
            }
        });

        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Both lists get the same vertical layout and a 2-pixel divider in the given ARGB color.
        last_list.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity()).
                color(0xffe0e0e3).
                size(2).
                build());
        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity()).
                color(0xffe0e0e3).
                size(2).
                build());

        // Adapters start empty and are filled only through their Update calls in the two request
        // callbacks.
        xttlcFriendsAdapter=new XTTLCFriendsAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());
        last_list.setAdapter(xttlcFriendsAdapter);
        search_list.setAdapter(xttlcSearchAdapter);

         // Initial load of the contacts list once both adapters are attached; the request carries
         // the box's current text as keyword.
         getFriend();
    }

    private void search() {
        XTTLCSearchReceiveOrSendUserRequest searchReceiveOrSendUserRequest=new XTTLCSearchReceiveOrSendUserRequest();
        // Captured as final so onSuccess can compare the reply's keyword with the box's text at
        // the time the reply arrives.
        final String keyword = et_last.getText().toString();
        searchReceiveOrSendUserRequest.setKeyword(keyword);
        // Outlet name and id are static values read at send time, so a search uses whichever
        // outlet XTTLCSelectMemerActivity holds at that moment.
        searchReceiveOrSendUserRequest.setOutletName(XTTLCSelectMemerActivity.OutletName);
        searchReceiveOrSendUserRequest.setOutletId(XTTLCSelectMemerActivity.OutletId);

        XTTLCSend.SearchUserAndRS(searchReceiveOrSendUserRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse result) {

                        // A reply for a keyword that is no longer in the box is dropped.
                        if (et_last.getText() == null || !keyword.equals(et_last.getText().toString())) {
                            return;
                        }

                        // A null reply only toasts; the visible list does not change.
                        if (result==null)
                        {
                            JKToast.Show("数据异常",0);
                            return;
                        }else {
                            if (result.getSucceed()!=null&&result.getSucceed())
                            {
                                // A successful reply with a null or empty user list shows noData;
                                // a non-empty one shows search_list and hides the others. A failed
                                // reply keeps the current view and toasts the server's message.
                                if (result.getUsers()!=null&&result.getUsers().size()>0)
                                {
                                    search_list.setVisibility(View.VISIBLE);
                                    xttlcSearchAdapter.Update(result.getUsers());

                                    noData.setVisibility(View.GONE);
                                    last_list.setVisibility(View.GONE);
                                }else {

                                    last_list.setVisibility(View.GONE);
                                    search_list.setVisibility(View.GONE);
                                    noData.setVisibility(View.VISIBLE);
                                }
                            }else {
                                JKToast.Show(result.getMessage(),0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Switches to the contacts list before sending, so its previous rows stay on screen until the
     * reply arrives. Asks for the first page of up to 100 entries of type contacts, using the
     * box's text as keyword.
     */
    private void getFriend() {

        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        XTTLCSearchReceiveOrSendUserRequest searchReceiveOrSendUserRequest=new XTTLCSearchReceiveOrSendUserRequest();
        searchReceiveOrSendUserRequest.setPageIndex(1);
        searchReceiveOrSendUserRequest.setPageSize(100);
        searchReceiveOrSendUserRequest.setOutletName(XTTLCSelectMemerActivity.OutletName);
        searchReceiveOrSendUserRequest.setOutletId(XTTLCSelectMemerActivity.OutletId);
        searchReceiveOrSendUserRequest.setKeyword(et_last.getText().toString());
        searchReceiveOrSendUserRequest.setSearchType("contacts");

        XTTLCSend.SearchReceiveOrSendUserMember(searchReceiveOrSendUserRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCResultResponse result) {

                        if (result==null)
                        {
                            JKToast.Show("数据异常",0);
                            return;
                        }else {
                            if (result.getSucceed()!=null&&result.getSucceed())
                            {
                                // A null result toasts and keeps the adapter's current rows; any
                                // non-null result, even an empty one, goes to Update.
                                if (result.getResult()!=null)
                                {
                                    xttlcFriendsAdapter.Update(result.getResult());
                                }else {
                                    JKToast.Show("数据为空",0);
                                }
                            }else {
                                JKToast.Show(result.getMessage(),0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Request failures surface as a toast of the throwable's string form, or a
                        // fixed message if it is null.
                        JKToast.Show(e==null?"网络异常":e.toString(),0);
                    }
                });
    }


}
