/*
 * Loads one reimbursement template by the AutoId intent extra and shows it as the single page of a
 * pager. initData starts the request; its callback copies the template's item lists into a
 * GetReimbursementSetBean, wraps it in one preselected EAGetReimbursementFragment and only then
 * creates the pager adapter. The save button reaches that page through the adapter and calls use()
 * on it. A GetReimbursementSetBean posted on EventBus moves the pager to the bean's index and
 * marks that page selected. The activity is registered on EventBus between onCreate and onDestroy.
 */
package com.cjj.sungocar.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.ea.adapter.EACategoryAdapter;
import com.cjj.sungocar.ea.adapter.EAReimbursementVPAdapter;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;
import com.cjj.sungocar.ea.bean.ReimbursementModelBean;
import com.cjj.sungocar.ea.bean.ReimbursementModelChildrenBean;
import com.cjj.sungocar.ea.fragment.EAGetReimbursementFragment;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.request.EASetReimbursementModelRequest;
import com.cjj.sungocar.ea.response.EAGetReimbursementModelResponse;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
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

public class EAReadReimbursementActivity extends SCBaseActivity {

    GridView gv;
    JKToolBar jktbToolBar;
    NoScrollViewPager ea_add_reimbursement_vp;
    TextView Name;
    Button btn_save;
    List<GetReimbursementSetBean> list = new ArrayList<>();
    EACategoryAdapter eaCategoryAdapter;
    EAReimbursementVPAdapter eaReimbursementVPAdapter;
    /**
     * Created fresh in the request callback and holding exactly one fragment, the loaded
     * template's page.
     */
    List<EAGetReimbursementFragment> list_fragment;
    String ReimbursementSetId;
    String Id;
    ReimbursementModelChildrenBean Result;
    Call call;
    /**
     * Template key sent in the request; it is 0 when the intent carries no AutoId extra.
     */
    int AutoId;
    JKTextView jktvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so the GetReimbursementSetBean handler can move the pager once
        // the adapter exists.
        EventBus.getDefault().register(this);
        Id = getIntent().getStringExtra("Id");
        ReimbursementSetId = getIntent().getStringExtra("ReimbursementSetId");
        setContentView(R.layout.activity_ea_read_reimbursement);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        ea_add_reimbursement_vp = (NoScrollViewPager) findViewById(R.id.ea_add_reimbursement_vp);
        gv = (GridView) findViewById(R.id.gv);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        Name = (TextView) findViewById(R.id.Name);
        btn_save = (Button) findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instantiateItem returns the fragment already attached at position 0 rather than
                // a fresh one. Save does nothing until the template has loaded, because the
                // adapter is still null then.
                if (eaReimbursementVPAdapter == null) {
                    return;
                }
                EAGetReimbursementFragment eaReimbursementFragment = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, 0);

                // use() runs on the one page built from the loaded template.
                eaReimbursementFragment.use();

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
    public void onMessageEvent(GetReimbursementSetBean listLineOutLetBean) {
        if (listLineOutLetBean == null) {
            return;
        }

        // The page is selected first, then instantiateItem hands back the fragment already held at
        // that index so setSelect marks the page on screen.
        ea_add_reimbursement_vp.setCurrentItem(listLineOutLetBean.getIndex(), false);
        EAGetReimbursementFragment reimbursementFragment = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, listLineOutLetBean.getIndex());

        reimbursementFragment.setSelect(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean listLineOutLetBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void initData() {
        // The category grid is bound to list, which this class starts empty.
        eaCategoryAdapter = new EACategoryAdapter(this, list);
        gv.setAdapter(eaCategoryAdapter);
        AutoId = getIntent().getIntExtra("AutoId", 0);
        // The request carries a model bean whose only set field is the AutoId, the key the server
        // looks up.
        EASetReimbursementModelRequest request = new EASetReimbursementModelRequest();
        ReimbursementModelBean reimbursementModelBean = new ReimbursementModelBean();
        reimbursementModelBean.setAutoId(AutoId);
        request.setData(reimbursementModelBean);
        call = EANetSend.GetReimbursementModel(request);
        call.enqueue(new BaseCallBack<EAGetReimbursementModelResponse>() {
            @Override
            public void setData(EAGetReimbursementModelResponse sucResponse) {

                Result = sucResponse.getResult();
                // A null result shows a toast and leaves the adapter null, so the save button
                // keeps returning early.
                if (Result == null) {
                    JKToast.Show("数据有误！", 0);
                    return;
                }
                list_fragment = new ArrayList<>();


                EAGetReimbursementFragment eaGetReimbursementFragment;


                GetReimbursementSetBean getReimbursementSetBean;


                // The template's radio, number-input, select, text-input and stat item lists are
                // copied into one set bean that the fragment renders.
                eaGetReimbursementFragment = new EAGetReimbursementFragment();
                getReimbursementSetBean = new GetReimbursementSetBean();
                getReimbursementSetBean.setFirstCategoryName(Result.getModelName());
                getReimbursementSetBean.setRadioItems(Result.getRadioItems());
                getReimbursementSetBean.setNumberInputItems(Result.getNumberInputItems());
                getReimbursementSetBean.setSelectItems(Result.getSelectItems());
                getReimbursementSetBean.setTextInputItems(Result.getTextInputItems());
                getReimbursementSetBean.setStatItems(Result.getStatItems());
                eaGetReimbursementFragment.setGetReimbursementSetBean(getReimbursementSetBean);
                eaGetReimbursementFragment.msg = Result.getModelName();
                // The only page is marked selected from the start, so nothing has to be chosen
                // before save acts on it.
                eaGetReimbursementFragment.setSelect(true);
                list_fragment.add(eaGetReimbursementFragment);

                // The adapter is assigned last, so the save button's null check passes only once
                // the page exists.
                eaReimbursementVPAdapter = new EAReimbursementVPAdapter(list_fragment, getSupportFragmentManager());
                ea_add_reimbursement_vp.setAdapter(eaReimbursementVPAdapter);
            }
        });
    }
}
