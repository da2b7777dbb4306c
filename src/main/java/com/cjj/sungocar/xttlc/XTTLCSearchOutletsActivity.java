/*
 * Lists the company's outlets grouped by city in an expandable list and lets the user pick one.
 * onCreate registers with EventBus, reads an optional title and a type tag, and requests outlets
 * across all company lines. A doOnSuccess step, still on the io thread, builds the city groups
 * into the shared lists field; the main-thread observer then hands that field to the adapter and
 * expands the groups. Tapping an outlet posts it on EventBus and then either closes this screen or
 * opens member selection for it. Any of three later event types also closes the screen.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCTreeAdapter;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.TreeListOutLetsBean;
import com.cjj.sungocar.xttlc.request.XTTLCSearchOutletsRequest;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.cjj.sungocar.xttlc.response.XTTLCSearchOutletsResponse;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCSearchOutletsActivity extends SCBaseActivity {
    JKTextView jktvTitle;
    JKToolBar jktbToolBar;
    ExpandableListView list;
    XTTLCTreeAdapter xttlcTreeAdapter;
    /**
     * City groups are built in the background step and read on the main thread. The child click
     * handler indexes this list by the same group and child positions the adapter shows. It stays
     * null until a successful, non-empty response arrives.
     */
    List<TreeListOutLetsBean> lists;
    /**
     * True only when the intent supplied a title. In that case a tap returns the outlet and closes
     * the screen instead of opening member selection.
     */
    boolean isSelect = false;
    /**
     * Copied onto the picked outlet before it is posted; it is null when the intent has no type.
     */
    String type;
    int j = 0;

    /**
     * Each of these three subscribers closes the screen when a matching non-null event is posted,
     * so the screen does not stay on the back stack after such an event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactRemark event) {
        if (event == null) return;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveAndSendUserBean event) {
        if (event == null) return;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse event) {
        if (event != null) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view work; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_search_outlets);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        list = (ExpandableListView) findViewById(R.id.list);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // A non-null title alone switches on select mode; even an empty title counts.
        if (title != null) {
            isSelect = true;
            jktvTitle.setText(title);
        }

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xttlcTreeAdapter = new XTTLCTreeAdapter(new ArrayList<>(), this);
        list.setAdapter(xttlcTreeAdapter);
        // Passing null removes the default expand arrow.
        list.setGroupIndicator(null);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                if (lists != null) {
                    TreeListOutLetsBean bean = lists.get(groupPosition);
                    if (bean != null) {
                        if (bean.getList() != null) {
                            // Null child lists and null outlets are skipped, but the handler still
                            // returns true, so the tap is consumed.
                            ListOutLetBean oubean = bean.getList().get(childPosition);
                            if (oubean != null) {
                                oubean.setType(type);
                                if (isSelect) {
                                    // Both branches post the outlet first; select mode then closes
                                    // the screen.
                                    EventBus.getDefault().post(oubean);
                                    finish();
                                } else {
                                    EventBus.getDefault().post(oubean);
                                    Intent intent = new Intent(XTTLCSearchOutletsActivity.this, XTTLCSelectMemerActivity1.class);
                                    String result = lists.get(groupPosition).getResult();
                                    // Result is the single string copied from the response into
                                    // every group. OnlyMember is true when Result contains the
                                    // outlet name: for example, Result "East,West" with outlet
                                    // "West" gives true.
                                    if (result != null && result.indexOf(oubean.getName()) > -1) {
                                        intent.putExtra("OnlyMember", true);//只显示会员

                                    } else {
                                        intent.putExtra("OnlyMember", false);
                                    }
                                    intent.putExtra("OutletId", oubean.getId());
                                    intent.putExtra("OutletName", oubean.getName());
                                    startActivity(intent);
                                }
                            }

                        }

                    }
                }
                return true;
            }
        });
        XTTLCSearchOutletsRequest request = new XTTLCSearchOutletsRequest();
        request.setSeachCompanyAllLine(true);
        // doOnSuccess sits before subscribeOn, so this grouping runs on the io thread and finishes
        // before the main-thread onSuccess reads lists.
        XTTLCSend.SearchOutlets(request).doOnSuccess(new Consumer<XTTLCSearchOutletsResponse>() {
            @Override
            public void accept(XTTLCSearchOutletsResponse response) throws Exception {
                if (response == null) return;
                if (response.getSucceed() != null && response.getSucceed()) {
                    if (response.getListOutLet() != null && response.getListOutLet().size() > 0) {
                        if (lists == null) lists = new ArrayList<>();
                        for (int i = 0; i < response.getListOutLet().size(); i++) {
                            ListOutLetBean bean = response.getListOutLet().get(i);
                            if (bean != null) {
                                boolean b = false;
                                boolean b1 = false;
                                if (i <= response.getListOutLet().size()) {
                                    b = true;
                                }
                                // A new group starts at index 0 and whenever the city differs from
                                // the previous outlet and has no group yet. With cities A, A, B, A
                                // this gives two groups: A, B.
                                if (b && i > 0) {//已不是第一条
                                    Integer left = response.getListOutLet().get(i - 1).getCity();
                                    Integer right = bean.getCity();
                                    if (left != null && right != null) {
                                        b1 = !left.equals(right);
                                    }
                                }
                                // Index 0 always opens a group, even when its city is null. A
                                // later outlet never opens a group when its city or the previous
                                // outlet's city is null.
                                if (i == 0 || b && b1 && !hasCityGroup(lists, bean.getCity())) {
                                    TreeListOutLetsBean leftbean = new TreeListOutLetsBean();
                                    leftbean.setCity(bean.getCity());
                                    leftbean.setCityName(bean.getPCDName());
                                    // The group label comes from the PCDName of the outlet that
                                    // opened the group. Every group carries the same response-wide
                                    // Result.
                                    leftbean.setResult(response.getResult());
                                    lists.add(leftbean);
                                }

                            }
                        }
                        if (lists.size() > 0) {
                            // Second pass: builds a new group list with each group's child outlets
                            // filled in, then replaces lists with it.
                            List<TreeListOutLetsBean> lists1 = new ArrayList<>();
                            for (TreeListOutLetsBean item : lists) {
                                List<ListOutLetBean> l = new ArrayList<>();
                                if (item != null) {
                                    // Each group gathers every outlet with the same city across
                                    // the whole response, not just its own run. In the A, A, B, A
                                    // case, the A group lists all three A outlets.
                                    for (int i = 0; i < response.getListOutLet().size(); i++) {
                                        ListOutLetBean outLetBean = response.getListOutLet().get(i);
                                        // Outlets with a null city are left out of every group,
                                        // and a group whose city is null ends up with no children.
                                        if (outLetBean != null && outLetBean.getCity() != null && item.getCity() != null) {
                                            if (outLetBean.getCity().equals(item.getCity())) {
                                                l.add(outLetBean);
                                            }
                                        }
                                    }
                                }
                                item.setList(l);
                                lists1.add(item);
                            }
                            lists = lists1;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCSearchOutletsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(XTTLCSearchOutletsResponse value) {
                        // lists stays null when the response failed or had no outlets, so the
                        // adapter keeps its empty list.
                        if (lists != null) {
                            xttlcTreeAdapter.setP(lists);
                        }

                        // Expands groups by position up to the list's current count, so each
                        // city's outlets show without a tap.
                        int count = list.getCount();
                        for (int i = 0; i < count; i++) {
                            list.expandGroup(i);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // String concatenation prints "null" for a null throwable instead of
                        // throwing.
                        JKToast.Show("" + e, 0);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Linear scan used by the grouping pass. A null city always yields false, so a null city never
     * starts a group after index 0.
     */
    private static boolean hasCityGroup(List<TreeListOutLetsBean> groups, Integer city) {
        if (city == null) return false;
        for (TreeListOutLetsBean group : groups) {
            if (group != null && city.equals(group.getCity())) return true;
        }
        return false;
    }
}
