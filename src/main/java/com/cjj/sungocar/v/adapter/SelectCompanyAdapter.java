/*
 * Lists enterprise groups in a RecyclerView and drives a points purchase from a tapped row. A tap
 * fetches the user's wallet, then opens a dialog with the group, the sale-credit name, user
 * details and balance; a chooser inside it picks balance or a bank card and records the choice in
 * the static bankId. The SMS-code button and the confirm button each post an EventBus event
 * carrying the group and bankId, and confirm closes the dialog only once a non-blank code is
 * entered. A long press offers dialling or copying the group's contact phone.
 */
package com.cjj.sungocar.v.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.BanksAdapter;
import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.event.GetBuyCreditSmsCodeEvent;
import com.cjj.sungocar.data.event.SelectCompanyEvent;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.v.view.SelectCompanyView;
import com.google.common.base.Optional;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCompanyAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by reference through the constructor and Update, never copied.
     */
    private ArrayList<SCGroupBean> a_scpfbList  = new ArrayList<SCGroupBean>();
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    private int nIndex=-1;//选中第几个

    /**
     * Static, so one value is shared by every instance even though it is written through an
     * instance setter; each purchase dialog reads it when built.
     */
    static  String SaleCreditName;
    /**
     * Null means pay from balance; it is reset when a new dialog opens, so each dialog starts
     * from the balance option until the user picks a card.
     */
    static  String bankId;

    public static String getSaleCreditName() {
        return SaleCreditName;
    }

    public void setSaleCreditName(String saleCreditName) {
        this.SaleCreditName = saleCreditName;
    }

    public SelectCompanyAdapter(ArrayList<SCGroupBean> a_list) {
        this.a_scpfbList = a_list;
    }

    public ArrayList<SCGroupBean> getA_scpfbList(){
        return this.a_scpfbList;
    }

    /**
     * Swaps in the new list and redraws every row; the selected index is left as it was.
     */
    public void Update(ArrayList<SCGroupBean> a_list){
        this.a_scpfbList = a_list;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the index; nothing redraws, so the highlight moves on the next bind or after the
     * caller notifies the adapter.
     */
    public void UpdateSelect(int nIndex){
        this.nIndex=nIndex;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a SelectCompanyView sized to full width and to its content height.
        SelectCompanyView Temp = new SelectCompanyView(parent.getContext());
        Temp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SelectCompanyViewHolder(Temp);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectCompanyViewHolder Temp = (SelectCompanyViewHolder) holder;
        // The row is drawn selected when its position equals nIndex.
        Temp.Update(a_scpfbList.get(position), position,position==nIndex);
    }



    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SelectCompanyViewHolder extends RecyclerView.ViewHolder {
        SelectCompanyView scpgvView;
        public SelectCompanyViewHolder( SelectCompanyView itemView) {
            super(itemView);
            this.scpgvView = itemView;
        }

        /**
         * Listeners are replaced on every bind so a recycled view acts on the group it now shows.
         */
        public void Update( final SCGroupBean scgbData,int nIndex,boolean bSelect){
            this.scpgvView.Update(scgbData,bSelect);
            // Each tap starts a fresh wallet request; the purchase dialog is built only when the
            // response arrives.
            this.scpgvView.setOnClickListener(new View.OnClickListener() {//支付
                @Override
                public void onClick(final View v) {
                    //获取用户的余额

                    WalletNetSend.MyWallet().enqueue(new Callback<MyWalletResponse>() {
                        // The dialog is built only if the body reports success with a non-null
                        // result; otherwise a toast explains.
                        @Override
                        public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                            if (response != null) {
                                MyWalletResponse myWalletResponse = response.body();
                                // Succeed is checked for null before the comparison, so a missing
                                // flag falls to the error toast instead of failing on unboxing.
                                if (myWalletResponse != null && myWalletResponse.getSucceed() != null && myWalletResponse.getSucceed() == true) {
                                    if (myWalletResponse.getResult() == null) {
                                        JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                                    } else {
                                        final WalletBean walletBean = myWalletResponse.getResult();
                                        bankId = null;
                                        // Dialog views are built against the tapped row's context.
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                        View popupView = View.inflate(v.getContext(), R.layout.layout_buy_point, null);
                                        // 设置自定义视图
                                        final Button btn_GetBuyCreditSmsCode = (Button) popupView.findViewById(R.id.btn_GetBuyCreditSmsCode);

                                        TextView info = (TextView) popupView.findViewById(R.id.info);
                                        final TextView  danwei = (TextView) popupView.findViewById(R.id.danwei);
                                        final TextView  paytype = (TextView) popupView.findViewById(R.id.paytype);
                                        // Shows "ID", the group number, three spaces, then the
                                        // group name.
                                        info.setText("ID"+scgbData.getNumberString()+"   "+scgbData.getGroupName());


                                        TextView SaleCreditName = (TextView) popupView.findViewById(R.id.SaleCreditName);
                                        // Reads the static name, so it shows whatever value was
                                        // last set through any instance.
                                        SaleCreditName.setText(getSaleCreditName());

                                        TextView user = (TextView) popupView.findViewById(R.id.user);
                                        user.setText(SCAccountManager.GetInstance().getMemberNo()+"   "+SCAccountManager.GetInstance().GetUserName()+"   "+SCAccountManager.GetInstance().getCellphone());


                                        final TextView money = (TextView) popupView.findViewById(R.id.money);
                                        // Final so the chooser listeners can capture it; it is
                                        // null when the wallet has no account, while the label
                                        // shows 0.0.
                                        final BigDecimal userAccount;
                                        if(walletBean.getAccount() !=null) {
                                            userAccount=walletBean.getAccount();
                                            money.setText(userAccount + "");
                                        }
                                        else{
                                            money.setText("0.0");
                                            userAccount=null;
                                        }

                                        TextView SaleCreditMoney = (TextView) popupView.findViewById(R.id.SaleCreditMoney);

                                        // Opens the payment chooser; a new list and adapter are
                                        // made on every open, so no earlier pick is marked there.
                                        final TextView  qiehuan=(TextView) popupView.findViewById(R.id.qiehuan);
                                        qiehuan.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                final List<BankBean> banksBeen=new ArrayList<>();
                                                final BanksAdapter banksAdapter=new BanksAdapter(v.getContext(),new ArrayList<BankBean>());

                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());// 实例化这个类
                                                final View popupView = View.inflate(view.getContext(), R.layout.layout_pay_type, null);
                                                alertDialog.setView(popupView);
                                                final AlertDialog alert = alertDialog.create();
                                                alert.show();
                                                final ListView list=(ListView) popupView.findViewById(R.id.list);
                                                TextView  close=(TextView) popupView.findViewById(R.id.close);
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alert.cancel();
                                                    }
                                                });
                                                list.setAdapter(banksAdapter);
                                                // A placeholder for the balance is added first, so
                                                // chooser row 0 means balance and row n means the
                                                // wallet's bank n-1.
                                                BankBean nullBank=new BankBean();
                                                nullBank.setBankName("零钱（剩余¥"+String.valueOf(userAccount)+"）");
                                                nullBank.setCardType(null);
                                                banksBeen.add(nullBank);

                                                if(walletBean.getBanks() !=null) {
                                                    banksBeen.addAll(walletBean.getBanks());
                                                    banksAdapter.setList(banksBeen);
                                                    banksAdapter.notifyDataSetChanged();
                                                }

                                                //绑定事件
                                                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        // Choosing balance restores the balance text and
                                                        // clears bankId, so later events pay from the
                                                        // balance.
                                                        if(position == 0){
                                                            paytype.setText("从余额支付（余额：");

                                                            money.setText(""+String.valueOf(userAccount));
                                                            danwei.setText("元）");
                                                            bankId=null;
                                                        }
                                                        else {
                                                            // Rows index the same list that holds the
                                                            // placeholder, so the position matches directly.
                                                            BankBean bank=banksAdapter.getList().get(position);
                                                            if(bank !=null) {
                                                                paytype.setText("从"+bank.getBankName()+"支付（卡号：");
                                                                String bankNumber=bank.getBankNumber();
                                                                // Only numbers longer than nine characters are cut
                                                                // to their last four, e.g. a 16-character number
                                                                // gives substring(12, 16); shorter or null numbers
                                                                // leave the previous text in place.
                                                                if(bankNumber !=null &&bankNumber.length()>9)
                                                                money.setText(bankNumber.substring(bankNumber.length()-4,bankNumber.length()));
                                                                danwei.setText("）");
                                                                // The chosen card id goes into the static field read
                                                                // by both event buttons.
                                                                bankId=bank.getId();
                                                            }

                                                        }
                                                        // The chooser closes after any pick; the purchase
                                                        // dialog stays open.
                                                        alert.cancel();
                                                    }
                                                });
                                            }
                                        });

                                        final EditText SMSCode = (EditText) popupView.findViewById(R.id.SMSCode);
                                        btn_GetBuyCreditSmsCode.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Posts the SMS request with the payment source
                                                // chosen so far, so picking a card after requesting
                                                // the code leaves that request on the earlier
                                                // source.
                                                GetBuyCreditSmsCodeEvent e = new GetBuyCreditSmsCodeEvent();
                                                e.setToEnterpriseId(scgbData.getId());
                                                e.setToEnterpriseName(scgbData.getGroupName());
                                                e.setToEnterpriseNumber(scgbData.getNumberString());
                                                e.setBankID(bankId);
                                                EventBus.getDefault().post(e);
                                            }
                                        });

                                        builder.setView(popupView);
                                        // A null listener is given here and replaced after show,
                                        // because the button exists only once the dialog is shown
                                        // and the default handler would dismiss the dialog.
                                        builder.setPositiveButton("确定", null);
                                        // The dialog dismisses itself on this button; the listener
                                        // adds nothing.
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                        final AlertDialog alertDialog = builder.create();
                                        // After show, the positive button is rebound so a click
                                        // validates the code before closing.
                                        alertDialog.show();

                                        //重写positiveButton的Click事件，取消dialog消失事件的默认触发；
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //点击确定按钮后，验证成功，则取消dialog消失事件
                                                //并手动进行退出操作

                                                if (SMSCode.getText() == null || SMSCode.getText().length() == 0 || SMSCode.getText().toString().trim().length() == 0) {
                                                    // Empty or whitespace-only codes are rejected and
                                                    // the dialog stays open for another try.
                                                    JKToast.Show("验证码不能为空！", Toast.LENGTH_SHORT);
                                                } else {
                                                    SelectCompanyEvent e = new SelectCompanyEvent();
                                                    e.setScGroupBean(scgbData);
                                                    e.setToEnterpriseId(scgbData.getId());
                                                    e.setToEnterpriseName(scgbData.getGroupName());
                                                    e.setToEnterpriseNumber(scgbData.getNumberString());
                                                    // The code is sent as typed, surrounding spaces
                                                    // included.
                                                    e.setSMSCode(SMSCode.getText().toString());
                                                    e.setBankID(bankId);

                                                    EventBus.getDefault().post(e);
                                                    // The dialog closes only after the event is posted.
                                                    alertDialog.cancel();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Reached also when the body is null; the HTTP status
                                    // message is shown then.
                                    JKToast.Show("" + (myWalletResponse != null ? myWalletResponse.getMessage() : response.message()), Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                            // Network or conversion failures show the throwable's text.
                            JKToast.Show("" + t, Toast.LENGTH_SHORT);
                        }
                    });

                }
            });

            // Always returns true, consuming the press even when the group has no enterprise info
            // and no menu opens.
            this.scpgvView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(scgbData !=null && scgbData.getEnterpriseInfo()!=null){
                        // Menu index 0 dials, 1 copies the phone alone, and any other index copies
                        // number, phone and name.
                        JKMessagebox.Selectbox(v.getContext(), new String[]{"拨打手机号", "只复制手机号", "复制名称商号手机号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(final MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                if (which == 0) {
                                    // A phone that is null or at most five characters after
                                    // trimming is treated as missing.
                                    if (scgbData.getEnterpriseInfo().getCompanyLinkManCellphone() == null || scgbData.getEnterpriseInfo().getCompanyLinkManCellphone().trim().length() <= 5) {

                                        JKToast.Show("手机号码为空", Toast.LENGTH_SHORT);

                                    } else {
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // the user still places the call.
                                        Intent tt = new Intent(Intent.ACTION_DIAL);//启动电话界面
                                        tt.setData(Uri.parse("tel:" + scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()));
                                        scpgvView.getContext().startActivity(tt);

                                    }

                                } else if (which == 1) {
                                    // A null phone copies an empty text instead of failing.
                                    JKSystem.Copy(Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or(""));
                                    JKToast.Show("复制成功", Toast.LENGTH_LONG);
                                } else {
                                    String str = Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or("");
                                    // Copied text is "ID:" and the number, two spaces, "TEL:" and
                                    // the phone, two spaces, then the group name.
                                    JKSystem.Copy("ID:" + scgbData.getNumberString() + "  TEL:" + str + "  " + scgbData.getGroupName());
                                    JKToast.Show("复制成功", Toast.LENGTH_LONG);

                                }
                            }
                        });


                    }

                    return true;
                }
            });

        }


    }
}
