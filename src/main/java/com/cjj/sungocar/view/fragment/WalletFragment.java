/*
 * Shows the user's wallet: balance, member number, phone and real-name status, pay-password state
 * and bound bank cards. Its handlers route the wallet actions (card binding and removal, pay
 * password, recharge, transfer, cash-out, bills) through the same setup checks. getData requests
 * the wallet through WalletNetSend.MyWallet and copies the result into the views and into the
 * IsRealName, IsCheckPhone, IsSetPwd, ContractNo and userAccount fields, which the click handlers
 * read at click time. onCreateView must bind the views first; onActivityCreated then runs
 * InitData, which attaches the gated handlers and starts the first fetch, and registers for
 * EventBus events, several of which trigger another fetch.
 */
package com.cjj.sungocar.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.BanksAdapter;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.event.BaseEvent;
import com.cjj.sungocar.data.event.SelectCompanyEvent;
import com.cjj.sungocar.data.event.SetRealNameEvent;
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.present.CashOutComplete;
import com.cjj.sungocar.v.BillsActivity;
import com.cjj.sungocar.v.BindBankCardActivity;
import com.cjj.sungocar.v.CashOutActivity;
import com.cjj.sungocar.v.RechargeActivity;
import com.cjj.sungocar.v.SetPhoneActivity;
import com.cjj.sungocar.v.SetRealNameActivity;
import com.cjj.sungocar.v.SetXTTPayPwdActivity;
import com.cjj.sungocar.v.TransferActivity1;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCWebviewActivity;
import com.google.gson.Gson;
import com.dalbeto.control.JKToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LockScreen, UnlockScreen and finish are not defined here and come from SCBaseFragment; each
 * LockScreen before a fetch is matched by the UnlockScreen calls in getData's two callbacks.
 */
public class WalletFragment extends SCBaseFragment {

    /**
     * Besides display, its text is read back as the phone number sent to the pay-password screen;
     * handlers only do that after the IsCheckPhone check has passed, when getData has put the
     * verified number here instead of the unverified placeholder.
     */
    TextView Cellphone;
    TextView tvIsCheckPhone;
    /**
     * Defaults to false, so every gated action prompts for setup until the first response arrives.
     * Unlike the other two flags, getData sets it back to false whenever the server reports the
     * phone as unverified.
     */
    boolean IsCheckPhone = false;

    TextView TrueName;
    TextView tvIsRealName;
    /**
     * Becomes true only when a fetch reports RealName true; getData has no branch that sets it
     * back to false, so within one fragment instance it stays true once set.
     */
    boolean IsRealName = false;

    TextView set_pass_word;
    /**
     * Same one-way rule as IsRealName: getData sets it to true when SetPwd is true and never
     * clears it. It is checked third in each gate, after real name and phone.
     */
    boolean IsSetPwd = false;

    TextView shuaxin;
    TextView NumberString;
    TextView Account;

    Button recharge;
    Button transfer;
    Button shou;
    Button pay;
    TextView wallet_pay1;
    TextView wallet_pay2;
    TextView wechatpay_alipay1;
    TextView wechatpay_alipay2;
    Button btn_cash_out;      //提现

    ListView Banks;
    /**
     * Backing list that the long-click handler reads by position; getData reassigns it together
     * with the adapter's list so that positions keep matching the rows on screen.
     */
    List<BankBean> BanksList;
    BanksAdapter banksAdapter;

    //添加银行卡
    LinearLayout addcard;

    Button btn_bill;

    /**
     * Stays null until a fetch returns a non-blank value, and is never cleared afterwards; while
     * it is null or blank, cash-out opens the contract-signing dialog instead of the cash-out
     * screen.
     */
    String ContractNo = null;       //合同编号

    LinearLayout scan;
    /**
     * ll holds the wallet content and becomes visible only after a successful fetch; tv replaces
     * it after any failure and retries the fetch when tapped.
     */
    LinearLayout ll;
    TextView tv;

