/*
 * Shows the company and operator header above an expandable list of reimbursement templates, with
 * every group expanded. initData sends two independent requests, one for enterprise info that
 * feeds the header and one for the template list. Either may finish first, because each callback
 * touches only its own views. The add row opens EAReimbursementSetActivity with a title extra. The
 * screen closes itself when an EventBus event brings a ReimbursementModelBean that has a model
 * name, or any non-null SCBaseResponse.
 */
package com.cjj.sungocar.ea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.adapter.EAReimbursementModelsAdapter;
import com.cjj.sungocar.ea.bean.EnterpriseInfoBean;
import com.cjj.sungocar.ea.bean.ReimbursementModelBean;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.request.EAReimbursementModelsRequest;
import com.cjj.sungocar.ea.response.EAGetEnterpriseInfoResponse;
import com.cjj.sungocar.ea.response.EAReimbursementModelsResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAReimbursementModelsActivity extends SCBaseActivity {
    ExpandableListView list;
    EAReimbursementModelsAdapter eaReimbursementModelsAdapter;
    /**
     * Reused for both requests, so after initData it holds only the template-list call.
     */
    Call call;
    JKToolBar jktbToolBar;
    TextView tv_companyname, tv_username;
    LinearLayout ll_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ea_reimbursement_model);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        list = (ExpandableListView) findViewById(R.id.list);

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EAReimbursementModelsActivity.this, EAReimbursementSetActivity.class);
                intent.putExtra("title", "直接新增报销条目项");
                startActivity(intent);
            }
        });
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse receiverOrSendUserResponse) {
        if (receiverOrSendUserResponse == null || receiverOrSendUserResponse.getReceiveAndSendUser() == null) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean listLineOutLetBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReimbursementModelBean reimbursementModelBean) {
        // A null bean or one without a model name leaves the screen open; a named model closes it.
        if (reimbursementModelBean == null || reimbursementModelBean.getModelName() == null) {

        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse scBaseResponse) {
        if (scBaseResponse == null) {
            return;
        }
        // Any non-null base response closes this list.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void initData() {
        call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse enterpriseInfoResponse) {

                EnterpriseInfoBean enterpriseInfoBean = enterpriseInfoResponse.getResult();
                if (enterpriseInfoBean == null) {
                    JKToast.Show("公司数据异常！", 0);
                    return;
                }
                tv_companyname.setText("公司名：" + enterpriseInfoResponse.getResult().getNumberString() + "  " + enterpriseInfoResponse.getResult().getGroupName());
                boolean isadmin = false;
                // The user counts as admin only when the admin id list is non-null and indexOf
                // finds the current user id in it; this only changes the role label shown.
                if (enterpriseInfoResponse.getResult().getAdminUserIds() != null && enterpriseInfoResponse.getResult().getAdminUserIds().indexOf(SCAccountManager.GetInstance().GetUserID()) > -1) {
                    isadmin = true;
                } else {
                    isadmin = false;
                }
                tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " + SCAccountManager.GetInstance().GetUserName() + "/" + (isadmin ? "管理员" : "员工"));
            }
        });

        // An empty adapter is attached before the request, so the list is bound before any data
        // arrives.
        eaReimbursementModelsAdapter = new EAReimbursementModelsAdapter(this, new ArrayList<ReimbursementModelBean>());
        list.setAdapter(eaReimbursementModelsAdapter);
        // A null group indicator hides the default expand arrow.
        list.setGroupIndicator(null);
        call = EANetSend.ReimbursementModels(new EAReimbursementModelsRequest());
        call.enqueue(new BaseCallBack<EAReimbursementModelsResponse>() {
            @Override
            public void setData(EAReimbursementModelsResponse enterpriseInfoResponse) {
                List<ReimbursementModelBean> result = enterpriseInfoResponse.getResult();
                // A null or empty result shows a toast and the adapter keeps its empty list.
                if (result == null || enterpriseInfoResponse.getResult().size() == 0) {
                    JKToast.Show("模板加载失败！", 0);
                } else {
                    eaReimbursementModelsAdapter.setList(enterpriseInfoResponse.getResult());
                    eaReimbursementModelsAdapter.notifyDataSetChanged();
                    // Groups are expanded after notifyDataSetChanged, so getGroupCount already
                    // counts the new templates.
                    for (int i = 0; i < eaReimbursementModelsAdapter.getGroupCount(); i++) {
                        list.expandGroup(i);
                    }
                }
            }
        });
    }
}
