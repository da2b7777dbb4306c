/*
 * Shows the recent receivers and senders of the outlet held in XTTLCSelectMemerActivity's static
 * OutletName and OutletId, and switches to server search results while the search box holds text.
 * onActivityCreated registers on the default EventBus first, then wires the listeners and adapters
 * and loads the list; onDestroy unregisters. Typing, the search button and UpdateReceiveOrSendUser
 * events lead to getLast when the box is empty and to search otherwise. Each request runs on the
 * io scheduler, and its reply is handled on the main thread, where it toggles last_list,
 * search_list and noData.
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
import com.cjj.sungocar.xttlc.adapters.XTTLCSearchAdapter1;
import com.cjj.sungocar.xttlc.adapters.XTTLCSearchReceiveOrSendUserAdapter1;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.response.XTTLCReceiveAndSendUsersResponse;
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

public class XTTLCMemberNoRegFragment extends Fragment {
    /**
     * Filled by getLast replies; created empty and given setLast(false) in initData.
     */
    XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
    /**
     * These lists share one area: getLast shows last_list, a search with users shows search_list,
     * and a search with none hides both so noData shows.
     */
    JKRecyclerView last_list, search_list;
    /**
     * Filled by search replies through Update; created empty in initData.
     */
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    JKEditText et_last;
    JKTextView tv_last_search;
    LinearLayout noData;
    /**
     * Tapping it opens XTTLCAddMemberActivity1.
     */
    Button btn_save;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and view IDs as XTTLCMemberFriendFragment, inflated without a
        // parent, so container plays no part.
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

        // The guard avoids the exception EventBus throws on a second register. Registration comes
        // before initData, and the handler needs et_last, which onCreateView has already bound.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference, so events stop reaching the destroyed fragment.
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
                // Every edit fires a request: an empty box reloads the receivers and senders, and
                // any other text is searched in full.
                if (et_last.getText() == null || et_last.getText().length() == 0) {
                    getLast();
                } else {
                    search();
                }
            }
        });

        // throttleFirst passes the first tap and drops others for 500 ms; taps at 0, 300 and 700
        // ms run the handler at 0 and 700 only.
        RxView.clicks(tv_last_search).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (et_last.getText() == null || et_last.getText().length() == 0) {
                    getLast();
                } else {
                    search();
                }
            }
        });

        // Both lists scroll vertically and share an identical divider.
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

        xttlcSearchReceiveOrSendUserAdapter = new XTTLCSearchReceiveOrSendUserAdapter1(new ArrayList<>());
        // setLast(false) is applied before the adapter is attached to last_list.
        xttlcSearchReceiveOrSendUserAdapter.setLast(false);
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());

        last_list.setAdapter(xttlcSearchReceiveOrSendUserAdapter);
        search_list.setAdapter(xttlcSearchAdapter);

        // Loads the receivers and senders for the first time, before any typing.
        getLast();
    }

    private void search() {
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Captured as final so that onSuccess can tell whether the box still holds this text.
        final String keyword = et_last.getText().toString();
        request.setKeyword(keyword);
        // Reads XTTLCSelectMemerActivity's static fields, so the outlet must be set on that class
        // before the search runs.
        request.setOutletName(XTTLCSelectMemerActivity.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity.OutletId);

        XTTLCSend.SearchUserAndRS(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse xttlcUsersResponse) {
                        // Drops stale replies. After typing "a" and then "ab", a late reply for
                        // "a" fails this match and changes nothing on screen.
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
                            // Users replace the search results and hide last_list. Zero or null
                            // users hide both lists and show noData.
                            if (xttlcUsersResponse.getUsers() != null && xttlcUsersResponse.getUsers().size() > 0) {
                                search_list.setVisibility(View.VISIBLE);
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

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        // Both branches refresh: an empty box reloads the receivers and senders, and any text is
        // searched again.
        if (event == null) return;
        if (et_last.getText() == null || et_last.getText().length() == 0) {
            getLast();
        } else {
            search();
        }
    }

    private void getLast() {
        // Visibility switches before the request, so last_list shows its previous rows until the
        // reply arrives.
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Asks for page 1 with 100 entries of the receiveAndSenders type; no later page is
        // requested.
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setSearchType("receiveAndSenders");
        request.setOutletName(XTTLCSelectMemerActivity.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity.OutletId);
        XTTLCSend.SearchReceiveOrSendUserLast(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCReceiveAndSendUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCReceiveAndSendUsersResponse xttlcReceiveAndSendUsersResponse) {
                        // No staleness check here, so a reply that arrives during a search still
                        // updates the hidden adapter.
                        if (xttlcReceiveAndSendUsersResponse == null) {
                            JKToast.Show("数据异常", 0);
                            return;
                        }

                        if (xttlcReceiveAndSendUsersResponse.getSucceed() != null && xttlcReceiveAndSendUsersResponse.getSucceed()) {
                            // A successful reply with a null list leaves the old rows without any
                            // toast.
                            if (xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers() != null)
                                xttlcSearchReceiveOrSendUserAdapter.Update(xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers());
                        } else {
                            JKToast.Show(xttlcReceiveAndSendUsersResponse.getMessage(), 0);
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
