/*
 * Lets the user transfer money to another user, named by the "ID" intent extra, either from a
 * bound bank card or from the wallet balance passed in the "Account" extra. onCreate binds the
 * views and wires the card-list click, then initData loads the wallet's cards through getData,
 * fetches the target user's profile to fill the header and any saved contact remark, and sets up
 * the amount filter and buttons. Both payment paths check the real name, target ID and amount, ask
 * for a payment password in a dialog and call WalletNetSend.Transfer. On success they save the
 * entered name as a contact remark and close the screen. An EventBus subscription, registered in
 * onCreate and removed in onDestroy, reloads the card list whenever a BankBean event arrives.
 */
package com.cjj.sungocar.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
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
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.algorithm.JKEncryption;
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
 * 钱包转账
 */
public class TransferPayActivity extends SCBaseActivity {

    JKTextView jktvTitle;
    LinearLayout ll_addcard;
    ListView list_BankID;
    EditText Amount;
    TextView cash_out_all, btn_cash_out, tv_Account;

    JKImageView headimg;
    TextView Relation, NickName, NumberString, RemarkName;
    JKToolBar jktbToolBar;

    /**
     * Overwritten in initData with the "ID" extra, which may be null; both payment paths reject
     * null or empty before sending.
     */
    String ID = "";
    /**
     * Read from the "UserType" extra with default 0; it only decides which label and field the
     * header shows for the target user.
     */
    int UserType;//0-个人 1-企业

    /**
     * Balance parsed from the "Account" extra; it stays null when the extra is absent, and the
     * balance path then refuses to transfer.
     */
    BigDecimal Account;

    /**
     * Filled only by getData's callback, so it is still null when initData builds the adapter; the
     * adapter gets the real list later through setList.
     */
    List<BankBean> BanksList;
    BanksAdapter banksAdapter;
    /**
     * Holds the latest wallet request; each getData call replaces it.
     */
    Call call;

    /**
     * First contact remark from the target's profile if one exists, otherwise created after a
     * successful transfer; whether it has an Id decides if owner fields are set before saving.
     */
    ContactRemark contactRemark;


