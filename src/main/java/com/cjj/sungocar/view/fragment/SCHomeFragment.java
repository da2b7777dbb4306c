package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.HomeGVAdapter;
import com.cjj.sungocar.data.bean.HomeApps;
import com.cjj.sungocar.data.bean.MyApps;
import com.cjj.sungocar.data.bean.SCCustomLBSMessage;
import com.cjj.sungocar.data.bean.SCCustomMessage;
import com.cjj.sungocar.data.bean.SCCustomRebackMessage;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.response.SCKeyResponse;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.ea.activity.EAMainActivity;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.qpq.DYCompareActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.CompanyWalletActivity;
import com.cjj.sungocar.view.activity.SCCompanyActivity;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.WalletActivity;
import com.cjj.sungocar.view.ui.IHomeView;
import com.cjj.sungocar.xtt.SDK_WebApp;
import com.cjj.sungocar.xttlc.XTTLCActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCHomeFragment extends SCBaseFragment implements IHomeView {

    private boolean bInit = false;
    private boolean bRecycle = false;

    private SCHomeActivity activity;
    private Badge badge;
    JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    GridView gv;
    GridView gv2;
    JKTextView jktvTalk;
    JKTextView net;
    View line;
    List<HomeApps> list;

    List<HomeApps> list2;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_homefragment, null);
        jktvTalk = view.findViewById(R.id.jktvTalk);
        gv = view.findViewById(R.id.gv);
        gv2 = view.findViewById(R.id.gv2);
        net = view.findViewById(R.id.net);
        line = view.findViewById(R.id.line);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((SCHomeActivity) context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getApps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
        if (messageCache != null && badge != null) {
            String Count = messageCache.Get(SCAccountManager.GetInstance().GetIdentityID());
            badge.setBadgeNumber(JKConvert.toInt(StringUtils.isEmpty(Count) ? "0" : Count));
        }
    }

    void InitData() {
        badge = new QBadgeView(getContext()).bindTarget(jktvTalk);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setGravityOffset(28, 2, true);
        badge.setShowShadow(false);
        String Count = messageCache.Get(SCAccountManager.GetInstance().GetIdentityID());
        badge.setBadgeNumber(JKConvert.toInt(StringUtils.isEmpty(Count) ? "0" : Count));


        homeGVAdapter = new HomeGVAdapter(getActivity(), new ArrayList<>());
        adapter = new HomeGVAdapter(getActivity(), new ArrayList<>());
        gv.setAdapter(homeGVAdapter);
        gv2.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (homeGVAdapter.getItem(position).getName()) {
                    case "物流平台":
                        SCAccountManager.GetInstance().GetCacheLogin();
                        Intent intent = new Intent(getActivity(), XTTLCActivity.class);
                        startActivity(intent);
                        break;
                    case "商号市场":
                        SCAccountManager.action = "numberMarket";
                        Intent intent1 = new Intent(getActivity(), SDK_WebApp.class);
                        intent1.putExtra("Url", "/apps/com.zlMax.xttNumber");
                        startActivity(intent1);
                        break;
                    case "全球比价":
                        startActivity(new Intent(getActivity(), DYCompareActivity.class));
                        break;
                    case "我的钱包":
                        GotoWallet();
                        break;
                    case "企业钱包":
                        Intent intent2 = new Intent(getActivity(), CompanyWalletActivity.class);
                        startActivity(intent2);

                        break;

                }
            }
        });
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch (adapter.getItem(position).getRes()) {
                    case R.drawable.xttwl:
                        intent = new Intent(getActivity(), SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zlMax.xttLogistics");
                        startActivity(intent);
                        break;
                    case R.drawable.tcwl:
                        intent = new Intent(getActivity(), SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zlMax.xttLogisticsQcd");
                        startActivity(intent);
                        break;
                    case R.drawable.gzth:
                        intent = new Intent(getActivity(), SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zlMax.lw16888Logistics");
                        startActivity(intent);
                        break;
                    case R.drawable.gsgl:
                        String headUrl = getActivity().getIntent().getStringExtra("HeadImage");
                        if (headUrl == null || headUrl.length() <= 0) {
                            headUrl = SCAccountManager.headimg;
                        }
                        intent = new Intent();
                        intent.putExtra("HeadImage", headUrl);
                        StartActivity(SCCompanyActivity.class, intent);
                        break;
                    case R.drawable.xttbx:
                        intent = new Intent(getActivity(), SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zlMax.xttEA");
                        startActivity(intent);
                        break;
                    case R.drawable.bxgl:
                        goEa();
                        break;
                }
            }
        });

        list = new ArrayList<>();
        list2 = new ArrayList<>();

        RxView.clicks(jktvTalk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String headUrl = getActivity().getIntent().getStringExtra("HeadImage");
                        if (headUrl == null || headUrl.length() <= 0) {
                            headUrl = SCAccountManager.headimg;
                        }
                        GotoTalk(headUrl);

                        if (SCHomeActivity.isSuccess == true) {
                            return;
                        }
                        {

                            SCNetSend.RongCloudAPPKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCKeyResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCKeyResponse response) {
                                            if (response != null && response.getSucceed() != null && response.getSucceed()) {
                                                if (response != null && response.getResult() != null) {
                                                    String[] keys = response.getResult().split(",");
                                                    if (keys != null && keys.length > 1) {
                                                        getKey(keys[0], keys[1]);
                                                        RongCloudIM.GetInstance().Connect(SCAccountManager.GetInstance().GetToken(), new BaseIMListener() {
                                                            @Override
                                                            public void Receive(boolean bSuccess, String Msg) {
                                                                SCHomeActivity.isSuccess = bSuccess;
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    });
                        }

                    }
                });
    }

    private void goEa() {
        LockScreen("获取公司...");
        SCNetSend.SearchMyPrivateGroup("", 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyGroupsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyGroupsResponse response) {
                        if (response == null) {
                            JKToast.Show("数据异常", 1);
                            UnlockScreen();
                            return;
                        }
                        if (response.getSucceed() != null && response.getSucceed()) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                List<SCGroupBean> groupBeanList = new ArrayList<>();
                                for (SCGroupBean sg : response.getResult()) {
                                    if (sg != null) {
                                        groupBeanList.add(sg);
                                        //添加部门
                                        if (sg.getChildren() != null && sg.getChildren().size() > 0) {
                                            groupBeanList.addAll(sg.getChildren());
                                        }
                                    }
                                }
                                View contentView = View.inflate(getActivity(), R.layout.layout_ea_company, null);
                                ListView lv = contentView.findViewById(R.id.list);
                                lv.setAdapter(new BaseAdapter() {
                                    @Override
                                    public int getCount() {
                                        return groupBeanList.size();
                                    }

                                    @Override
                                    public Object getItem(int position) {
                                        return groupBeanList.get(position);
                                    }

                                    @Override
                                    public long getItemId(int position) {
                                        return position;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        TextView tv = new TextView(getActivity());
                                        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        tv.setPadding(DensityUtil.dp2px(8), DensityUtil.dp2px(3), DensityUtil.dp2px(8), DensityUtil.dp2px(3));
                                        SCGroupBean bean = (SCGroupBean) getItem(position);
                                        if (bean != null) {
                                            TextPaint tp = tv.getPaint();
                                            if (bean.getPart()) {
                                                tp.setFakeBoldText(false);
                                                tv.setTextSize(15);
                                                tv.setText("   " + bean.getGroupName());
                                            } else {
                                                tp.setFakeBoldText(true);
                                                tv.setTextSize(17);
                                                tv.setText(bean.getGroupName());
                                            }
                                        }
                                        return tv;
                                    }
                                });
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SCGroupBean group = groupBeanList.get(position);
                                        if (group != null) {
                                            SCAccountManager.EnterpriseId = group.getId();
                                            Intent intent = new Intent(getActivity(), EAMainActivity.class);
                                            intent.putExtra("Url", "/apps/com.zlMax.EA");
                                            startActivity(intent);
                                        }
                                    }
                                });
                                new AlertDialog.Builder(getActivity())
                                        .setView(contentView)
                                        .create()
                                        .show();
                            } else {
                                JKToast.Show("未查询到任何公司信息", 1);
                            }
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e.toString(), 1);
                        UnlockScreen();
                    }
                });
    }

    private void getKey(String appkey, String appSecret) {
        RongCloudIM.GetInstance().Init(appkey, appSecret);

        try {
            RongIMClient.registerMessageType(SCCustomMessage.class);
            RongIMClient.registerMessageType(SCCustomLBSMessage.class);
            RongIMClient.registerMessageType(SCCustomRebackMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    HomeGVAdapter adapter;
    HomeGVAdapter homeGVAdapter;

    public static boolean isShowNumberMarket = false;

    public void getApps() {
        SCHomeActivity homeActivity = (SCHomeActivity) getActivity();
        SCNetSend.GetMyApps().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<MyApps>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(MyApps myApps) {
                if (myApps != null) {
                    if (myApps.getSucceed()) {
                        if (myApps.getResult() != null && myApps.getResult().size() > 0) {
                            HomeApps item;
                            list.clear();
                            list2.clear();
                            for (MyApps.AppInfo appInfo : myApps.getResult()) {
                                if (appInfo == null) continue;
                                if (appInfo.getName() != null) {
                                    switch (appInfo.getName()) {
                                        case "numberMarket":
                                            isShowNumberMarket = true;
                                            item = new HomeApps();
                                            item.setName("商号市场");
                                            item.setRes(R.drawable.shsc);
                                            list.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {
                                                isShowNumberMarket = false;
                                                list.remove(item);
                                            }
                                            if (SCAccountManager.getCertificateId().equals(SCAccountManager.GetInstance().GetUserID())) {
                                                item = new HomeApps();
                                                item.setName("我的钱包");
                                                item.setRes(R.drawable.wdqb);
                                                list.add(item);
                                            } else {
                                                item = new HomeApps();
                                                item.setName("企业钱包");
                                                item.setRes(R.drawable.wdqb);
                                                list.add(item);
                                            }
                                            break;
                                        case "compare":
                                            item = new HomeApps();
                                            item.setName("全球比价");
                                            item.setRes(R.drawable.qqbj);
                                            list.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {

                                                list.remove(item);
                                            }
                                            break;
                                        case "xttlc":
                                            item = new HomeApps();
                                            item.setName("物流平台");
                                            item.setRes(R.drawable.lw);
                                            list.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {

                                                list.remove(item);
                                            }
                                            break;
                                        case "xtt_back":
                                            item = new HomeApps();
                                            item.setName("员工端");
                                            item.setRes(R.drawable.gzth);
                                            list2.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {

                                                list2.remove(item);
                                            }
                                            break;
                                        case "company":
                                            if (SCAccountManager.getCertificateId().equals(SCAccountManager.GetInstance().GetUserID())) {
                                                item = new HomeApps();
                                                item.setName("创建企业");
                                                item.setRes(R.drawable.gsgl);
                                                list2.add(item);
                                                if (appInfo.getHide() != null && appInfo.getHide()) {
                                                    list2.remove(item);
                                                }
                                            }


                                            break;
                                        case "ea":
                                            item = new HomeApps();
                                            item.setName("报销管理");
                                            item.setRes(R.drawable.bxgl);
                                            list2.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {
                                                list2.remove(item);
                                            }
                                            break;
                                        case "xtt_ea":
                                            item = new HomeApps();
                                            item.setName("员工端");
                                            item.setRes(R.drawable.xttbx);
                                            list2.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {

                                                list2.remove(item);
                                            }
                                            break;
                                        case "baidu":
                                            boolean h = false;
                                            if (appInfo.getHide() != null) {
                                                h = appInfo.getHide();
                                            }
                                            break;
                                        case "xtt_qcd":
                                            item = new HomeApps();
                                            item.setName("员工端");
                                            item.setRes(R.drawable.tcwl);
                                            list2.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {

                                                list2.remove(item);
                                            }
                                            break;
                                        case "xtt":
                                            SCAccountManager.GetInstance().saveXtt(SCAccountManager.GetInstance().GetIdentityID());

                                            item = new HomeApps();
                                            item.setName("员工端");
                                            item.setRes(R.drawable.xttwl);
                                            list2.add(item);
                                            if (appInfo.getHide() != null && appInfo.getHide()) {

                                                list2.remove(item);
                                                SCAccountManager.GetInstance().saveXtt("");
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("" + myApps.getMessage());

                        if (SCAccountManager.GetInstance().getXtt().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                            list2.clear();
                            HomeApps item = new HomeApps();
                            item.setName("员工端");
                            item.setRes(R.drawable.xttbx);
                            list2.add(item);
                            SCAccountManager.GetInstance().saveXtt(SCAccountManager.GetInstance().GetIdentityID());
                            HomeApps item2 = new HomeApps();
                            item2.setName("员工端");
                            item2.setRes(R.drawable.xttwl);
                            list2.add(item2);
                        }

                    }
                } else {
                    if (SCAccountManager.GetInstance().getXtt().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        list2.clear();
                        HomeApps item = new HomeApps();
                        item.setName("员工端");
                        item.setRes(R.drawable.xttbx);
                        list2.add(item);
                        SCAccountManager.GetInstance().saveXtt(SCAccountManager.GetInstance().GetIdentityID());
                        HomeApps item2 = new HomeApps();
                        item2.setName("员工端");
                        item2.setRes(R.drawable.xttwl);
                        list2.add(item2);
                    }

                }
                if (homeActivity != null)
                    homeActivity.RefreshFinish();
                homeGVAdapter.setList(list);
                adapter.setList(list2);


            }

            @Override
            public void onError(Throwable e) {

                HomeApps item;
                list.clear();
                list2.clear();
                ToastUtils.showShort("获取失败,刷新重试！");
                if (homeActivity != null)
                    homeActivity.RefreshFinish();

                item = new HomeApps();
                item.setName("我的钱包");
                item.setRes(R.drawable.wdqb);
                list.add(item);

                if (SCAccountManager.GetInstance().getXtt().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                    item = new HomeApps();
                    item.setName("员工端");
                    item.setRes(R.drawable.xttbx);
                    list2.add(item);
                    SCAccountManager.GetInstance().saveXtt(SCAccountManager.GetInstance().GetIdentityID());
                    HomeApps item2 = new HomeApps();
                    item2.setName("员工端");
                    item2.setRes(R.drawable.xttwl);
                    list2.add(item2);
                }
                homeGVAdapter.setList(list);
                adapter.setList(list2);

            }
        });

    }

    @Override
    public void GotoTalk(String host) {
        Intent intent = new Intent();
        intent.putExtra("HeadImage", host);
        StartActivity(SCMainActivity.class, intent);
    }

    @Override
    public void GotoWallet() {
        if (isShowNumberMarket) {
            SCAccountManager.action = "wallet";
            Intent intent = new Intent(getActivity(), WalletActivity.class);
            startActivity(intent);
        } else {
            JKToast.Show("开发中，敬请期待", 1);
        }
    }
}
