/*
 * Shows the user's credit balance, sale-credit list and credit in/out history, plus account
 * details for company accounts. onCreateView binds the views and, when the identity ID equals the
 * user ID, requests the wallet to fill the info line. InitData then builds fresh adapters and
 * sends the credit and in/out requests, each filling its own list. InitData runs from
 * onActivityCreated and again whenever an SCBaseResponse event is posted, so each such event
 * reloads both lists.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.MyCreditResponse;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SearchCreditInOutResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.v.adapter.SaleCreditAdapter;
import com.cjj.sungocar.v.adapter.SearchCreditInOutAdapter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//我的积分
public class MyPointFragment extends SCBaseFragment {

    TextView Score,info;

    SaleCreditAdapter saleCreditAdapter;

    SearchCreditInOutAdapter searchCreditInOutAdapter;

    ListView lv_ListSaleCredit, history;

    Call call;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy while registration happens in onActivityCreated; if the view is
        // recreated without the fragment being destroyed, the existing registration is kept.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse response) {
        InitData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loView =  inflater.inflate(R.layout.fragment_my_point, null);

        Score = (TextView)loView. findViewById(R.id.Score);
        history = (ListView)loView. findViewById(R.id.history);
        lv_ListSaleCredit = (ListView)loView. findViewById(R.id.lv_ListSaleCredit);
        // A null divider removes the separator lines between sale-credit rows.
        lv_ListSaleCredit.setDivider(null);

        info = (TextView)loView.findViewById(R.id.info);
        // An identity ID equal to the user ID marks a company account; only then is the wallet
        // requested, otherwise info keeps its layout text; GetIdentityID must not return null here
        // since it is dereferenced directly.
        if (SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())) {
            //是公司则
            WalletNetSend.MyWallet().enqueue(new Callback<MyWalletResponse>(){
                @Override
                public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                    // Guards the Response object itself; with Retrofit an HTTP error status still
                    // arrives here with a null body and falls into the check below.
                    if(response == null)return;

                    MyWalletResponse bean =response.body();
                    // When the body is null, the toast shows no message text.
                    if(bean==null || bean.getSucceed()==null || !bean.getSucceed()){
                        JKToast.Show(""+(bean==null ? null : bean.getMessage()), 0);
                        return;
                    }

                    // A successful response without a result leaves info unchanged.
                    if (bean.getResult() == null) {
                        return;
                    }

                    // The member number comes from the local account manager, the name and phone
                    // from the wallet result.
                    info.setText("商号："+  SCAccountManager.GetInstance().getMemberNo() + "    真实姓名："+bean.getResult().getTrueName() + "    " + bean.getResult().getCellphone());
                }

                @Override
                public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                    // Network failures show the throwable's string form.
                    JKToast.Show(""+t, 0);
                }
            });

        }

        return loView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard is needed because unregistering happens only in onDestroy, and EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        InitData();
    }

    private void InitData(){
        // New adapters on each call, so a reload starts from empty lists instead of keeping the
        // previous rows.
        saleCreditAdapter = new SaleCreditAdapter(getActivity(), new ArrayList<>());
        searchCreditInOutAdapter = new SearchCreditInOutAdapter(getActivity(), new ArrayList<>());
        lv_ListSaleCredit.setAdapter(saleCreditAdapter);
        history.setAdapter(searchCreditInOutAdapter);

        // One LockScreen here, while each of the two requests calls UnlockScreen in its onFinally.
        LockScreen("加载中");
        call = WalletNetSend.MyCredit();
        call.enqueue(new BaseCallBack<MyCreditResponse>() {
            @Override
            public void setData(MyCreditResponse response) {
                // Both the credit and the sale-credit list are required; if either is missing,
                // only a toast appears, the balance keeps its previous text and the new list stays
                // empty.
                if(response.getMyCredit() == null || response.getListSaleCredit() == null){
                    JKToast.Show("没有数据！", 0);
                    return;
                }

                Score.setText(""+response.getMyCredit().getCredit());
                // setList alone does not redraw; notifyDataSetChanged makes the ListView rebind
                // its rows.
                saleCreditAdapter.setList(response.getListSaleCredit());
                saleCreditAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally() {
                super.onFinally();

                UnlockScreen();
            }
        });

        // call now refers to the in/out search; the credit request keeps running through its own
        // callback.
        call = WalletNetSend.SearchCreditInOut();
        call.enqueue(new BaseCallBack<SearchCreditInOutResponse>() {
            @Override
            public void setData(SearchCreditInOutResponse response) {
                if(response.getResult() == null){
                    JKToast.Show("没有数据！", 0);
                    return;
                }
                // Fills the history list; a null result leaves it empty.
                searchCreditInOutAdapter.setList(response.getResult());
                searchCreditInOutAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally() {
                super.onFinally();

                UnlockScreen();
            }
        });
    }
}
