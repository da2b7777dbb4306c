/*
 * Runs a money transfer to one other user, either from one of the caller's bound bank cards (tap a
 * card in the list) or from the account balance (the pay button). onCreate binds the views and
 * sets up the card-list handler, then initData loads the caller's wallet through getData, reads
 * the recipient id from the intent and fetches that user's profile to fill the header. Each
 * payment path checks its input, then opens a dialog whose send button asks for an SMS code and
 * stores the returned bill number in bizOrderId. The confirm button sends that bill number back
 * with the code. EventBus is registered in onCreate and unregistered in onDestroy, so bank-card
 * events refresh the wallet while the screen exists.
 */
package com.cjj.sungocar.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.BanksAdapter;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.event.BaseEvent;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.v.bean.GetTransferSmsCodeResponse;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 转账支付
 */
public class TransferPayActivity1 extends SCBaseActivity {
    //Account可转账金额
    BigDecimal Account;
    TextView cash_out_all;
    TextView btn_cash_out;

    EditText Amount;
    TextView tv_Account;
    JKToolBar jktbToolBar;
    /**
     * Recipient user id, read from the "ID" intent extra in initData; stays the empty string until
     * then, and both payment paths refuse to continue while it is null or empty.
     */
    String ID = "";
    /**
     * Read from the "UserType" extra with default 0; 0 shows the recipient's nickname, and any
     * other value shows the getCountryName text under a company-name label.
     */
    int UserType;

    TextView NickName;
    TextView RemarkName;
    TextView Relation;
    TextView NumberString;
    JKImageView headimg;
    ListView list_BankID;
    LinearLayout ll_addcard;
    JKTextView jktvTitle;
    /**
     * Stays null until a wallet response arrives with a non-null bank list; the card-list click
     * handler indexes it by the clicked position.
     */
    List<BankBean> BanksList;
    BanksAdapter banksAdapter;

