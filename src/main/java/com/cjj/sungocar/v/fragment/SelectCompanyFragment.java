/*
 * Shows the signed-in user's enterprises in a pull-to-refresh list and runs a two-step sale-credit
 * purchase for the company the user picks. Every reload goes through jkrRefresh.autoRefresh(),
 * whose listener calls getData; getData fetches the identity list and either fills the adapter or
 * swaps the list for a retry label. The purchase needs events in order: GetBuyCreditSmsCodeEvent
 * asks for an SMS code and stores Bill_no, then SelectCompanyEvent submits that code with the
 * stored Bill_no. On success the chosen group becomes the selected identity and the wallet screen
 * opens. Other EventBus events and activity results open group editing or viewing screens, or
 * trigger a reload.
 */
package com.cjj.sungocar.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.GetBuyCreditSmsCodeEvent;
import com.cjj.sungocar.data.event.SCCreatePrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCEditPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCPrivateGroupTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateTalkEvent;
import com.cjj.sungocar.data.event.SelectCompanyEvent;
import com.cjj.sungocar.data.response.GetBuyCreditSmsCodeResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.v.adapter.SelectCompanyAdapter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.CompanyWalletActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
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

public class SelectCompanyFragment extends SCBaseFragment {

    //団体数据适配器
    private SelectCompanyAdapter scpgaAdapter;
    //当前页码
    private int Page;
    //是否首次加载
    private boolean bInit = false;
    //是否从回退获取
    private boolean bRecycle = false;
    /**
     * These view references are looked up in initView during onCreateView, and every handler that
     * touches them assumes that has already run.
     */
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvAdd;
    JKTextView jktvSearch;
    TextView tv_create_company;
    TextView text;
    /**
     * SaleCreditId is read from the host activity's intent in initData and sent with both wallet
     * requests. Bill_no stays null until the SMS-code response arrives, and is then passed to the
     * purchase request.
     */
    String SaleCreditId;
    String Bill_no;
    private SCMainActivity activity;
    /**
     * Request codes for StartActivityForResult. onActivityResult reloads the list for either code
     * when the result is RESULT_OK, so both creating and editing end in a fresh fetch.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    private final int ACTIVITYRESULT_EDITSUCCESS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onActivityCreated, so events reach the fragment only
        // while its views exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 事件监听
     *
     * @param msg 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent msg) {
        //刷新数据
        if (jkrRefresh != null) {
            // autoRefresh triggers the OnRefreshListener set in initData, which resets Page to 1
            // and calls getData.
            jkrRefresh.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        if (event == null) return;
        // Second purchase step: sends the SMS code the user entered together with the Bill_no
        // stored by the GetBuyCreditSmsCodeEvent handler. That handler's response must have
        // arrived first, or Bill_no is still null.
        WalletNetSend.BuyCreditBySMS(SaleCreditId, event.getToEnterpriseId(), event.getBankID(), event.getToEnterpriseNumber(), event.getToEnterpriseName(), event.getSMSCode(), Bill_no).enqueue(new BaseCallBack() {
            @Override
            public void setData(SCBaseResponse baseResponse) {
                // On success the response is re-posted on EventBus. The group carried by the event
                // then becomes the selected identity in SCAccountManager (id, name, member number
                // and head image). An empty image URL is used when the group has no enterprise
                // info.
                EventBus.getDefault().post(baseResponse);
                SCGroupBean groupBean = event.getScGroupBean();
                SCAccountManager.GetInstance().SelectIdentityID(groupBean.getId());
                SCAccountManager.GetInstance().SelectIdentityName(groupBean.getGroupName());
                SCAccountManager.GetInstance().saveMemberNo(groupBean.getNumberString());
                SCAccountManager.headimg = groupBean.getEnterpriseInfo() != null ? groupBean.getEnterpriseInfo().getHeadImgUrl() : "";
                SCAccountManager.GetInstance().SelectIdentityHeadImg(groupBean.getEnterpriseInfo() != null ? groupBean.getEnterpriseInfo().getHeadImgUrl() : "");

                // Opens the company wallet with the tab extra set to 1, then calls finish().
                Intent intent = new Intent(getActivity(), CompanyWalletActivity.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetBuyCreditSmsCodeEvent event) {
        if (event == null) return;
        // First purchase step: requests an SMS code for the same SaleCreditId and target
        // enterprise. It shows the server message as a toast and keeps the returned bill number
        // for the later purchase call.
        WalletNetSend.GetBuyCreditSmsCode(SaleCreditId, event.getToEnterpriseId(), event.getBankID(), event.getToEnterpriseNumber(), event.getToEnterpriseName()).enqueue(new BaseCallBack<GetBuyCreditSmsCodeResponse>() {
            @Override
            public void setData(GetBuyCreditSmsCodeResponse baseResponse) {
                JKToast.Show(baseResponse.getMessage(), 0);
                Bill_no = baseResponse.getBill_no();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        //加载数据
        initData();
    }

    private void initData() {
        // Both sale-credit extras come from the host activity's intent; the name is only handed to
        // the adapter.
        SaleCreditId = getActivity().getIntent().getStringExtra("SaleCreditId");
        //団体数据适配器
        scpgaAdapter = new SelectCompanyAdapter(new ArrayList<>());
        String  SaleCreditName = getActivity().getIntent().getStringExtra("SaleCreditName");
        scpgaAdapter.setSaleCreditName(SaleCreditName);
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Rows are separated by a 2-pixel divider in opaque light grey (ARGB 0xffe0e0e3).
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        // After a failed load, error() puts this label in place of the refresh layout; tapping it
        // swaps the two back and starts a refresh.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });
        //下拉刷新
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //设置加载完成为否
                jkrRefresh.setLoadmoreFinished(false);
                //页码重置
                Page = 1;
                //获取数据
                getData();
            }
        });

        // Only ENTER with ACTION_UP passes, so one key press yields one event. throttleFirst then
        // drops presses within 500 ms: presses at 0 ms and 300 ms give one refresh, and a third at
        // 600 ms gives another.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent t) {
                return t.getKeyCode() == KeyEvent.KEYCODE_ENTER && t.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                //关闭键盘
                JKSystem.CloseKeyboard(jketKeyword);
                //列表移动到顶部
                jkrvList.scrollToPosition(0);
                jkrRefresh.autoRefresh();
            }
        });

        // The search button behaves like ENTER in the keyword box: it closes the keyboard, scrolls
        // to the top and starts a refresh.
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //关闭键盘
                JKSystem.CloseKeyboard(jketKeyword);
                //列表移动到顶部
                jkrvList.scrollToPosition(0);
                jkrRefresh.autoRefresh();
            }
        });

        //添加点击
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                // The add button opens the group editor with an empty intent under the create
                // request code, so a RESULT_OK result reloads the list through onActivityResult.
                StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
            }
        });
        // bInit is false on a fresh instance, so the first initData starts the load. If the same
        // instance rebuilds its views, bInit is already true: only bRecycle is set and no
        // automatic refresh runs.
        if (!bInit) {
            bInit = true;
            jkrRefresh.autoRefresh();
        } else {
            bRecycle = true;
        }
    }

    public void getData() {
        // The adapter list is cleared before the request. On failure or an unsuccessful response,
        // the list stays empty behind the retry label.
        scpgaAdapter.getA_scpfbList().clear();
        scpgaAdapter.notifyDataSetChanged();
        //获取我的企业列表
        SCNetSend.GetIdentity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCMyEnterprisesResponse response) {
                // A response with Succeed false goes through error() just like a transport failure
                // and shows the retry label. finishRefresh is called in both branches to stop the
                // spinner.
                if (response.getSucceed()) {
                    //刷新数据
                    scpgaAdapter.Update(response.getResult());
                } else {
                    error(response.getMessage());
                }
                jkrRefresh.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                jkrRefresh.finishRefresh();
                error(e.toString());
                // error() runs first in every case. HTTP status errors and unresolved hosts then
                // get a network toast, cancellations get no toast, and any other throwable gets a
                // data toast.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (!(e instanceof CancellationException)) {
                    JKToast.Show("数据异常", 1);
                }

            }
        });
    }

    /**
     * Hides the refresh layout and shows a fixed retry message in its place; the text click
     * listener from initData reverses this.
     */
    private void error(String msg) {
        scpgaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司失败,下拉或点击空白处刷新！");
    }