    /**
     * Pairs with the register call in onCreate so the bus stops delivering events to a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BaseEvent<BankBean> posted on the bus triggers a full reload of the card list on the
     * main thread; the event payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> baseEvent) {
        getData();
    }

    /**
     * Loads the wallet asynchronously through Retrofit and, on success, replaces BanksList and
     * refreshes the adapter. UnlockScreen runs first in both callbacks. A missing body or failed
     * flag shows the server message, a null result shows a "no data" toast, and a wallet whose
     * bank list is null keeps the current list.
     */
    private void getData() {
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                UnlockScreen();
                if (response == null) return;
                MyWalletResponse r = response.body();
                // getSucceed returns a Boolean, so null is tested before unboxing and counts as
                // failure; the message toast appears only when a body exists.
                if (null == r || null == r.getSucceed() || !r.getSucceed()) {
                    if (null != r) JKToast.Show("" + r.getMessage(), 0);
                    return;
                }
                if (null == r.getResult()) {
                    JKToast.Show("没有数据", 0);
                    return;
                }
                WalletBean wallet = r.getResult();
                if (null != wallet.getBanks()) {
                    BanksList = wallet.getBanks();
                    // Skips the refresh if the adapter has not been created yet; the list is still
                    // stored, so initData would pick it up.
                    if (null != banksAdapter) {
                        banksAdapter.setList(BanksList);
                        banksAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                // Shows the throwable's toString, which includes the exception class and message.
                JKToast.Show(t + "", 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist; events are delivered on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_transfer_pay);
        jktvTitle = findViewById(R.id.jktvTitle);
        ll_addcard = findViewById(R.id.ll_addcard);
        list_BankID = findViewById(R.id.list_BankID);
        Amount = findViewById(R.id.Amount);
        cash_out_all = findViewById(R.id.cash_out_all);
        btn_cash_out = findViewById(R.id.btn_cash_out);
        tv_Account = findViewById(R.id.tv_Account);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        headimg = findViewById(R.id.headimg);
        Relation = findViewById(R.id.Relation);
        NickName = findViewById(R.id.NickName);
        NumberString = findViewById(R.id.NumberString);
        RemarkName = findViewById(R.id.RemarkName);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Card payment path: tapping a card starts a transfer from that card. Checks run in order:
        // list present, card has an id, real name filled in, target ID present, amount not blank
        // and parseable. Unlike the balance button, it does not compare the amount with the
        // balance.
        list_BankID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (BanksList == null) return;
                if (BanksList.size() <= 0) return;
                // Uses the tapped position directly as an index into BanksList, so adapter rows
                // must match the list order one to one.
                final BankBean model = BanksList.get(position);
                if (null == model) return;
                if (null == model.getId()) {
                    JKToast.Show("银行卡信息有误！", 0);
                    return;
                }
                if (RemarkName.getText().toString().trim().length() <= 0) {
                    JKToast.Show("请输入真名！", 0);
                    return;
                }
                if (null == ID || ID.length() == 0) {
                    JKToast.Show("转账人ID不存在！", 0);
                    return;
                }
                // Rejects null, empty and whitespace-only input alike.
                if (Amount.getText() == null || Amount.getText().length() == 0 || Amount.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }
                String AmountText = Amount.getText().toString().trim();
                // Parses only to validate: "12.5" passes, while "." or "1.2.3" throws
                // NumberFormatException and shows the same prompt.
                try {
                    new BigDecimal(AmountText);
                } catch (NumberFormatException e) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(TransferPayActivity.this);
                String BankNumber = model.getBankNumber();
                String BankNumber4 = "";
                // Shows the last four digits of the card in the title, e.g. a number ending in
                // 2345 gives "(2345)"; a null number or one of four digits or fewer leaves the
                // brackets empty.
                if (null != BankNumber && BankNumber.length() > 4)
                    BankNumber4 = BankNumber.substring(BankNumber.length() - 4, BankNumber.length());
                builder.setTitle("从" + model.getBankName() + "(" + BankNumber4 + ")支付");
                builder.setMessage("转账金额：" + Amount.getText().toString() + "元");
                // A fresh masked password field is built for each dialog; it is final so the
                // positive button can read it.
                final EditText et = new EditText(TransferPayActivity.this);
                et.setTypeface(Typeface.DEFAULT);
                et.setTransformationMethod(new PasswordTransformationMethod());
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et.setHint("支付密码");
                builder.setView(et);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty password only shows a toast; the standard AlertDialog button
                        // still closes the dialog, so the user must tap the card again.
                        if (et.getText() == null || et.getText().length() <= 0) {
                            JKToast.Show("支付密码不能为空!", 0);
                        } else {
                            // Sends target ID, the amount parsed again from the untrimmed text,
                            // the real name, JKEncryption.MD5_32 of the lowercased password, and
                            // the chosen card's id.
                            WalletNetSend.Transfer(ID, new BigDecimal(Amount.getText().toString()), RemarkName.getText().toString(), JKEncryption.MD5_32(et.getText().toString().toLowerCase()), model.getId()).enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                                @Override
                                public void setData(BaseNetResponse<String> result) {
                                    JKToast.Show("转账成功！", 0);
                                    // The remark is saved only when the response carries a
                                    // non-null result.
                                    if(null != result.getResult()) {
                                        if(null==contactRemark)contactRemark = new ContactRemark();
                                        contactRemark.setRemarkName(RemarkName.getText().toString());
                                        // A remark loaded from the profile already has an Id and
                                        // keeps its fields; a new one gets the current account's
                                        // identity as owner and the target ID as contact.
                                        if (null == contactRemark.getId()) {
                                            contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                            contactRemark.setContactUserId(ID);
                                        }
                                        // Saved without waiting: all observer methods are empty,
                                        // so the outcome is never shown and finish does not depend
                                        // on it.
                                        SCNetSend.AddContactRemark(contactRemark)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                    }

                                                    @Override
                                                    public void onSuccess(SCAddContactRemarkResponse response) {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                });
                                    }

                                    // Closes the screen after every successful transfer, whether
                                    // or not a remark was sent.
                                    finish();
                                }
                            });
                        }
                    }
                });
                builder.create();
                builder.show();
            }
        });
        // Runs after the card listener is set, so the remaining setup happens with the views
        // already wired.
        initData();

    }


    /**
     * Order matters for shared state: the adapter is created before getData can fill it, and ID
     * and UserType are read before the profile request and the click handlers use them.
     */
    private void initData() {
        banksAdapter = new BanksAdapter(this, BanksList);
        list_BankID.setAdapter(banksAdapter);
        ll_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransferPayActivity.this, BindBankCardActivity.class);
                // Passes the "TrueName" extra this screen received on to the card binding screen.
                intent.putExtra("TrueName", getIntent().getStringExtra("TrueName"));
                startActivity(intent);
            }
        });
        getData();

        // May be null when the extra is missing; it is passed as-is to the profile request below.
        ID = getIntent().getStringExtra("ID");
        UserType = getIntent().getIntExtra("UserType", 0);

        // Profile request runs on the io scheduler and its result is handled on the main thread,
        // so the views can be updated directly.
        SCNetSend.GetTargetUserInfo(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse response) {
                        if (response.getSucceed()) {
                            SCIMUserBean r = response.getResult();
                            if (r == null) {
                                JKToast.Show("数据有误", 0);
                                return;
                            }
                            // Cellphone prefers DisplayTel and falls back to getCellphone only
                            // when IM info exists.
                            String Cellphone, headimgurl = "";
                            Cellphone = r.getDisplayTel();
                            if (r != null && null != r.getBusiness() && null != r.getBusiness().getIMInfo()) {
                                headimgurl = r.getBusiness().getIMInfo().getHeadImgUrl();
                                if (Cellphone == null || Cellphone.length() == 0)
                                    Cellphone = r.getCellphone();
                                // UserType 0 labels the IM nickname; any other value shows a
                                // company-name label filled from getCountryName.
                                if (UserType == 0)
                                    NickName.setText("个人昵称：" + r.getBusiness().getIMInfo().getNickName());
                                else
                                    NickName.setText("公司名称：" + r.getBusiness().getIMInfo().getCountryName());
                            } else if (null != r.getBusiness()) {
                                r.getBusiness().getIMInfo();
                            }
                            // Builds text such as "ID:<number>  TEL:<phone>"; a null part prints
                            // as "null".
                            NumberString.setText(("ID:" + r.getNumberString() + "  TEL:" + Cellphone));
                            // The default drawable is used only when the IM head image URL is
                            // null.
                            if (null != headimgurl)
                                headimg.SetImageAsync(SCAlgorithm.GetFullPath(headimgurl));
                            else
                                headimg.setImageResource(R.drawable.btn_user_small);

                            // The first remark prefills RemarkName, the "real name" both payment
                            // paths require, and becomes the object updated after a transfer.
                            if (null != response.getResult().getContactRemarks() && response.getResult().getContactRemarks().size() >= 1) {
                                contactRemark = ((ContactRemark) response.getResult().getContactRemarks().get(0));
                                if (contactRemark != null && contactRemark.getRemarkName() != null)
                                    RemarkName.setText(contactRemark.getRemarkName());
                            }

                            // Friend wins over Contact; both are nullable Booleans, and null
                            // counts as false. The label is left unchanged when Relation itself is
                            // null.
                            if (null != response.getResult().getRelation()) {
                                if (null != response.getResult().getRelation().getFriend() && response.getResult().getRelation().getFriend()) {
                                    Relation.setText("关系：好友联系人");
                                } else if (null != response.getResult().getRelation().getContact() && response.getResult().getRelation().getContact()) {
                                    Relation.setText("关系：普通联系人");
                                } else {
                                    Relation.setText("关系： ");
                                }
                            }
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors and unknown hosts show the same network message, a
                        // CancellationException is ignored, and anything else shows a data error.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });

        // This local String shadows the BigDecimal field inside the rest of initData, and the
        // extra must hold decimal text because this parse is not guarded.
        String Account = getIntent().getStringExtra("Account");
        if (null != Account) {
            this.Account = new BigDecimal(Account);
            tv_Account.setText(this.Account + "");
        }

        // Keeps amount input to money form by rewriting the text. "12.345" has three digits after
        // the point (6-1-2=3), so it is cut to "12.34". "05" becomes "0". "0.00" becomes "0.01".
        // setText fires this watcher again, and the second pass leaves the already-trimmed text
        // alone.
        Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        Amount.setText(s);
                        Amount.setSelection(s.length());
                    }
                }
                // A leading zero may only be followed by a point; any other second character
                // truncates the text to "0" and stops.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        Amount.setText(s.subSequence(0, 1));
                        Amount.setSelection(1);
                        return;
                    } else {
                        // Only exactly four characters are checked, so "0.00" is raised to "0.01"
                        // while "0.0" is left for the user to finish. A typed "0.005" is first cut
                        // to "0.00" and then raised on the nested pass.
                        if (s.toString().length() == 4 && Double.valueOf(s.toString()) < 0.01) {
                            Amount.setText("0.01");
                            Amount.setSelection(Amount.getText().toString().trim().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fills the amount with the whole balance when it is positive; inside this listener
        // Account is the captured string extra, while the check uses the BigDecimal field.
        cash_out_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != TransferPayActivity.this.Account && TransferPayActivity.this.Account.compareTo(BigDecimal.ZERO) > 0) {
                    Amount.setText(Account + "");
                    Amount.setSelection(Amount.getText().toString().trim().length());
                } else {
                    JKToast.Show("可提现余额不足", 0);
                }
            }
        });
        // Balance payment path: it checks the real name, a positive balance, the target ID, that
        // the amount is present and parseable, and that the amount is not above the balance, then
        // asks for the password.
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RemarkName.getText().toString().trim().length() <= 0) {
                    JKToast.Show("请输入真名！", 0);
                    return;
                }
                if (null == TransferPayActivity.this.Account || TransferPayActivity.this.Account.compareTo(BigDecimal.ZERO) <= 0) {
                    JKToast.Show("可转账余额不足！", 0);
                    return;
                }
                if (null == ID || ID.length() == 0) {
                    JKToast.Show("转账人ID不存在！", 0);
                    return;
                }
                if (Amount.getText() == null || Amount.getText().length() == 0 || Amount.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }

                String AmountText = Amount.getText().toString().trim();
                try {
                    new BigDecimal(AmountText);
                } catch (NumberFormatException e) {
                    JKToast.Show("请输入转账金额！", 0);
                    return;
                }
                // compareTo ignores scale, so "100.5" against a balance of 100.50 counts as equal
                // and is allowed. "120" against that balance is refused, and the field is reset to
                // the balance text.
                if (new BigDecimal(AmountText).compareTo(TransferPayActivity.this.Account) > 0) {
                    JKToast.Show("可提现金额大于余额！", 0);
                    Amount.setText(Account + "");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(TransferPayActivity.this);
                builder.setTitle("从余额支付");
                builder.setMessage("转账金额：" + Amount.getText().toString() + "元");
                final EditText et = new EditText(TransferPayActivity.this);
                et.setTypeface(Typeface.DEFAULT);
                et.setTransformationMethod(new PasswordTransformationMethod());
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et.setHint("支付密码");
                builder.setView(et);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (et.getText() == null || et.getText().length() <= 0) {
                            JKToast.Show("支付密码不能为空!", 0);
                        } else {
                            // Same request as the card path except that null is passed as the card
                            // id.
                            WalletNetSend.Transfer(ID, new BigDecimal(Amount.getText().toString()), RemarkName.getText().toString(), JKEncryption.MD5_32(et.getText().toString().toLowerCase()), null).enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                                @Override
                                public void setData(BaseNetResponse<String> result) {
                                    JKToast.Show("转账成功！", 0);
                                    if(null != result.getResult()) {
                                        if(null==contactRemark)contactRemark = new ContactRemark();
                                        contactRemark.setRemarkName(RemarkName.getText().toString());
                                        if (null == contactRemark.getId()) {
                                            contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                            contactRemark.setContactUserId(ID);
                                        }
                                        SCNetSend.AddContactRemark(contactRemark)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                    }

                                                    @Override
                                                    public void onSuccess(SCAddContactRemarkResponse response) {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                });
                                    }
                                    // Closes the screen after a successful transfer, without
                                    // waiting for the remark save.
                                    finish();
                                }
                            });
                        }
                    }
                });
                builder.create();
                builder.show();
            }
        });
    }
}
