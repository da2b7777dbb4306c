/*
 * Lists reimbursement records in a RecyclerView, one row per record showing date, applicant,
 * number, review state, payment state and total. Each bind goes through ViewHolder.Update, which
 * uses the record's agree and permission flags to decide whether the pay row with its checkbox
 * appears. Pay asks for a password and sends a transfer for that one record, a long press asks to
 * delete it, and a tap opens EAAddReimbursementActivity for it. Server replies are posted
 * unchanged on the default EventBus, and the list changes only when a caller passes a new one to
 * Update.
 */
package com.cjj.sungocar.ea.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.activity.EAAddReimbursementActivity;
import com.cjj.sungocar.ea.bean.ReimbursementBean;
import com.cjj.sungocar.ea.net.EANetSend;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EAOrderAdapter extends RecyclerView.Adapter {

    boolean isFriend = true;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * The constructor overwrites this with its argument, which may be null; getItemCount treats
     * null as zero rows.
     */
    private ArrayList<ReimbursementBean.Reimbursement> list = new ArrayList();

    public EAOrderAdapter(ArrayList<ReimbursementBean.Reimbursement> mlist) {
        list = mlist;
    }

    public ArrayList<ReimbursementBean.Reimbursement> getList() {
        return list;
    }

    public void setList(ArrayList<ReimbursementBean.Reimbursement> list) {
        this.list = list;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row.
     */
    public void Update(ArrayList<ReimbursementBean.Reimbursement> Arraylist) {
        list = Arraylist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ea_order_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder view_holder = (ViewHolder) holder;
        // position is below getItemCount, so list is non-null and the index is in range here.
        view_holder.Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView XTTSenderInfo;
        TextView XTTReceiverInfo;
        TextView FeeInfo;
        LinearLayout ll_pay;
        TextView pay;
        CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            XTTSenderInfo = itemView.findViewById(R.id.XTTSenderInfo);
            XTTReceiverInfo = itemView.findViewById(R.id.XTTReceiverInfo);
            FeeInfo = itemView.findViewById(R.id.FeeInfo);
            ll_pay = itemView.findViewById(R.id.ll_pay);
            pay = itemView.findViewById(R.id.pay);
            cb = itemView.findViewById(R.id.cb);
        }

        public void Update(ReimbursementBean.Reimbursement Reimbursement) {
            if (Reimbursement == null)
                return;
            // Keeps only the text before the first space, so a value like "X Y" shows as "X". A
            // value with no space stays whole.
            String ReimbursementOn = Reimbursement.getReimbursementOn();
            if (ReimbursementOn != null) {
                String[] s = ReimbursementOn.split(" ");
                if (s != null && s.length > 0) {
                    ReimbursementOn = ReimbursementOn.split(" ")[0];
                }
            }
            // The label means applicant, followed by the record's applicant.
            XTTSenderInfo.setText("[" + ReimbursementOn + "] " + "报销人：" + Reimbursement.getApplyUser());
            String checked = "";
            String permission = "";
            {
                Boolean agree = Reimbursement.getAgree();
                Boolean Permission = Reimbursement.getPermission();
                if (agree == null) {
                    checked = "未审核";
                }
                ll_pay.setVisibility(View.GONE);

                // Only approved, not yet reimbursed records get the checkbox and pay row. For
                // example, agree true with permission false shows pay, while agree true with
                // permission true shows the reimbursed label and no pay row.
                if (Permission != null && Permission) {
                    permission = "已报销";
                } else {
                    permission = "未报销";
                    if (agree != null && agree) {
                        cb.setChecked(Reimbursement.isCheck());
                        cb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes the tick back into the record so it survives view
                                // recycling, then redraws all rows.
                                Reimbursement.setCheck(cb.isChecked());
                                notifyDataSetChanged();
                            }
                        });
                        ll_pay.setVisibility(View.VISIBLE);
                        pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds a confirm dialog that shows the record's total amount and
                                // has a masked password field.
                                AlertDialog.Builder builder = new AlertDialog.Builder(pay.getContext());
                                builder.setTitle("确认支付");
                                builder.setMessage("报销金额：" + Reimbursement.getTotalAmount() + "元");
                                final EditText et = new EditText(pay.getContext());
                                et.setTypeface(Typeface.DEFAULT);
                                et.setTransformationMethod(new PasswordTransformationMethod());
                                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                et.setHint("支付密码");
                                builder.setView(et);

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An empty password shows a toast and sends nothing. The
                                        // dialog still closes, because a standard positive button
                                        // dismisses it.
                                        if (et.getText() == null || et.getText().length() <= 0) {
                                            JKToast.Show("支付密码不能为空!", 0);
                                            return;
                                        }
                                        // Sends a list holding only this record's id. The typed
                                        // password is lowercased and passed through
                                        // JKEncryption.MD5_32 before it goes into the request.
                                        List<String> list = new ArrayList<>();
                                        list.add(Reimbursement.getId());
                                        EANetSend.TransferMembers(list, JKEncryption.MD5_32(et.getText().toString().toLowerCase())).enqueue(new BaseCallBack() {
                                            @Override
                                            public void setData(SCBaseResponse response) {
                                                // Whatever response reaches setData is posted as is.
                                                // The adapter does not change its own list here.
                                                EventBus.getDefault().post(response);
                                            }
                                        });
                                    }
                                });
                                builder.create();
                                builder.show();
                            }
                        });
                    }
                }

                // Runs after the pay logic and overrides the not-reviewed label only when agree is
                // non-null.
                if (agree != null) {
                    if (agree) {
                        checked = "审核通过";
                    } else {
                        checked = "审核未通过";
                    }
                }
            }

            // The number line ends with the review label and the payment label inside brackets,
            // for example the approved label followed by the not-reimbursed label.
            XTTReceiverInfo.setText("报销单号：" + Reimbursement.getNumber() + "【" + checked + " " + permission + "】");
            FeeInfo.setText("报销总额：" + Reimbursement.getTotalAmount());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the record with isshowgv false and passes both its set id and its own
                    // id.
                    Intent intent = new Intent(itemView.getContext(), EAAddReimbursementActivity.class);
                    intent.putExtra("ReimbursementSetId", Reimbursement.getReimbursementSetId());
                    intent.putExtra("Id", Reimbursement.getId());
                    intent.putExtra("isshowgv", false);
                    itemView.getContext().startActivity(intent);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // pay belongs to the same row, so its context is the row's context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(pay.getContext());
                    builder.setTitle("删除确认");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by the record's id. The row stays until a subscriber to the
                            // posted response reloads the list.
                            EANetSend.DelReimbursement(Reimbursement.getId()).enqueue(new BaseCallBack() {
                                @Override
                                public void setData(SCBaseResponse response) {
                                    EventBus.getDefault().post(response);
                                }
                            });
                        }
                    });
                    builder.create();
                    builder.show();
                    // Returning true consumes the long press, so the tap handler does not also
                    // fire.
                    return true;
                }
            });
        }
    }

}