    /**
     * Holds the request started most recently; getData, contract signing and card unbinding each
     * overwrite it, so only the latest call is reachable through this field.
     */
    Call call;

    //账户余额
    BigDecimal userAccount;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Binds views and attaches the handlers that read no wallet state; the handlers that
        // depend on the flags are attached in InitData once onActivityCreated runs.
        View rootView = inflater.inflate(R.layout.fragment_wallet, null);

        wallet_pay1 = (TextView) rootView.findViewById(R.id.wallet_pay1);
        shuaxin = (TextView) rootView.findViewById(R.id.shuaxin);
        // Refetches without calling LockScreen, unlike the tv retry label; getData still calls
        // UnlockScreen in both callbacks.
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        wallet_pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("接口待完善！", Toast.LENGTH_SHORT);
            }
        });
        wallet_pay2 = (TextView) rootView.findViewById(R.id.wallet_pay2);
        wallet_pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("接口待完善！", Toast.LENGTH_SHORT);
            }
        });
        wechatpay_alipay1 = (TextView) rootView.findViewById(R.id.wechatpay_alipay1);
        wechatpay_alipay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("接口待完善！", Toast.LENGTH_SHORT);
            }
        });
        wechatpay_alipay2 = (TextView) rootView.findViewById(R.id.wechatpay_alipay2);
        wechatpay_alipay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("接口待完善！", Toast.LENGTH_SHORT);
            }
        });

        addcard = (LinearLayout) rootView.findViewById(R.id.addcard);
        tv = (TextView) rootView.findViewById(R.id.tv);
        ll = (LinearLayout) rootView.findViewById(R.id.ll);
        scan = (LinearLayout) rootView.findViewById(R.id.scan);

        recharge = (Button) rootView.findViewById(R.id.recharge);
        transfer = (Button) rootView.findViewById(R.id.transfer);
        shou = (Button) rootView.findViewById(R.id.shou);
        pay = (Button) rootView.findViewById(R.id.pay);
        btn_cash_out = (Button) rootView.findViewById(R.id.btn_cash_out);
        set_pass_word = (TextView) rootView.findViewById(R.id.set_pass_word);
        NumberString = (TextView) rootView.findViewById(R.id.NumberString);
        Account = (TextView) rootView.findViewById(R.id.Account);
        Cellphone = (TextView) rootView.findViewById(R.id.Cellphone);
        tvIsCheckPhone = (TextView) rootView.findViewById(R.id.tvIsCheckPhone);
        TrueName = (TextView) rootView.findViewById(R.id.TrueName);
        tvIsRealName = (TextView) rootView.findViewById(R.id.tvIsRealName);
        Banks = (ListView) rootView.findViewById(R.id.Banks);
        btn_bill = (Button) rootView.findViewById(R.id.btn_bill);

        // Starts with an empty list so the ListView has an adapter before the first response
        // arrives; getData later swaps in the server's list.
        BanksList = new ArrayList<>();
        banksAdapter = new BanksAdapter(getActivity(), BanksList);
        Banks.setAdapter(banksAdapter);

        // tv is visible only after a failed fetch; tapping it shows the loading lock and retries,
        // and a successful retry hides it again.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreen("加载中");
                getData();
            }
        });
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放！", Toast.LENGTH_SHORT);
            }
        });
        shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放！", Toast.LENGTH_SHORT);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放！", Toast.LENGTH_SHORT);
            }
        });


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so every view field is set by the time InitData attaches
        // listeners and starts the first fetch.
        InitData();

        // The guard prevents a second registration, which EventBus rejects with an exception, when
        // onActivityCreated runs again for this instance after its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated; until this runs, the subscriber methods
        // below can trigger getData.
        EventBus.getDefault().unregister(this);
    }

    //选择公司后关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent data) {
        // Fires for each SelectCompanyEvent posted while the fragment is registered and calls the
        // base fragment's finish.
        finish();
    }

    /**
     * Attaches the gated click handlers and then starts the first fetch. Each gated handler checks
     * IsRealName, then IsCheckPhone, then IsSetPwd, and stops at the first missing step with a
     * dialog whose confirm button opens that step's setup screen. For example, a user who has
     * real-name status but no verified phone and no password sees only the phone prompt.
     */
    private void InitData() {
        // Released by UnlockScreen in getData's callbacks, which the getData call at the end of
        // this method reaches.
        LockScreen("加载中");

        addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flags are read at click time, so they reflect the last completed fetch;
                // before any response all three are false and the real-name prompt appears.
                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    // Returning here keeps the later checks from opening a second dialog on the
                    // same tap.
                    return;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            // This branch is reached only when IsCheckPhone is false, so isBind is
                            // always true here.
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            // IsSetPwd is always false in this branch, and Cellphone holds the
                            // verified number because the phone check has already passed.
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                // Uses the trimmed display name, which at this point is the server's TrueName,
                // because passing the real-name check means getData took its real-name branch.
                Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                intent.putExtra("TrueName", TrueName.getText().toString().trim());
                startActivity(intent);
            }
        });

        // Runs the same first two checks as the other handlers. When no password is set it opens
        // the password screen directly, and it asks for confirmation only when a password already
        // exists.
        set_pass_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsSetPwd) {   //未设置
                    Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                    // IsSetPwd is false here and true in the change dialog below; that value is
                    // the only difference between the two intents.
                    intent.putExtra("IsSetPwd", IsSetPwd);
                    intent.putExtra("Cellphone", Cellphone.getText().toString());
                    startActivity(intent);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("已设置密码，是否修改？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                        intent.putExtra("Cellphone", Cellphone.getText().toString());
                        intent.putExtra("IsSetPwd", IsSetPwd);
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        });

        // Recharge runs only the three setup checks and has no balance or contract check.
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                // The card list is sent as a Gson JSON string of the adapter's current list, and
                // the name is sent untrimmed, unlike on the card-binding path.
                intent.putExtra("banks", new Gson().toJson(banksAdapter.getList()));
                intent.putExtra("TrueName", TrueName.getText().toString());
                startActivity(intent);
            }
        });
        // Transfer adds a balance check after the three setup checks, and needs no signed
        // contract.
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                // userAccount stays null until a fetch returns a non-null Account, so until then
                // transfer is refused with the insufficient-balance toast.
                if (userAccount == null) {
                    JKToast.Show("账户余额不足", Toast.LENGTH_SHORT);
                    return;
                }

                // compareTo ignores scale, so a balance of 0.00 counts as zero here, whereas
                // BigDecimal.equals would treat 0.00 and 0 as different values.
                if (userAccount.compareTo(BigDecimal.ZERO) <= 0) {    //账户余额小于等于0
                    JKToast.Show("账户余额不足", Toast.LENGTH_SHORT);
                    return;
                }

                // The balance is sent as its BigDecimal string, which keeps the scale: 12.50
                // arrives as "12.50", not "12.5".
                startActivity(new Intent(getActivity(), TransferActivity1.class)
                        .putExtra("Account", userAccount + "")
                        .putExtra("banks", new Gson().toJson(banksAdapter.getList()))
                );
            }
        });
        // Adds two checks after the setup checks: first a signed contract, then a positive
        // balance. A user with no contract and zero balance therefore sees the contract dialog,
        // not the balance toast.
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                // A value that is only whitespace counts as unsigned: "  " trims to length 0.
                if (ContractNo == null || ContractNo.trim().length() <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提现提醒");
                    builder.setMessage("提现必须签订电子协议！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Requests a signing page and opens its result as the Url extra of
                            // SCWebviewActivity; a null result only shows a toast. ContractNo is
                            // not updated here and changes only on a later getData.
                            call = WalletNetSend.SignContract();
                            call.enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                                @Override
                                public void setData(BaseNetResponse<String> data) {
                                    if (data.getResult() != null) {
                                        startActivity(new Intent(getActivity(), SCWebviewActivity.class)
                                                .putExtra("Url", data.getResult()));
                                    } else {
                                        JKToast.Show("没有数据！", Toast.LENGTH_SHORT);
                                    }

                                }
                            });
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (userAccount == null) {
                    JKToast.Show("账户余额不足", Toast.LENGTH_SHORT);
                    return;
                }
                if (userAccount.compareTo(BigDecimal.ZERO) <= 0) {    //账户余额小于等于0
                    JKToast.Show("账户余额不足", Toast.LENGTH_SHORT);
                    return;
                }

                // Same payload as transfer: the JSON card list plus the balance string.
                Intent intent = new Intent(getActivity(), CashOutActivity.class);
                intent.putExtra("banks", new Gson().toJson(banksAdapter.getList()));
                intent.putExtra("Account", userAccount + "");
                startActivity(intent);
            }
        });

        // Bills require only the three setup checks, with no contract or balance check.
        btn_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }

                Intent intent = new Intent(getActivity(), BillsActivity.class);         //账单
                intent.putExtra("Account", userAccount + "");
                startActivity(intent);
            }
        });

        // The real-name status label and the name label both open the real-name screen only while
        // IsRealName is false; once it is true they only show a toast.
        tvIsRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsRealName) {
                    JKToast.Show("已实名认证不可修改", Toast.LENGTH_SHORT);
                    return;
                }
                startActivity(new Intent(getActivity(), SetRealNameActivity.class));
            }
        });

        TrueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsRealName) {
                    JKToast.Show("已实名认证不可修改", Toast.LENGTH_SHORT);
                    return;
                }
                startActivity(new Intent(getActivity(), SetRealNameActivity.class));
            }
        });

        // Not gated: when the phone is unverified it opens the phone screen with isBind true; when
        // verified it sends isBind false plus the current number under the key CellPhone, whose
        // case differs from the Cellphone key used for the password screen.
        tvIsCheckPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                if (IsCheckPhone) {
                    intent.putExtra("CellPhone", Cellphone.getText().toString());
                }
                intent.putExtra("isBind", !IsCheckPhone);
                startActivity(intent);
            }
        });

        //长按删除银行卡
        Banks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returns false on every path, leaving the long press unconsumed; no item click
            // listener is set on Banks.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                if (!IsRealName) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行实名认证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), SetRealNameActivity.class));
                        }
                    });
                    builder.create().show();
                    return false;
                }

                if (!IsCheckPhone) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先进行手机验证");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetPhoneActivity.class);
                            intent.putExtra("isBind", !IsCheckPhone);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return false;
                }

                if (!IsSetPwd) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("请先设置支付密码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), SetXTTPayPwdActivity.class);
                            intent.putExtra("Cellphone", Cellphone.getText().toString());
                            intent.putExtra("IsSetPwd", IsSetPwd);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return false;
                }

                // position indexes BanksList, so that list must be the one the adapter displays;
                // an entry without an id is refused before any dialog opens.
                final BankBean bankBean = BanksList.get(position);
                if (bankBean == null || bankBean.getId() == null || bankBean.getId().length() == 0) {

                    JKToast.Show("删除银行卡数据不存在", Toast.LENGTH_SHORT);
                    return false;

                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("确定删除该银行卡？");

                // The positive slot carries the cancel label and does nothing, while the negative
                // slot below carries the delete label and runs the unbind.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // bankBean is final so this inner callback can read its id after the
                        // long-click method has returned.
                        call = WalletNetSend.UnBindBankCard(bankBean.getId());

                        call.enqueue(new BaseCallBack() {
                            @Override
                            public void setData(SCBaseResponse data) {
                                JKToast.Show("删除成功", Toast.LENGTH_SHORT);

                                // The local list is not edited; the removed card disappears only
                                // when this locked refetch replaces the list.
                                LockScreen("加载中");
                                getData();
                            }
                        });
                    }
                });

                builder.create().show();
                return false;
            }
        });

        getData();

    }
    //获取钱包
    private void getData() {

        // Fetches the wallet and writes it into the views and fields. Callers that want the
        // loading overlay call LockScreen before calling this; both callbacks call UnlockScreen.
        call = WalletNetSend.MyWallet();

        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // Unlocking before the checks ensures every exit path below, including the early
                // returns, clears the overlay.
                UnlockScreen();
                if (response == null) {
                    return;
                }
                MyWalletResponse data = response.body();

                // A null body, a null Succeed or a false Succeed all take the error path: content
                // hidden, retry label shown and the server message toasted, with the empty-string
                // prefix producing text even when the message is null.
                if (data == null || data.getSucceed() == null || data.getSucceed() == false) {
                    ll.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    JKToast.Show("" + (data != null ? data.getMessage() : null), Toast.LENGTH_SHORT);
                    return;
                }

                if (data.getResult() == null) {
                    JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                    ll.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    return;
                }

                WalletBean wallet = data.getResult();
                // The member number comes from SCAccountManager, not from this response.
                NumberString.setText(SCAccountManager.GetInstance().getMemberNo());

                // A null Account shows 0.0元 but leaves userAccount unchanged, so the field keeps
                // the previous fetch's value or stays null; transfer and cash-out read the field,
                // not the label.
                if (wallet.getAccount() != null) {
                    userAccount = wallet.getAccount();
                    Account.setText(userAccount + "元");
                } else {
                    Account.setText("0.0元");
                }
                // Only a non-blank contract number is stored; a blank response leaves any earlier
                // value in place.
                if (wallet.getContractNo() != null && wallet.getContractNo().trim().length() > 0) {
                    ContractNo = wallet.getContractNo();
                }
                // Comparing a Boolean with true unboxes it, so the null check must come first to
                // avoid a NullPointerException.
                if (wallet.getCheckPhone() != null && wallet.getCheckPhone() == true) {
                    IsCheckPhone = wallet.getCheckPhone();
                    tvIsCheckPhone.setText("解除验证");
                    Cellphone.setText(wallet.getCellphone());
                } else {
                    IsCheckPhone = false;
                    tvIsCheckPhone.setText("验证手机");
                    Cellphone.setText("未验证");
                }
                // When RealName is not true, the placeholder is shown instead of a name; the
                // handlers never forward it, because they check IsRealName first.
                if (wallet.getRealName() != null && wallet.getRealName() == true) {
                    IsRealName = wallet.getRealName();
                    TrueName.setText(wallet.getTrueName());
                } else {
                    TrueName.setText("未实名认证");
                }
                // No else branch: the label and IsSetPwd keep their previous values when SetPwd is
                // false or null.
                if (wallet.getSetPwd() != null && wallet.getSetPwd() == true) { //设置了密码
                    IsSetPwd = wallet.getSetPwd();
                    set_pass_word.setText("修改支付密码");
                }

                // A null bank list keeps the previous rows; otherwise BanksList and the adapter
                // both switch to the server's list, so long-click positions stay aligned with the
                // rows.
                if (wallet.getBanks() != null) {
                    BanksList = wallet.getBanks();
                    banksAdapter.setList(BanksList);
                    banksAdapter.notifyDataSetChanged();
                }

                ll.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                // On a network or conversion failure, the throwable's toString is toasted and the
                // retry label replaces the content.
                UnlockScreen();
                JKToast.Show("" + t, Toast.LENGTH_SHORT);

                ll.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });
    }
    //设置实名信息后，接收事件刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetRealNameEvent data) {
        // A real-name change refetches under the lock so that IsRealName and the name label
        // update.
        LockScreen("加载中");
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse data) {
        // Any SCBaseResponse posted on the bus triggers a refetch without LockScreen; under
        // EventBus's default event inheritance, posted subclasses of SCBaseResponse also arrive
        // here.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent<BankBean> data) {
        // EventBus matches on the erased class BaseEvent, so any posted BaseEvent triggers this
        // locked refetch, whatever its type argument.
        LockScreen("加载中");
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   //提现
    public void onMessageEvent(CashOutComplete data) {
    }


}
