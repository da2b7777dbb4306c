/*
 * Shows the friends of the outlet held in XTTLCSelectMemerActivity1's static OutletName and
 * OutletId, and switches to server search results while the search box holds text. onCreateView
 * binds the views, and onActivityCreated wires the listeners and adapters, loads the friends and
 * then registers on the default EventBus; onDestroy unregisters. Typing, the search button and
 * both bus events lead to getFriend when the box is empty and to search otherwise. Each request
 * runs on the io scheduler, and its reply is handled on the main thread, where it toggles
 * last_list, search_list and noData.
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
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.adapters.XTTLCFriendsAdapter1;
import com.cjj.sungocar.xttlc.adapters.XTTLCSearchAdapter1;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.response.XTTLCResultResponse;
import com.cjj.sungocar.xttlc.response.XTTLCUsersResponse;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCMemberFriendFragment extends Fragment {
    /**
     * Filled by getFriend replies through Update; created empty in initData.
     */
    XTTLCFriendsAdapter1 xttlcFriendsAdapter;
    /**
     * Filled by search replies through Update; created empty in initData.
     */
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    /**
     * These lists share one area: getFriend shows last_list, a search that returns users shows
     * search_list, and a search with no users hides both so noData shows.
     */
    JKRecyclerView last_list, search_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    /**
     * Visible only after a successful search with zero or null users; getFriend and a non-empty
     * search hide it again.
     */
    LinearLayout noData;
    /**
     * Tapping it opens XTTLCAddMemberActivity1; it does not post any data from this fragment.
     */
    Button btn_save;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so container plays no part. Every ID looked up
        // below must exist in this layout, or the field stays null and initData fails on it.
        View view = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);

        last_list = view.findViewById(R.id.last_list);
        search_list = view.findViewById(R.id.search_list);

        et_last = view.findViewById(R.id.et_last);
        tv_last_search = view.findViewById(R.id.tv_last_search);

        noData = view.findViewById(R.id.noData);

        btn_save = view.findViewById(R.id.btn_save);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData dereferences every bound view, so it must run after onCreateView. It also runs
        // before registering, so the bus handlers never see adapters that are still null.
        initData();

        // The guard avoids a second register call, which EventBus rejects with an exception when
        // the fragment is already a subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference to this fragment, so events stop reaching it
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), XTTLCAddMemberActivity1.class));
            }
        });

        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, down to a single keystroke, fires a request: an empty box reloads
                // the friends, and any other text is searched in full.
                if (et_last.getText() == null || et_last.getText().length() == 0) {
                    getFriend();
                } else {
                    search();
                }
            }
        });

        // throttleFirst lets the first tap through and drops further taps for 500 ms; taps at 0,
        // 200 and 600 ms run the handler at 0 and 600 only. The branch mirrors afterTextChanged,
        // so a tap re-runs whatever the box currently implies.
        RxView.clicks(tv_last_search).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (et_last.getText() == null || et_last.getText().length() == 0) {
                    getFriend();
                } else {
                    search();
                }
            }
        });

        // Both lists scroll vertically in normal order and get an identical divider, so rows look
        // the same whichever list is showing.
        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0xffe0e0e3)
                .size(2)
                .build());

        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0xffe0e0e3)
                .size(2)
                .build());

        // Both adapters start with empty lists and are filled only by Update calls from the reply
        // handlers.
        xttlcFriendsAdapter = new XTTLCFriendsAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());

        last_list.setAdapter(xttlcFriendsAdapter);
        search_list.setAdapter(xttlcSearchAdapter);

        // Loads the friend list for the first time, before any typing.
        getFriend();
    }


    private void search() {
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Captured as final so that onSuccess can compare it with the box text when the reply
        // arrives.
        final String keyword = et_last.getText().toString();
        request.setKeyword(keyword);
        // The outlet values are read from static fields at request time, so they must be set
        // before the search runs. Unlike getFriend, this request sends no page or search type.
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);

        XTTLCSend.SearchUserAndRS(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse xttlcUsersResponse) {
                        // Drops stale replies. If the user types "a" and then "ab", a late reply
                        // for "a" no longer matches the box and is ignored, so only results for
                        // the latest text show. This check comes before the null check, so a null
                        // reply for an outdated keyword shows no toast.
                        if (et_last.getText() == null || !keyword.equals(et_last.getText().toString())) {
                            return;
                        }
                        if (xttlcUsersResponse == null) {
                            JKToast.Show("数据异常", 0);
                            return;
                        }

                        // A null getSucceed counts as a failure, and the toast shows the server
                        // message.
                        if (xttlcUsersResponse.getSucceed() != null && xttlcUsersResponse.getSucceed()) {
                            // A non-empty user list replaces the search results and hides the
                            // friend list. Zero or null users hide both lists and show noData.
                            if (xttlcUsersResponse.getUsers() != null && xttlcUsersResponse.getUsers().size() > 0) {
                                search_list.setVisibility(View.VISIBLE);
                                if (xttlcSearchAdapter != null)
                                    xttlcSearchAdapter.Update(xttlcUsersResponse.getUsers());

                                noData.setVisibility(View.GONE);
                                last_list.setVisibility(View.GONE);
                            } else {
                                last_list.setVisibility(View.GONE);
                                search_list.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            JKToast.Show(xttlcUsersResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String concatenation turns a null throwable into the text "null" instead
                        // of throwing.
                        JKToast.Show("" + e, 0);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateContactRemark event) {
        // Reloads the friends only when the event's flag is true; the et_last check makes the call
        // do nothing if the views are not bound. getFriend then shows last_list even if the box
        // still holds a keyword.
        if (event == null) return;
        if (et_last != null && event.isFriend()) {
            getFriend();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        if (event == null) return;
        // Re-runs the search only when one is active; with an empty box, the friend list stays as
        // it is.
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            search();
        }
    }

    private void getFriend() {
        // Visibility switches before the request is sent, so last_list shows its previous rows
        // until the reply arrives.
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Asks for page 1 with 100 entries of the friends type; no later page is ever requested
        // here.
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);
        request.setSearchType("friends");
        XTTLCSend.SearchReceiveOrSendUserMember(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCResultResponse xttlcResultResponse) {
                        // No staleness check here: a friend reply that arrives while search
                        // results are showing still updates the hidden friend adapter.
                        if (xttlcResultResponse == null) {
                            JKToast.Show("数据异常", 0);
                            return;
                        }

                        // A successful reply with a null result shows a toast and leaves the old
                        // rows in place. A null getSucceed counts as a failure.
                        if (xttlcResultResponse.getSucceed() != null && xttlcResultResponse.getSucceed()) {
                            if (xttlcResultResponse.getResult() != null)
                                xttlcFriendsAdapter.Update(xttlcResultResponse.getResult());
                            else JKToast.Show("数据为空", 0);
                        } else {
                            JKToast.Show(xttlcResultResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null error gets a fixed network message; otherwise the throwable's
                        // text is shown.
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }
}