    /**
     * 事件监听
     *
     * @param msg 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent msg) {
        //事件判空
        if (msg == null) return;

        //跳转编辑私密群
        Intent intent = new Intent();
        // Passes the group id as ID under the edit request code, so a successful edit reloads the
        // list through onActivityResult.
        intent.putExtra("ID", msg.getGroupData().getId());
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EDITSUCCESS);
    }

    /**
     * 事件监听
     *
     * @param msg 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent msg) {
        //事件判空
        if (msg == null) return;

        //跳转编辑私密子群
        Intent intent = new Intent();
        // The child-group editor gets the parent group's id as ParentID and uses the create
        // request code, so a successful create also reloads the list.
        intent.putExtra("ParentID", msg.getGroupData().getId());
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and non-OK results leave the list untouched.
        if (requestCode == ACTIVITYRESULT_CREATESUCCESS || requestCode == ACTIVITYRESULT_EDITSUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                //刷新数据
                if (jkrRefresh != null) {
                    jkrRefresh.autoRefresh();
                }
            }
        }
    }

    /**
     * 事件监听
     *
     * @param msg 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent msg) {
        //事件判空
        if (msg == null || msg.getGroupData() == null) return;

        //群主判断
        SCGroupBean data = msg.getGroupData();
        // The user counts as a manager when their id equals the owner id or appears in the admin
        // id list. The loop runs only when ownership did not already match, and stops at the first
        // matching admin id.
        boolean bMember = data.getOwnerId() != null && data.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID());
        //管理员判断
        if (!bMember && data.getAdminUserIds() != null) {
            for (String id : data.getAdminUserIds()) {
                if (id.equals(SCAccountManager.GetInstance().GetUserID())) {
                    bMember = true;
                    break;
                }
            }
        }

        //权限判断
        if (bMember) {
            //跳转编辑私密群
            Intent intent = new Intent();
            intent.putExtra("ID", msg.getGroupData().getId());
            intent.putExtra("Talk", true);
            //私密子群跳转
            if (data.getPart() != null && data.getPart()) {
                StartActivity(SCEditPrivateChildGroupActivity.class, intent);

            } else {
                StartActivity(SCEditPrivateGroupActivity.class, intent);
            }
        } else {
            //跳转显示私密群
            Intent intent = new Intent();
            intent.putExtra("ID", msg.getGroupData().getId());
            intent.putExtra("Talk", true);
            if (data.getPart() != null && data.getPart()) {

                StartActivity(SCShowPrivateChildGroupActivity.class, intent);
            } else {

                StartActivity(SCShowPrivateGroupActivity.class, intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent event) {
        //列表移动到顶部
        jkrvList.scrollToPosition(0);
        // Scrolls to the top before reloading, so the first row is in view when the new data
        // arrives.
        jkrRefresh.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager attaches the returned view to the
        // container.
        View contextView = inflater.inflate(R.layout.fragment_select_company, container, false);
        initView(contextView);
        return contextView;
    }

    private void initView(View contextView) {
        jkrvList = contextView.findViewById(R.id.jkrvList);
        jkrRefresh = contextView.findViewById(R.id.jkrRefresh);
        jketKeyword = contextView.findViewById(R.id.jketKeyword);
        jktvAdd = contextView.findViewById(R.id.jktvAdd);
        jktvSearch = contextView.findViewById(R.id.jktvSearch);
        text = contextView.findViewById(R.id.text);

        tv_create_company = contextView.findViewById(R.id.tv_create_company);
        // The create-company label does the same as the add button: it opens the group editor
        // under the create request code.
        tv_create_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转编辑私密群
                Intent intent = new Intent();
                StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
            }
        });
    }
}
