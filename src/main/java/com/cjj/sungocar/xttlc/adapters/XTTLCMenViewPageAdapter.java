/*
 * Supplies four ViewPager pages, each inflated from the same layout with a text box, a search
 * label, a default list, a search-result list and an empty-state view. When a page is created, and
 * whenever its text is cleared, it loads its default list from the server. Pages 0 and 3 load
 * through SearchReceiveOrSendUserLast into a receive/send user adapter, and pages 1 and 2 load
 * through SearchReceiveOrSendUserMember into a friends adapter. Non-empty text instead runs a
 * keyword search whose users take the default list's place on screen. One set of view and adapter
 * fields is shared by all pages, and each page's callbacks call selectPage first so that the
 * request methods, which read only those fields, act on that page.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.response.XTTLCReceiveAndSendUsersResponse;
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

public class XTTLCMenViewPageAdapter extends PagerAdapter {

    /**
     * These fields hold the views and adapters of one page at a time; page callbacks point them
     * back at their own page before use.
     */
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
    XTTLCFriendsAdapter1 xttlcFriendsAdapter;

    /**
     * last_list holds the default list, search_list holds keyword results, and noData appears when
     * a search returns no users. Each request method leaves exactly one of these three visible.
     */
    JKRecyclerView last_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    JKRecyclerView search_list;
    LinearLayout noData;
    Button btn_save;

    @Override
    public int getCount() {
        // Must equal the length of tabs, because getPageTitle indexes that array by position.
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Position of the page the shared fields currently serve. Values 0 and 3 take the receive/send
     * list path, and 1 and 2 take the friends path.
     */
    int tab = 0;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without a parent, added to the container below, and returned as the
        // page key, which isViewFromObject compares by identity.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_xttlc_memer_last, null);
        final int pagePosition = position;
        // Pointing tab and the fields at the new page lets the initial load at the end of this
        // method fill this page.
        tab = position;
        last_list = view.findViewById(R.id.last_list);
        view.findViewById(R.id.rl).setVisibility(View.GONE);
        et_last = (JKEditText) view.findViewById(R.id.et_last);
        tv_last_search = (JKTextView) view.findViewById(R.id.tv_last_search);
        search_list = (JKRecyclerView) view.findViewById(R.id.search_list);
        noData = (LinearLayout) view.findViewById(R.id.noData);
        btn_save = view.findViewById(R.id.btn_save);

        container.addView(view);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-member screen. Every page gets the same handler.
                btn_save.getContext().startActivity(new Intent(view.getContext(), XTTLCAddMemberActivity1.class));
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
                // Repoints the shared fields to this page before deciding, because another page
                // may have been instantiated or used since.
                selectPage(view, pagePosition);
                // An empty box reloads the page's default list, so clearing the text brings that
                // list back in place of search results. Any text runs a fresh search on every
                // change.
                if (et_last.getText() == null || et_last.getText().length() == 0) {
                    if (tab == 0 || tab == 3)
                        getLast();
                    else
                        getFriend();
                } else {
                    search();
                }
            }
        });

        // Tapping the search label repeats the text watcher's decision for this page, so the
        // current text can be re-run without editing it.
        RxView.clicks(tv_last_search)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//在500毫秒内，永远只取第一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        selectPage(view, pagePosition);
                        if (et_last.getText() == null || et_last.getText().length() == 0) {
                            if (tab == 0 || tab == 3)
                                getLast();
                            else
                                getFriend();
                        } else {
                            search();
                        }
                    }
                });

        // Both lists scroll vertically and use the same horizontal divider decoration between
        // rows.
        last_list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(view.getContext()).color(0xffe0e0e3).size(2).build());

        search_list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(view.getContext()).color(0xffe0e0e3).size(2).build());

        // selectPage depends on this wiring. last_list gets the receive/send adapter on pages 0
        // and 3 and the friends adapter on pages 1 and 2, while search_list always gets an
        // XTTLCSearchAdapter1. selectPage casts by tab, so changing one side without the other
        // makes those casts throw.
        xttlcSearchReceiveOrSendUserAdapter = new XTTLCSearchReceiveOrSendUserAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());
        if (tab == 0 || tab == 3) {
            xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());
            last_list.setAdapter(xttlcSearchReceiveOrSendUserAdapter);
        } else {
            xttlcFriendsAdapter = new XTTLCFriendsAdapter1(new ArrayList<>());
            last_list.setAdapter(xttlcFriendsAdapter);
        }
        search_list.setAdapter(xttlcSearchAdapter);
        // Initial load for this page, using the fields set just above.
        if (tab == 0 || tab == 3)
            getLast();
        else
            getFriend();
        return view;
    }

    /**
     * Reads the adapters back from the page's own RecyclerViews instead of keeping per-page
     * references. tv_last_search and btn_save are not repointed, because the request methods never
     * read them.
     */
    private void selectPage(View page, int position) {
        tab = position;
        last_list = page.findViewById(R.id.last_list);
        et_last = page.findViewById(R.id.et_last);
        search_list = page.findViewById(R.id.search_list);
        noData = page.findViewById(R.id.noData);
        xttlcSearchAdapter = (XTTLCSearchAdapter1) search_list.getAdapter();
        if (tab == 0 || tab == 3)
            xttlcSearchReceiveOrSendUserAdapter = (XTTLCSearchReceiveOrSendUserAdapter1) last_list.getAdapter();
        else
            xttlcFriendsAdapter = (XTTLCFriendsAdapter1) last_list.getAdapter();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page view is itself the key object returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    /**
     * Indexed by page position in getPageTitle, with one entry for each of the four pages.
     */
    String[] tabs = {"最近", "好友联系人", "普通联系人", "非注册"};

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    private void search() {

        final XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Only the keyword is set here, with no page index, page size or search type, so the
        // search does not depend on tab.
        request.setKeyword(et_last.getText().toString());

        XTTLCSend.SearchUserAndRS(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse response) {
                        // A null response, or one whose Succeed flag is null or false, is reported
                        // by toast and leaves the lists as they are. The second case shows the
                        // server's message.
                        if (response == null) {
                            JKToast.Show("数据异常", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (response.getSucceed() == null || !response.getSucceed()) {
                            JKToast.Show(response.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }

                        // A non-empty user list replaces the search adapter's data and is shown in
                        // place of the default list. An empty or missing list shows noData
                        // instead. The page affected is whichever one the shared fields point to
                        // when the result arrives.
                        if (response.getUsers() != null && response.getUsers().size() > 0) {
                            search_list.setVisibility(View.VISIBLE);
                            xttlcSearchAdapter.Update(response.getUsers());
                            noData.setVisibility(View.GONE);
                            last_list.setVisibility(View.GONE);
                        } else {
                            last_list.setVisibility(View.GONE);
                            search_list.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void getLast() {
        // Shows the default list before the request goes out, so leaving search mode takes effect
        // immediately.
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        final XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        // Requests page 1 with a page size of 100.
        request.setPageIndex(1);
        request.setPageSize(100);
        String s = "last";
        // Maps tab to the search type sent to the server. This method is called only when tab is 0
        // or 3, so in practice it sends "last" or "receiveAndSenders".
        switch (tab) {
            case 0:
                s = "last";
                break;
            case 1:
                s = "friends";
                break;
            case 2:
                s = "contacts";
                break;
            case 3:
                s = "receiveAndSenders";
                break;
        }
        request.setSearchType(s);


        XTTLCSend.SearchReceiveOrSendUserLast(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCReceiveAndSendUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCReceiveAndSendUsersResponse response) {
                        if (response == null) {
                            JKToast.Show("数据异常", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (response.getSucceed() == null || !response.getSucceed()) {
                            JKToast.Show(response.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }
                        // A missing user list leaves the current rows in place and shows no
                        // message.
                        if (response.getReceiveAndSendUsers() != null) {
                            xttlcSearchReceiveOrSendUserAdapter.Update(response.getReceiveAndSendUsers());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call shows the exception's text, or a fixed message
                        // when the throwable is null.
                        JKToast.Show(e == null ? "网络异常" : e.toString(), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void getFriend() {
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        final XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setPageIndex(1);
        request.setPageSize(100);
        String s = "last";
        // Uses the same mapping as getLast. It is called only when tab is 1 or 2, so it sends
        // "friends" or "contacts".
        switch (tab) {
            case 0:
                s = "last";
                break;
            case 1:
                s = "friends";
                break;
            case 2:
                s = "contacts";
                break;
            case 3:
                s = "receiveAndSenders";
                break;
        }
        request.setSearchType(s);

        XTTLCSend.SearchReceiveOrSendUserMember(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCResultResponse response) {
                        if (response == null) {
                            JKToast.Show("数据异常", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (response.getSucceed() == null || !response.getSucceed()) {
                            JKToast.Show(response.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }
                        // Unlike getLast, this method reports a null result by toast. The existing
                        // rows stay as they were.
                        if (response.getResult() != null) {
                            xttlcFriendsAdapter.Update(response.getResult());
                        } else {
                            JKToast.Show("数据为空", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e == null ? "网络异常" : e.toString(), Toast.LENGTH_SHORT);
                    }
                });
    }
}
