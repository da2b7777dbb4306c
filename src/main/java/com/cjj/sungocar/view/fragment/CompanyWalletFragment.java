/*
 * Loads the wallet of the current identity and shows the member number, name and balance. getData
 * is the single loader: it runs once when the activity is created and again from the refresh text
 * and the retry text, and each start locks the screen first. On success the content block ll is
 * shown and the retry text tv is hidden. Any failure (an unsuccessful flag, no result, or a
 * network error) does the reverse. The last balance is kept in userAccount and handed to the bill
 * page.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.v.BillsActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.dalbeto.control.JKToast;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 企业钱包-企业零钱: 当前身份(公司)的钱包余额和账单
 */
public class CompanyWalletFragment extends SCBaseFragment {

    TextView NumberString;
    TextView Name;
    TextView Account;
    TextView shuaxin;
    Button btn_bill;

    LinearLayout ll;
    TextView tv;

    /**
     * Holds the most recent request; each getData call replaces it.
     */
    Call call;

    //账户余额
    BigDecimal userAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_wallet, null);

        NumberString = (TextView) rootView.findViewById(R.id.NumberString);
        Name = (TextView) rootView.findViewById(R.id.Name);
        Account = (TextView) rootView.findViewById(R.id.Account);
        shuaxin = (TextView) rootView.findViewById(R.id.shuaxin);
        btn_bill = (Button) rootView.findViewById(R.id.btn_bill);
        ll = (LinearLayout) rootView.findViewById(R.id.ll);
        tv = (TextView) rootView.findViewById(R.id.tv);

        // Refresh and retry both lock the screen before reloading; getData's callbacks unlock it
        // again.
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreen("加载中");
                getData();
            }
        });
        // 加载失败时点击重试
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreen("加载中");
                getData();
            }
        });
        btn_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BillsActivity.class);         //账单
                // The balance goes to the bill page as text under the "Account" extra.
                intent.putExtra("Account", userAccount + "");
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LockScreen("加载中");
        getData();
    }

    //获取钱包(当前身份)
    private void getData() {
        // The request is enqueued, so Retrofit runs it in the background and calls these callbacks
        // on the Android main thread, where the views can be touched.
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // Unlocking comes first so that every path through this callback releases the
                // screen lock.
                UnlockScreen();
                MyWalletResponse data = response.body();
                // A missing body, a null flag and false are all treated as failure; the server
                // message is shown, or the text null when there is no body.
                if (data == null || data.getSucceed() == null || !data.getSucceed()) {
                    ll.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    JKToast.Show("" + (data != null ? data.getMessage() : null), Toast.LENGTH_SHORT);
                    return;
                }
                // A successful reply with no result is also shown as the retry state.
                if (data.getResult() == null) {
                    JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                    ll.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    return;
                }

                WalletBean wallet = data.getResult();
                // The member number comes from the account manager, not from the wallet reply;
                // when the wallet has no name, the identity name is used instead.
                NumberString.setText(SCAccountManager.GetInstance().getMemberNo());
                Name.setText(wallet.getName() != null ? wallet.getName() : SCAccountManager.Identityname);
                if (wallet.getAccount() != null) {
                    // Only a non-null balance is stored, so the bill page gets the value from the
                    // last reply that had one.
                    userAccount = wallet.getAccount();
                    Account.setText(userAccount + "元");
                } else {
                    // A null balance is shown as 0.0 yuan.
                    Account.setText("0.0元");
                }

                ll.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                // The toast shows the exception's toString text.
                JKToast.Show("" + t, Toast.LENGTH_SHORT);
                ll.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });
    }
}
