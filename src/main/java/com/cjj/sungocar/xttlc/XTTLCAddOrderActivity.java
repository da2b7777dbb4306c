/*
 * Creates a new freight order or edits an existing one, depending on whether the launching intent
 * carries a non-empty "Id" extra. Sender, receiver and logistics line come from other screens,
 * which post the choice back over EventBus. The two onMessageEvent handlers store the chosen ids,
 * region ids and display text in fields that save() later reads. In edit mode getOrder fills every
 * field and view from the server's order; in add mode the logged-in account may be filled in as
 * sender from its user info. save() checks that a sender, receiver and line are set, copies the
 * form into a LogisticsOrderBean and submits it, posting the response on EventBus and closing the
 * screen on success.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.request.XTTLCOrderRequest;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state lives in plain fields shared by the event handlers, the network callbacks and save().
 * All of these run on the main thread, because the EventBus handlers use ThreadMode.MAIN and the
 * Rx results are observed on the Android main-thread scheduler.
 */
public class XTTLCAddOrderActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    /**
     * 单号
     */
    LinearLayout ll_OrderNumber;
    /**
     * getOrder fills this with the order number followed by "[status]" and makes its row visible.
     */
    TextView OrderNumber;

    /**
     * 金额
     */
    TextView GoodsPrice;     //货价
    /**
     * Like GoodsPrice above, these fee views are only written by getOrder and never read back by
     * save().
     */
    TextView GoodsPriceFee;  //货价金额
    TextView TranshipmentFee;//中转费用
    TextView MemberPayFeeRate;   //费率%
    TextView BoxFee; //包装费用


    /**
     * save() parses this as an int, and blank or non-numeric text falls back to 1.
     */
    EditText GoodsTotalQuantity;    //装车件数
    /**
     * When the loaded order has no value for this flag, getOrder turns the switch on.
     */
    Switch IsNeedReceiveMemberPay;  //回付运费
    /**
     * save() parses this with Double.valueOf, and invalid text aborts the save with a toast.
     */
    EditText MemberPayFee;          //回付金额
    EditText GoodsDescription;      //货描
    /**
     * The position of the checked button maps to the code sent to the server, and save() leaves
     * the code unset when none of the buttons is checked.
     */
    RadioButton PickType1,PickType2,PickType3;   //提货方式     (0,1,2)
    RadioButton SendType1,SendType2,SendType3;   //送货方式     (0,1,2)
    /**
     * Click listeners in onCreate keep these two boxes mutually exclusive, but unlike radio
     * buttons both may be left unchecked.
     */
    CheckBox BoxFeeType1,BoxFeeType2;   //包装费用     (1,2)
    EditText Remark;                //运费备注
    /**
     * 发货人信息
     */
    LinearLayout ll_sender;
    TextView tv_sender;
    TextView tv_sender_TrueName;
    TextView tv_sender_PCDName;
    TextView tv_sender_Address;

    /**
     * 收货人信息
     */
    LinearLayout ll_receiver;
    TextView tv_receiver;
    TextView tv_receiver_TrueName;
    TextView tv_receiver_PCDName;
    TextView tv_receiver_Address;

    /**
     * 路单信息
     */
    LinearLayout ll_LineId;
    TextView tv_LineId;

    Button btn_save;
    Button btn_save_print;

    boolean IsMember = false;//判断该会员是否是会员
    /**
     * These hold the region ids of the sender and receiver and start at 0. A pick event, the
     * account lookup or a loaded order sets them, and getOrder copies them into chooseSender and
     * chooseReceiver.
     */
    Integer sendProvinceID = 0;
    Integer sendCityID = 0;
    Integer sendDistrictID = 0;
    Integer receiverProvinceID = 0;
    Integer receiverCityID = 0;
    Integer receiverDistrictID = 0;

    /**
     * The sender or receiver panel sets this before opening the member picker. The single
     * ReceiveAndSendUserBean handler uses it to decide which side the returned pick belongs to.
     */
    boolean isSend = false;//true选择发货人
    boolean IsPrint = false;
    /**
     * Blocks a second submit. It stays true after a successful save because the activity is then
     * finished.
     */
    boolean isSaving = false;//保存请求进行中

    /**
     * Id is the order id from the intent and is null or empty for a new order. The pick handler
     * fills MemberID for a member and the plain Id for a non-member, blanking the other one.
     * save() requires at least one of the two per party.
     */
    String Id, SendId, SendMemberID, ReceiverId, ReceiverMemberID, LineId,SendMemberNO,ReceiverMemberNO;
    /**
     * In edit mode this holds the order loaded by getOrder, so save() sends back the fields the
     * form never touches. In add mode save() creates it on the first attempt and reuses it on a
     * retry.
     */
    LogisticsOrderBean logisticsOrder;
    /**
     * These keep the full records of the chosen parties. They are sent with the order and passed
     * as JSON to the line picker.
     */
    ReceiveAndSendUserBean chooseSender;
    ReceiveAndSendUserBean chooseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus is registered before any view is looked up, and the subscriber methods keep
        // receiving posted picks until onDestroy unregisters.
        EventBus.getDefault().register(this);
        Id = getIntent().getStringExtra("Id");//传进来的ID

        setContentView(R.layout.activity_xttlc_add_order);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);

        ll_OrderNumber = (LinearLayout) findViewById(R.id.ll_OrderNumber);
        OrderNumber = (TextView) findViewById(R.id.OrderNumber);
        MemberPayFeeRate = (TextView) findViewById(R.id.MemberPayFeeRate);

        TranshipmentFee = (TextView) findViewById(R.id.TranshipmentFee);
        GoodsPrice = (TextView) findViewById(R.id.GoodsPrice);
        GoodsPriceFee = (TextView) findViewById(R.id.GoodsPriceFee);
        BoxFee = (TextView) findViewById(R.id.BoxFee);

        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        GoodsTotalQuantity = (EditText) findViewById(R.id.GoodsTotalQuantity);
        IsNeedReceiveMemberPay = (Switch) findViewById(R.id.IsNeedReceiveMemberPay);
        GoodsDescription = (EditText) findViewById(R.id.GoodsDescription);
        MemberPayFee = (EditText) findViewById(R.id.MemberPayFee);

        BoxFeeType1 = (CheckBox) findViewById(R.id.BoxFeeType1);
        BoxFeeType2 = (CheckBox) findViewById(R.id.BoxFeeType2);

        PickType1 = (RadioButton) findViewById(R.id.PickType1);
        PickType2 = (RadioButton) findViewById(R.id.PickType2);
        PickType3 = (RadioButton) findViewById(R.id.PickType3);

        SendType1 = (RadioButton) findViewById(R.id.SendType1);
        SendType2 = (RadioButton) findViewById(R.id.SendType2);
        SendType3 = (RadioButton) findViewById(R.id.SendType3);

        Remark = (EditText) findViewById(R.id.Remark);

        // Clicking one box unchecks the other, so at most one box fee type is on. Clicking an
        // already checked box clears it and leaves neither checked.
        BoxFeeType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BoxFeeType2.isChecked()) { BoxFeeType2.setChecked(false); }
            }
        });

        BoxFeeType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        BoxFeeType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BoxFeeType1.isChecked()) { BoxFeeType1.setChecked(false); }
            }
        });

        BoxFeeType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        ll_sender = (LinearLayout) findViewById(R.id.ll_sender);
        ll_receiver = (LinearLayout) findViewById(R.id.ll_receiver);

        ll_LineId = (LinearLayout) findViewById(R.id.ll_LineId);

        tv_sender = (TextView) findViewById(R.id.tv_sender);
        tv_sender_TrueName = (TextView) findViewById(R.id.tv_sender_TrueName);
        tv_sender_PCDName = (TextView) findViewById(R.id.tv_sender_PCDName);
        tv_sender_Address = (TextView) findViewById(R.id.tv_sender_Address);

        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_receiver_TrueName = (TextView) findViewById(R.id.tv_receiver_TrueName);
        tv_receiver_PCDName = (TextView) findViewById(R.id.tv_receiver_PCDName);
        tv_receiver_Address = (TextView) findViewById(R.id.tv_receiver_Address);

        tv_LineId = (TextView) findViewById(R.id.tv_LineId);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save_print = (Button) findViewById(R.id.btn_save_print);


        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        // The navigation icon closes the screen without saving.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This must come after all the findViewById calls above. It attaches listeners to the
        // buttons and panels and may start a request whose callback writes into the views.
        initData();
    }

    /**
     * Receives a posted line choice. The label reads as the line name followed by the company in
     * 【】 brackets, and LineId is the value save() sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean bean) {
        if (bean == null) {
            return;
        }
        tv_LineId.setText(bean.getName() + "【" + bean.getCompanyName() + "】");
        LineId = bean.getLineId();

    }

    /**
     * Receives a posted party pick and applies it to the side that isSend names. For a member, the
     * label is "memberNO[phone]" and the bean id goes into the MemberID field. For a non-member,
     * the label is "trueName[phone]" and the id goes into the plain Id field. The other field of
     * the pair is blanked, so save() sends one id per party, and the bean is kept whole for the
     * request and the line picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveAndSendUserBean bean) {
        if (bean == null) {
            return;
        }
        if (isSend) {
            //选择完人之后
            // 【会员】if Id in IsNullOrEmpty()  代表已经有了Member 不需要要ID
                // 否则 发送 Id
            // 【非会员】if MemberID in IsNullOrEmpty()  代表已经有了Id 不需要ID
            // 否则 发送 MemberID
            if (tv_sender != null) {
                if (bean.getMember()) {
                    tv_sender.setText(bean.getMemberNO() + "[" + bean.getPhone() + "]");
                    //  如果是会员 ...
                    SendMemberID = bean.getId();
                    SendId = "";
                } else {
                    tv_sender.setText(bean.getTrueName() + "[" + bean.getPhone() + "]");
                    //  如果不是会员 ...
                    SendMemberID = "";
                    SendId = bean.getId();
                }
                sendProvinceID = bean.getProvinceID();
                sendCityID = bean.getCityID();
                sendDistrictID = bean.getDistrictID();
            }
            if (tv_sender_TrueName != null && tv_sender_PCDName != null && tv_sender_Address != null) {
                String companyName = bean.getCompanyName();
                // A null or empty company name is replaced by fixed placeholder text, so the line
                // is never blank.
                if (companyName == null || companyName.length() == 0) {
                    companyName = "暂未填写公司名称";
                }
                tv_sender_TrueName.setText(companyName);
                tv_sender_PCDName.setText(bean.getPCDName());
                tv_sender_Address.setText(bean.getAddress());
            }
            chooseSender = bean;

        } else {
            // Same steps as the sender branch, applied to the receiver views and fields.
            if (tv_receiver != null) {
                if (bean.getMember()) {
                    tv_receiver.setText(bean.getMemberNO() + "[" + bean.getPhone() + "]");
                    //  如果是会员 ...
                    ReceiverMemberID = bean.getId();
                    ReceiverId = "";
                } else {
                    tv_receiver.setText(bean.getTrueName() + "[" + bean.getPhone() + "]");
                    ReceiverMemberID = "";
                    ReceiverId = bean.getId();
                }
                receiverProvinceID = bean.getProvinceID();
                receiverCityID = bean.getCityID();
                receiverDistrictID = bean.getDistrictID();
            }
            if (tv_receiver_TrueName != null && tv_receiver_PCDName != null && tv_receiver_Address != null) {
                String companyName = bean.getCompanyName();
                if (companyName == null || companyName.length() == 0) {
                    companyName = "暂未填写公司名称";
                }
                tv_receiver_TrueName.setText(companyName);
                tv_receiver_PCDName.setText(bean.getPCDName());
                tv_receiver_Address.setText(bean.getAddress());
            }
            chooseReceiver = bean;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops delivering picks to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the buttons and picker panels. It then starts either loading the existing order (edit
     * mode) or looking up the logged-in account as sender (add mode).
     */
    void initData(){
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        btn_save_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsPrint = true;
                save();
            }
        });
        // throttleFirst drops any further clicks within 500 ms of the first one, so a double tap
        // opens the picker only once. Choosing a party clears the selected line, so save() refuses
        // until a line is picked again.
        RxView.clicks(ll_sender)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        isSend = true;
                        startActivity(new Intent(XTTLCAddOrderActivity.this,XTTLCSelectMemerActivity.class));
                        tv_LineId.setText("");
                        LineId = "";
                    }
                });
        // Same as the sender panel but with isSend false. This also clears the chosen line.
        RxView.clicks(ll_receiver)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        isSend = false;
                        startActivity(new Intent(XTTLCAddOrderActivity.this, XTTLCSelectMemerActivity.class));
                        tv_LineId.setText("");
                        LineId = "";
                    }
                });
        // Both current parties go to the line picker as JSON, and either one may still be null if
        // it has not been chosen yet.
        RxView.clicks(ll_LineId)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(XTTLCAddOrderActivity.this, XTTLCSelectLineActivity.class);
                        intent.putExtra("chooseSender", new Gson().toJson(chooseSender));
                        intent.putExtra("chooseReceiver", new Gson().toJson(chooseReceiver));
                        startActivity(intent);
                    }
                });
        //  获取详情
        if (Id != null && Id.length() > 0) {
            getOrder();
        } else {
            //  当前登录用户本身作为发货人
            if (SCAccountManager.getCertificateId().equals(SCAccountManager.GetInstance().GetUserID())) {
                // The request runs on the IO scheduler and the result arrives on the main thread,
                // so the callbacks can update views directly.
                SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()) // “IO”线程订阅
                        .observeOn(AndroidSchedulers.mainThread()) // “主”线程检测
                        .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCGetUserByIdResponse response) {
                                if (response == null) {
                                    JKToast.Show("数据异常", 0);
                                    return;
                                }

                                // Success needs Succeed to be true and a result present. A null
                                // Succeed counts as failure and shows the server message.
                                if (response.getSucceed() != null && response.getSucceed() && response.getResult() != null) {
                                    IsMember = true;
                                    // The account is recorded as a member sender by setting
                                    // SendMemberID, which save() then sends as the sender's member
                                    // id.
                                    SendMemberID = response.getResult().getId();
                                    SendMemberNO = response.getResult().getNumberString();
                                    // Builds the phone for the sender label from the first
                                    // non-empty source: cellphone, then display tel, then, when
                                    // business IM info exists, the company contact cellphone and
                                    // then the company tel. For example, with no cellphone and a
                                    // display tel of "123", the label uses "123" and the later
                                    // sources are skipped.
                                    String phone = response.getResult().getCellphone();
                                    if (phone == null || phone.length() == 0) {
                                        phone = response.getResult().getDisplayTel();
                                    }
                                    // An existing sender bean is reused; otherwise a new one is
                                    // created. Either way its display fields are then overwritten
                                    // with the account's values.
                                    if (chooseSender == null) {
                                        chooseSender = new ReceiveAndSendUserBean();
                                    }
                                    chooseSender.setMemberNO(SendMemberNO);
                                    chooseSender.setCompanyName(response.getResult().getDisplayName());
                                    chooseSender.setTrueName(response.getResult().getDisplayName());
                                    chooseSender.setPhone(phone);

                                    SCBusinessInfoWrapBean businessInfoWrap = response.getResult().getBusiness();
                                    // Region ids and the address come only from IM info. Without
                                    // it, the ids stay 0 and the address views keep their text.
                                    if (businessInfoWrap != null && businessInfoWrap.getIMInfo() != null) {
                                        sendProvinceID = businessInfoWrap.getIMInfo().getProvinceId();
                                        sendCityID = businessInfoWrap.getIMInfo().getCityId();
                                        sendDistrictID = businessInfoWrap.getIMInfo().getDistrictId();
                                        if (phone == null || phone.length() == 0) {
                                            phone = businessInfoWrap.getIMInfo().getCompanyLinkManCellphone();
                                        }
                                        if (phone == null || phone.length() == 0) {
                                            phone = businessInfoWrap.getIMInfo().getCompanyTel();
                                        }
                                        tv_sender_PCDName.setText(businessInfoWrap.getIMInfo().getPCDName());
                                        tv_sender_Address.setText(businessInfoWrap.getIMInfo().getAddress());
                                        chooseSender.setPCDName(businessInfoWrap.getIMInfo().getPCDName());
                                        chooseSender.setAddress(businessInfoWrap.getIMInfo().getAddress());
                                        chooseSender.setProvinceID(sendProvinceID);
                                        chooseSender.setCityID(sendCityID);
                                        chooseSender.setDistrictID(sendDistrictID);
                                    }

                                    // The label is the member number alone, or "number[phone]"
                                    // when any phone was found, for example "888[123]".
                                    String show = SendMemberNO;
                                    if (phone != null && phone.length() > 0) {
                                        show = show + "[" + phone + "]";
                                    }

                                    tv_sender.setText(show);
                                    tv_sender_TrueName.setText(response.getResult().getDisplayName());
                                    // When both ids are set, SendMemberID wins because it is
                                    // applied last.
                                    if (SendId != null && SendId.length() > 0) { chooseSender.setId(SendId); }
                                    if (SendMemberID != null && SendMemberID.length() > 0) { chooseSender.setId(SendMemberID); }

                                } else {
                                    JKToast.Show(response.getMessage(), 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure shows the exception text, or a generic message
                                // when the exception is null.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });
            }
        }
    }

    //保存订单
    private void save() {
        // Ignores taps while a save request is in flight.
        if (isSaving) {
            return;
        }
        //  判断是否有发货人
        if ((SendId == null || SendId.length() == 0) && (SendMemberID == null || SendMemberID.length() == 0)) {
            JKToast.Show("请选择发货人！", 0);
            return;
        }
        //  判断是否有收货人
        if ((ReceiverId == null || ReceiverId.length() == 0) && (ReceiverMemberID == null || ReceiverMemberID.length() == 0)) {
            JKToast.Show("请选择收货人！", 0);
            return;
        }
        //  判断是否有路单
        if (LineId == null || LineId.length() == 0) {
            JKToast.Show("请选择物流班次！", 0);
            return;
        }
        // Add or update is chosen from the same Id test used in initData and passed to
        // XTTLCSend.LogisticsOrder.
        boolean isAdd = Id == null || Id.length() == 0;
        XTTLCOrderRequest request = new XTTLCOrderRequest();
        // In edit mode this reuses the loaded order so its other fields are kept. Each save
        // overwrites the party and line ids.
        if (logisticsOrder == null) {
            logisticsOrder = new LogisticsOrderBean();
        }
        logisticsOrder.setSendMemberID(SendMemberID);
        logisticsOrder.setSendId(SendId);
        logisticsOrder.setReceiveMemberID(ReceiverMemberID);
        logisticsOrder.setReceiveId(ReceiverId);
        logisticsOrder.setLineId(LineId);

        // Defaults to 1. Empty text stays 1, "12" gives 12, and "abc" or a number too large for an
        // int throws and falls back to 1.
        int GoodsTotalQuantity_Int = 1;
        if (GoodsTotalQuantity.getText() != null && GoodsTotalQuantity.getText().length() != 0) {
            try {
                GoodsTotalQuantity_Int = Integer.parseInt(GoodsTotalQuantity.getText().toString());
            } catch (Exception e) {
                GoodsTotalQuantity_Int = 1;
            }
        }
        logisticsOrder.setGoodsTotalQuantity(GoodsTotalQuantity_Int);
        logisticsOrder.setNeedReceiveMemberPay(IsNeedReceiveMemberPay.isChecked());
        logisticsOrder.setGoodsDescription(GoodsDescription.getText().toString());

        // Empty text leaves the bean's fee untouched. "12.5" sets 12.5, while "12,5" throws, shows
        // a toast and returns before isSaving is set, so the user can correct it and retry.
        if (MemberPayFee.getText() != null && MemberPayFee.getText().length() > 0) {
            try {
                logisticsOrder.setMemberPayFee(Double.valueOf(MemberPayFee.getText().toString()));
            } catch (NumberFormatException e) {
                JKToast.Show("请输入正确的回付金额！", 0);
                return;
            }
        }
        // Box 1 maps to type 1 and box 2 to type 2. With neither box checked, whatever value
        // logisticsOrder already holds is sent.
        if (BoxFeeType1.isChecked()) {
            logisticsOrder.setBoxFeeType(1);
        } else if (BoxFeeType2.isChecked()) {
            logisticsOrder.setBoxFeeType(2);
        }
        // The first, second or third button maps to code 0, 1 or 2, the same mapping getOrder uses
        // when it loads an order.
        if (SendType1.isChecked()) {
            logisticsOrder.setSendType(0);
        } else if (SendType2.isChecked()) {
            logisticsOrder.setSendType(1);
        } else if (SendType3.isChecked()) {
            logisticsOrder.setSendType(2);
        }
        if (PickType1.isChecked()) {
            logisticsOrder.setPickType(0);
        } else if (PickType2.isChecked()) {
            logisticsOrder.setPickType(1);
        } else if (PickType3.isChecked()) {
            logisticsOrder.setPickType(2);
        }

        logisticsOrder.setRemark(Remark.getText().toString());

        // The request carries the order together with the full sender and receiver beans.
        request.setLogisticsOrder(logisticsOrder);
        request.setSender(chooseSender);
        request.setReceiver(chooseReceiver);

        // Set just before subscribing, so taps during the request are ignored. Each failure path
        // below resets it.
        isSaving = true;
        XTTLCSend.LogisticsOrder(request, isAdd)
                .subscribeOn(Schedulers.io()) // “IO”线程订阅
                .observeOn(AndroidSchedulers.mainThread()) // “主”线程检测
                .subscribe(new SingleObserver<XTTLCOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(XTTLCOrderResponse response) {
                        if (response == null) {
                            isSaving = false;
                            JKToast.Show("数据异常", 0);
                            return;
                        }
                        // On success the response is posted for other subscribers and the screen
                        // closes. isSaving stays true, so no second submit can start.
                        if (response.getSucceed() != null && response.getSucceed()) {
                            EventBus.getDefault().post(response);
                            finish();
                        } else {
                            isSaving = false;
                            JKToast.Show("保存失败", 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isSaving = false;
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }


    /**
     * Loads the order by Id and, on success, fills every view and field from it. chooseSender and
     * chooseReceiver are rebuilt from the order's flat fields.
     */
    private void getOrder(){
        SCBaseRequest request=new SCBaseRequest();
        request.setId(Id);

        XTTLCSend.GetOrder(request)
                .subscribeOn(Schedulers.io()) // “IO”线程订阅
                .observeOn(AndroidSchedulers.mainThread()) // “主”线程检测
                .subscribe(new SingleObserver<XTTLCOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(XTTLCOrderResponse response) {
                        if (response == null) {
                            return;
                        }
                        // Nothing changes unless Succeed is true and the order is present. The
                        // loaded bean replaces logisticsOrder, so save() later updates that same
                        // object.
                        if (response.getSucceed() != null && response.getSucceed() && response.getLogisticsOrder() != null) {
                            ll_OrderNumber.setVisibility(View.VISIBLE);
                            logisticsOrder = response.getLogisticsOrder();
                            Integer status = response.getLogisticsOrder().getStatus();
                            // A status of 0 shows the not-accepted text. Any other value,
                            // including null, shows the accepted text.
                            String statusText = "已接单";
                            if (status != null && status == 0) {
                                statusText = "未接单";
                            }
                            OrderNumber.setText(logisticsOrder.getOrderNumber() + "[" + statusText + "]");
                            jktvTitle.setText("货运单编辑");
                            // The sender label is the short name, extended to "name[phone]" when a
                            // phone is present.
                            tv_sender.setText(logisticsOrder.getSendShortName());//发货人
                            if (logisticsOrder.getSendPhone() != null && logisticsOrder.getSendPhone().length() > 0) {
                                tv_sender.setText(logisticsOrder.getSendShortName() + "[" + logisticsOrder.getSendPhone() + "]");
                            }
                            SendId = logisticsOrder.getSendId();
                            SendMemberID = logisticsOrder.getSendMemberID();
                            String companyName=logisticsOrder.getSendFullName();
                            if (companyName==null||companyName.length()==0){
                                companyName="暂未填写公司名称";
                            }

                            tv_sender_TrueName.setText(companyName);
                            tv_sender_PCDName.setText(logisticsOrder.getStartPCDName());
                            tv_sender_Address.setText(logisticsOrder.getSendAddress());

                            // Region ids are overwritten only when the server sends them;
                            // otherwise they keep their current values, which start at 0.
                            if (logisticsOrder.getStartProvinceId() != null) {
                                sendProvinceID = logisticsOrder.getStartProvinceId();
                            }
                            if (logisticsOrder.getStartCityId() != null) {
                                sendCityID = logisticsOrder.getStartCityId();
                            }
                            if (logisticsOrder.getStartDistrict() != null) {
                                sendDistrictID = logisticsOrder.getStartDistrict();
                            }

                            tv_receiver.setText(logisticsOrder.getReceiveShortName());
                            ReceiverId = logisticsOrder.getReceiveId();
                            ReceiverMemberID = logisticsOrder.getReceiveMemberID();
                            if (logisticsOrder.getReceivePhone() != null&& logisticsOrder.getReceivePhone().length() > 0) {
                                tv_receiver.setText(logisticsOrder.getReceiveShortName() + "[" + logisticsOrder.getReceivePhone() + "]");
                            }

                            companyName=logisticsOrder.getReceiveFullName();
                            if (companyName==null||companyName.length()==0){
                                companyName="暂未填写公司名称";
                            }
                            tv_receiver_TrueName.setText(companyName);
                            tv_receiver_PCDName.setText(logisticsOrder.getEndPCDName());
                            tv_receiver_Address.setText(logisticsOrder.getReceiveAddress());

                            if (logisticsOrder.getEndProvinceId() != null) {
                                receiverProvinceID = logisticsOrder.getEndProvinceId();
                            }
                            if (logisticsOrder.getEndCityId() != null) {
                                receiverCityID = logisticsOrder.getEndCityId();
                            }
                            if (logisticsOrder.getEndDistrict() != null) {
                                receiverDistrictID = logisticsOrder.getEndDistrict();
                            }

                            tv_LineId.setText(logisticsOrder.getLineName());
                            LineId = logisticsOrder.getLineId();

                            // Written as text so that save() can parse it back into an int.
                            GoodsTotalQuantity.setText("" + logisticsOrder.getGoodsTotalQuantity());

                            // A missing flag on the server side turns the switch on.
                            boolean IsNeedReceiveMemberPay_Bool = true;
                            if (logisticsOrder.getNeedReceiveMemberPay() != null) {
                                IsNeedReceiveMemberPay_Bool = logisticsOrder.getNeedReceiveMemberPay();
                            }

                            IsNeedReceiveMemberPay.setChecked(IsNeedReceiveMemberPay_Bool);
                            GoodsDescription.setText(logisticsOrder.getGoodsDescription());

                            if (logisticsOrder.getMemberPayFee() != null) {
                                MemberPayFee.setText(""+ logisticsOrder.getMemberPayFee());
                            }
                            // The rate and transhipment views are cleared when the value is null
                            // or zero. The three fee views below are written only for non-zero
                            // values and otherwise keep their text.
                            String MemberPayFeeRate_String = "";
                            if (logisticsOrder.getMemberPayFeeRate() != null&&logisticsOrder.getMemberPayFeeRate()!=0) {
                                MemberPayFeeRate_String = logisticsOrder.getMemberPayFeeRate().toString();
                            }
                            MemberPayFeeRate.setText(MemberPayFeeRate_String);

                            String TranshipmentFee_String = "";
                            if (logisticsOrder.getTranshipmentFee() != null&&logisticsOrder.getTranshipmentFee()!=0) {
                                TranshipmentFee_String = logisticsOrder.getTranshipmentFee().toString();
                            }
                            TranshipmentFee.setText(TranshipmentFee_String);
                            if (logisticsOrder.getGoodsPrice() != null&&logisticsOrder.getGoodsPrice()!=0) {
                                GoodsPrice.setText(logisticsOrder.getGoodsPrice().toString());
                            }
                            if (logisticsOrder.getGoodsPriceFee() != null&&logisticsOrder.getGoodsPriceFee()!=0) {
                                GoodsPriceFee.setText(logisticsOrder.getGoodsPriceFee().toString());
                            }
                            if (logisticsOrder.getBoxFee() != null&&logisticsOrder.getBoxFee()!=0) {
                                BoxFee.setText(logisticsOrder.getBoxFee().toString());
                            }

                            // Codes 0, 1 and 2 check the first, second and third button. Any other
                            // value leaves the buttons as they are.
                            Integer PickTypeInt = logisticsOrder.getPickType();
                            if (PickTypeInt != null) {
                                if (PickTypeInt == 0) {
                                    PickType1.setChecked(true);
                                } else if (PickTypeInt == 1) {
                                    PickType2.setChecked(true);
                                } else if (PickTypeInt == 2) {
                                    PickType3.setChecked(true);
                                }
                            }
                            Integer SendTypeInt = logisticsOrder.getSendType();
                            if (SendTypeInt != null) {
                                if (SendTypeInt == 0) {
                                    SendType1.setChecked(true);
                                } else if (SendTypeInt == 1) {
                                    SendType2.setChecked(true);
                                } else if (SendTypeInt == 2) {
                                    SendType3.setChecked(true);
                                }
                            }
                            // Type 1 or 2 checks the matching box. setChecked does not trigger the
                            // click listeners that keep the boxes exclusive.
                            Integer BoxFeeTypeInt = logisticsOrder.getBoxFeeType();
                            if (BoxFeeTypeInt != null) {
                                if (BoxFeeTypeInt == 1) {
                                    BoxFeeType1.setChecked(true);
                                } else if (BoxFeeTypeInt == 2) {
                                    BoxFeeType2.setChecked(true);
                                }
                            }

                            if (logisticsOrder.getRemark() != null) {
                                Remark.setText(logisticsOrder.getRemark());
                            }

                            /**
                             // 发货人信息
                             **/
                            chooseSender = logisticsOrder.getSender();
                            chooseReceiver = logisticsOrder.getReceiver();
                            // The server's party beans, if present, are kept, but their display,
                            // region and id fields are overwritten from the order's flat fields.
                            // This way the line picker and save() see the same values shown on
                            // screen.
                            if (chooseSender == null) {
                                chooseSender = new ReceiveAndSendUserBean();
                            }
                            chooseSender.setMemberNO(logisticsOrder.getSendShortName());
                            chooseSender.setCompanyName(logisticsOrder.getSendFullName());
                            chooseSender.setTrueName(logisticsOrder.getSendShortName());
                            chooseSender.setPhone(logisticsOrder.getSendPhone());
                            chooseSender.setPCDName(logisticsOrder.getStartPCDName());
                            chooseSender.setAddress(logisticsOrder.getSendAddress());
                            chooseSender.setProvinceID(sendProvinceID);
                            chooseSender.setCityID(sendCityID);
                            chooseSender.setDistrictID(sendDistrictID);
                            // As in the add path, the member id wins over the plain id when both
                            // are set.
                            if (SendId != null && SendId.length() > 0) { chooseSender.setId(SendId); }
                            if (SendMemberID != null && SendMemberID.length() > 0) { chooseSender.setId(SendMemberID); }

                            /**
                             // 收货人信息
                             **/
                            if (chooseReceiver == null) {
                                chooseReceiver = new ReceiveAndSendUserBean();
                            }
                            // The receiver is rebuilt the same way from the order's receive and
                            // end fields.
                            chooseReceiver.setMemberNO(logisticsOrder.getReceiveShortName());
                            chooseReceiver.setCompanyName(logisticsOrder.getReceiveFullName());
                            chooseReceiver.setTrueName(logisticsOrder.getReceiveShortName());
                            chooseReceiver.setPhone(logisticsOrder.getReceivePhone());
                            chooseReceiver.setAddress(logisticsOrder.getReceiveAddress());
                            chooseReceiver.setPCDName(logisticsOrder.getEndPCDName());
                            chooseReceiver.setProvinceID(receiverProvinceID);
                            chooseReceiver.setCityID(receiverCityID);
                            chooseReceiver.setDistrictID(receiverDistrictID);
                            // ReceiverMemberID wins over ReceiverId when both are set, because it
                            // is applied last.
                            if (ReceiverId != null && ReceiverId.length() > 0) { chooseReceiver.setId(ReceiverId); }
                            if (ReceiverMemberID != null && ReceiverMemberID.length() > 0) { chooseReceiver.setId(ReceiverMemberID); }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
