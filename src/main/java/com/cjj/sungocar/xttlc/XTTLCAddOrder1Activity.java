/*
 * Runs one screen for logistics orders: it creates a new order or loads, edits and deletes an
 * existing one, and can print the order's label over Bluetooth. onCreate binds the views and calls
 * initData. initData either loads the order named by the "Id" extra through getOrder, or fills in
 * the default sender from the account's personal profile (getUser_2) or group profile
 * (getCompany). Choices made on other screens (receiver, arrival outlet, sender outlet, region and
 * GPS) arrive as EventBus events, which update the shared fields and the chooseSender and
 * chooseReceiver beans that save validates and sends. After a save that asked for printing,
 * PrintOrder checks the stored printer and Bluetooth, print opens the port if needed, and
 * startPrint turns the print tag into printer commands and tells the server the order was printed.
 */
package com.cjj.sungocar.xttlc;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.xttlc.bean.BWPrintItem;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.NewBWPrintConfig;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;
import com.cjj.sungocar.xttlc.event.PrintOrder;
import com.cjj.sungocar.xttlc.event.SetPrint;
import com.cjj.sungocar.xttlc.event.UpdateGPS;
import com.cjj.sungocar.xttlc.event.UpdatePCD;
import com.cjj.sungocar.xttlc.request.XTTLCOrderRequest;
import com.cjj.sungocar.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered with EventBus from onCreate until onDestroy, and every subscriber
 * method below runs on the main thread, so they may update views directly; most state is kept in
 * package-private fields shared by the network callbacks, the dialogs and save.
 */
