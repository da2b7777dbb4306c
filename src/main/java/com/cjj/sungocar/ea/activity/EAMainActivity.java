/*
 * Runs the expense-claim home screen, a pager with tabs whose pages are built only after the
 * enterprise info request returns. onCreate wires the toolbar, the two tab buttons and the add
 * button, then getList fetches the enterprise record. getList decides from the record's admin id
 * list whether the current user is an administrator, and fills the pager with two pages for an
 * admin or one for staff. The tab field is set by the tab buttons and read by the add button to
 * pick which screen to open. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.cjj.sungocar.ea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.ea.adapter.EAVPAdapter;
import com.cjj.sungocar.ea.bean.EnterpriseInfoBean;
import com.cjj.sungocar.ea.fragment.EASetFragment;
import com.cjj.sungocar.ea.fragment.EATabFragment;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAGetEnterpriseInfoResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.bean.MemerVPBean;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.views.NoScrollViewPager;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAMainActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tv_companyname, tv_username;
    Button btn_ea_order, btn_ea_set;
    TextView addOrder;
    NoScrollViewPager xttlc_main_vp;
    /**
     * Page descriptors filled once in the getList callback and handed to EAVPAdapter; their order
     * must match the tab indices 0 and 1.
     */
    List<MemerVPBean> list = new ArrayList<>();
    EAVPAdapter xttlcvpAdapter;
    /**
     * 0 means the claims tab and 1 the settings tab; the add button reads it to choose its target
     * screen.
     */
    int tab = 0;
    Call call;
    String CompanyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class that has no @Subscribe method, so onMessageEvent
        // below keeps this call valid even though it does nothing.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ea_main);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        btn_ea_order = (Button) findViewById(R.id.btn_ea_order);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        btn_ea_set = (Button) findViewById(R.id.btn_ea_set);

        btn_ea_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab = 0;
                // Passing false switches pages without the swipe animation. jktvTitle and addOrder
                // are assigned further down in onCreate, but this listener only runs on a click,
                // after they are set.
                xttlc_main_vp.setCurrentItem(0, false);
                jktvTitle.setText("报销单");
                btn_ea_order.setTextColor(getResources().getColor(R.color.xttlc_tv));
                btn_ea_set.setTextColor(getResources().getColor(R.color.black));
                addOrder.setVisibility(View.VISIBLE);
            }
        });
        btn_ea_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ea_order.setTextColor(getResources().getColor(R.color.black));
                btn_ea_set.setTextColor(getResources().getColor(R.color.xttlc_tv));
                // Staff never see this button because getList hides it, so tab 1 is only reachable
                // when the pager has its second page.
                tab = 1;
                xttlc_main_vp.setCurrentItem(1, false);
                jktvTitle.setText("报销设置");
                addOrder.setVisibility(View.VISIBLE);
            }
        });
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        addOrder = (TextView) findViewById(R.id.addOrder);

        addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 opens the new-claim form with the isshowgv flag set to true; any other tab
                // opens the template list.
                if (tab == 0) {
                    Intent intent = new Intent(EAMainActivity.this, EAAddReimbursementActivity.class);
                    intent.putExtra("isshowgv", true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(EAMainActivity.this, EAReimbursementModelsActivity.class));
                }
            }
        });
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The pager must be found before getList, because the request callback sets the pager's
        // adapter.
        xttlc_main_vp = (NoScrollViewPager) findViewById(R.id.xttlc_main_vp);
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getList() {
        // The enterprise id is read from a static field of SCAccountManager, so it must already be
        // set before this screen opens.
        call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse getEnterpriseInfoResponse) {
                EnterpriseInfoBean enterpriseInfoBean = getEnterpriseInfoResponse.getResult();
                // With no result the toast is shown and the pager keeps no adapter, so both tabs
                // stay empty.
                if (enterpriseInfoBean == null) {
                    JKToast.Show("公司数据异常！", 0);
                    return;
                }
                CompanyName = getEnterpriseInfoResponse.getResult().getGroupName();
                tv_companyname.setText("公司名：" + getEnterpriseInfoResponse.getResult().getNumberString() + "  " + CompanyName);
                boolean isadmin = false;
                jktvTitle.setText("报销单");
                // The user counts as admin only when the admin id list is non-null and indexOf
                // finds the current user id in it; a null list means staff.
                if (getEnterpriseInfoResponse.getResult().getAdminUserIds() != null && getEnterpriseInfoResponse.getResult().getAdminUserIds().indexOf(SCAccountManager.GetInstance().GetUserID()) > -1) {
                    isadmin = true;
                } else {
                    isadmin = false;
                }
                // Admins get the claims page at index 0 and the settings page at index 1, matching
                // the two tab buttons; staff get only index 0.
                if (isadmin) {
                    EATabFragment eaTabFragment = new EATabFragment();
                    eaTabFragment.setAdmin(true);
                    list.add(addFragment("send", eaTabFragment));
                    list.add(addFragment("receive", new EASetFragment()));
                    btn_ea_set.setVisibility(View.VISIBLE);
                } else {
                    btn_ea_set.setVisibility(View.GONE);
                    EATabFragment eaTabFragment = new EATabFragment();
                    eaTabFragment.setAdmin(false);
                    list.add(addFragment("send", eaTabFragment));
                }
                tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " + SCAccountManager.GetInstance().GetUserName() + "/" + (isadmin ? "管理员" : "员工"));

                // The adapter is created only after list is fully filled, so it sees every page at
                // once.
                xttlcvpAdapter = new EAVPAdapter(list, getSupportFragmentManager());
                xttlc_main_vp.setAdapter(xttlcvpAdapter);
            }
        });

    }

    /**
     * Pairs a title with its fragment in the descriptor type that the pager adapter consumes.
     */
    MemerVPBean addFragment(String title, Fragment fragment) {
        MemerVPBean memerVPBean = new MemerVPBean();
        memerVPBean.setTitle(title);
        memerVPBean.setFragment(fragment);
        return memerVPBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse receiverOrSendUserResponse) {


    }
}
