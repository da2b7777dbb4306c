/*
 * Lists logistics orders with keyword, date-range and line filters, and prints an order's label on
 * a Bluetooth label printer. onCreateView binds the views and sets both dates to the day held by
 * the shared Calendar. onActivityCreated then wires the adapter, starts a refresh and registers on
 * the default EventBus, so the view fields exist before any event handler or getData runs. getData
 * builds its query from whatever the filter views show at that moment, then fills the adapter and
 * the totals. Printing goes from PrintOrder to print, which opens the port on a worker thread when
 * needed and then calls itself again, and then to startPrint, which turns the order's PrintTag
 * into printer commands and reports the print to the server. That report ends by posting an
 * SCBaseResponse, which this fragment receives itself to reset the filters and reload.
 */
package com.cjj.sungocar.xttlc.fragment;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.xttlc.XTTLCSearchCompanyLineActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCOrdersAdapter;
import com.cjj.sungocar.xttlc.bean.BWPrintItem;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.bean.NewBWPrintConfig;
import com.cjj.sungocar.xttlc.event.PrintOrder;
import com.cjj.sungocar.xttlc.event.SetPrint;
import com.cjj.sungocar.xttlc.request.XTTLCOrdersRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.response.XTTLCOrdersResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCSendFragment extends SCBaseFragment {
    JKRecyclerView list;
    XTTLCOrdersAdapter xttlcOrdersAdapter;
    Button clear;
    Button endToday;
    Button startToday;
    Button btn_save;
    JKRefresh jkrRefresh;
    LinearLayout ll_StartDate;
    LinearLayout ll_EndDate;
    DatePickerDialog datePickerDialog;
    /**
     * Start date parts as Calendar gives them: the month is zero-based, and only the displayed
     * text adds one, so month index 0 shows as 1.
     */
    int startYear;
    int starMonth;
    int startDay;

    /**
     * End date parts, kept in the same zero-based form as the start parts.
     */
    int endYear;
    int endMonth;
    int endDay;
    /**
     * Tells the one shared date listener which pair of fields to write: true while the start
     * picker is open, false for the end picker.
     */
    boolean isstart;
    /**
     * Created once with the fragment and never moved to the current time, so every "today" reset
     * uses the date at which this fragment was constructed.
     */
    Calendar cal = Calendar.getInstance();
    LinearLayout ll_LineId;
    EditText Keyword ;
    /**
     * Line filter sent with each query. Every reset sets it back to the empty string, and only a
     * ListLineOutLetBean event sets a real value.
     */
    String LineId="";
    TextView tv_LineId;
    TextView StartDate;
    /**
     * Loaded with PrinterMac from the XTTLCPrinter preferences in PrintOrder; the name also
     * chooses the command language in startPrint.
     */
    String PrinterName;
    TextView SumFee;
    TextView SumGoodsQuantity;
    String PrinterMac ;
    TextView EndDate;
    LinearLayout menu;
    LinearLayout show;
    /**
     * True while the filter menu is shown in place of the list; every reload path sets it false as
     * it hides the menu.
     */
    boolean isshow;
    TextView pay;
    boolean IsPrint = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed with the Bluetooth enable intent in PrintOrder.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    boolean canPrint = true;
    boolean iscancel = false;
    /**
     * Set by PrintOrder and read later by startPrint, which may run only after the worker thread
     * in print has opened the port. The order to print therefore lives in fields rather than
     * arguments.
     */
    String LogisticsOrderId;
    /**
     * Either "BWP:" followed by a JSON list of label layouts, or text passed to the printer
     * unchanged.
     */
    String PrintTag;
    boolean isprint = false;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData uses views bound in onCreateView, which runs earlier in the fragment lifecycle.
        // The check is needed because onActivityCreated can run more than once for one instance,
        // and EventBus throws when a subscriber is registered twice.
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated. Events keep arriving until the
        // fragment itself is destroyed, even while its view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {

        // Clears only the line filter. Keyword and dates stay, and nothing reloads until the
        // search button or a refresh.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_LineId.setText("");
                LineId = "";
            }
        });

        // The adapter starts empty; getData replaces its rows through Update whenever a query
        // succeeds with a list.
        xttlcOrdersAdapter = new XTTLCOrdersAdapter(new ArrayList<>());
        list.setLayoutManager(new LinearLayoutManager(getActivity(),  LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0xFFE0E0E3)
                .size(2)
                .build());
        list.setAdapter(xttlcOrdersAdapter);

        // Starts the refresh whose listener, set in onCreateView, resets all filters and runs
        // getData, so this is how the first page loads.
        jkrRefresh.autoRefresh();
        // Searches with the filters as the user left them, unlike a pull-to-refresh, and swaps the
        // menu back for the list.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow = false;
                getData();

            }
        });
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_xttlc_send, null);
        list = (JKRecyclerView) v.findViewById(R.id.list);
        pay = (TextView) v.findViewById(R.id.pay);
        // The pay action only shows a toast; it sends no request.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKToast.Show("接口待完善", Toast.LENGTH_SHORT);
            }
        });
        SumFee = (TextView) v.findViewById(R.id.SumFee);
        SumGoodsQuantity = (TextView) v.findViewById(R.id.SumGoodsQuantity);
        jkrRefresh = (JKRefresh) v.findViewById(R.id.jkrRefresh);
        show = (LinearLayout) v.findViewById(R.id.show);
        menu = (LinearLayout) v.findViewById(R.id.menu);
        tv_LineId = (TextView)v.findViewById(R.id.tv_LineId);
        startToday = (Button) v.findViewById(R.id.startToday);
        endToday = (Button) v.findViewById(R.id.endToday);
        // Resets the start date to the Calendar's day and rewrites the label. getData later sends
        // that label text, not these int fields.
        startToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cal == null) {
                    cal = cal.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
            }
        });
        // Same as the start button, but for the end fields and label.
        endToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cal == null) {
                    cal = cal.getInstance();
                }
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
            }
        });
        ll_LineId = (LinearLayout)v.findViewById(R.id.ll_LineId);
        ll_EndDate = (LinearLayout)v.findViewById(R.id.ll_EndDate);
         // Both ends start on the same day, so the first query sends the same date for both
         // bounds.
         startYear = cal.get(Calendar.YEAR);
         starMonth = cal.get(Calendar.MONTH);
         startDay = cal.get(Calendar.DAY_OF_MONTH);
         endYear = cal.get(Calendar.YEAR);
         endMonth = cal.get(Calendar.MONTH);
         endDay = cal.get(Calendar.DAY_OF_MONTH);

        // Built once with the listener field. That field is already set, because field
        // initialisers run when the fragment is constructed, before onCreateView.
        datePickerDialog = new DatePickerDialog(getActivity(), listener, startYear, starMonth, startDay);
        ll_StartDate = (LinearLayout)v.findViewById(R.id.ll_StartDate);
        ll_StartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isstart must be set before the dialog shows, since the one listener reads it
                // when a date is picked.
                isstart = true;
                showDate(startYear,starMonth,startDay);

            }
        });
        ll_EndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = false;
                showDate(endYear,endMonth,endDay);
            }
        });




        btn_save = (Button) v.findViewById(R.id.btn_save);
        clear = (Button) v.findViewById(R.id.clear);
        Keyword = (EditText)v.findViewById(R.id.Keyword);
        StartDate = (TextView)v.findViewById(R.id.StartDate);
        EndDate = (TextView)v.findViewById(R.id.EndDate);
        // Label text is the year, the month plus one and the day, with no zero padding; getData
        // sends exactly this text as the date bounds.
        StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
        EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isshow true means the menu is up, so this click hides it and shows the list;
                // otherwise it does the reverse.
                if (isshow){
                    menu.setVisibility(View.GONE);
                    jkrRefresh.setVisibility(View.VISIBLE);
                }else{
                    jkrRefresh.setVisibility(View.GONE);
                    menu.setVisibility(View.VISIBLE);
                }

                isshow = !isshow;
            }
        });
        ll_LineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen line comes back as a ListLineOutLetBean on EventBus, not as an
                // activity result.
                startActivity(new Intent(getActivity(), XTTLCSearchCompanyLineActivity.class));
            }
        });
        // Pull-to-refresh discards every filter: line and keyword are cleared and both dates go
        // back to the Calendar's day before getData runs.
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                tv_LineId.setText("");
                LineId = "";
                Keyword.setText("");
                if (cal==null){
                    cal = cal.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
                if (cal==null){
                    cal = cal.getInstance();
                }
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow = false;
                getData();
            }
        });

        return v;
    }








    /**
     * Serves both date rows through isstart. DatePicker months are zero-based like Calendar's, so
     * the values are stored unchanged and only the label adds one.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            if (isstart){
                startYear = year;
                starMonth = month;
                startDay = day;
                StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
            }else {
                endYear = year;
                endMonth = month;
                endDay = day;
                EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
            }

        }
    };

    /**
     * Because one dialog serves both rows, updateDate moves it to the tapped row's current value
     * each time. Without it, the end picker would open on the last start date picked.
     */
    void showDate(int Year,int Month,int Day) {
        if (datePickerDialog==null) {
            datePickerDialog = new DatePickerDialog(getActivity(), listener, Year, Month, Day);
        }
        datePickerDialog.updateDate(Year,Month,Day);
        datePickerDialog.show();
    }
    void closeDate() {
        if (datePickerDialog!=null){
            datePickerDialog.dismiss();
        }
    }

    /**
     * Receives the line picked in the search activity. LineId is stored even when the label is not
     * bound and only takes effect at the next getData; picking a line does not reload by itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean event) {
        if (event==null){
            return;
        }
        LineId = event.getLineId();
        if (tv_LineId!=null)
        tv_LineId.setText(event.getName());
    }
    /**
     * The request is built from view text at call time, so the date bounds are the label strings
     * and the keyword is whatever the field holds now.
     */
    private void getData() {
        XTTLCOrdersRequest xttlcOrdersRequest = new XTTLCOrdersRequest();
        xttlcOrdersRequest.setKeyword(Keyword.getText().toString());
        xttlcOrdersRequest.setStartDateTime(StartDate.getText().toString());
        xttlcOrdersRequest.setEndDateTime(EndDate.getText().toString());
        xttlcOrdersRequest.setLineId(LineId);
        xttlcOrdersRequest.setSearchType(1);
        xttlcOrdersRequest.setSendReceive(1);
        // The request runs on the IO scheduler and the result comes back on the main thread, where
        // the views are touched.
        XTTLCSend.Orders(xttlcOrdersRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCOrdersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(XTTLCOrdersResponse xttlcOrdersResponse) {

                // The refresh indicator is stopped before any check, so it also stops for a null
                // response or a failed result.
                jkrRefresh.finishRefresh();
                if (xttlcOrdersResponse == null)
                    return;
                // A null Succeed counts as failure. The rows and totals on screen then stay as
                // they were, and no message is shown.
                if (xttlcOrdersResponse.getSucceed() != null && xttlcOrdersResponse.getSucceed()) {
                    if (xttlcOrdersResponse.getListOrder() != null) {
                        // A successful response without a list also leaves the old rows in place.
                        xttlcOrdersAdapter.Update(xttlcOrdersResponse.getListOrder());
                    }
                    if (xttlcOrdersResponse.getOrderStat() != null) {
                        // Totals come from OrderStat: freight, declared value and its fee on one
                        // line; item count and collected amount, with SumMemberPayQuantity in
                        // brackets, on the other.
                        SumFee.setText("运费:" + xttlcOrdersResponse.getOrderStat().getSumFee() + "保价: " + xttlcOrdersResponse.getOrderStat().getSumGoodPrice() + "保费: " + xttlcOrdersResponse.getOrderStat().getSumGoodPriceFee());
                        SumGoodsQuantity.setText("物品:" + xttlcOrdersResponse.getOrderStat().getSumGoodsQuantity() + "代收款:" + xttlcOrdersResponse.getOrderStat().getSumMemberPayFee() + "（"+xttlcOrdersResponse.getOrderStat().getSumMemberPayQuantity()+"）");

                    }


                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors show the throwable's text and also stop the refresh indicator.
                JKToast.Show(e + "", Toast.LENGTH_SHORT);
                jkrRefresh.finishRefresh();
            }
        });


    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse event) {
        if (event==null){
            return;
        }
        tv_LineId.setText("");
        LineId = "";
        Keyword.setText("");
        if (cal==null){
            cal = cal.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
        if (cal==null){
            cal = cal.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow = false;
        getData();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintOrder event) {
        if (event==null){
            return;
        }

        if (event.getXttlcOrderResponse()!=null){
            PrintOrder(event.getXttlcOrderResponse());
        }
    }
    private void PrintOrder(XTTLCOrderResponse printResponse) {
        // Tag and order id are stored before any check, so a later startPrint prints this order
        // even after the permission and connection steps.
        PrintTag = printResponse.getLogisticsOrder().getPrintTag();
        LogisticsOrderId = printResponse.getLogisticsOrder().getId();

        // Both PrinterName and PrinterMac must be saved under XTTLCPrinter. If either is missing,
        // the user gets a dialog whose buttons post SetPrint or open the system Bluetooth
        // settings.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("XTTLCPrinter",
                Context.MODE_PRIVATE);
        if (sharedPreferences!=null){
            if (sharedPreferences.getString("PrinterName",null)!=null && sharedPreferences.getString("PrinterMac",null)!=null){
                PrinterName =  sharedPreferences.getString("PrinterName",null);
                PrinterMac =  sharedPreferences.getString("PrinterMac",null);

                // From API 23, a missing BLUETOOTH grant triggers the request and this method
                // returns; nothing in this class resumes that print.
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_CONTACT = 1;
                    String[] permissions = { Manifest.permission.BLUETOOTH};
                    //验证是否许可权限
                    for (String str : permissions) {
                        if (ContextCompat.checkSelfPermission(getActivity(), str) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{
                                    Manifest.permission.BLUETOOTH
                            }, REQUEST_CODE_CONTACT);
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH);
                            return;
                        }
                    }
                }


                IsPrint = false;
                // When Bluetooth is off, the system enable request starts and the method returns.
                // The order stays in PrintTag and LogisticsOrderId, but nothing here resumes
                // printing from the result.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }
                }
                // With preferences, permission and Bluetooth all in place, print opens the port if
                // needed and then prints.
                print();
            }else{
                AlertDialog.Builder builder   =   new  AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("未配对或未连接打印机");
                builder.setPositiveButton("返回主页连接",   new  DialogInterface.OnClickListener() {
                    public   void  onClick(DialogInterface dialog,  int  which) {
                        EventBus.getDefault().post(new SetPrint());
                    }
                });
                builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                });
                AlertDialog b = builder.create();
                b.show();

            }

        }else{
            // Shows the same missing-printer dialog when no preferences object is returned.
            AlertDialog.Builder builder   =   new  AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            builder.setPositiveButton("返回主页连接",   new  DialogInterface.OnClickListener() {
                public   void  onClick(DialogInterface dialog,  int  which) {
                    EventBus.getDefault().post(new SetPrint());
                }
            });
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });
            AlertDialog b = builder.create();
            b.show();
        }
    }
    private void startPrint() {
        // Only a non-null PrintTag can be printed; the tag's content is handled by the branches
        // below.
        if (PrintTag == null){
            JKToast.Show("没有打印数据！", Toast.LENGTH_SHORT);
            return;
        }

        // A missing printer name ends here without printing, before the name is used to choose the
        // command language.
        if (PrinterName == null){
            AlertDialog.Builder builder   =   new  AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            builder.setPositiveButton("返回主页连接",   new  DialogInterface.OnClickListener() {
                public   void  onClick(DialogInterface dialog,  int  which) {
                    EventBus.getDefault().post(new SetPrint());
                }
            });
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });
            return;



        }
        // Names containing HM, in any letter case, get one CPCL batch for all labels; any other
        // name gets TSPL, with one job per label. In both branches, a tag without the BWP: prefix
        // is sent as it is after selecting CPCL paper type.
        if (PrinterName.toUpperCase().contains("HM")) {

                // The four-character prefix is cut off, and the rest must be a JSON array of
                // NewBWPrintConfig. A parse error falls into the catch below and shows the
                // printer-not-connected toast.
                if (PrintTag.startsWith("BWP:")) {
                    try {
                        String json = PrintTag.substring(4);
                        Gson gson = new Gson();
                        List<NewBWPrintConfig> list = gson.fromJson(json, new TypeToken<List<NewBWPrintConfig>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // CPCL commands for all labels, sent in one batch
                            StringBuffer stringBuffer = new StringBuffer();
                            for (NewBWPrintConfig pr : list) {

                                if (pr != null) {
                                    // CPCL label header: offset 0, 203 by 203 dots per inch, the
                                    // label height in dots and one copy.
                                    stringBuffer.append("! 0 203 203 " + pr.height + " 1\r\n");
                                    if (pr.items != null) {
                                        for (BWPrintItem pi : pr.items) {

                                            if (pi != null) {
                                                // Only shape types 0 (text) and 3 (Code 128 barcode)
                                                // emit commands; -1, 1, 2 and any other value add
                                                // nothing.
                                                switch (pi.shapeType) {
                                                    case -1:
                                                        break;
                                                    case 0:
                                                        // Left alignment places text at the item's own left
                                                        // coordinate. Centre and right send x 0 and let the
                                                        // CENTER or RIGHT command align the text within the
                                                        // label width. An align value outside 0 to 2 adds no
                                                        // text at all.
                                                        switch (pi.align) {
                                                            case 0:
                                                                stringBuffer.append("LEFT " + "\r\n");
                                                                stringBuffer.append("!U1 SETBOLD " + pi.solidWidth + "\r\n");
                                                                stringBuffer.append("SETMAG " + pi.scaleW + " " + pi.scaleH + "\r\n");
                                                                stringBuffer.append("SETSP 2\r\n");
                                                                stringBuffer.append("TEXT " + pi.fontCode + " 0 " + pi.left + " " + pi.top + " " + pi.text + "\r\n");

                                                                break;
                                                            case 1:
                                                                stringBuffer.append("CENTER " + pr.width + "\r\n");
                                                                stringBuffer.append("!U1 SETBOLD " + pi.solidWidth + "\r\n");
                                                                stringBuffer.append("SETMAG " + pi.scaleW + " " + pi.scaleH + "\r\n");
                                                                stringBuffer.append("SETSP 2\r\n");
                                                                stringBuffer.append("TEXT " + pi.fontCode + " 0 " + 0 + " " + pi.top + " " + pi.text + "\r\n");
                                                                break;
                                                            case 2:
                                                                stringBuffer.append("RIGHT " + pr.width + "\r\n");
                                                                stringBuffer.append("!U1 SETBOLD " + pi.solidWidth + "\r\n");
                                                                stringBuffer.append("SETMAG " + pi.scaleW + " " + pi.scaleH + "\r\n");
                                                                stringBuffer.append("SETSP 2\r\n");
                                                                stringBuffer.append("TEXT " + pi.fontCode + " 0 " + 0 + " " + pi.top + " " + pi.text + "\r\n");
                                                                break;

                                                        }
                                                        break;
                                                    case 1:

                                                        break;
                                                    case 2:

                                                        break;
                                                    case 3:
                                                        // A barcode height of 1 or less becomes 100 dots;
                                                        // for example, scaleH 0 gives BARCODE 128 1 1 100
                                                        // followed by x, y and the text. The change is
                                                        // written into the parsed item, which is rebuilt
                                                        // from JSON on every call.
                                                        if (pi.scaleH <= 1) {
                                                            pi.scaleH = 100;
                                                        }
                                                        switch (pi.align) {
                                                            case 0:
                                                                stringBuffer.append("LEFT " + "\r\n");
                                                                stringBuffer.append("!U1 SETBOLD 0\r\n");
                                                                stringBuffer.append("SETMAG 1 1\r\n");
                                                                stringBuffer.append("SETSP 2\r\n");
                                                                stringBuffer.append("BARCODE  128 1 1 " + pi.scaleH + " " + pi.left + " " + pi.top + " " + pi.text + "\r\n");


                                                                break;
                                                            case 1:
                                                                stringBuffer.append("CENTER " + pr.width + "\r\n");
                                                                stringBuffer.append("!U1 SETBOLD 0\r\n");
                                                                stringBuffer.append("SETMAG 1 1\r\n");
                                                                stringBuffer.append("SETSP 2\r\n");
                                                                stringBuffer.append("BARCODE  128 1 1 " + pi.scaleH + " 0 " + pi.top + " " + pi.text + "\r\n");

                                                                break;
                                                            case 2:
                                                                stringBuffer.append("RIGHT " + pr.width + "\r\n");
                                                                stringBuffer.append("!U1 SETBOLD 0\r\n");
                                                                stringBuffer.append("SETMAG 1 1\r\n");
                                                                stringBuffer.append("SETSP 2\r\n");
                                                                stringBuffer.append("BARCODE  128 1 1 " + pi.scaleH + " 0 "+ pi.top + " " + pi.text + "\r\n");

                                                                break;

                                                        }
                                                        break;


                                                }
                                            }
                                        }
                                    }
                                    // FORM and PRINT close each label, so the batch holds one
                                    // complete label block per non-null config.
                                    stringBuffer.append("FORM" + "\r\n");
                                    stringBuffer.append("PRINT" + "\r\n");
                                }


                            }
                            // The whole batch goes to the printer in one printText call before the
                            // server is told. A send that throws skips the report.
                            HPRTPrinterHelper.papertype_CPCL(0x1);
                            HPRTPrinterHelper.printText(stringBuffer.toString());

                            IsPrint = false;
                            // The server is told once for the whole batch, with the order id and
                            // the fixed data string Tag.
                            XTTLCSetPrintLogisticsOrderRequest xttlcSetPrintLogisticsOrderRequest = new XTTLCSetPrintLogisticsOrderRequest();
                            xttlcSetPrintLogisticsOrderRequest.setId(LogisticsOrderId);
                            xttlcSetPrintLogisticsOrderRequest.setData("Tag");
                            XTTLCSend.SetPrintLogisticsOrder(xttlcSetPrintLogisticsOrderRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCBaseResponse response) {
                                    // On success an SCBaseResponse is posted, which this
                                    // fragment's own handler turns into a filter reset and reload;
                                    // a failed result shows the server's message instead.
                                    if (response.getSucceed() != null && response.getSucceed()) {
                                        canPrint = false;

                                        EventBus.getDefault().post(new SCBaseResponse());
                                    } else {
                                        JKToast.Show(response.getMessage() + "", Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    JKToast.Show(e + "", Toast.LENGTH_SHORT);
                                }
                            });


                        }


                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                } else {


                    // A tag without the prefix is treated as ready-made printer text. No print
                    // report is sent on this path, so the server is not told.
                    try {
                        HPRTPrinterHelper.papertype_CPCL(0x1);
                        HPRTPrinterHelper.printText(PrintTag);


                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                }



        } else {

                // Same prefix and JSON rules as the CPCL path, but each label is built, sent and
                // reported separately.
                if (PrintTag.startsWith("BWP:")) {
                    try {
                        String json = PrintTag.substring(4);
                        Gson gson = new Gson();
                        List<NewBWPrintConfig> list = gson.fromJson(json, new TypeToken<List<NewBWPrintConfig>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            for (NewBWPrintConfig pr : list) {

                                if (pr != null) {
                                    // TSPL commands, one job per label
                                    StringBuffer stringBuffer = new StringBuffer();

                                    // Width and height are in dots and are divided by 8 for
                                    // millimetres, which matches 8 dots per millimetre; a width of
                                    // 600 gives SIZE 75 mm. The cast applies to the width before
                                    // the division.
                                    stringBuffer.append("SIZE " + (int) pr.width / 8 + " mm," + pr.height / 8 + " mm " + "\r\n");
                                    // A fixed 3 mm gap between labels, after which CLS clears the
                                    // image buffer before drawing.
                                    stringBuffer.append("GAP 3 mm,0 mm " + "\r\n");
                                    stringBuffer.append("CLS" + " \r\n");
                                    if (pr.items != null && pr.items.size() > 0) {
                                        for (BWPrintItem pi : pr.items) {

                                            if (pi != null) {
                                                switch (pi.shapeType) {
                                                    case -1:
                                                        break;
                                                    case 0:


                                                        // Bold is on only when solidWidth is above 1.
                                                        // fontSize 1 gives font 1 doubled to 2 by 2; 2 or
                                                        // more uses that font number with the item's own
                                                        // scales; null or 0 keeps font 1 at 1 by 1.
                                                        boolean isBold = false;
                                                        if (pi.solidWidth > 1) {
                                                            isBold = true;
                                                        }
                                                        int fontHeight = 1;
                                                        int scaleW = 1;
                                                        int scaleH = 1;
                                                        if (pi.fontSize != null && pi.fontSize.intValue() == 1) {
                                                            fontHeight = 1;
                                                            scaleW = 2;
                                                            scaleH = 2;


                                                        } else if (pi.fontSize != null && pi.fontSize.intValue() >= 2) {
                                                            fontHeight = pi.fontSize;
                                                            scaleW = pi.scaleW;
                                                            scaleH = pi.scaleH;

                                                        }


                                                        stringBuffer.append("BOLD " + (isBold ? 1 : 0) + "\r\n");
                                                        // Every position is shifted 15 dots right and 10
                                                        // dots down, so left 20 and top 30 give TEXT 35,40.
                                                        // Barcodes use the same shift.
                                                        stringBuffer.append("TEXT " + (pi.left + 15) + "," + (pi.top + 10) + ",\"" + fontHeight + "\"" + ",0," + scaleW + "," + scaleH + ",\"" + pi.text + "\"" + "\r\n");


                                                        break;
                                                    case 1:

                                                        break;
                                                    case 2:

                                                        break;
                                                    case 3:
                                                        // As in CPCL, a height of 1 or less becomes 100
                                                        // dots.
                                                        if (pi.scaleH <= 1) {
                                                            pi.scaleH = 100;
                                                        }
                                                        // TSPL BARCODE fields: x, y, Code 128, height, no
                                                        // human-readable line, no rotation, narrow and wide
                                                        // bar widths of 2, and the trimmed text.
                                                        stringBuffer.append("BARCODE " + " " + (pi.left + 15) + "," + (pi.top + 10) + "," + "\"128\"" + "," + pi.scaleH + "," + 0 + "," + 0 + "," + 2 + "," + 2 + "," + "\"" + pi.text.trim() + "\"" + "\r\n");

                                                        break;


                                                }
                                            }
                                        }
                                    }
                                    // PRINT 1,1 prints one copy of one set. Unlike the CPCL path,
                                    // no paper-type call comes before this send.
                                    stringBuffer.append("PRINT 1,1" + "\r\n");

                                    HPRTPrinterHelper.printText(stringBuffer.toString());


                                    IsPrint = false;
                                    // The report sits inside the per-label loop, so a tag with
                                    // three labels sends three requests, and each success posts
                                    // its own SCBaseResponse and reload.
                                    XTTLCSetPrintLogisticsOrderRequest xttlcSetPrintLogisticsOrderRequest = new XTTLCSetPrintLogisticsOrderRequest();
                                    xttlcSetPrintLogisticsOrderRequest.setId(LogisticsOrderId);
                                    xttlcSetPrintLogisticsOrderRequest.setData("Tag");


                                    XTTLCSend.SetPrintLogisticsOrder(xttlcSetPrintLogisticsOrderRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCBaseResponse response) {
                                            // Same handling as the CPCL report: success triggers
                                            // this fragment's reset and reload, and failure shows
                                            // the server message.
                                            if (response.getSucceed() != null && response.getSucceed()) {
                                                canPrint = false;

                                                EventBus.getDefault().post(new SCBaseResponse());
                                            } else {
                                                JKToast.Show(response.getMessage() + "", Toast.LENGTH_SHORT);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            JKToast.Show(e + "", Toast.LENGTH_SHORT);
                                        }
                                    });


                                }
                            }

                        }


                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    try {
                        // Ready-made text is sent after selecting CPCL paper type, with no print
                        // report, as in the HM branch.
                        HPRTPrinterHelper.papertype_CPCL(0x1);
                        HPRTPrinterHelper.printText(PrintTag);

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

        }


    }
    /**
     * If a port is already open, printing starts now. Otherwise the printer is opened on a worker
     * thread and, on success, this method is called again on the main thread to print.
     */
    private void print() {

        // If any port is open, startPrint runs at once without reconnecting.
        if ( HPRTPrinterHelper.IsOpened()){
            startPrint();
        }else{
            if (PrinterName!=null && PrinterName.length()>0) {
                if (PrinterMac!=null && PrinterMac.length()>0) {
                    // The lock is released on every later path that still has an activity: after
                    // printing, after a failed open and after an exception.
                    LockScreen("连接中");
                    // Held for the worker thread: getActivity() is null once the user has left. The
                    // results on the main thread do nothing then.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The helper is constructed with the printer name first, any
                                // previous port is closed, and only then is the Bluetooth port
                                // opened on the saved MAC.
                                new HPRTPrinterHelper(activity.getApplicationContext(), PrinterName);
                                HPRTPrinterHelper.PortClose();
                                iscancel = false;
                                int a = HPRTPrinterHelper.PortOpen("Bluetooth," + PrinterMac);
                                // Success needs both IsOpened and a return code of 0. Then print
                                // runs again on the main thread, takes the open-port branch and
                                // reaches startPrint, and the lock is released afterwards.
                                if (HPRTPrinterHelper.IsOpened()){
                                    if (a==0){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() == null) return;
                                                print();
                                                UnlockScreen();
                                            }
                                        });
                                        return;
                                    }
                                }

                                // Any other open result falls through to the same dialog as the
                                // catch block, saying the printer is not open or not connected.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        UnlockScreen();

                                        AlertDialog.Builder builder   =   new  AlertDialog.Builder(getActivity());
                                        builder.setTitle("提示");
                                        builder.setMessage("打印机未打开或未连接打印机");
                                        builder.setPositiveButton("返回主页连接",   new  DialogInterface.OnClickListener() {
                                            public   void  onClick(DialogInterface dialog,  int  which) {
                                                EventBus.getDefault().post(new SetPrint());
                                            }
                                        });
                                        builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                            }
                                        });
                                        AlertDialog b = builder.create();
                                        b.show();

                                    }
                                });
                                isprint = true;
                            } catch (Exception e) {
                                isprint = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        UnlockScreen();
                                        AlertDialog.Builder builder   =   new  AlertDialog.Builder(getActivity());
                                        builder.setTitle("提示");
                                        builder.setMessage("打印机未打开或未连接打印机");
                                        builder.setPositiveButton("返回主页连接",   new  DialogInterface.OnClickListener() {
                                            public   void  onClick(DialogInterface dialog,  int  which) {
                                                EventBus.getDefault().post(new SetPrint());
                                            }
                                        });
                                        builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                            }
                                        });
                                        AlertDialog b = builder.create();
                                        b.show();

                                    }
                                });

                                e.printStackTrace();

                            }
                        }
                    }).start();


                } else {
                    // A name without a MAC, or no name at all, only shows a toast; no dialog is
                    // offered.
                    isprint = true;

                    Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                }
            } else {
                isprint = true;
                Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();

            }

        }

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse event) {
        if (event==null){
            return;
        }
        tv_LineId.setText("");
        LineId = "";
        Keyword.setText("");
        if (cal==null){
            cal = cal.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
        if (cal==null){
            cal = cal.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow = false;
        getData();
    }
}
