/*
 * Withdrawal screen. It reads the withdrawable balance and a JSON list of bank cards from the
 * launching Intent and shows the first card. The user types an amount, limited to two decimals,
 * can pick another card from a dialog, and submits a withdrawal request. The screen registers with
 * EventBus in onCreate and unregisters in onDestroy: a CashOutComplete event closes it, and a
 * BaseEvent makes getData reload the cards from the wallet endpoint. The fields list, bankBean and
 * banksAdapter are shared by the Intent parsing, getData, the card dialog and the submit button,
 * so all of them see the same card list and the same selected card.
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
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.event.BaseEvent;
import com.cjj.sungocar.data.event.SetRealNameEvent;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.present.CashOutComplete;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现页面
 */
public class CashOutActivity extends SCBaseActivity{

    private boolean input1, input2, input3, state;
    private CashOutKeypad mKeypad;
    JKToolBar jktbToolBar;
    TextView cash_out_all;
    /**
     * Amount entry field; the TextWatcher in onCreate rewrites its text, so submit reads an
     * already-clamped value.
     */
    EditText Amount;
    TextView addcard;
    Button btn_cash_out;

    TextView tv_Account;
    /**
     * Withdrawable balance parsed from the "Account" extra. It stays null when that extra is
     * absent, and then both "withdraw all" and submit answer with the insufficient-balance toast.
     */
    BigDecimal Account;