    /**
     * Either the first remark from the recipient's profile response or one created after a
     * successful transfer; whether its id is null decides if user and contact ids are filled in
     * before saving.
     */
    ContactRemark contactRemark;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //银行卡变化后刷新钱包数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> event) {
        // Runs on the main thread, and any BaseEvent<BankBean> triggers a full wallet reload, so a
        // card bound or removed elsewhere shows up in the list.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built, so a card bound in BindBankCardActivity while
        // this screen is in the back stack still refreshes the list on return.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_transfer_pay1);

        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        ll_addcard = (LinearLayout) findViewById(R.id.ll_addcard);
        list_BankID = (ListView) findViewById(R.id.list_BankID);
        Amount = (EditText) findViewById(R.id.Amount);
        cash_out_all = (TextView) findViewById(R.id.cash_out_all);
        btn_cash_out = (TextView) findViewById(R.id.btn_cash_out);
        tv_Account = (TextView) findViewById(R.id.tv_Account);//account可转账金额
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        headimg = (JKImageView) findViewById(R.id.headimg);
        Relation = (TextView) findViewById(R.id.Relation);
        NickName = (TextView) findViewById(R.id.NickName);
        NumberString = (TextView) findViewById(R.id.NumberString);
        RemarkName = (TextView) findViewById(R.id.RemarkName);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Bank-card payment path: the clicked card becomes the money source. Unlike the balance
        // button, the amount is not compared against Account here.
        list_BankID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against taps before getData has delivered a list, or when the list is
                // empty.
                if (BanksList==null){
                    return;
                }
                if (BanksList.size()<=0){
                    return;
                }
                final BankBean data = BanksList.get(i);
                if (data == null) {
                    return;
                }
                if (data.getId()==null){
                    JKToast.Show("银行卡信息有误！",0);
                    return;
                }
                // The remark field holds the recipient's real name, which is sent as the name
                // argument of both server calls, so an empty one stops the flow.
                if (RemarkName.getText().toString().trim().length()<=0){
                    JKToast.Show("请输入真名！",0);
                    return;
                }
                if (ID == null || ID.length() == 0) {
                    JKToast.Show("转账人ID不存在！", 0);
                    return;
                }
                if (Amount.getText() == null || Amount.getText().length() == 0 || Amount.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }
                String s = Amount.getText().toString().trim();
                // Parsed only to reject text BigDecimal cannot read, such as "1.2." or "."; the
                // value itself is discarded and parsed again at request time.
                try {
                    new BigDecimal(s);
                } catch (NumberFormatException e) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TransferPayActivity1.this);
                String bankNumber = data.getBankNumber();
                String substring4 = "";
                if (bankNumber != null) {
                    // Shows only the last four digits of the card; for "123456789" this gives
                    // "6789", while a number of four characters or fewer leaves the suffix empty.
                    if (bankNumber.length() > 4) {
                        substring4 = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                    }
                }
                alertDialog.setTitle("从" + data.getBankName() + "(" + substring4 + ")支付");
                alertDialog.setMessage("转账金额：" + Amount.getText().toString() + "元");
                View inflate = View.inflate(view.getContext(), R.layout.layout_send_code, null);
                EditText code = (EditText) inflate.findViewById(R.id.code);
                //短信验证
                Button send = (Button) inflate.findViewById(R.id.send);
                // Requests an SMS code for this amount, name and card id. The reply's bill number
                // goes into bizOrderId, which the confirm button sends back with the code.
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Call<GetTransferSmsCodeResponse> call1 = WalletNetSend.GetTransferSmsCode(ID,
                                new BigDecimal(Amount.getText().toString()),
                                RemarkName.getText().toString(),data.getId());
                        call1.enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                            @Override
                            public void setData(GetTransferSmsCodeResponse returnValue) {
                                JKToast.Show(returnValue.getMessage(), 0);
                                bizOrderId = returnValue.getBill_no();
                            }
                        });
                    }
                });
                alertDialog.setView(inflate);
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only emptiness is checked; the code's correctness is left to the server.
                        if (code.getText() == null || code.getText().length() <= 0) {
                            JKToast.Show("验证码不能为空!", 0);
                            return;
                        }

                        // Sends the card id as the source, together with the bizOrderId from the
                        // latest code request. If no code was requested, bizOrderId is null or
                        // holds an earlier reply's value.
                        Call<SCBaseResponse> call = WalletNetSend.TransferBySMS(ID, new BigDecimal(Amount.getText().toString()), RemarkName.getText().toString(), data.getId(), code.getText().toString(), bizOrderId);
                        call.enqueue(new BaseCallBack<SCBaseResponse>() {
                            @Override
                            public void setData(SCBaseResponse returnValue) {
                                JKToast.Show("转账成功！", 0);
                                // Broadcasts the raw success response so other subscribers can
                                // react to the finished transfer.
                                EventBus.getDefault().post(returnValue);
                                //备注被修改，如果没备注new一个备注对象，有备注，保存对象
                                if (contactRemark == null) {
                                    contactRemark = new ContactRemark();
                                }
                                contactRemark.setRemarkName(RemarkName.getText().toString());
                                // A remark without an id is new, so it needs the owner (the
                                // signed-in identity) and the contact (the recipient) set before
                                // it is sent.
                                if (contactRemark.getId() == null) {
                                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                    contactRemark.setContactUserId(ID);
                                }
                                // Fire-and-forget: every callback is empty, so a failed remark
                                // save is silent and does not affect the completed transfer.
                                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse response) {

                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }
                                });
                                // After a card payment the bills screen is opened before this one
                                // closes; the balance path only closes.
                                Intent intent = new Intent(TransferPayActivity1.this, BillsActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                });
                alertDialog.create();
                alertDialog.show();
            }
        });
        // Runs after the list handler is in place; it wires the remaining views and starts both
        // network loads.
        initData();
    }

    private void initData() {
        // The adapter may start with a null list; getData later hands it the real list through
        // setList.
        banksAdapter = new BanksAdapter(this, BanksList);
        list_BankID.setAdapter(banksAdapter);
        ll_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TransferPayActivity1.this, BindBankCardActivity.class);
                // Passes on the caller's "TrueName" extra to the card-binding screen unchanged.
                intent.putExtra("TrueName", getIntent().getStringExtra("TrueName"));
                startActivity(intent);
            }
        });
        // The wallet request does not use ID, so it can start before the recipient id is read from
        // the intent.
        getData();
        ID = getIntent().getStringExtra("ID");
        UserType = getIntent().getIntExtra("UserType", 0);

        // Loads the recipient's profile on an io thread and delivers it on the main thread for the
        // header views.
        SCNetSend.GetTargetUserInfo(ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
            @Override
            public void onError(Throwable e) {
                // HTTP errors and unknown hosts both count as network failures, cancellations are
                // ignored, and anything else is reported as a data error.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                    //调用了cancel()关闭的订阅  屏蔽错误不处理
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse response) {
                if (response.getSucceed()) {
                    SCIMUserBean userInfo = response.getResult();
                    if (userInfo == null) {
                        JKToast.Show("数据有误", 0);
                        return;
                    }
                    String ImgUrl = "";
                    // The display phone is used first, and the cellphone is used only when it is
                    // null or empty and IMInfo is present.
                    String tel = userInfo.getDisplayTel();
                    if (userInfo != null && userInfo.getBusiness() != null && userInfo.getBusiness().getIMInfo() != null) {
                        ImgUrl = userInfo.getBusiness().getIMInfo().getHeadImgUrl();
                        if (tel == null || tel.length() == 0) {
                            tel = userInfo.getCellphone();
                        }
                        if (UserType == 0) {
                            NickName.setText("个人昵称：" + userInfo.getBusiness().getIMInfo().getNickName());
                        } else {
                            NickName.setText("公司名称：" + userInfo.getBusiness().getIMInfo().getCountryName());
                        }
                    } else if (userInfo.getBusiness() != null) {
                        userInfo.getBusiness().getIMInfo();
                    }
                    // If the phone number is null it is concatenated as the text "null".
                    NumberString.setText("ID:" + userInfo.getNumberString() + "  TEL:" + tel);
                    if (ImgUrl != null) {
                        headimg.SetImageAsync(SCAlgorithm.GetFullPath(ImgUrl));
                    } else {
                        headimg.setImageResource(R.drawable.btn_user_small);//未设置头像
                    }

                    // Only the first remark is used, and it pre-fills the real-name field so the
                    // user need not retype it.
                    if (response.getResult().getContactRemarks() != null && response.getResult().getContactRemarks().size() >= 1) {
                        contactRemark = response.getResult().getContactRemarks().get(0);
                        if (contactRemark != null && contactRemark.getRemarkName() != null) {
                            RemarkName.setText(contactRemark.getRemarkName());
                        }
                    }
                    if (response.getResult().getRelation() != null) {

                        // Friend takes priority over plain contact; both flags are Boolean
                        // objects, so null counts as false.
                        if (response.getResult().getRelation().getFriend() != null && response.getResult().getRelation().getFriend()) {
                            Relation.setText("关系：好友联系人");
                        } else if (response.getResult().getRelation().getContact() != null && response.getResult().getRelation().getContact()) {
                            Relation.setText("关系：普通联系人");
                        } else {
                            Relation.setText("关系： ");
                        }
                    }

                } else {
                    JKToast.Show(response.getMessage(), 1);
                }
            }
        });
        //可转账金额
        String AccountStr = getIntent().getStringExtra("Account");
        // Account stays null when the extra is missing, and then both the "all" button and the
        // balance payment refuse to proceed.
        if (AccountStr != null) {
            // BigDecimal keeps the exact decimal text, so "12.50" displays as "12.50" rather than
            // being rounded as a double would be.
            Account = new BigDecimal(AccountStr);
            tv_Account.setText(Account + "");
        }

        Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Enforces the amount format while typing. Each setText below re-enters this
                // watcher with the corrected text, which then passes unchanged.
                if (TextUtils.isEmpty(sequence.toString())) {
                    return;
                }
                if (sequence.toString().contains(".")) {
                    // Limits input to two decimals: for "12.345" the dot is at 2 and the length is
                    // 6, so 6-1-2=3 > 2 and the text is cut to substring(0,5), which is "12.34".
                    if (sequence.length() - 1 - sequence.toString().indexOf(".") > 2) {
                        sequence = sequence.toString().subSequence(0, sequence.toString().indexOf(".") + 3);
                        Amount.setText(sequence);
                        Amount.setSelection(sequence.length());
                    }
                }
                // A leading zero may only be followed by a dot: "05" is reset to "0" and the
                // cursor goes to position 1.
                if (sequence.toString().startsWith("0") && sequence.toString().trim().length() > 1) {
                    if (!sequence.toString().substring(1, 2).equals(".")) {
                        Amount.setText(sequence.subSequence(0, 1));
                        Amount.setSelection(1);
                        return;
                    } else {
                        // At four characters "0.xx" is fully typed; "0.00" parses to 0.0 < 0.01
                        // and is raised to "0.01", while "0.0" (length 3) is left alone.
                        if (sequence.toString().length() == 4) {
                            if (Double.valueOf(sequence.toString()) < 0.01d) {
                                Amount.setText("0.01");
                                Amount.setSelection(Amount.getText().toString().trim().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        //全部提现
        cash_out_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or non-positive balance cannot fill the field.
                if (Account == null || Account.compareTo(BigDecimal.ZERO) <= 0) {
                    JKToast.Show("可提现余额不足", 0);
                    return;
                }
                // Fills the field with the full balance; the watcher then trims any scale beyond
                // two decimals.
                Amount.setText(Account + "");
                Amount.setSelection(Amount.getText().toString().trim().length());
            }
        });
        //转账支付
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Balance payment path: requires the real name, a positive balance, a recipient id
                // and a parseable amount, in that order.
                if (RemarkName.getText().toString().trim().length() <= 0) {
                    JKToast.Show("为确保汇款安全\n请在“转账备注”录入\n收款人真实姓名\n", 0);
                    return;
                }
                if (Account == null || Account.compareTo(BigDecimal.ZERO) <= 0) {
                    JKToast.Show("可转账余额不足！", 0);
                    return;
                }
                if (ID == null || ID.length() == 0) {
                    JKToast.Show("转账人ID不存在！", 0);
                    return;
                }
                if (Amount.getText() == null || Amount.getText().length() == 0 || Amount.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }
                String s = Amount.getText().toString().trim();
                try {
                    new BigDecimal(s);
                } catch (NumberFormatException e) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }

                // An amount over the balance is refused and the field is reset; with Account 100
                // and input 150, the field becomes "100".
                if (new BigDecimal(s).compareTo(Account) > 0) {
                    JKToast.Show("可转账金额大于余额！", 0);
                    Amount.setText("" + Account);
                    return;
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TransferPayActivity1.this);
                alertDialog.setTitle("从余额支付");
                alertDialog.setMessage("转账金额：" + Amount.getText().toString() + "元");
                View inflate = View.inflate(view.getContext(), R.layout.layout_send_code, null);
                EditText code = (EditText) inflate.findViewById(R.id.code);
                //短信验证
                Button send = (Button) inflate.findViewById(R.id.send);
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null card id marks the balance as the source; the bill number again
                        // goes into the shared bizOrderId.
                        Call<GetTransferSmsCodeResponse> call1 = WalletNetSend.GetTransferSmsCode(ID,
                                new BigDecimal(Amount.getText().toString()),
                                RemarkName.getText().toString(),null);
                        call1.enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                            @Override
                            public void setData(GetTransferSmsCodeResponse returnValue) {
                                JKToast.Show(returnValue.getMessage(), 0);
                                bizOrderId = returnValue.getBill_no();
                            }
                        });
                    }
                });
                alertDialog.setView(inflate);
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (code.getText() == null || code.getText().length() <= 0) {
                            JKToast.Show("验证码不能为空!", 0);
                            return;
                        }

                        // Same transfer call as the card path but with a null card id, so the
                        // server debits the balance.
                        Call<SCBaseResponse> call = WalletNetSend.TransferBySMS(ID,
                                new BigDecimal(Amount.getText().toString()),
                                RemarkName.getText().toString(),
                                null,
                                code.getText().toString(), bizOrderId);
                        call.enqueue(new BaseCallBack<SCBaseResponse>() {
                            @Override
                            public void setData(SCBaseResponse returnValue) {
                                JKToast.Show("转账成功！", 0);
                                EventBus.getDefault().post(returnValue);
                                //备注被修改，如果没备注new一个备注对象，有备注，保存对象
                                if (contactRemark == null) {
                                    contactRemark = new ContactRemark();
                                }
                                contactRemark.setRemarkName(RemarkName.getText().toString());
                                if (contactRemark.getId() == null) {
                                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                    contactRemark.setContactUserId(ID);
                                }
                                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse response) {

                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }
                                });
                                // Unlike the card path, no bills screen is opened; the activity
                                // just closes.
                                finish();
                            }
                        });
                    }
                });
                alertDialog.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Holds the most recent wallet request started by getData.
     */
    Call call;

    private void getData() {
        // Called from initData and from every bank-card event; each call starts a fresh wallet
        // request.
        call = WalletNetSend.MyWallet();

        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // UnlockScreen runs first in both the response and the failure callbacks, whatever
                // the outcome.
                UnlockScreen();
                if (response == null) {
                    return;
                }
                MyWalletResponse result = response.body();
                // A null Succeed flag counts as failure; the server message is shown when a body
                // exists, otherwise the HTTP status message.
                if (result == null || result.getSucceed() == null || !result.getSucceed()) {
                    JKToast.Show("" + (result != null ? result.getMessage() : response.message()), 0);
                    return;
                }
                if (result.getResult() == null) {
                    JKToast.Show("没有数据", 0);
                    return;
                }
                WalletBean walletBean = result.getResult();
                // When the wallet has no bank list, the previous list and adapter contents are
                // kept.
                if (walletBean.getBanks() != null) {
                    BanksList = walletBean.getBanks();
                    if (banksAdapter != null) {
                        banksAdapter.setList(BanksList);
                        banksAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                // Shows the throwable's toString, which includes its class name and message.
                JKToast.Show(t + "", 0);
            }
        });
    }

    /**
     * Bill number from the latest SMS code reply, shared by both payment dialogs and sent back
     * with the code; null until the first reply arrives.
     */
    String bizOrderId;

}
