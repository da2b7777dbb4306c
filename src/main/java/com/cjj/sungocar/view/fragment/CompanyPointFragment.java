/*
 * Shows the company's credit balance: once the activity exists, InitData locks the screen and
 * sends two wallet requests, the credit query and the credit in/out search. The balance text is
 * cleared first and filled only when the credit response has both its credit and its sale-credit
 * list, while the in/out response is only checked for a null result. Each request unlocks the
 * screen when its callback finishes.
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
import com.cjj.sungocar.data.response.SearchCreditInOutResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.view.SCBaseFragment;
import com.dalbeto.control.JKToast;

import retrofit2.Call;

//公司积分
public class CompanyPointFragment extends SCBaseFragment {

    TextView Score;

    ListView history;

    Call call;

    TextView wallet_pay1, wallet_pay2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loView = inflater.inflate(R.layout.fragment_company_point, null);

        Score = (TextView)loView. findViewById(R.id.Score);
        history = (ListView)loView. findViewById(R.id.history);

        wallet_pay1 = (TextView)loView. findViewById(R.id.wallet_pay1);
        // The first pay button only shows a toast; the second is bound but gets no listener here.
        wallet_pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("接口待完善", 0);
            }
        });

        wallet_pay2 = (TextView)loView. findViewById(R.id.wallet_pay2);

        return loView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InitData();
    }

    private void InitData(){
        Score.setText("");

        LockScreen("加载中");
        // call holds this request only until it is reassigned to the in/out search below.
        call = WalletNetSend.MyCredit();
        call.enqueue(new BaseCallBack<MyCreditResponse>() {
            @Override
            public void setData(MyCreditResponse response) {
                // Both parts must be present even though only the credit value is shown; otherwise
                // a toast appears and the cleared balance stays empty.
                if(response.getMyCredit() == null || response.getListSaleCredit() == null){
                    JKToast.Show("没有数据！", 0);
                    return;
                }

                Score.setText(""+response.getMyCredit().getCredit());
            }

            @Override
            public void onFinally() {
                super.onFinally();

                // Each of the two requests unlocks here when it finishes, so the first one to
                // finish ends the lock.
                UnlockScreen();
            }
        });

        call = WalletNetSend.SearchCreditInOut();
        call.enqueue(new BaseCallBack<SearchCreditInOutResponse>() {
            @Override
            public void setData(SearchCreditInOutResponse response) {
                // A null result only triggers a toast; nothing from this response is displayed.
                if(response.getResult() == null){
                    JKToast.Show("没有数据！", 0);
                    return;
                }
            }

            @Override
            public void onFinally() {
                super.onFinally();

                UnlockScreen();
            }
        });
    }
}
