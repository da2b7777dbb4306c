/*
 * Lists reimbursement sets in a RecyclerView by first category name, with three buttons per row.
 * Manager opens EAReimbursementSetActivity with the set's id. Enter opens
 * EAAddReimbursementActivity with that id as ReimbursementSetId and isshowgv false. Delete asks
 * for confirmation, calls DelReimbursementSet and posts the reply on the default EventBus; the
 * list itself changes only through Update.
 */
package com.cjj.sungocar.ea.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.activity.EAAddReimbursementActivity;
import com.cjj.sungocar.ea.activity.EAReimbursementSetActivity;
import com.cjj.sungocar.ea.bean.ReimbursementSetBean;
import com.cjj.sungocar.ea.net.EANetSend;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EAReimbursementSetAdapter extends RecyclerView.Adapter {

    boolean isFriend = true;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * The constructor replaces this list. getItemCount calls size() without a null check, so the
     * constructor and Update need a non-null list.
     */
    private ArrayList<ReimbursementSetBean.Reimbursement> list = new ArrayList();

    public EAReimbursementSetAdapter(ArrayList<ReimbursementSetBean.Reimbursement> mlist) {
        list = mlist;
    }

    /**
     * Stores the caller's list object rather than a copy, then redraws every row.
     */
    public void Update(ArrayList<ReimbursementSetBean.Reimbursement> Arraylist) {
        list = Arraylist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ea_set_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder view_holder = (ViewHolder) holder;
        view_holder.Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView FirstCategoryName;
        Button manager;
        Button enter;
        Button delete;

        public ViewHolder(View itemView) {
            super(itemView);
            FirstCategoryName = itemView.findViewById(R.id.FirstCategoryName);
            manager = itemView.findViewById(R.id.manager);
            enter = itemView.findViewById(R.id.enter);
            delete = itemView.findViewById(R.id.delete);
        }

        /**
         * A null record leaves the row as last bound. Otherwise all three listeners are replaced
         * so they capture this row's record.
         */
        public void Update(ReimbursementSetBean.Reimbursement Reimbursement) {
            if (Reimbursement == null)
                return;
            FirstCategoryName.setText(Reimbursement.getFirstCategoryName());
            manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // enter is in the same row, so its context is the row's context.
                    Intent intent = new Intent(enter.getContext(), EAReimbursementSetActivity.class);
                    intent.putExtra("Id", Reimbursement.getId());
                    enter.getContext().startActivity(intent);
                }
            });
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a tap in EAOrderAdapter, only ReimbursementSetId is passed and no
                    // record Id.
                    Intent intent = new Intent(enter.getContext(), EAAddReimbursementActivity.class);
                    intent.putExtra("isshowgv", false);
                    intent.putExtra("ReimbursementSetId", Reimbursement.getId());
                    enter.getContext().startActivity(intent);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(delete.getContext());
                    builder.setTitle("确认删除该条记录？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by the set's id. The row stays until a subscriber reloads
                            // and calls Update.
                            EANetSend.DelReimbursementSet(Reimbursement.getId()).enqueue(new BaseCallBack() {
                                @Override
                                public void setData(SCBaseResponse response) {
                                    EventBus.getDefault().post(response);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

}
