/*
 * Shows the wallet balance and one month of income and expense records in a list. onCreate sets
 * the range from the first of the current month to today, shows any balance passed in the
 * "Account" extra, and calls getData. getData sends a balance request and a record search for
 * StartDateTime to EndDateTime. Tapping the month label opens a full-screen year and month picker
 * whose confirm button resets both range fields to the chosen month and calls getData again, so
 * those two fields are the state shared between the picker and getData.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SearchPayInOutAdapter;
import com.cjj.sungocar.data.bean.Pay_InOutBean;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SearchPayInOutResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.util.DateUtil;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillsActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    TextView tv_select_date;
    TextView tv_Account;
    /**
     * Set from the intent extra, then overwritten by each successful wallet response that carries
     * a balance.
     */
    BigDecimal Account;
    ListView list_bill;
    List<Pay_InOutBean> list;
    SearchPayInOutAdapter searchPayInOutAdapter;
    LinearLayout ll;
    /**
     * Range bounds in yyyy-MM-dd form; getData reads them when it is called, so they must be set
     * before each call.
     */
    String StartDateTime;
    String EndDateTime;
    Call call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        jktbToolBar=findViewById(R.id.jktbToolBar);
        ll=findViewById(R.id.ll);
        tv_select_date=findViewById(R.id.tv_select_date);
        tv_Account=findViewById(R.id.tv_Account);
        list_bill=findViewById(R.id.list_bill);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                finish();
            }

        });
        tv_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup and picker are built on every tap; nothing from an earlier popup is
                // reused.
                final View popView = View.inflate(v.getContext(), R.layout.layout_pop_date, null);
                final PopupWindow pop = new PopupWindow(v.getContext());
                pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setContentView(popView);
                final DatePickerView defaultDpv = popView.findViewById(R.id.dpv_default);
                defaultDpv.setMaxDate(new Date());
                TextView submit=popView.findViewById(R.id.submit);
                TextView cancel=popView.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        // The label shows the month unpadded, for example 3月, while the range
                        // strings below pad it.
                        tv_select_date.setText(defaultDpv.getSelectedYear()+"年"+defaultDpv.getSelectedMonth()+"月");
                        int x=defaultDpv.getSelectedYear();
                        // Months below 10 get a leading zero to fit yyyy-MM-dd: month 3 of year Y
                        // gives Y-03-01 as the start, month 11 gives Y-11-01. The end day comes
                        // from DateUtil.getMonthLastDay for the same year and month.
                        if (defaultDpv.getSelectedMonth()>=10){

                            StartDateTime=defaultDpv.getSelectedYear()+"-"+defaultDpv.getSelectedMonth()+"-"+"01";
                            EndDateTime=defaultDpv.getSelectedYear()+"-"+defaultDpv.getSelectedMonth()+"-"+
                                    DateUtil.getMonthLastDay(defaultDpv.getSelectedYear(),defaultDpv.getSelectedMonth());}
                        else {
                            StartDateTime=defaultDpv.getSelectedYear()+"-0"+defaultDpv.getSelectedMonth()+"-"+"01";
                            EndDateTime=defaultDpv.getSelectedYear()+"-0"+defaultDpv.getSelectedMonth()+"-"+
                                    DateUtil.getMonthLastDay(defaultDpv.getSelectedYear(),defaultDpv.getSelectedMonth());

                        }
                        getData();
                    }
                });
                defaultDpv.setTextSize(24, true);
                defaultDpv.setLabelTextSize(20);
                // The listener does nothing; the chosen year and month are read from the picker
                // only when submit is tapped.
                defaultDpv.setOnDateSelectedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(BaseDatePickerView datePickerView, int year, int month, int day, @Nullable Date date) {
                    }
                });
                defaultDpv.setShowLabel(false);
                WheelView yearWV=defaultDpv.getYearWv();
                WheelView monthWV=defaultDpv.getMonthWv();
                WheelView dayWV=defaultDpv.getDayWv();
                // Hiding the day wheel leaves only year and month, since a confirmed range always
                // spans a whole month.
                dayWV.setVisibility(View.GONE);
                yearWV.setIntegerNeedFormat("%d年");
                monthWV.setIntegerNeedFormat("%d月");
                // Shown in ll's window aligned to the bottom; the MATCH_PARENT size makes it fill
                // the screen.
                pop.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
            }
        });
        // The extra is optional; when present it must be a decimal string, since new BigDecimal
        // throws NumberFormatException otherwise. It is shown without the 元 unit that the wallet
        // response adds later.
        String Account=getIntent().getStringExtra("Account");
        if (Account!= null){
            this.Account=new BigDecimal(Account);
            tv_Account.setText(this.Account+"");
        }
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 so the first month reads 1.
        int year=calendar.get(calendar.YEAR);
        int month=calendar.get(calendar.MONTH)+1;
        tv_select_date.setText(year+"年"+month+"月");


        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");


        // Same zero padding as the picker path; the first end bound is today, formatted by sdf,
        // instead of the month's last day.
        if (month>=10){
            StartDateTime=year+"-"+month+"-"+"01";
       }
        else {
           StartDateTime=year+"-0"+month+"-"+"01";
        }
      EndDateTime =sdf.format(new Date());