public class XTTLCAddOrder1Activity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    /**
     * Tapping this opens the dialog that completes the sender's profile, showEditSend for a
     * personal account or showEditCompany for a group; getOrder hides it when the loaded order has
     * no sender member ID.
     */
    TextView edit_send;
    /**
     * Adds one to the piece count in GoodsTotalQuantity; empty or unparsable text becomes "1"
     * instead.
     */
    TextView plus;
    /**
     * Subtracts one from the piece count; see its click handler in onCreate for how the edge
     * values are handled.
     */
    TextView tv_reduce;
    /**
     * Shows the sender's display name, written by getCompany, getUser_2 or getOrder.
     */
    TextView tv_sender; //寻找发货人
    EditText Remark;//备注
    Button btn_save;//保存
    Button btn_save_print;//保存并打印
    Button del;//删除
    LinearLayout ll_sender;
    LinearLayout ll_receiver;
    LinearLayout ll_LineId;
    LinearLayout ll_OrderNumber;

    TextView tv_receiver;//寻找取货人
    TextView tv_LineId;//到达点
    TextView OrderNumber;//编号
    TextView MemberPayFeeRate;//会员回扣费率
    TextView TranshipmentFee;//中转费用
    TextView GoodsPrice;
    TextView GoodsPriceFee;
    TextView BoxFee;


    /**
     * Free text piece count; save refuses it when empty and falls back to 1 when it cannot be
     * parsed as an int.
     */
    EditText GoodsTotalQuantity;//件数
    EditText GoodsDescription;//物品描述
    /**
     * Amount parsed with Double.valueOf in save; text that does not parse stops the save with a
     * message.
     */
    EditText MemberPayFee;//应收金额


    /**
     * The two box-fee boxes are kept mutually exclusive by their click listeners; save maps them
     * to box fee type 1 or 2 and getOrder maps the stored type back.
     */
    CheckBox BoxFeeType1;
    CheckBox BoxFeeType2;
    /**
     * PickType1 to PickType3 map to pick types 0, 1 and 2 in save, and getOrder checks the
     * matching button for a loaded order.
     */
    RadioButton PickType1;
    RadioButton PickType2;
    RadioButton PickType3;
    /**
     * SendType1 to SendType3 map to send types 0, 1 and 2 in save, and getOrder does the reverse.
     */
    RadioButton SendType1;
    RadioButton SendType2;
    RadioButton SendType3;
    /**
     * Button 1 means NeedReceiveMemberPay is true and button 2 means false; save rejects the order
     * when the bean's flag is still null after reading them.
     */
    RadioButton IsNeedReceiveMemberPay1;
    RadioButton IsNeedReceiveMemberPay2;

    //发货人
    TextView TrueName;
    TextView Name;
    TextView OutletName;
    /**
     * Outlet field inside the showEditSend dialog; it stays null until that dialog is first built,
     * which is why the event handlers null-check it before writing.
     */
    TextView SendOutletName;
    /**
     * Outlet field inside the showEditCompany dialog, null until that dialog is built.
     */
    TextView CompanySendOutletName;
    TextView PCDName;
    /**
     * Region field inside the showEditCompany dialog; UpdatePCD events write the chosen region
     * name into it.
     */
    TextView CompanySendPCDName;
    TextView Address;
    TextView Phone;
    /**
     * GPS text inside the showEditSend dialog, written by UpdateGPS events and by onActivityResult
     * once the dialog exists.
     */
    TextView GPSName;
    /**
     * GPS text inside the showEditCompany dialog, written by UpdateGPS events; its text becomes
     * the enterprise GPS address when that dialog saves.
     */
    TextView CompanyGPSName;
    //收货人
    TextView ReceiverTrueName;
    TextView ReceiverName;//收货人公司名称
    TextView ReceiverOutletName;//所属汽配城
    TextView ReceiverPCDName;
    TextView ReceiverAddress;
    TextView ReceiverPhone;

    /**
     * The order bean that save fills and sends; getOrder replaces it with the server's copy so an
     * edit keeps the fields this screen does not show, and save creates a fresh one when none is
     * loaded.
     */
    LogisticsOrderBean logisticsOrder;
    /**
     * Sender bean sent with the order; built by getCompany, getUser_2 or getOrder, and save
     * requires it to carry an outlet name and ID, a region name and non-zero province, city and
     * district IDs.
     */
    ReceiveAndSendUserBean chooseSender;
    //发货
    String Id;
    /**
     * Sender's member ID, set by getCompany to the identity ID, by getUser_2 to the user result's
     * ID, or by getOrder from the order; save treats null or empty as "no sender chosen".
     */
    String SendMemberID;
    /**
     * Sender coordinates, taken from the profile in getUser_2 or from UpdateGPS events, and
     * written into the profile when either edit dialog saves.
     */
    Double SendLongitude; //经度
    Double SendLatitude; //纬度
    String SendGPSAddress;
    String SendMemberNO;
    /**
     * Sender record ID, only known for a loaded order; save copies it into the order as is.
     */
    String SendId;
    /**
     * Start outlet ID as loaded from the profile or the order; save sends it as the order's
     * StartOutletId.
     */
    String SendOutletId;
    /**
     * Outlet picked for the sender in an edit dialog, seeded from the profile so an unchanged
     * dialog still passes its outlet check; the dialogs write it into the profile on save.
     */
    String SelectSendOutletId;

    /**
     * Region IDs chosen in the edit dialogs through UpdatePCD events, seeded from the profile; the
     * value 0 means unset and both dialogs refuse to save while any of the three is 0.
     */
    Integer SelectsendProvinceID = 0;
    Integer SelectsendCityID = 0;
    Integer SelectsendDistrictID = 0;

    //到达网点
    String EndOutletId;
    /**
     * Name of the receiver's outlet, shown in save's mismatch dialog and copied to the arrival
     * field when the user accepts it.
     */
    String EndOutletName;
    /**
     * Line ID from a ListLineOutLetBean event or from a loaded order.
     */
    String LineId;
    //接收人
    ReceiveAndSendUserBean chooseReceiver;
    /**
     * Receiver's member ID; left null for a non-member receiver, and when set save copies it onto
     * chooseReceiver before sending.
     */
    String ReceiverMemberID;
    String ReceiverId;
    String ReceiverMemberNO;
    /**
     * Outlet of the chosen receiver; save compares it with EndOutletId before it sends anything.
     */
    String ReceiverOutletId;

    /**
     * Sender region IDs from the profile or order, 0 until loaded; they are copied into
     * chooseSender, whose zero values make save reject the sender.
     */
    Integer sendProvinceID = 0;
    Integer sendCityID = 0;
    Integer sendDistrictID = 0;

    /**
     * Receiver region IDs from the receiver events or the loaded order; 0 until one of them sets
     * them.
     */
    Integer receiverProvinceID = 0;
    Integer receiverCityID = 0;
    Integer receiverDistrictID = 0;

    /**
     * Set to true by getUser_2 once the personal profile loads.
     */
    boolean IsMember = false;
    /**
     * True while a sender edit dialog has opened the outlet search and false once the receiver row
     * has; the ListOutLetBean handler reads it to decide whether the picked outlet belongs to the
     * sender.
     */
    boolean isSend = false;

    /**
     * Set by the save-and-print button before save; save's success callback reads it to print
     * instead of finishing, and PrintOrder and startPrint reset it to false.
     */
    boolean IsPrint = false;
    /**
     * Guards against a second submit while a save request is in flight; it is set just before the
     * request and cleared in both its callbacks.
     */
    boolean isSaving = false;//保存请求进行中
    /**
     * Becomes false once the server accepts the print report, or when a loaded order says it was
     * already printed; the save-and-print button then shows a message instead of saving.
     */
    boolean canPrint=true;
    /**
     * Print data from the saved order. A value starting with "BWP:" is parsed as a JSON list of
     * label layouts in startPrint, and any other value is sent to the printer as it is.
     */
    String PrintTag;
    /**
     * Default Bluetooth adapter, looked up when printing and after the permission result.
     */
    private BluetoothAdapter mBluetoothAdapter;


    /**
     * Request code for the address picker opened from the showEditSend dialog; onActivityResult
     * matches on it.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;     // 设置送货地址
    /**
     * Request code passed with the system request to enable Bluetooth.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Printer name and MAC read from the "XTTLCPrinter" preferences in PrintOrder; the name
     * chooses the command set in startPrint and the MAC is used to open the port in print.
     */
    String PrinterName;
    String PrinterMac;

    /**
     * Registers for EventBus first, reads the Id extra, binds the views and installs their
     * listeners, then calls initData last because it needs both the bound views and the Id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Id = getIntent().getStringExtra("Id");//查看修改数据
        setContentView(R.layout.activity_xttlc_add_order1);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        edit_send = (TextView) findViewById(R.id.edit_send);
        plus = (TextView) findViewById(R.id.plus);
        // The ten shortcut buttons each replace the piece count with a fixed value from 1 to 10,
        // whatever was typed before.
        findViewById(R.id.num1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("1");
            }
        });
        findViewById(R.id.num2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("2");
            }
        });
        findViewById(R.id.num3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("3");
            }
        });
        findViewById(R.id.num4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("4");
            }
        });
        findViewById(R.id.num5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("5");
            }
        });
        findViewById(R.id.num6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("6");
            }
        });
        findViewById(R.id.num7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("7");
            }
        });
        findViewById(R.id.num8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("8");
            }
        });
        findViewById(R.id.num9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("9");
            }
        });
        findViewById(R.id.num10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsTotalQuantity.setText("10");
            }
        });
        // Increments the piece count: "4" becomes "5", while empty text, text that does not parse,
        // or a literal "-1" all become "1".
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GoodsTotalQuantity.getText().length() == 0) {
                    GoodsTotalQuantity.setText("1");
                } else {
                    // -1 marks "not parsed", so a typed "-1" is handled the same as text that does
                    // not parse.
                    int num = -1;
                    try {
                        Integer integer = Integer.parseInt(GoodsTotalQuantity.getText().toString());
                        if (integer != null) {
                            num = integer;
                        }
                    } catch (Exception e) {
                        num = -1;
                    }
                    if (num == -1) {
                        GoodsTotalQuantity.setText("1");
                    } else {
                        num++;
                        GoodsTotalQuantity.setText("" + num);

                    }
                }
            }
        });
        tv_reduce = (TextView) findViewById(R.id.tv_reduce);
        // Decrements the piece count: "3" becomes "2" and "1" becomes "0", while "0" gives -1,
        // which is below zero and is reset to "1"; empty or unparsable text also becomes "1".
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GoodsTotalQuantity.getText().length() == 0) {
                    GoodsTotalQuantity.setText("1");
                } else {
                    int num = -1;
                    try {
                        Integer integer = Integer.parseInt(GoodsTotalQuantity.getText().toString());
                        if (integer != null) {
                            num = integer;
                        }
                    } catch (Exception e) {
                        num = -1;
                    }
                    if (num == -1) {
                        GoodsTotalQuantity.setText("1");
                    } else {
                        num -= 1;
                        if (num < 0) {
                            GoodsTotalQuantity.setText("1");
                        } else {
                            GoodsTotalQuantity.setText("" + num);
                        }
                    }
                }
            }
        });
        del = (Button) findViewById(R.id.del);
        ll_OrderNumber = (LinearLayout) findViewById(R.id.ll_OrderNumber);
        OrderNumber = (TextView) findViewById(R.id.OrderNumber);

        MemberPayFeeRate = (TextView) findViewById(R.id.MemberPayFeeRate);
        TranshipmentFee = (TextView) findViewById(R.id.TranshipmentFee);
        GoodsPrice = (TextView) findViewById(R.id.GoodsPrice);
        GoodsPriceFee = (TextView) findViewById(R.id.GoodsPriceFee);
        BoxFee = (TextView) findViewById(R.id.BoxFee);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        GoodsTotalQuantity = (EditText) findViewById(R.id.GoodsTotalQuantity);//件数
        IsNeedReceiveMemberPay1 = (RadioButton) findViewById(R.id.IsNeedReceiveMemberPay1);
        IsNeedReceiveMemberPay2 = (RadioButton) findViewById(R.id.IsNeedReceiveMemberPay2);
        GoodsDescription = (EditText) findViewById(R.id.GoodsDescription);//物品描述
        MemberPayFee = (EditText) findViewById(R.id.MemberPayFee);


        //包装费
        BoxFeeType1 = (CheckBox) findViewById(R.id.BoxFeeType1);
        BoxFeeType2 = (CheckBox) findViewById(R.id.BoxFeeType2);
        //接货方式

        PickType1 = (RadioButton) findViewById(R.id.PickType1);
        PickType2 = (RadioButton) findViewById(R.id.PickType2);
        PickType3 = (RadioButton) findViewById(R.id.PickType3);
        //送货方式
        SendType1 = (RadioButton) findViewById(R.id.SendType1);
        SendType2 = (RadioButton) findViewById(R.id.SendType2);
        SendType3 = (RadioButton) findViewById(R.id.SendType3);
        Remark = (EditText) findViewById(R.id.Remark);//备注

        // Click listeners rather than checked-change listeners keep the two boxes exclusive, so
        // getOrder's setChecked calls do not clear the other box.
        BoxFeeType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (BoxFeeType2.isChecked()) {
                    BoxFeeType2.setChecked(false);
                }
            }
        });
        BoxFeeType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        // Same rule as box 1: checking box 2 clears box 1, so at most one box fee type is chosen.
        BoxFeeType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BoxFeeType1.isChecked()) {
                    BoxFeeType1.setChecked(false);
                }
            }
        });
        BoxFeeType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        // Decides which sender dialog to open. For a loaded order with a sender member, it fetches
        // fresh data first; for a new order it reuses the cached user or company response, or
        // loads it when missing.
        edit_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty Id means an order loaded by getOrder, where the sender may be
                // someone other than the current account.
                if (Id != null && Id.length() != 0) {
                    if (SendMemberID != null && SendMemberID.length() > 0) {

                        // The sender is the logged-in user, so the personal profile is fetched
                        // again and shown in showEditSend.
                        if (SendMemberID.equals(SCAccountManager.GetInstance().GetUserID())) {
                            edit_send.setVisibility(View.VISIBLE);
                            SCNetSend.GetUserInfo()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers
                                            .mainThread())
                                    .subscribe(new SingleObserver<SCGetUserByIdResponse>()
                                    {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d)
                                        {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCGetUserByIdResponse scGetUserByIdResponse)
                                        {
                                            // The response is cached in user so a later tap on a
                                            // new order can reuse it without another request.
                                            user = scGetUserByIdResponse;
                                            showEditSend(user);
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e)
                                        {

                                        }
                                    });
                        } else {

                            // The sender is someone else, so their record is looked up; the type
                            // in the response decides whether a group dialog can be offered.
                            SCNetSend.GetStuffById(SendMemberID)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers
                                            .mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>()
                                    {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d)
                                        {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCGetStuffByIdResponse scGetStuffByIdResponse)
                                        {
                                            if (scGetStuffByIdResponse != null && scGetStuffByIdResponse.getType() != null) {
                                                // Type 0 hides the edit button and opens no dialog;
                                                // any other non-null type falls through to a group
                                                // lookup with the same member ID.
                                                if (scGetStuffByIdResponse.getType().intValue() == 0) {

                                                    edit_send.setVisibility(View.GONE);
                                                } else {
                                                    //公司也有可能
                                                    SCNetSend.GetTargetGroupInfo(SendMemberID)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers
                                                                    .mainThread())
                                                            .subscribe(new SingleObserver<SCGetGroupByIdResponse>()
                                                            {
                                                                @Override
                                                                public void onSubscribe(@NonNull Disposable d)
                                                                {

                                                                }

                                                                @Override
                                                                public void onSuccess(@NonNull SCGetGroupByIdResponse scGetGroupByIdResponse)
                                                                {
                                                                    // Cached in company so later taps and save's checks
                                                                    // can reuse it.
                                                                    company = scGetGroupByIdResponse;
                                                                    showEditCompany(company);
                                                                }

                                                                @Override
                                                                public void onError(@NonNull Throwable e)
                                                                {

                                                                }
                                                            });
                                                }

                                            }

                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e)
                                        {

                                        }
                                    });
                        }
                    }

                } else {
                    // Equal user and identity IDs mean a personal account; otherwise the identity
                    // is a group.
                    if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        //个人
                        if (user == null || user.getResult() == null) {
                            // With no cached profile this only loads it; getUser_2 opens the
                            // dialog by itself only when the outlet is missing, so the first tap
                            // may show nothing.
                            getUser_2();
                        } else {
                            showEditSend(user);
                        }

                    } else {
                        // Same for a group: getCompany opens showEditCompany on its own only when
                        // a required field is missing.
                        if (company == null || company.getResult() == null) {
                            getCompany();
                        } else {
                            showEditCompany(company);
                        }

                    }


                }
            }
        });
        ll_sender = (LinearLayout) findViewById(R.id.ll_sender);
        ll_receiver = (LinearLayout) findViewById(R.id.ll_receiver);
        ll_LineId = (LinearLayout) findViewById(R.id.ll_LineId);

        tv_sender = (TextView) findViewById(R.id.tv_sender);
        Name = (TextView) findViewById(R.id.Name);
        ReceiverName = (TextView) findViewById(R.id.ReceiverName);

        PCDName = (TextView) findViewById(R.id.PCDName);
        ReceiverPCDName = (TextView) findViewById(R.id.ReceiverPCDName);
        Address = (TextView) findViewById(R.id.Address);
        ReceiverAddress = (TextView) findViewById(R.id.ReceiverAddress);
        OutletName = (TextView) findViewById(R.id.OutletName);
        ReceiverOutletName = (TextView) findViewById(R.id.ReceiverOutletName);
        Phone = (TextView) findViewById(R.id.Phone);
        ReceiverPhone = (TextView) findViewById(R.id.ReceiverPhone);

        TrueName = (TextView) findViewById(R.id.TrueName);
        ReceiverTrueName = (TextView) findViewById(R.id.ReceiverTrueName);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_LineId = (TextView) findViewById(R.id.tv_LineId);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save_print = (Button) findViewById(R.id.btn_save_print);

        // The toolbar's navigation button closes the screen without saving.
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Called after every view is bound, because initData installs listeners on them and may
        // start requests whose callbacks write to them.
        initData();


    }

    /**
     * 选择到达网点 ,修改网点
     *
     * @param listLineOutLetBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean listLineOutLetBean) {
        // Handles a picked line: shows "name【company】" in the arrival field and stores LineId;
        // EndOutletId, which save checks, is not changed here.
        if (listLineOutLetBean == null) {
            return;
        }


        tv_LineId.setText(listLineOutLetBean.getName() + "【" + listLineOutLetBean.getCompanyName() + "】");
        LineId = listLineOutLetBean.getLineId();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse xttlcReceiverOrSendUserResponse) {
        if (xttlcReceiverOrSendUserResponse == null || xttlcReceiverOrSendUserResponse.getReceiveAndSendUser() == null) {
            return;
        }
        // Unwraps the response and reuses the ReceiveAndSendUserBean handler, so both event types
        // fill the receiver the same way.
        onMessageEvent(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser());
    }

    /**
     * 打印
     *
     * @param xttlcOrderResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintOrder xttlcOrderResponse) {
        // Lets another screen start printing for a given order response through the same
        // PrintOrder path used after save.
        if (xttlcOrderResponse == null || xttlcOrderResponse.getXttlcOrderResponse() == null) {
            return;
        }
        PrintOrder(xttlcOrderResponse.getXttlcOrderResponse());

    }

    /**
     * 修改联系人
     *
     * @param contactRemark
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactRemark contactRemark) {
        if (contactRemark == null) {
            return;
        }
        // The existing receiver bean is reused and only the fields below are overwritten, so
        // values such as its Id and ReceiverId stay from an earlier choice.
        if (chooseReceiver == null) {
            chooseReceiver = new ReceiveAndSendUserBean();
        }
        // Region IDs are stored both in the fields and in the bean, because save checks the bean
        // while the fields feed later events.
        receiverProvinceID = contactRemark.getProvinceID();

        receiverCityID = contactRemark.getCityID();
        receiverDistrictID = contactRemark.getDistrictID();
        ReceiverMemberID = contactRemark.getContactUserId();
        EndOutletName = contactRemark.getOutletName();
        ReceiverOutletId = contactRemark.getOutletId();
        chooseReceiver.setDistrictID(receiverDistrictID);
        chooseReceiver.setProvinceID(receiverProvinceID);
        chooseReceiver.setCityID(receiverCityID);
        chooseReceiver.setMemberID(ReceiverMemberID);
        chooseReceiver.setPCDName(contactRemark.getPCDName());
        chooseReceiver.setAddress(contactRemark.getAddress());
        chooseReceiver.setTel(contactRemark.getTel());
        chooseReceiver.setTrueName(contactRemark.getMemberNO());
        chooseReceiver.setCompanyName(contactRemark.getCompanyName());
        chooseReceiver.setCountryName(contactRemark.getCountryName());
        chooseReceiver.setPhone(contactRemark.getCellphone());
        chooseReceiver.setName(contactRemark.getCompanyName());
        chooseReceiver.setOutletName(EndOutletName);
        chooseReceiver.setOutletId(ReceiverOutletId);

        // A contact gets the trade-number line; its text uses MemberNO, which was stored as the
        // bean's TrueName just above.
        ReceiverTrueName.setVisibility(View.VISIBLE);

        ReceiverTrueName.setText("商号：" + chooseReceiver.getTrueName() + " 手机：" + chooseReceiver.getPhone());
        ReceiverName.setText(chooseReceiver.getName());
        tv_receiver.setText(chooseReceiver.getName());
        ReceiverPhone.setText("手机：" + chooseReceiver.getPhone() + " 座机：" + chooseReceiver.getTel());
        ReceiverOutletName.setText(chooseReceiver.getOutletName());
        ReceiverPCDName.setText(chooseReceiver.getCountryName() + chooseReceiver.getPCDName());
        ReceiverAddress.setText(chooseReceiver.getAddress());
        // An empty address hides its row; none of these handlers shows it again.
        if (chooseReceiver.getAddress() == null || chooseReceiver.getAddress().length() == 0) {
            ReceiverAddress.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGPS updateGPS) {
        if (updateGPS == null) {
            return;
        }
        // Stores the picked location and shows it in whichever edit dialog has been built; both
        // GPS fields stay null until their dialog exists.
        SendLatitude = updateGPS.getLatitude();
        SendLongitude = updateGPS.getLongitude();
        SendGPSAddress = updateGPS.getGPSAddress();
        if (GPSName != null) {
            GPSName.setText(SendGPSAddress);
        }
        if (CompanyGPSName != null) {
            CompanyGPSName.setText(SendGPSAddress);
        }


    }

    /**
     * 发货 省市区发生改变
     *
     * @param updatePCD
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePCD updatePCD) {
        if (updatePCD == null) {
            return;
        }
        // Only the Selectsend region IDs change here; the sender's committed IDs change when a
        // dialog saves and the profile is reloaded.
        SelectsendCityID = updatePCD.getCityID();
        SelectsendDistrictID = updatePCD.getDistrictID();
        SelectsendProvinceID = updatePCD.getProvinceID();
        // SendPCDName and CompanySendPCDName exist only after their dialog has been built, hence
        // the null checks.
        if (SendPCDName != null) {
            SendPCDName.setText(updatePCD.getPCDName());
        }
        if (CompanySendPCDName != null) {
            CompanySendPCDName.setText(updatePCD.getPCDName());
        }

    }

    /**
     * 选择联系人
     *
     * @param receiveOrSendUserBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveOrSendUserBean receiveOrSendUserBean) {
        // A non-member receiver; besides the bean and ReceiverMemberID cleared here, the member
        // flag is set to false and the trade-number line is hidden below.
        if (receiveOrSendUserBean == null) {
            return;
        }


        // A new bean, so nothing of an earlier receiver (a member's ID and true name) is sent
        // with this one.
        chooseReceiver = new ReceiveAndSendUserBean();
        ReceiverMemberID = null;
        receiverProvinceID = receiveOrSendUserBean.getProvinceID();

        receiverCityID = receiveOrSendUserBean.getCityID();
        receiverDistrictID = receiveOrSendUserBean.getDistrictID();
        ReceiverId = receiveOrSendUserBean.getId();
        EndOutletName = receiveOrSendUserBean.getOutletName();
        ReceiverOutletId = receiveOrSendUserBean.getOutletId();
        chooseReceiver.setMember(false);
        chooseReceiver.setDistrictID(receiverDistrictID);
        chooseReceiver.setProvinceID(receiverProvinceID);
        chooseReceiver.setCityID(receiverCityID);
        chooseReceiver.setId(ReceiverId);
        // A region text chosen on the picking screen takes priority over the record's stored
        // PCDName.
        if (receiveOrSendUserBean.getChoosePCD() != null) {
            chooseReceiver.setPCDName(receiveOrSendUserBean.getChoosePCD());
        } else {
            chooseReceiver.setPCDName(receiveOrSendUserBean.getPCDName());
        }
        chooseReceiver.setAddress(receiveOrSendUserBean.getAddress());
        chooseReceiver.setTel(receiveOrSendUserBean.getTel());

        tv_receiver.setText(chooseReceiver.getName());
        chooseReceiver.setCompanyName(receiveOrSendUserBean.getCompanyName());
        chooseReceiver.setCountryName(receiveOrSendUserBean.getCountryName());
        chooseReceiver.setPhone(receiveOrSendUserBean.getPhone());
        chooseReceiver.setName(receiveOrSendUserBean.getCompanyName());
        chooseReceiver.setOutletName(EndOutletName);
        chooseReceiver.setOutletId(ReceiverOutletId);

        // Non-members have no trade number, so that line is hidden instead of showing stale text.
        ReceiverTrueName.setVisibility(View.GONE);
        ReceiverName.setText(chooseReceiver.getName());
        tv_receiver.setText(chooseReceiver.getName());
        ReceiverPhone.setText("手机：" + chooseReceiver.getPhone() + " 座机：" + chooseReceiver.getTel());
        ReceiverOutletName.setText(chooseReceiver.getOutletName());
        ReceiverPCDName.setText(chooseReceiver.getCountryName() + chooseReceiver.getPCDName());
        ReceiverAddress.setText(chooseReceiver.getAddress());
        if (chooseReceiver.getAddress() == null || chooseReceiver.getAddress().length() == 0) {
            ReceiverAddress.setVisibility(View.GONE);
        }

    }

    /**
     * 选择到达网点 ，修改网点
     *
     * @param listOutLetBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean listOutLetBean) {
        // One outlet event serves two pickers. Type "AddOrder" sets the arrival outlet, and
        // isSend, set when a sender dialog opened the search, makes it the sender's outlet; a
        // single event can trigger both.
        if (listOutLetBean == null) {
            return;
        }
        if (listOutLetBean.getType() != null && listOutLetBean.getType().equals("AddOrder")) {
            tv_LineId.setText(listOutLetBean.getName());
            EndOutletId = listOutLetBean.getId();

        }
        // The picked outlet is only staged in SelectSendOutletId and the dialog fields; it reaches
        // the profile when the dialog's save succeeds.
        if (isSend) {
            SelectSendOutletId = listOutLetBean.getId();
            if (SendOutletName != null) {
                SendOutletName.setText(listOutLetBean.getName());
            }
            if (CompanySendOutletName != null) {
                CompanySendOutletName.setText(listOutLetBean.getName());
            }

        }


    }

    /**
     * The incoming bean itself becomes chooseReceiver, not a copy, so the setters below write back
     * into the event object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveAndSendUserBean receiveAndSendUserBean) {
        if (receiveAndSendUserBean == null) {
            return;
        }
        chooseReceiver = receiveAndSendUserBean;
        if (chooseReceiver == null) {
            chooseReceiver = new ReceiveAndSendUserBean();
        }
        receiverProvinceID = receiveAndSendUserBean.getProvinceID();

        receiverCityID = receiveAndSendUserBean.getCityID();
        receiverDistrictID = receiveAndSendUserBean.getDistrictID();
        ReceiverId = receiveAndSendUserBean.getId();
        EndOutletName = receiveAndSendUserBean.getOutletName();
        ReceiverOutletId = receiveAndSendUserBean.getOutletId();

        // The member ID is kept in both the bean and ReceiverMemberID, because save copies the
        // field back onto the bean before sending.
        chooseReceiver.setMemberID(receiveAndSendUserBean.getMemberID());
        ReceiverMemberID = receiveAndSendUserBean.getMemberID();
        chooseReceiver.setDistrictID(receiverDistrictID);
        chooseReceiver.setProvinceID(receiverProvinceID);
        chooseReceiver.setCityID(receiverCityID);
        chooseReceiver.setId(ReceiverId);
        chooseReceiver.setPCDName(receiveAndSendUserBean.getPCDName());
        chooseReceiver.setAddress(receiveAndSendUserBean.getAddress());
        chooseReceiver.setTel(receiveAndSendUserBean.getTel());
        // For a member, MemberNO is used as the true name; otherwise the record's own true name is
        // kept.
        if (receiveAndSendUserBean.getMemberNO() != null) {
            chooseReceiver.setTrueName(receiveAndSendUserBean.getMemberNO());
        } else {
            chooseReceiver.setTrueName(receiveAndSendUserBean.getTrueName());
        }

        chooseReceiver.setCompanyName(receiveAndSendUserBean.getCompanyName());
        chooseReceiver.setCountryName(receiveAndSendUserBean.getCountryName());
        chooseReceiver.setPhone(receiveAndSendUserBean.getPhone());
        chooseReceiver.setName(receiveAndSendUserBean.getCompanyName());
        chooseReceiver.setOutletName(EndOutletName);
        chooseReceiver.setOutletId(ReceiverOutletId);


        // Only member receivers get the trade-number line, which reads MemberNO from the same
        // object that was just assigned.
        if (receiveAndSendUserBean.getMember() != null && receiveAndSendUserBean.getMember()) {

            ReceiverTrueName.setVisibility(View.VISIBLE);

            ReceiverTrueName.setText("商号：" + chooseReceiver.getMemberNO() + " 手机：" + chooseReceiver.getPhone());
        } else {
            ReceiverTrueName.setVisibility(View.GONE);
        }
        tv_receiver.setText(chooseReceiver.getName());
        ReceiverName.setText(chooseReceiver.getName());
        ReceiverPhone.setText("手机：" + chooseReceiver.getPhone() + " 座机：" + chooseReceiver.getTel());
        ReceiverOutletName.setText(chooseReceiver.getOutletName());
        ReceiverPCDName.setText(chooseReceiver.getCountryName() + chooseReceiver.getPCDName());
        ReceiverAddress.setText(chooseReceiver.getAddress());
        if (chooseReceiver.getAddress() == null || chooseReceiver.getAddress().length() == 0) {
            ReceiverAddress.setVisibility(View.GONE);
        }

    }

    /**
     * Last profile responses from getUser_2 and getCompany, reused by edit_send; the edit dialogs
     * change their nested beans in place when saving.
     */
    SCGetUserByIdResponse user;
    SCGetGroupByIdResponse company;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so events stop reaching a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    void initData() {
        // The delete button appears whenever Id is non-null; the order itself is loaded further
        // down only when Id is also non-empty.
        if (Id != null) {
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder b = new AlertDialog.Builder(XTTLCAddOrder1Activity.this);
                    b.setTitle("确认删除该条记录？");
                    b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SCBaseRequest request = new SCBaseRequest();
                            request.setId(Id);
                            // On a successful delete the response is posted on EventBus and the
                            // screen closes; a failed response or a network error leaves the
                            // screen open with no message.
                            XTTLCSend.DelOrder(request)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers
                                            .mainThread())
                                    .subscribe(new SingleObserver<SCBaseResponse>()
                                    {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d)
                                        {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCBaseResponse scBaseResponse)
                                        {
                                            if (scBaseResponse == null) {
                                                return;
                                            }
                                            // A null Succeed counts as failure.
                                            if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                                EventBus.getDefault().post(scBaseResponse);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e)
                                        {

                                        }
                                    });
                        }
                    });
                    b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    AlertDialog ad = b.create();
                    ad.show();
                }
            });
        } else {
            del.setVisibility(View.GONE);
        }
        //保存
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        //保存并打印
        btn_save_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the order is marked printed, reprinting from this screen is refused and
                // nothing is saved.
                if (!canPrint)
                {
                    JKToast.Show("该订单已经打印，请返回列表打印！",0);
                    return;
                }
                // Set before save so the success callback prints instead of finishing; PrintOrder
                // clears it again.
                IsPrint = true;
                save();
            }
        });


        //寻找发货人
        RxView.clicks(ll_sender)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//防止按钮连续点击操作
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                });
        //寻找联系人
        RxView.clicks(ll_receiver)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//防止按钮连续点击操作
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    // throttleFirst passes the first tap in each 500 ms window and drops the rest,
                    // so a double tap opens only one search screen.
                    @Override
                    public void accept(Object o) throws Exception {
                        // Marks the coming outlet choice as the arrival point, so the
                        // ListOutLetBean handler does not treat it as the sender's outlet.
                        isSend = false;//到达网点
                        // The "AddOrder" type extra is what the ListOutLetBean handler checks
                        // before setting EndOutletId.
                        Intent i = new Intent(XTTLCAddOrder1Activity.this, XTTLCSearchOutletsActivity.class);
                        i.putExtra("type", "AddOrder");

                        startActivity(i);
                    }
                });
        //到达网点
        RxView.clicks(ll_LineId)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//防止按钮连续点击操作
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                });

        // An existing order fills every field from the server; a new order only needs the default
        // sender.
        if (Id != null && Id.length() > 0) {
            getOrder();
        } else {
            //获取默认发货人信息
            if (SCAccountManager.getCertificateId().equals(SCAccountManager.GetInstance().GetUserID())) {
                // The static certificate ID equals the user ID for a personal account, which loads
                // the personal profile; otherwise the group profile is loaded.
                getUser_2();
            } else {
                getCompany();
            }
        }
    }

    private void getCompany() {

        // Loads the group that the current identity belongs to and makes it the sender; the
        // response is also cached in company.
        SCNetSend.GetTargetGroupInfo(SCAccountManager.GetInstance().GetIdentityID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(@NonNull SCGetGroupByIdResponse scGetGroupByIdResponse) {
                        // Cached before the checks, so even an unsuccessful response replaces an
                        // earlier one.
                        company = scGetGroupByIdResponse;
                        if (company == null) {
                            JKToast.Show("数据异常！", 0);
                            return;
                        }
                        // A null Succeed is treated as failure and its message shown; a success
                        // without enterprise info changes nothing.
                        if (company.getSucceed() != null && company.getSucceed()) {

                            if (company.getResult() != null && company.getResult().getEnterpriseInfo() != null) {
                                SCIMInfoBean enterprise = company.getResult().getEnterpriseInfo();
                                // The group's number string serves as member number and true name,
                                // and it appears in the trade-number line.
                                SendMemberNO = company.getResult().getNumberString();
                                tv_sender.setText(enterprise.getCompanyName());
                                TrueName.setText("商号：" + SendMemberNO + " 手机：" + enterprise.getCompanyLinkManCellphone());
                                Name.setText(enterprise.getCompanyName());
                                Phone.setText("手机：" + enterprise.getCompanyLinkManCellphone() + " 座机：" + enterprise.getCompanyTel());
                                PCDName.setText(enterprise.getCountryName() + enterprise.getPCDName());
                                Address.setText(enterprise.getAddress());
                                OutletName.setText(enterprise.getOutletName());
                                sendProvinceID = enterprise.getProvinceId();
                                sendCityID = enterprise.getCityId();
                                sendDistrictID = enterprise.getDistrictId();
                                SelectSendOutletId = enterprise.getOutletId();
                                // Seeding the staged region and outlet from the profile lets the
                                // edit dialog save when the user changes nothing.
                                SelectsendProvinceID = sendProvinceID;
                                SelectsendCityID = sendCityID;
                                SelectsendDistrictID = sendDistrictID;
                                SendOutletId = enterprise.getOutletId();
                                // For a group sender the member ID is the identity ID rather than
                                // the user ID.
                                SendMemberID = SCAccountManager.GetInstance().GetIdentityID();
                                if (chooseSender == null) {
                                    chooseSender = new ReceiveAndSendUserBean();
                                }
                                chooseSender.setMemberNO(SendMemberNO);
                                chooseSender.setMember(true);
                                chooseSender.setPhone(enterprise.getCompanyLinkManCellphone());
                                chooseSender.setMemberID(SendMemberID);
                                chooseSender.setCountryName(enterprise.getCountryName());
                                chooseSender.setOutletName(enterprise.getOutletName());
                                chooseSender.setOutletId(SendOutletId);
                                chooseSender.setName(enterprise.getCompanyName());
                                chooseSender.setCompanyName(enterprise.getCompanyName());
                                chooseSender.setTrueName(SendMemberNO);
                                chooseSender.setTel(enterprise.getCompanyTel());
                                chooseSender.setAddress(enterprise.getAddress());
                                chooseSender.setPCDName(enterprise.getPCDName());

                                chooseSender.setProvinceID(sendProvinceID);
                                chooseSender.setCityID(sendCityID);
                                chooseSender.setDistrictID(sendDistrictID);
                                // Any missing piece (phone, outlet ID or name, country, region
                                // name or a zero region ID) opens the company dialog; for example
                                // a district ID of 0 forces the dialog even when everything else
                                // is filled.
                                if (chooseSender.getPhone() == null || chooseSender.getPhone().length() == 0
                                        || SendOutletId == null || SendOutletId.length() == 0
                                        || OutletName == null || OutletName.getText().length() == 0
                                        || enterprise.getCountryName() == null || enterprise.getCountryName().length() == 0 ||
                                        enterprise.getPCDName() == null || enterprise.getPCDName().length() == 0
                                        || sendProvinceID == null || sendProvinceID == 0
                                        || sendCityID == null || sendCityID == 0
                                        || sendDistrictID == null || sendDistrictID == 0) {
                                    showEditCompany(company);
                                }

                            }
                        } else {
                            // A false or null Succeed shows the server's message.
                            JKToast.Show(company.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        JKToast.Show(e + "", 0);

                    }
                });

    }

    private void getUser_2() {

        //获取默认发货人信息
        SCNetSend.GetUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(@NonNull SCGetUserByIdResponse scGetUserByIdResponse) {
                        // Stored even when null, so edit_send sees the latest attempt.
                        user = scGetUserByIdResponse;
                        if (user == null) {
                            JKToast.Show("数据异常", 0);
                            return;
                        }
                        // All three conditions must hold, so a success without a result shows the
                        // message below.
                        if (user.getSucceed() != null && user.getSucceed() && user.getResult() != null) {
                            // Marks the sender as a member; the flag is also set on chooseSender
                            // below.
                            IsMember = true;
                            SendMemberID = user.getResult().getId();
                            SendMemberNO = user.getResult().getNumberString();
                            // The cellphone is preferred and the display tel is the first
                            // fallback; chooseSender receives the phone at this point, before the
                            // later fallbacks further down.
                            String phone=user.getResult().getCellphone();
                            if (phone==null||phone.length()==0)
                            {
                                phone=user.getResult().getDisplayTel();
                            }
                            if (chooseSender == null) {
                                chooseSender = new ReceiveAndSendUserBean();
                            }
                            chooseSender.setMemberNO(SendMemberNO);
                            chooseSender.setTrueName(SendMemberNO);
                            chooseSender.setCompanyName(user.getResult().getDisplayName());
                            chooseSender.setName(user.getResult().getDisplayName());
                            chooseSender.setPhone(phone);
                            // The bean's member ID is the identity ID, while SendMemberID holds
                            // the result's own ID.
                            chooseSender.setMemberID(SCAccountManager.GetInstance().GetIdentityID());
                            chooseSender.setMember(true);
                            SCBusinessInfoWrapBean businessInfoWrapBean = user.getResult().getBusiness();
                            // Location, region and outlet are read only when the business IM info
                            // exists; without it the bean has no outlet or region and save will
                            // call getUser_2 again.
                            if (businessInfoWrapBean != null && businessInfoWrapBean.getIMInfo() != null) {
                                SendLatitude = businessInfoWrapBean.getIMInfo().getLatitude();
                                SendLongitude = businessInfoWrapBean.getIMInfo().getLongitude();
                                SendGPSAddress = businessInfoWrapBean.getIMInfo().getGPSAddress();

                                sendProvinceID = businessInfoWrapBean.getIMInfo().getProvinceId();
                                // Committed and staged region IDs start equal, so the edit
                                // dialog's checks pass until the user picks another region.
                                SelectsendProvinceID = businessInfoWrapBean.getIMInfo().getProvinceId();
                                sendCityID = businessInfoWrapBean.getIMInfo().getCityId();
                                SelectsendCityID = businessInfoWrapBean.getIMInfo().getCityId();
                                sendDistrictID = businessInfoWrapBean.getIMInfo().getDistrictId();
                                SelectsendDistrictID = businessInfoWrapBean.getIMInfo().getDistrictId();
                                TrueName.setText("商号：" + SendMemberNO + " 手机：" + user.getResult().getCellphone());
                                Name.setText(user.getResult().getDisplayName());
                                Phone.setText("手机：" + user.getResult().getCellphone() + " 座机：" + user.getResult().getDisplayTel());
                                PCDName.setText(user.getResult().getBusiness().getIMInfo().getCountryName() + user.getResult().getBusiness().getIMInfo().getPCDName());
                                Address.setText(user.getResult().getBusiness().getIMInfo().getAddress());
                                OutletName.setText(user.getResult().getBusiness().getIMInfo().getOutletName());
                                SendOutletId = user.getResult().getBusiness().getIMInfo().getOutletId();
                                SelectSendOutletId = user.getResult().getBusiness().getIMInfo().getOutletId();
                                // Only the outlet is checked here; a missing region is caught
                                // later by save, which reloads the profile.
                                if (SendOutletId == null || SendOutletId.length() == 0
                                        || OutletName.getText().length() == 0)
                                {
                                    showEditSend(user);
                                }

                                // Further phone fallbacks: the link man's cellphone, then the
                                // company tel.
                                if (phone == null || phone.length() == 0) {
                                    phone = businessInfoWrapBean.getIMInfo().getCompanyLinkManCellphone();
                                }
                                if (phone == null || phone.length() == 0) {
                                    phone = businessInfoWrapBean.getIMInfo().getCompanyTel();
                                }


                                // The bean carries the display tel as its tel, independent of the
                                // phone fallbacks above.
                                chooseSender.setTel(user.getResult().getDisplayTel());
                                chooseSender.setAddress(businessInfoWrapBean.getIMInfo().getAddress());
                                chooseSender.setPCDName(businessInfoWrapBean.getIMInfo().getPCDName());
                                chooseSender.setOutletId(SendOutletId);
                                chooseSender.setPCDName(businessInfoWrapBean.getIMInfo().getPCDName());
                                chooseSender.setAddress(businessInfoWrapBean.getIMInfo().getAddress());

                                chooseSender.setProvinceID(sendProvinceID);
                                chooseSender.setCityID(sendCityID);
                                chooseSender.setDistrictID(sendDistrictID);
                                chooseSender.setCountryName(businessInfoWrapBean.getIMInfo().getCountryName());
                                chooseSender.setOutletName(businessInfoWrapBean.getIMInfo().getOutletName());

                            }


                            String tn = phone;
                            String memberNO = SendMemberNO;
                            if (tn != null && tn.length() > 0) {
                                memberNO = memberNO + "[" + tn + "]";
                            }
                            // The sender row shows the display name.
                            tv_sender.setText(user.getResult().getDisplayName());
                        } else {
                            // Any failure shows the server's message.
                            JKToast.Show(user.getMessage(), 0);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the address picker opened from showEditSend: the Longitude and Latitude extras
        // default to 0 when missing, and the Address extra is shown in GPSName.
        if (requestCode == ACTIVITYRESULT_SETADDRESS && data != null && resultCode == RESULT_OK) {
            // 设置送货地址
            Longitude = data.getDoubleExtra("Longitude", 0);
            Latitude = data.getDoubleExtra("Latitude", 0);
            String GPSAddress = data.getStringExtra("Address");
            if (GPSName != null) {
                GPSName.setText(GPSAddress);
            }

        }
    }
    /**
     * Written from the address picker's result in onActivityResult.
     */
    Double Longitude; //经度
    Double Latitude; //纬度

    /**
     * Region field of the showEditSend dialog, null until that dialog is built; UpdatePCD events
     * write to it.
     */
    TextView SendPCDName;
    /**
     * Builds the personal-profile dialog; its outlet, region and GPS rows open other screens whose
     * results return as events or activity results that update these views. Saving validates the
     * input, writes it into the cached IM info, sends it to the server and reloads the profile on
     * success.
     */
    private void showEditSend(final SCGetUserByIdResponse user) {
        // Without business IM info there is nothing to edit, so no dialog is shown.
        if (user == null || user.getResult() == null || user.getResult().getBusiness() == null || user.getResult().getBusiness().getIMInfo() == null) {
            return;
        }
        // The cached profile's nested bean is edited in place by save, so the cached user holds
        // the new values even if the update request fails.
        final SCBusinessInfoWrapBean businessInfoWrapBean = user.getResult().getBusiness();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请完善地址信息便于以后发货和退货");
        View v = LayoutInflater.from(this).inflate(R.layout.xttlc_send_info, null);
        final TextView NumberString = (TextView) v.findViewById(R.id.NumberString);
        final TextView Cellphone = (TextView) v.findViewById(R.id.Cellphone);
        // Stored in a field so outlet events can write into this dialog while it is open.
        SendOutletName = (TextView) v.findViewById(R.id.OutletName);
        // Marks the coming outlet choice as the sender's; the search gets no "AddOrder" type, so
        // the arrival point is left alone.
        SendOutletName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSend = true;//发货网点
                Intent i = new Intent(view.getContext(), XTTLCSearchOutletsActivity.class);
                i.putExtra("title", "选择所属汽配城");
                startActivity(i);
            }
        });
        // The province screen reports back through an UpdatePCD event, which fills the staged IDs
        // and this field.
        SendPCDName = (TextView) v.findViewById(R.id.PCDName);
        SendPCDName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(XTTLCAddOrder1Activity.this, SCSelectProvinceActivity.class);
                startActivity(i);
            }
        });

        // Stored in a field so UpdateGPS events and onActivityResult can write into it.
        GPSName = (TextView) v.findViewById(R.id.GPSName);
        LinearLayout ll_GPS = (LinearLayout) v.findViewById(R.id.ll_GPS);
        // Opens the address picker for a result; onActivityResult handles
        // ACTIVITYRESULT_SETADDRESS.
        ll_GPS.setOnClickListener(view -> StartActivityForResult(SCSelectAddressActivity.class, null, ACTIVITYRESULT_SETADDRESS));

        final EditText CountryName = (EditText) v.findViewById(R.id.CountryName);
        final EditText Address = (EditText) v.findViewById(R.id.Address);
        final Button save = (Button) v.findViewById(R.id.save);

        // Shows SendMemberNO from the last profile load, so it reflects getUser_2's result.
        NumberString.setText(SendMemberNO);
        Cellphone.setText(user.getResult().getCellphone());
        SendOutletName.setText(user.getResult().getBusiness().getIMInfo().getOutletName());
        CountryName.setText(user.getResult().getBusiness().getIMInfo().getCountryName());
        SendPCDName.setText(user.getResult().getBusiness().getIMInfo().getPCDName());
        Address.setText(user.getResult().getBusiness().getIMInfo().getAddress());
        GPSName.setText(SendGPSAddress);
        builder.setView(v);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Checks in order: outlet, country, region; the first failure shows its message and keeps
        // the dialog open.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both the shown name and the staged ID must be present; a name without an ID
                // still fails.
                if (SendOutletName.getText().length() == 0 || SelectSendOutletId == null || SelectSendOutletId.length() == 0) {
                    JKToast.Show("请选择所属汽配城!", 0);
                    return;
                }
                // A country of only spaces counts as empty.
                if (CountryName.getText() == null || CountryName.getText().toString().trim().length() == 0) {
                    JKToast.Show("国家不能为空！", 0);
                    return;
                }
                // Each staged region ID must be non-null and non-zero, and a region name must be
                // shown.
                if (SelectsendProvinceID == null || SelectsendCityID == null || SelectsendDistrictID == null || SelectsendProvinceID == 0 || SelectsendCityID == 0 || SelectsendDistrictID == 0
                        || SendPCDName.getText() == null || SendPCDName.getText().length() == 0) {
                    JKToast.Show("请选择所在的省市区！", 0);
                    return;
                }


                // The staged values become the profile's values; the committed fields are
                // refreshed by getUser_2 after the server accepts them.
                businessInfoWrapBean.getIMInfo().setOutletId(SelectSendOutletId);
                businessInfoWrapBean.getIMInfo().setOutletName(SendOutletName.getText().toString());
                businessInfoWrapBean.getIMInfo().setCountryName(CountryName.getText().toString());
                businessInfoWrapBean.getIMInfo().setPCDName(SendPCDName.getText().toString());
                businessInfoWrapBean.getIMInfo().setProvinceId(SelectsendProvinceID);
                businessInfoWrapBean.getIMInfo().setCityId(SelectsendCityID);
                businessInfoWrapBean.getIMInfo().setDistrictId(SelectsendDistrictID);
                businessInfoWrapBean.getIMInfo().setAddress(Address.getText().toString());
                // The GPS address is set twice; the second assignment wins, so the saved address
                // is whatever GPSName shows.
                businessInfoWrapBean.getIMInfo().setGPSAddress(SendGPSAddress);
                businessInfoWrapBean.getIMInfo().setLatitude(SendLatitude);
                businessInfoWrapBean.getIMInfo().setLongitude(SendLongitude);
                businessInfoWrapBean.getIMInfo().setGPSAddress(GPSName.getText().toString());


                //http请求
                SCNetSend.UpdateUserInfo(businessInfoWrapBean.getIMInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers
                                .mainThread())
                        .subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(@NonNull SCUpdateIMUserInfoResponse scUpdateIMUserInfoResponse){
                                if (scUpdateIMUserInfoResponse == null) {
                                    JKToast.Show("数据异常！", 0);
                                    return;
                                }
                                // On success the dialog closes and getUser_2 reloads the profile,
                                // rebuilding chooseSender from the saved values.
                                if (scUpdateIMUserInfoResponse.getSucceed() != null && scUpdateIMUserInfoResponse.getSucceed()) {
                                    alertDialog.dismiss();
                                    getUser_2();
                                } else {
                                    JKToast.Show(scUpdateIMUserInfoResponse.getMessage() + "", 0);
                                }

                            }

                            @Override
                            public void onError(@NonNull Throwable e)
                            {
                                JKToast.Show(e + "", 0);
                            }
                        });
            }
        });
    }

    private void showEditCompany(final SCGetGroupByIdResponse company) {
        // Without enterprise info there is nothing to edit, so no dialog is shown.
        if (company == null || company.getResult() == null || company.getResult().getEnterpriseInfo() == null) {
            return;
        }
        // The group bean and its enterprise info are edited in place and the whole group is sent
        // back to the server.
        final SCGroupBean scGroupBean = company.getResult();
        final SCIMInfoBean enterprise = company.getResult().getEnterpriseInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请完善地址信息便于以后发货和退货");
        View v = LayoutInflater.from(this).inflate(R.layout.xttlc_send_company_info, null);
        final TextView NumberString = (TextView) v.findViewById(R.id.CompanyNumberString);
        final EditText Cellphone = (EditText) v.findViewById(R.id.CompanyCellphone);

        // Stored in a field so outlet events can update it while the dialog is open.
        CompanySendOutletName = (TextView) v.findViewById(R.id.CompanyOutletName);
        CompanySendOutletName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSend = true;//发货网点
                Intent i = new Intent(view.getContext(), XTTLCSearchOutletsActivity.class);
                i.putExtra("title", "选择所属汽配城");

                startActivity(i);
            }
        });
        CompanySendPCDName = (TextView) v.findViewById(R.id.CompanyPCDName);
        CompanySendPCDName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(XTTLCAddOrder1Activity.this, SCSelectProvinceActivity.class);
                startActivity(i);
            }
        });
        CompanyGPSName = (TextView) v.findViewById(R.id.CompanyGPSName);
        final EditText CountryName = (EditText) v.findViewById(R.id.CompanyCountryName);
        final EditText Address = (EditText) v.findViewById(R.id.CompanyAddress);
        final Button save = (Button) v.findViewById(R.id.Companysave);

        // The number string is shown read-only; the cellphone is an editable field in this dialog.
        NumberString.setText(company.getResult().getNumberString());
        Cellphone.setText(company.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());
        CompanySendOutletName.setText(company.getResult().getEnterpriseInfo().getOutletName());
        // A null country is prefilled with the default text, so the country check usually passes
        // unchanged.
        if (company.getResult().getEnterpriseInfo().getCountryName() != null) {
            CountryName.setText(company.getResult().getEnterpriseInfo().getCountryName());
        } else {
            CountryName.setText("中国");
        }
        CompanySendPCDName.setText(company.getResult().getEnterpriseInfo().getPCDName());
        Address.setText(company.getResult().getEnterpriseInfo().getAddress());
        CompanyGPSName.setText(SendGPSAddress);

        builder.setView(v);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The company dialog also requires a cellphone, which the personal dialog does
                // not.
                if (Cellphone.getText().length() == 0) {
                    JKToast.Show("手机不能为空!", 0);
                    return;
                }
                // Same outlet, country and region checks as showEditSend, in the same order.
                if (CompanySendOutletName.getText().length() == 0 || SelectSendOutletId == null || SelectSendOutletId.length() == 0) {
                    JKToast.Show("请选择所属汽配城!", 0);
                    return;
                }
                if (CountryName.getText() == null || CountryName.getText().toString().trim().length() == 0) {
                    JKToast.Show("国家不能为空！", 0);
                    return;
                }
                if (SelectsendProvinceID == null || SelectsendCityID == null || SelectsendDistrictID == null || SelectsendProvinceID == 0 || SelectsendCityID == 0 || SelectsendDistrictID == 0
                        || CompanySendPCDName.getText() == null || CompanySendPCDName.getText().length() == 0) {
                    JKToast.Show("请选择所在的省市区！", 0);
                    return;
                }

                // Staged values are written into the cached enterprise info, which stays changed
                // even if the request fails.
                enterprise.setOutletId(SelectSendOutletId);
                enterprise.setOutletName(CompanySendOutletName.getText().toString());
                enterprise.setCountryName(CountryName.getText().toString());
                enterprise.setPCDName(CompanySendPCDName.getText().toString());
                enterprise.setProvinceId(SelectsendProvinceID);
                enterprise.setCityId(SelectsendCityID);
                enterprise.setDistrictId(SelectsendDistrictID);
                enterprise.setAddress(Address.getText().toString());
                enterprise.setGPSAddress(SendGPSAddress);
                enterprise.setLatitude(SendLatitude);
                enterprise.setLongitude(SendLongitude);
                enterprise.setGPSAddress(CompanyGPSName.getText().toString());
                enterprise.setCompanyLinkManCellphone(Cellphone.getText().toString());
                // Stores the enterprise info back on the group bean before it is sent.
                scGroupBean.setEnterpriseInfo(enterprise);


                //http请求
                LockScreen("正在提交");
                // Runs while the screen is locked; both callbacks unlock it, and success closes
                // the dialog and reloads through getCompany.
                SCNetSend.EditPrivateGroup(scGroupBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(@NonNull SCBaseResponse scBaseResponse)
                            {
                                UnlockScreen();
                                if (scBaseResponse == null) {
                                    JKToast.Show("数据异常！", 0);
                                    return;
                                }
                                if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                    alertDialog.dismiss();
                                    getCompany();
                                } else {
                                    JKToast.Show(scBaseResponse.getMessage() + "", 0);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e)
                            {
                                // The error text is shown before the screen is unlocked.
                                JKToast.Show(e + "", 0);
                                UnlockScreen();
                            }
                        });
            }
        });
    }


    //======================================获取权限回调=======================================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantParesults) {
        // Request code 1 is the Bluetooth permission request made in PrintOrder.
        if (requestCode == 1) {
            // The request asks for a single permission, so only the first entry is checked.
            if (permissions[0].equals(Manifest.permission.BLUETOOTH) && grantParesults[0] == PackageManager.PERMISSION_GRANTED) {//已有权限
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With the permission granted, a disabled adapter triggers the system enable
                // request and an enabled one continues straight to print.
                if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } else {
                    print();
                }

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.BLUETOOTH)) {
                //拒绝并勾选了"不再提示"  需要打开设置中改变权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("拒绝打开蓝牙将无法打印");
                builder.setNegativeButton("打开蓝牙", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);//系统设置
                        startActivity(intent);
                    }
                });
            }
        }
    }

    //======================================保存传值==========================================================================
    private void save() {
        // Ignores taps while a save request is in flight.
        if (isSaving) {
            return;
        }
        // Runs the checks in order (sender, sender completeness, receiver, arrival point, outlet
        // match, quantity, payment choice) and returns at the first failure. With no sender at
        // all, it shows a message and reloads the default sender.
        if (SendMemberID == null || SendMemberID.length() == 0 || chooseSender == null) {
            JKToast.Show("请选择发货人！", 0);
            if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                getUser_2();
            } else {
                getCompany();
            }
            return;
        }

        // An incomplete sender shows no message; reloading the profile lets getCompany open its
        // dialog, or getUser_2 when the outlet is missing.
        if (chooseSender == null || chooseSender.getOutletName() == null || chooseSender.getOutletName().length() == 0 ||
                chooseSender.getOutletId() == null || chooseSender.getOutletId().length() == 0 ||
                chooseSender.getPCDName() == null || chooseSender.getPCDName().length() == 0 ||
                chooseSender.getProvinceID() == null || chooseSender.getProvinceID() == 0 ||
                chooseSender.getCityID() == null || chooseSender.getCityID() == 0 || chooseSender.getDistrictID() == null || chooseSender.getDistrictID() == 0) {
            if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                getUser_2();
            } else {
                getCompany();
            }
            return;
        }

        // The receiver needs an outlet name and ID, a region name and non-zero region IDs, the
        // same rules the sender has.
        if (chooseReceiver == null || chooseReceiver.getOutletName() == null || chooseReceiver.getOutletName().length() == 0 ||
                chooseReceiver.getOutletId() == null || chooseReceiver.getOutletId().length() == 0 ||
                chooseReceiver.getPCDName() == null || chooseReceiver.getPCDName().length() == 0 ||
                chooseReceiver.getProvinceID() == null || chooseReceiver.getProvinceID() == 0 ||
                chooseReceiver.getCityID() == null || chooseReceiver.getCityID() == 0 || chooseReceiver.getDistrictID() == null || chooseReceiver.getDistrictID() == 0) {
            JKToast.Show("请选择收货人！", 0);
            return;
        }
        // Both the arrival ID and the shown arrival text must be present.
        if (EndOutletId == null || EndOutletId.length() == 0 || tv_LineId.getText().length() == 0) {
            JKToast.Show("请选择到达点！", 0);
            return;
        }
        // The arrival outlet must be the receiver's outlet. For example, an arrival of "A" with a
        // receiver outlet of "B" opens the mismatch dialog and stops this save; the user then
        // presses save again.
        if (ReceiverOutletId != null && ReceiverOutletId.length() > 0 && EndOutletId.equals(ReceiverOutletId) && ReceiverOutletName != null) {

        } else {
            //重新选择到达站
            AlertDialog.Builder b = new AlertDialog.Builder(XTTLCAddOrder1Activity.this);
            b.setTitle("信息不符！");
            b.setMessage("到达点:" + tv_LineId.getText().toString() + "\n\n收货人所属汽配城:" + EndOutletName + "\n\n两个信息不一致");
            // Accepting copies the receiver's outlet into the arrival point, so the next save
            // passes this check.
            b.setPositiveButton("使用收货人所属汽配城", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    EndOutletId = ReceiverOutletId;
                    tv_LineId.setText(EndOutletName);
                }
            });
            // Reopens the outlet search with type "AddOrder", whose result goes to the
            // ListOutLetBean handler.
            b.setNegativeButton("重新选择到达点", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent i1 = new Intent(XTTLCAddOrder1Activity.this, XTTLCSearchOutletsActivity.class);
                    i1.putExtra("title", "选择到达点");
                    i1.putExtra("type", "AddOrder");
                    startActivity(i1);
                }
            });

            AlertDialog ad = b.create();
            ad.show();
            return;
        }
        // Only emptiness is checked here; text that does not parse is replaced with 1 further
        // down.
        if (GoodsTotalQuantity.getText() == null || GoodsTotalQuantity.getText().length() == 0) {
            JKToast.Show("请输入物品数量！", 0);
            return;
        }
        // A loaded order's bean is reused so its server fields go back unchanged.
        if (logisticsOrder == null) {
            logisticsOrder = new LogisticsOrderBean();
        }
        // Neither button being checked leaves the flag as loaded from the order, or null for a new
        // order.
        if (IsNeedReceiveMemberPay1.isChecked()) {
            logisticsOrder.setNeedReceiveMemberPay(true);
        } else if (IsNeedReceiveMemberPay2.isChecked()) {
            logisticsOrder.setNeedReceiveMemberPay(false);
        }
        // A null flag means no payment choice was ever made, and the save is refused.
        if (logisticsOrder.getNeedReceiveMemberPay() == null) {
            JKToast.Show("请选择运费支付方式！", 0);
            return;
        }
        // isNew tells XTTLCSend.LogisticsOrder whether to create the order or update the one with
        // this Id.
        boolean isNew = false;
        if (Id != null && Id.length() != 0) {
            logisticsOrder.setId(Id);
        } else
        {
            isNew = true;
        }
        XTTLCOrderRequest request = new XTTLCOrderRequest();
        // Sender and receiver IDs are copied from the fields; the receiver's member ID is null for
        // a non-member.
        logisticsOrder.setSendMemberID(SendMemberID);
        logisticsOrder.setSendId(SendId);
        //收货人
        logisticsOrder.setReceiveMemberID(ReceiverMemberID);
        logisticsOrder.setReceiveId(ReceiverId);
        //到达网点
        logisticsOrder.setEndOutletId(EndOutletId);
        // The arrival name is taken from the visible text, which the mismatch dialog may have
        // replaced with the receiver's outlet name.
        logisticsOrder.setEndOutletName(tv_LineId.getText().toString());
        //发货网点
        logisticsOrder.setStartOutletName(OutletName.getText().toString());
        // The start outlet name comes from the sender row and its ID from SendOutletId, as loaded
        // from the profile or order.
        logisticsOrder.setStartOutletId(SendOutletId);

        //物品数量
        int GoodsTotalQuantityNum = 1;
        // "12" gives 12, while "abc" or a value beyond int range falls back to 1.
        if (GoodsTotalQuantity.getText() != null && GoodsTotalQuantity.getText().length() != 0) {
            try {
                GoodsTotalQuantityNum = Integer.parseInt(GoodsTotalQuantity.getText().toString());
            } catch (Exception e) {
                GoodsTotalQuantityNum = 1;
            }

        }
        logisticsOrder.setGoodsTotalQuantity(GoodsTotalQuantityNum);
        logisticsOrder.setGoodsDescription(GoodsDescription.getText().toString());
        // A blank amount leaves the bean's earlier value, such as a loaded order's amount,
        // unchanged.
        if (MemberPayFee.getText() != null && MemberPayFee.getText().length() > 0) {
            // Double.valueOf throws on text it cannot parse; the save then stops with a message.
            try {
                logisticsOrder.setMemberPayFee(Double.valueOf(MemberPayFee.getText().toString()));
            } catch (NumberFormatException e) {
                JKToast.Show("请输入正确的回付金额！", 0);
                return;
            }
        }

        // With neither box checked, the bean keeps its earlier box fee type.
        if (BoxFeeType1.isChecked()) {
            logisticsOrder.setBoxFeeType(1);
        } else if (BoxFeeType2.isChecked()) {
            logisticsOrder.setBoxFeeType(2);
        }

        // Maps the three send-type buttons to 0, 1 and 2; with none checked the earlier value
        // stays.
        if (SendType1.isChecked()) {
            logisticsOrder.setSendType(0);
        } else if (SendType2.isChecked()) {
            logisticsOrder.setSendType(1);
        } else if (SendType3.isChecked()) {
            logisticsOrder.setSendType(2);
        }

        // Maps the three pick-type buttons to 0, 1 and 2, in the same way as the send type.
        if (PickType1.isChecked()) {
            logisticsOrder.setPickType(0);
        } else if (PickType2.isChecked()) {
            logisticsOrder.setPickType(1);
        } else if (PickType3.isChecked()) {
            logisticsOrder.setPickType(2);
        }
        logisticsOrder.setRemark(Remark.getText().toString());

        // Before sending, the receiver gets the member ID from the field, and a missing true name
        // is replaced by the display name.
        if (chooseReceiver != null) {
            if (ReceiverMemberID != null && ReceiverMemberID.length() > 0) {
                chooseReceiver.setMemberID(ReceiverMemberID);
            }
            if (chooseReceiver.getTrueName() == null || chooseReceiver.getTrueName().length() == 0) {
                chooseReceiver.setTrueName(chooseReceiver.getName());
            }
        }
        // The request carries the order plus both party beans.
        request.setLogisticsOrder(logisticsOrder);
        request.setSender(chooseSender);
        request.setReceiver(chooseReceiver);
        // Set right before the request so a second tap during the call is ignored.
        isSaving = true;
        XTTLCSend.LogisticsOrder(request, isNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new SingleObserver<XTTLCOrderResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(@NonNull XTTLCOrderResponse xttlcOrderResponse)
                    {
                        // Cleared first so any later outcome allows another save.
                        isSaving = false;
                        if (xttlcOrderResponse == null) {
                            return;
                        }
                        // A null Succeed counts as failure and shows the message.
                        if (xttlcOrderResponse.getSucceed() != null && xttlcOrderResponse.getSucceed()) {
                            if (xttlcOrderResponse.getLogisticsOrder() != null) {
                                // Remembers the server's ID so a later save on this screen updates
                                // this order.
                                Id = xttlcOrderResponse.getLogisticsOrder().getId();
                            }

                            // When printing was requested the screen stays open; a plain save
                            // closes it.
                            if (IsPrint) {
                                //打印
                                if (xttlcOrderResponse != null && xttlcOrderResponse.getLogisticsOrder() != null) {
                                    // Printing needs a print tag; without one a message is shown
                                    // and the screen stays open.
                                    if (xttlcOrderResponse.getLogisticsOrder().getPrintTag() != null) {
                                        LockScreen("打印中");
                                        PrintOrder(xttlcOrderResponse);
                                    } else {
                                        JKToast.Show("没有打印数据！", 0);
                                    }

                                }
                            } else {
                                finish();
                            }
                            // The saved order is posted on EventBus after either branch.
                            EventBus.getDefault().post(xttlcOrderResponse);//更新列表

                        } else {
                            JKToast.Show(xttlcOrderResponse.getMessage() + "", 0);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        // The error resets the guard so the user can retry.
                        isSaving = false;
                        JKToast.Show(e + "", 0);
                    }
                });
    }


    private void PrintOrder(XTTLCOrderResponse orderResponse) {
        // Stores the tag and the order ID for startPrint, which reports the print with this ID.
        PrintTag = orderResponse.getLogisticsOrder().getPrintTag();
        LogisticsOrderId = orderResponse.getLogisticsOrder().getId();
        // The printer must have been saved in the "XTTLCPrinter" preferences under PrinterName and
        // PrinterMac.
        SharedPreferences sharedPreferences = getSharedPreferences("XTTLCPrinter", Activity.MODE_PRIVATE);
        // If either key is missing, the screen is unlocked and a dialog offers to go back and
        // connect, or to open Bluetooth settings.
        if (sharedPreferences == null || sharedPreferences.getString("PrinterName", null) == null || sharedPreferences.getString("PrinterMac", null) == null) {
            UnlockScreen();
            //未连接
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            // Posts SetPrint on EventBus and closes this screen.
            builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new SetPrint());

                    finish();
                }
            });
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);//系统设置
                    startActivity(intent);
                }
            });
            builder.create().show();
        } else {//已连接
            // Loads the stored name and MAC that print and startPrint read.
            PrinterName = sharedPreferences.getString("PrinterName", null);
            PrinterMac = sharedPreferences.getString("PrinterMac", null);
            // The runtime permission check applies from Android 6.0 (API 23) on; older versions go
            // straight to the Bluetooth check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Asks for the permission with request code 1, unlocks and returns;
                    // onRequestPermissionsResult continues the print if it is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, 1);
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH);
                    UnlockScreen();
                    return;
                }
            }
            // Cleared here so a later plain save does not print again.
            IsPrint = false;
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A disabled adapter triggers the system enable request and unlocks the screen instead
            // of printing.
            if (!mBluetoothAdapter.isEnabled()) {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    UnlockScreen();
                }
            } else {
                print();
            }
        }

    }

    private void print() {
        // When the port is already open, printing starts at once. Otherwise the port is opened on
        // a worker thread, which calls print() again on the main thread once the port is open.
        boolean isopen = HPRTPrinterHelper.IsOpened();
        // An open port goes straight to startPrint.
        if (!isopen) {

            // Opening the port needs both a stored name and a stored MAC; without them the screen
            // unlocks and a message asks the user to connect.
            if (PrinterName != null && PrinterName.length() > 0 && PrinterMac != null && PrinterMac.length() > 0) {
                // The port is opened off the main thread; success calls print again on the UI
                // thread, where the now-open port leads to startPrint.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HPRTPrinterHelper printerhelper = new HPRTPrinterHelper(getApplicationContext(), PrinterName);
                            // Any earlier port is closed before the new one is opened.
                            HPRTPrinterHelper.PortClose();
                            iscancel = false;
                            // The port string is "Bluetooth," followed by the stored MAC; a return
                            // value of 0 together with IsOpened counts as connected.
                            int n2 = HPRTPrinterHelper.PortOpen("Bluetooth," + PrinterMac);
                            if (HPRTPrinterHelper.IsOpened() && n2 == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        print();
                                    }
                                });
                            } else {
                                // A failed connection sets isprint and does not print.
                                isprint = true;

                            }
                        } catch (Exception e) {
                            isprint = true;
                            JKToast.Show("打印机连接失败，请手动连接打印机！", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }

                    }
                }).start();

                // Unlocks at once, while the connection attempt may still be running on the worker
                // thread.
                UnlockScreen();
            } else {
                // With no stored printer, the screen is unlocked and a toast asks the user to
                // connect first.
                UnlockScreen();
                isprint = true;
                Toast.makeText(XTTLCAddOrder1Activity.this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
            }


        } else {
            startPrint();
        }
    }

    /**
     * Order ID reported to the server after printing, set by PrintOrder.
     */
    String LogisticsOrderId;
    /**
     * Set to true when the printer connection fails or no printer is stored.
     */
    boolean isprint=false;
    /**
     * Reset to false before each port open.
     */
    boolean iscancel=false;
    /**
     * Turns PrintTag into printer commands. Printer names containing "HM" in any case use CPCL
     * with all labels in one job; other printers use TSPL with one job per label. A "BWP:" tag is
     * rebuilt from its JSON layout and reported as printed; any other tag is sent as it is and the
     * screen closes.
     */
    private void startPrint() {

        // Without a tag there is nothing to send, so the screen unlocks and a message is shown.
        if (PrintTag == null) {
            JKToast.Show("没有打印数据！", 0);
            UnlockScreen();
            return;
        }


        if (PrinterName == null) {
            //未连接
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new SetPrint());

                    finish();
                }
            });
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);//系统设置
                    startActivity(intent);
                }
            });
            UnlockScreen();

        } else {
            // The name is upper-cased first, so a name such as "xhm1" also takes this CPCL branch.
            if (PrinterName.toUpperCase().contains("HM")) {
                // Only "BWP:" tags are parsed into layouts; any other tag goes to the plain branch
                // below.
                if (PrintTag.startsWith("BWP:")) {
                    try {
                        // Drops the four-character "BWP:" prefix, leaving the JSON list.
                        String newTag = PrintTag.substring(4);
                        Gson gson = new Gson();
                        // A TypeToken keeps the generic element type so Gson builds a List of
                        // NewBWPrintConfig.
                        Type type = new TypeToken<List<NewBWPrintConfig>>() {
                        }.getType();
                        // Null layouts and null items are skipped; an empty list prints nothing
                        // and sends no report.
                        List<NewBWPrintConfig> newBWPrintConfig = gson.fromJson(newTag, type);
                        if (newBWPrintConfig != null && newBWPrintConfig.size() > 0) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (NewBWPrintConfig config : newBWPrintConfig) {
                                if (config == null) {
                                    continue;
                                }
                                // Each label starts with a CPCL header holding the label height;
                                // for example height 400 gives "! 0 203 203 400 1".
                                stringBuffer.append("! 0 " + 203 + " " + 203 + " " + config.height + " " + 1 + "\r\n");
                                // Items with shape type 0 become text and type 3 becomes a Code
                                // 128 barcode; other types add nothing.
                                if (config.items != null) {
                                    for (BWPrintItem item : config.items) {
                                        if (item == null) {
                                            continue;
                                        }
                                        if (item.shapeType == 0) {
                                            // Align 0 places the text at item.left; align 1 and 2
                                            // use CENTER or RIGHT with the label width and x 0,
                                            // leaving the placement to the printer. Other align
                                            // values add nothing.
                                            switch (item.align) {
                                                case 0:
                                                    stringBuffer.append("LEFT \r\n");
                                                    stringBuffer.append("!U1 SETBOLD " + item.solidWidth + "\r\n");
                                                    stringBuffer.append("SETMAG " + item.scaleW + " " + item.scaleH + "\r\n");
                                                    stringBuffer.append("SETSP 2\r\n");
                                                    stringBuffer.append("TEXT " + item.fontCode + " 0 " + item.left + " " + item.top + " " + item.text + "\r\n");
                                                    break;
                                                case 1:
                                                    stringBuffer.append("CENTER " + config.width + "\r\n");
                                                    stringBuffer.append("!U1 SETBOLD " + item.solidWidth + "\r\n");
                                                    stringBuffer.append("SETMAG " + item.scaleW + " " + item.scaleH + "\r\n");
                                                    stringBuffer.append("SETSP 2\r\n");
                                                    stringBuffer.append("TEXT " + item.fontCode + " 0 0 " + item.top + " " + item.text + "\r\n");
                                                    break;
                                                case 2:
                                                    stringBuffer.append("RIGHT " + config.width + "\r\n");
                                                    stringBuffer.append("!U1 SETBOLD " + item.solidWidth + "\r\n");
                                                    stringBuffer.append("SETMAG " + item.scaleW + " " + item.scaleH + "\r\n");
                                                    stringBuffer.append("SETSP 2\r\n");
                                                    stringBuffer.append("TEXT " + item.fontCode + " 0 0 " + item.top + " " + item.text + "\r\n");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else if (item.shapeType == 3)//条形码
                                        {
                                            // A barcode height of 1 or less is replaced with 100
                                            // in the parsed item before use.
                                            if (item.scaleH <= 1)
                                            {
                                                item.scaleH=100;
                                            }
                                            // Barcodes follow the same alignment scheme as text,
                                            // with bold off and magnification 1.
                                            switch (item.align) {
                                                case 0:
                                                    stringBuffer.append("LEFT \r\n");
                                                    stringBuffer.append("!U1 SETBOLD " + 0 + "\r\n");
                                                    stringBuffer.append("SETMAG " + 1 + " " + 1 + "\r\n");
                                                    stringBuffer.append("SETSP 2\r\n");
                                                    stringBuffer.append("BARCODE  128 1 1 " + item.scaleH + " " + item.left + " " + item.top + " " + item.text + "\r\n");
                                                    break;
                                                case 1:
                                                    stringBuffer.append("CENTER " + config.width + "\r\n");
                                                    stringBuffer.append("!U1 SETBOLD " + 0 + "\r\n");
                                                    stringBuffer.append("SETMAG " + 1 + " " + 1 + "\r\n");
                                                    stringBuffer.append("SETSP 2\r\n");
                                                    stringBuffer.append("BARCODE  128 1 1 " + item.scaleH + " 0 " + item.top + " " + item.text + "\r\n");
                                                    break;
                                                case 2:
                                                    stringBuffer.append("RIGHT " + config.width + "\r\n");
                                                    stringBuffer.append("!U1 SETBOLD " + 0 + "\r\n");
                                                    stringBuffer.append("SETMAG " + 1 + " " + 1 + "\r\n");
                                                    stringBuffer.append("SETSP 2\r\n");
                                                    stringBuffer.append("BARCODE  128 1 1 " + item.scaleH + " 0 " + item.top + " " + item.text + "\r\n");
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }
                                    }


                                }

                                // FORM and PRINT close each label, so the buffer holds one
                                // complete label per layout.
                                stringBuffer.append("FORM\r\n");
                                stringBuffer.append("PRINT" + "\r\n");

                            }

                            // The whole multi-label buffer goes to the printer in one printText
                            // call.
                            HPRTPrinterHelper.papertype_CPCL(1);
                            HPRTPrinterHelper.printText(stringBuffer.toString());
                            // Cleared after sending so a later plain save does not print again.
                            IsPrint=false;

                            //告诉服务器已经打印
                            XTTLCSetPrintLogisticsOrderRequest request = new XTTLCSetPrintLogisticsOrderRequest();
                            // The report names the order by LogisticsOrderId and carries the data
                            // "Tag".
                            request.setId(LogisticsOrderId);
                            request.setData("Tag");

                            // The report runs in the background; success disables reprinting here
                            // and posts an empty SCBaseResponse on EventBus.
                            XTTLCSend.SetPrintLogisticsOrder(request)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCBaseResponse>()
                                    {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d)
                                        {

                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCBaseResponse response)
                                        {
                                            // On success canPrint becomes false and the button is
                                            // dimmed; otherwise the server's message is shown.
                                            if (response.getSucceed() != null && response.getSucceed())
                                            {
                                                canPrint=false;
                                                btn_save_print.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                                                EventBus.getDefault().post(new SCBaseResponse());
                                            } else {
                                                JKToast.Show(response.getMessage() + "", 0);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e)
                                        {

                                            JKToast.Show(e + "", 0);
                                        }
                                    });

                        }
                    } catch (Exception e) {
                        // Any exception in this branch, including JSON that does not parse, shows
                        // the printer-not-connected message.
                        Toast.makeText(XTTLCAddOrder1Activity.this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                } else {//普通打印

                    // A plain tag is sent unchanged, and the screen closes right after; this
                    // branch sends no print report.
                    try {
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printText(PrintTag);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(XTTLCAddOrder1Activity.this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }

                }
                // Unlocked after either CPCL branch, whatever its outcome.
                UnlockScreen();
            } else {//其他打印机使用TSPL指令，每张单独打印
                // Like the CPCL branch, only "BWP:" tags are parsed; each label here becomes its
                // own TSPL job.
                if (PrintTag.startsWith("BWP:")) {
                    try {
                        String newTag = PrintTag.substring(4);
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<NewBWPrintConfig>>() {
                        }.getType();
                        List<NewBWPrintConfig> newBWPrintConfig = gson.fromJson(newTag, type);
                        if (newBWPrintConfig != null && newBWPrintConfig.size() > 0) {
                            for (NewBWPrintConfig config : newBWPrintConfig) {
                                if (config == null) {
                                    continue;
                                }
                                // A fresh buffer per label, because each label is sent and
                                // reported separately.
                                StringBuffer stringBuffer = new StringBuffer();
                                // Width and height are divided by 8 with integer division and
                                // written as millimetres; for example 640 by 320 gives "SIZE 80
                                // mm,40 mm".
                                stringBuffer.append("SIZE " + config.width / 8 + " mm," + config.height / 8 + " mm \r\n");
                                // A 3 mm gap is set, then CLS starts each label on a cleared
                                // buffer.
                                stringBuffer.append("GAP 3 mm,0 mm \r\n");
                                stringBuffer.append("CLS \r\n");
                                if (config.items != null && config.items.size() > 0) {
                                    for (BWPrintItem item : config.items) {
                                        if (item == null) {
                                            continue;
                                        }
                                        // A solid width above 1 turns bold on; for example 2 gives
                                        // 1 and 1 gives 0.
                                        int bold = item.solidWidth > 1 ? 1 : 0;
                                        if (item.shapeType == 0) {
                                            int font;
                                            int scaleX;
                                            int scaleY;
                                            // Font size 1 maps to font 1 at double scale; a size
                                            // of 2 or more uses that number as the font with the
                                            // item's scales; null or any other value uses font 1
                                            // at scale 1. For example size 3 with scaleW 2 gives
                                            // font "3" at 2 by 2.
                                            if (item.fontSize != null && item.fontSize == 1) {
                                                font = 1;
                                                scaleX = 2;
                                                scaleY = 2;
                                            } else if (item.fontSize != null && item.fontSize >= 2) {
                                                font = item.fontSize;
                                                scaleX = item.scaleW;
                                                scaleY = item.scaleH;
                                            } else {
                                                font = 1;
                                                scaleX = 1;
                                                scaleY = 1;
                                            }
                                            stringBuffer.append("BOLD " + bold + "\r\n");
                                            // Coordinates are shifted by 15 on x and 10 on y; for
                                            // example left 20 and top 30 print at 35,40.
                                            stringBuffer.append("TEXT " + (item.left + 15) + "," + (item.top + 10) + ",\"" + font + "\",0," + scaleX + "," + scaleY + ",\"" + item.text + "\"\r\n");
                                        } else if (item.shapeType == 3)//条形码
                                        {
                                            // As in the CPCL branch, a barcode height of 1 or less
                                            // becomes 100.
                                            if (item.scaleH <= 1)
                                            {
                                                item.scaleH=100;
                                            }
                                            // The barcode text is trimmed and uses the same +15
                                            // and +10 offsets as text.
                                            stringBuffer.append("BARCODE  " + (item.left + 15) + "," + (item.top + 10) + ",\"128\"," + item.scaleH + ",0,0,2,2,\"" + item.text.trim() + "\"\r\n");
                                        }
                                    }
                                }
                                // Each label is printed on its own with PRINT 1,1, and the report
                                // below runs once per label, so three labels send three reports.
                                HPRTPrinterHelper.printText(stringBuffer.append("PRINT 1,1\r\n").toString());
                                IsPrint=false;

                                //告诉服务器已经打印
                                XTTLCSetPrintLogisticsOrderRequest request = new XTTLCSetPrintLogisticsOrderRequest();
                                // The same report as in the CPCL branch, with the order ID and the
                                // data "Tag".
                                request.setId(LogisticsOrderId);
                                request.setData("Tag");

                                XTTLCSend.SetPrintLogisticsOrder(request)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCBaseResponse>()
                                        {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d)
                                            {

                                            }

                                            @Override
                                            public void onSuccess(@NonNull SCBaseResponse response)
                                            {
                                                // Success disables reprinting and dims the button; a
                                                // failure shows the server's message.
                                                if (response.getSucceed() != null && response.getSucceed())
                                                {
                                                    canPrint=false;
                                                    btn_save_print.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                                                    EventBus.getDefault().post(new SCBaseResponse());
                                                } else {
                                                    JKToast.Show(response.getMessage() + "", 0);
                                                }
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e)
                                            {

                                                JKToast.Show(e + "", 0);
                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in this branch, including JSON that does not parse, shows
                        // the printer-not-connected message.
                        Toast.makeText(XTTLCAddOrder1Activity.this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                } else {//普通打印

                    // A plain tag is sent unchanged on this printer too, after the same CPCL paper
                    // type call, and the screen then closes.
                    try {
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printText(PrintTag);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(XTTLCAddOrder1Activity.this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
                // Unlocked after either TSPL branch.
                UnlockScreen();
            }

        }

    }
    //==============================查询API===================================
    private void getOrder() {

        // Loads the order named by Id and copies it into the views, the fields and both party
        // beans, so save and the outlet check work on the loaded values; a network error changes
        // nothing.
        SCBaseRequest request = new SCBaseRequest();
        request.setId(Id);
        XTTLCSend.GetOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new SingleObserver<XTTLCOrderResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(@NonNull XTTLCOrderResponse xttlcOrderResponse)
                    {
                        // A null response or an unsuccessful one leaves the form as it was.
                        if (xttlcOrderResponse == null) {
                            return;
                        }
                        if (xttlcOrderResponse.getSucceed() != null && xttlcOrderResponse.getSucceed() && xttlcOrderResponse.getLogisticsOrder() != null) {
                            ll_OrderNumber.setVisibility(View.VISIBLE);
                            // The loaded bean becomes the one save reuses, keeping the fields this
                            // screen does not show.
                            logisticsOrder = xttlcOrderResponse.getLogisticsOrder();
                            Integer status = xttlcOrderResponse.getLogisticsOrder().getStatus();
                            // Status 0 selects the 未接单 text; a null or any other status keeps 已接单.
                            String statusText = "已接单";
                            if (status != null && status == 0) {
                                statusText = "未接单";
                            }
                            OrderNumber.setText(logisticsOrder.getOrderNumber() + "[" + statusText + "]");
                            jktvTitle.setText("货运单详情");
                            //发货人信息
                            tv_sender.setText(logisticsOrder.getSendFullName());
                            TrueName.setText("商号：" + logisticsOrder.getSendShortName() + "  手机：" + logisticsOrder.getSendPhone());
                            Name.setText(logisticsOrder.getSendFullName());
                            Phone.setText("手机：" + logisticsOrder.getSendPhone() + "  座机：" + logisticsOrder.getSendTel());
                            OutletName.setText(logisticsOrder.getStartOutletName());
                            // SendOutletId and SendMemberID come from the order, so a save keeps
                            // the original sender unless it is changed.
                            SendOutletId = logisticsOrder.getStartOutletId();
                            PCDName.setText(logisticsOrder.getStartPCDName());
                            Address.setText(logisticsOrder.getSendAddress());
                            SendId = logisticsOrder.getSendId();
                            SendMemberID = logisticsOrder.getSendMemberID();
                            // Region IDs are overwritten only when the order has them; otherwise
                            // they stay 0 and save will reject the sender until it is completed.
                            if (logisticsOrder.getStartProvinceId() != null) {
                                sendProvinceID = logisticsOrder.getStartProvinceId();
                            }
                            if (logisticsOrder.getStartCityId() != null) {
                                sendCityID = logisticsOrder.getStartCityId();
                            }
                            if (logisticsOrder.getStartDistrict() != null) {
                                sendDistrictID = logisticsOrder.getStartDistrict();
                            }
                            //收货人
                            tv_receiver.setText(logisticsOrder.getReceiveFullName());
                            // The receiver's record and member IDs are restored, so a resaved
                            // order points to the same receiver.
                            ReceiverId = logisticsOrder.getReceiveId();
                            ReceiverMemberID = logisticsOrder.getReceiveMemberID();
                            // The trade-number line is shown only for a receiver with a member ID.
                            if (ReceiverMemberID != null && ReceiverMemberID.length() != 0) {
                                ReceiverTrueName.setVisibility(View.VISIBLE);
                                ReceiverTrueName.setText("商号：" + logisticsOrder.getReceiveShortName() + "  手机：" + logisticsOrder.getReceivePhone());
                            } else {
                                ReceiverTrueName.setVisibility(View.GONE);
                            }
                            ReceiverName.setText(logisticsOrder.getReceiveFullName());
                            ReceiverPhone.setText("手机：" + logisticsOrder.getReceivePhone() + "  座机：" + logisticsOrder.getReceiveTel());
                            ReceiverOutletName.setText(logisticsOrder.getEndOutletName());
                            // The arrival outlet is also the receiver's outlet here, so an
                            // unchanged order passes save's outlet match.
                            EndOutletId = logisticsOrder.getEndOutletId();
                            EndOutletName = logisticsOrder.getEndOutletName();
                            ReceiverPCDName.setText(logisticsOrder.getEndPCDName());
                            ReceiverAddress.setText(logisticsOrder.getReceiveAddress());
                            if (logisticsOrder.getEndProvinceId() != null) {
                                receiverProvinceID = logisticsOrder.getEndProvinceId();
                            }
                            if (logisticsOrder.getEndCityId() != null) {
                                receiverCityID = logisticsOrder.getEndCityId();
                            }
                            if (logisticsOrder.getEndDistrict() != null) {
                                receiverDistrictID = logisticsOrder.getEndDistrict();
                            }
                            tv_LineId.setText(logisticsOrder.getEndOutletName());
                            LineId = logisticsOrder.getLineId();
                            EndOutletId = logisticsOrder.getEndOutletId();
                            // The stored count is written as text; save parses it back.
                            GoodsTotalQuantity.setText("" + logisticsOrder.getGoodsTotalQuantity());
                            // A null payment flag leaves both buttons unchecked, and save's flag
                            // check then reads the bean's value.
                            if (logisticsOrder.getNeedReceiveMemberPay() != null) {
                                if (logisticsOrder.getNeedReceiveMemberPay()) {
                                    IsNeedReceiveMemberPay1.setChecked(true);
                                } else {
                                    IsNeedReceiveMemberPay2.setChecked(true);
                                }
                            }
                            GoodsDescription.setText(logisticsOrder.getGoodsDescription());
                            if (logisticsOrder.getMemberPayFee() != null) {
                                MemberPayFee.setText(logisticsOrder.getMemberPayFee() + "");

                            }
                            // Rate and transhipment fee are shown only when present and non-zero;
                            // zero leaves the text empty.
                            String MemberPayFeeRateText = "";
                            if (logisticsOrder.getMemberPayFeeRate() != null && logisticsOrder.getMemberPayFeeRate() != 0.0) {
                                MemberPayFeeRateText = logisticsOrder.getMemberPayFeeRate().toString();
                            }
                            MemberPayFeeRate.setText(MemberPayFeeRateText);

                            String TranshipmentFeeText = "";
                            if (logisticsOrder.getTranshipmentFee() != null && logisticsOrder.getTranshipmentFee() != 0.0) {
                                TranshipmentFeeText = logisticsOrder.getTranshipmentFee().toString();
                            }
                            TranshipmentFee.setText(TranshipmentFeeText);
                            // Price, price fee and box fee are written only when present and
                            // non-zero; otherwise the view keeps its layout text.
                            if (logisticsOrder.getGoodsPrice() != null && logisticsOrder.getGoodsPrice() != 0) {
                                GoodsPrice.setText(logisticsOrder.getGoodsPrice().toString());
                            }
                            if (logisticsOrder.getGoodsPriceFee() != null && logisticsOrder.getGoodsPriceFee() != 0) {
                                GoodsPriceFee.setText(logisticsOrder.getGoodsPriceFee().toString());
                            }
                            if (logisticsOrder.getBoxFee() != null && logisticsOrder.getBoxFee() != 0) {
                                BoxFee.setText(logisticsOrder.getBoxFee().toString());
                            }
                            // The stored pick type checks its matching button; any value other
                            // than 0, 1 or 2 checks none.
                            Integer pickType = logisticsOrder.getPickType();
                            if (pickType != null) {
                                if (pickType == 0) {
                                    PickType1.setChecked(true);
                                } else if (pickType == 1) {
                                    PickType2.setChecked(true);
                                } else if (pickType == 2) {
                                    PickType3.setChecked(true);
                                }
                            }
                            Integer sendType = logisticsOrder.getSendType();
                            if (sendType != null) {
                                if (sendType == 0) {
                                    SendType1.setChecked(true);
                                } else if (sendType == 1) {
                                    SendType2.setChecked(true);
                                } else if (sendType == 2) {
                                    SendType3.setChecked(true);
                                }

                            }
                            // Box fee type 1 or 2 checks its box; setChecked does not trigger the
                            // click listeners that keep the boxes exclusive.
                            Integer boxFeeType = logisticsOrder.getBoxFeeType();
                            if (boxFeeType != null) {
                                if (boxFeeType == 1) {
                                    BoxFeeType1.setChecked(true);
                                } else if (boxFeeType == 2) {
                                    BoxFeeType2.setChecked(true);
                                }
                            }
                            if (logisticsOrder.getRemark() != null) {
                                Remark.setText(logisticsOrder.getRemark());
                            }
                            // The order's party beans replace the current ones; a missing sender
                            // gets an empty bean that is filled below.
                            chooseSender = logisticsOrder.getSender();
                            chooseReceiver = logisticsOrder.getReceiver();
                            if (chooseSender == null) {
                                chooseSender = new ReceiveAndSendUserBean();
                            }

                            // IsPrintTag true means the order was already printed, so canPrint
                            // becomes false and the button is dimmed; a null flag leaves canPrint
                            // as it was.
                            if (logisticsOrder.getIsPrintTag() != null)
                            {
                                canPrint= !logisticsOrder.getIsPrintTag();
                                if (canPrint)
                                {
                                    XTTLCAddOrder1Activity.this.btn_save_print.setBackgroundColor(XTTLCAddOrder1Activity.this.getResources().getColor(R.color.colorAccent));
                                } else {
                                    XTTLCAddOrder1Activity.this.btn_save_print.setBackgroundColor(XTTLCAddOrder1Activity.this.getResources().getColor(R.color.halfcolorAccent));
                                }
                            }

                            // The sender bean is overwritten with the order's values so save's
                            // completeness check sees the loaded outlet and region.
                            chooseSender.setOutletName(logisticsOrder.getStartOutletName());
                            chooseSender.setOutletId(logisticsOrder.getStartOutletId());
                            chooseSender.setMemberNO(logisticsOrder.getSendShortName());
                            chooseSender.setCompanyName(logisticsOrder.getSendFullName());
                            chooseSender.setTrueName(logisticsOrder.getSendShortName());
                            chooseSender.setTel(logisticsOrder.getSendTel());
                            chooseSender.setPhone(logisticsOrder.getSendPhone());
                            chooseSender.setPCDName(logisticsOrder.getStartPCDName());
                            chooseSender.setAddress(logisticsOrder.getSendAddress());
                            chooseSender.setProvinceID(sendProvinceID);
                            chooseSender.setCityID(sendCityID);
                            chooseSender.setDistrictID(sendDistrictID);
                            chooseSender.setMemberID(logisticsOrder.getSendMemberID());
                            chooseSender.setId(logisticsOrder.getSendId());
                            // The edit button shows only when the order has a sender member ID,
                            // because edit_send needs one to look the sender up.
                            if (logisticsOrder.getSendMemberID() == null || logisticsOrder.getSendMemberID().length() == 0) {
                                edit_send.setVisibility(View.GONE);
                            } else {
                                edit_send.setVisibility(View.VISIBLE);
                            }

                            // A missing receiver gets an empty bean, filled below from the order's
                            // receiver fields.
                            if (chooseReceiver == null) {
                                chooseReceiver = new ReceiveAndSendUserBean();
                            }
                            // Setting ReceiverOutletId to the arrival outlet makes save's outlet
                            // comparison pass for an unchanged order.
                            ReceiverOutletId = logisticsOrder.getEndOutletId();
                            chooseReceiver.setOutletId(logisticsOrder.getEndOutletId());
                            chooseReceiver.setOutletName(logisticsOrder.getEndOutletName());
                            chooseReceiver.setMemberNO(logisticsOrder.getReceiveShortName());
                            chooseReceiver.setCompanyName(logisticsOrder.getReceiveFullName());
                            chooseReceiver.setTrueName(logisticsOrder.getReceiveShortName());
                            chooseReceiver.setPhone(logisticsOrder.getReceivePhone());
                            chooseReceiver.setTel(logisticsOrder.getReceiveTel());
                            chooseReceiver.setMemberID(logisticsOrder.getReceiveMemberID());
                            chooseReceiver.setId(logisticsOrder.getReceiveId());
                            chooseReceiver.setAddress(logisticsOrder.getReceiveAddress());
                            chooseReceiver.setPCDName(logisticsOrder.getEndPCDName());
                            // Region IDs are copied in last, after the fields above have taken the
                            // order's non-null values.
                            chooseReceiver.setProvinceID(receiverProvinceID);
                            chooseReceiver.setCityID(receiverCityID);
                            chooseReceiver.setDistrictID(receiverDistrictID);


                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {

                    }
                });
    }
}