    /**
     * Holds the most recent request, either the wallet load or the withdrawal; each one overwrites
     * it.
     */
    Call call;
    /**
     * Card list, first filled from the "banks" JSON extra and replaced by getData; the dialog's
     * item click indexes into it by position.
     */
    List<BankBean> list;
    TextView bankInfo;
    /**
     * Created only when showStyle opens the card dialog, so getData refreshes the adapter only
     * after the dialog has been opened at least once.
     */
    BanksAdapter banksAdapter;
    LinearLayout ll;
    LinearLayout showRechargeStyle;
    /**
     * Currently selected card; its id is the one sent with the withdrawal request.
     */
    BankBean bankBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashOutComplete event) {
        // CashOutResultActivity posts this event from its complete button, so this screen closes
        // along with it.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> event) {
        // Reloads the wallet so that a newly bound card shows up in the list and the dialog.
        getData();
    }

    private void getData() {
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // Called on both the response path and the failure path, so the screen is released
                // whatever the outcome.
                UnlockScreen();
                if (response != null) {
                    MyWalletResponse result = response.body();
                    // getSucceed is checked for null before it is unboxed, so a missing flag falls
                    // through to the message branch instead of throwing.
                    if (null != result && result.getSucceed() != null && result.getSucceed()) {
                        if (result.getResult() == null) {
                            JKToast.Show("没有数据", 0);
                        } else {
                            WalletBean walletBean = result.getResult();
                            if (walletBean.getBanks() != null) {
                                list = walletBean.getBanks();
                                if (banksAdapter != null) {
                                    banksAdapter.setList(list);
                                    banksAdapter.notifyDataSetChanged();
                                }
                                // A card is auto-selected only when none is chosen yet, so a
                                // reload never overrides a card the user already picked in the
                                // dialog.
                                if (bankBean == null && list.size() > 0 && list.get(0) != null) {
                                    addcard.setVisibility(View.GONE);
                                    showRechargeStyle.setVisibility(View.VISIBLE);
                                    bankBean = list.get(0);
                                    String bankNumber = bankBean.getBankNumber();
                                    // Shows only the last four digits, e.g. "6222020200112233"
                                    // gives "2233". A number of four or fewer characters, or null,
                                    // shows empty parentheses.
                                    String substring = (bankNumber != null && bankNumber.length() > 4) ? bankNumber.substring(bankNumber.length() - 4) : "";
                                    bankInfo.setText(bankBean.getBankName() + "(" + substring + ")");
                                }
                            }
                        }
                    } else if (result != null) {
                        // Concatenating with "" turns a null server message into the text "null"
                        // rather than throwing.
                        JKToast.Show(result.getMessage() + "", 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                JKToast.Show(t + "", 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built, so events posted while this screen is open reach
        // the two subscribers.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cash_out);

        bankInfo = findViewById(R.id.bankInfo);
        tv_Account = findViewById(R.id.tv_Account);
        Amount = findViewById(R.id.Amount);
        addcard = findViewById(R.id.addcard);
        cash_out_all = findViewById(R.id.cash_out_all);
        showRechargeStyle = findViewById(R.id.showRechargeStyle);
        btn_cash_out = findViewById(R.id.btn_cash_out);

        ll = findViewById(R.id.ll);

        String banks = getIntent().getStringExtra("banks");
        String Account_ = getIntent().getStringExtra("Account");

        if (Account_ != null) {
            // The extra must be a plain decimal string such as "125.50" for the BigDecimal
            // constructor to accept it.
            Account = new BigDecimal(Account_);
            tv_Account.setText(Account + "");
        }

        Amount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Cuts the text to two decimals, e.g. "12.345" becomes "12.34". setText fires this
                // watcher again with the shorter text, which then passes unchanged, and the cursor
                // is moved back to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        Amount.setText(s);
                        Amount.setSelection(s.length());
                    }
                }
                // A leading zero may only be followed by a point: "05" is reset to "0" and the
                // method returns. For "0.xx" inputs of four characters, a value under 0.01 such as
                // "0.00" is raised to "0.01"; "0.05" stays as typed.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        Amount.setText(s.subSequence(0, 1));
                        Amount.setSelection(1);
                        return;
                    } else if (s.toString().length() == 4) {
                        Double temp = Double.valueOf(s.toString());
                        if (temp < 0.01) {
                            Amount.setText("0.01");
                            Amount.setSelection(Amount.getText().toString().trim().length());
                        }
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        cash_out_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills in the whole balance only when it is positive; a zero or missing balance
                // shows the insufficient-balance toast.
                if ( Account != null && Account.compareTo(BigDecimal.ZERO) > 0){
                    Amount.setText( Account + "");
                    Amount.setSelection(Amount.getText().toString().trim().length());
                }else {
                    JKToast.Show("可提现余额不足", 0);
                }
            }
        });


        // When the extra is missing or empty, neither branch runs and the add-card link and card
        // selector keep their layout visibility.
        if (banks != null && banks.length() > 0) {

            Gson gson = new Gson();
            //不能直接是List<BankBean>.class,会出现类型丢失
            Type type = TypeToken.getParameterized(List.class, BankBean.class).getType();

            list = gson.fromJson(banks, type);
            // A non-empty list hides the add-card link, shows the selector and preselects the
            // first card, matching what getData does.
            if (list != null && list.size() > 0) {
                addcard.setVisibility(View.GONE);
                showRechargeStyle.setVisibility(View.VISIBLE);
                bankBean = list.get(0);

                if (bankBean != null) {
                    String bankNumber = bankBean.getBankNumber();
                    String substring = "";
                    if (bankNumber != null) {
                        if (bankNumber.length() > 4) {
                            substring = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                        }
                    }
                    bankInfo.setText(bankBean.getBankName() + "(" + substring + ")");
                }

            } else {
                // An empty JSON array ("[]") shows only the add-card link.
                addcard.setVisibility(View.VISIBLE);
                showRechargeStyle.setVisibility(View.GONE);
            }
        }

        addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens card binding without the TrueName extra that the dialog's add button
                // passes along.
                startActivity(new Intent(CashOutActivity.this, BindBankCardActivity.class));
            }
        });
        showRechargeStyle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showStyle();
            }
        });

        jktbToolBar =  findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: positive balance, then a selected card with a non-empty id,
                // then non-blank amount text. The first check that fails shows its own toast and
                // stops.
                if (Account != null && Account.compareTo(BigDecimal.ZERO) > 0) {
                    if (bankBean != null && bankBean.getId() != null && bankBean.getId().length() != 0) {

                        if (Amount.getText() != null && Amount.getText().length() != 0 && Amount.getText().toString().trim().length() != 0) {

                            String amount = Amount.getText().toString().trim();
                            BigDecimal amountValue;
                            try {
                                // Text that BigDecimal cannot parse, such as a lone ".", is
                                // treated like an empty amount.
                                amountValue = new BigDecimal(amount);
                            } catch (NumberFormatException e) {
                                JKToast.Show("请输入提现金额", 0);
                                return;
                            }

                            // An amount above the balance is not sent; the field is reset to the
                            // full balance, e.g. balance 100.00 with input 150 leaves "100.00".
                            if (amountValue.compareTo(Account) > 0) {
                                JKToast.Show("可提现金额大于余额！", 0);
                                Amount.setText(Account + "");
                            } else {
                                // Parses the same trimmed text again to build the amount sent with
                                // the card id.
                                call = WalletNetSend.WithdrawApply(bankBean.getId(), new BigDecimal(Amount.getText().toString().trim()));

                                final BaseCallBack withdrawCallBack = new BaseCallBack() {
                                    @Override
                                    public void setData(SCBaseResponse baseResponse) {
                                        JKToast.Show("申请提现成功！", 0);
                                        // Posted to the bus just before this screen closes.
                                        EventBus.getDefault().post(new SetRealNameEvent());
                                        finish();
                                    }
                                };
                                // Disabled while the request is in flight so repeated taps cannot
                                // send duplicate withdrawals. Both callbacks re-enable the button
                                // before handing the result to withdrawCallBack.
                                btn_cash_out.setEnabled(false);
                                call.enqueue(new Callback() {
                                    @Override
                                    public void onResponse(Call c, Response r) {
                                        btn_cash_out.setEnabled(true);
                                        withdrawCallBack.onResponse(c, r);
                                    }

                                    @Override
                                    public void onFailure(Call c, Throwable t) {
                                        btn_cash_out.setEnabled(true);
                                        withdrawCallBack.onFailure(c, t);
                                    }
                                });

                            }

                        } else {
                            JKToast.Show("请输入提现金额", 0);

                        }

                    } else {
                        JKToast.Show("请选择提现银行卡", 0);
                    }
                } else {
                    JKToast.Show("可提现余额不足", 0);
                }
            }
        });

    }

    /**
     * Builds a card-picker dialog around a ListView. It creates a fresh BanksAdapter over the
     * shared list and stores it in the field, so getData can refresh it. Tapping a card sets
     * bankBean, updates the label and dismisses the dialog.
     */
    private void showStyle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ListView lv = new ListView(this);
        builder.setView(lv);
        builder.setTitle("选择提现银行卡");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("添加银行卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(CashOutActivity.this, BindBankCardActivity.class);
                // Forwards the TrueName extra this screen was started with to the card binding
                // screen.
                String trueName = getIntent().getStringExtra("TrueName");
                intent.putExtra("TrueName",trueName);
                startActivity(intent);
            }
        });
        final AlertDialog alertDialog = builder.create();
        banksAdapter = new BanksAdapter(this, list);
        lv.setAdapter(banksAdapter);

        //设置银行卡Item监听
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes the same list that the adapter was built over.
                bankBean = list.get(i);
                if (bankBean != null) {
                    String bankNumber = bankBean.getBankNumber();
                    String substring = "";
                    if (bankNumber != null) {
                        if (bankNumber.length() > 4) {
                            substring = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
                        }
                    }
                    bankInfo.setText(bankBean.getBankName() + "(" + substring + ")");
                }

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