list=new ArrayList<>();
searchPayInOutAdapter=new SearchPayInOutAdapter(this,list);
list_bill.setAdapter(searchPayInOutAdapter);

        getData();

    }
    /**
     * Sends two independent asynchronous requests one after the other; their callbacks may run in
     * either order, and each updates only its own part of the screen.
     */
    private void getData(){
        call= WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // The screen lock is released on both outcomes of the wallet request, not after
                // the record search.
                UnlockScreen();
                if (response!=null){
                    MyWalletResponse myWalletResponse=  response.body();
                    if (myWalletResponse!=null){
                        // getSucceed returns a Boolean, so null is checked before unboxing; a
                        // false or null flag shows the server's message.
                        if (myWalletResponse.getSucceed()!=null && myWalletResponse.getSucceed()){
                            if (myWalletResponse.getResult()==null){
                                JKToast.Show("没有数据",Toast.LENGTH_SHORT);
                                return;
                            }

                            WalletBean walletBean=myWalletResponse.getResult();


                            // A missing balance leaves the previous value and text in place.
                            if (walletBean.getAccount()!=null ){
                                Account=walletBean.getAccount();
                                tv_Account.setText(Account+"元");
                            }
                        }
                        else {
                            JKToast.Show(myWalletResponse.getMessage()+"",Toast.LENGTH_SHORT);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                JKToast.Show(t+"",Toast.LENGTH_SHORT);

            }
        });
        // The current range bounds are passed with a null first argument.
        call = WalletNetSend.SearchPayInOut(null,StartDateTime,EndDateTime);
        call.enqueue(new Callback<SearchPayInOutResponse>() {
            @Override
            public void onResponse(Call<SearchPayInOutResponse> call, Response<SearchPayInOutResponse> response) {
                if (response != null) {
                    SearchPayInOutResponse searchPayInOutResponse = response.body();
                    if (searchPayInOutResponse!=null){
                    if (searchPayInOutResponse.getSucceed() != null && searchPayInOutResponse.getSucceed()) {
                        if (searchPayInOutResponse.getResult() == null) {
                            JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                            return;
                        }
                        // On success the adapter gets the new list through setList and redraws; a
                        // null result leaves the old rows showing.
                        searchPayInOutAdapter.setList(searchPayInOutResponse.getResult());
                        searchPayInOutAdapter.notifyDataSetChanged();
                    }
                    else {
                        JKToast.Show(searchPayInOutResponse.getMessage() + "", Toast.LENGTH_SHORT);
                    }}
                    else{
                        JKToast.Show("没有数据",Toast.LENGTH_SHORT);
                    }
                }
                else{
                    JKToast.Show("没有数据",Toast.LENGTH_SHORT);
                }
            }

            // A failed search shows nothing and leaves the list as it was.
            @Override
            public void onFailure(Call<SearchPayInOutResponse> call, Throwable t) {

            }
        });
    }
}
