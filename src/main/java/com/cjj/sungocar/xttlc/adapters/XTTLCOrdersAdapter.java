/*
 * Turns a list of logistics orders into clickable rows, each showing quantity, an instance label
 * with an order-type tag, the line name, sender, receiver and fee. Each row's delete button asks
 * for confirmation and then calls XTTLCSend.DelOrder, posting the response on the EventBus when it
 * reports success. Its print button fetches the full order with XTTLCSend.GetOrder and posts a
 * PrintOrder event when print data is present. Tapping the row opens XTTLCAddOrder1Activity for
 * that order's Id. The adapter holds the caller's list by reference; Update swaps it and queues a
 * refresh.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.xttlc.XTTLCAddOrder1Activity;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.event.PrintOrder;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCOrdersAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is replaced by the constructor argument, so a null argument makes
     * getItemCount throw when the RecyclerView asks for the size.
     */
    private ArrayList<LogisticsOrderBean> list = new ArrayList<>();

    public XTTLCOrdersAdapter(ArrayList<LogisticsOrderBean> list) {

        this.list = list;

    }

    boolean isFriend=true;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * The refresh is posted through a Handler tied to the calling thread's Looper, so this must be
     * called on a thread that has one, and notifyDataSetChanged runs on a later pass of that loop
     * rather than immediately.
     */
    public void Update(ArrayList<LogisticsOrderBean> list) {


        this.list = list;

        new Handler().post(new Runnable() {
            @Override
            public void run() {

                notifyDataSetChanged();
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.xttlc_order_view, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // Binding writes into the bean itself (see the status check in Update), so bound items in
        // the caller's list can change.
        holder.Update(list.get(i));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per holder; Update rebinds the text and replaces the click
     * listeners every time a row is reused, so each listener captures the order currently shown.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView ServicesGoodsTotalQuantity,InstanceOnText,LineName,XTTSenderInfo,XTTReceiverInfo,FeeInfo;
        Button delete,print,pay;

        public ViewHolder(View itemView) {

            super(itemView);
            ServicesGoodsTotalQuantity= (TextView) itemView.findViewById(R.id.ServicesGoodsTotalQuantity);
            InstanceOnText= (TextView) itemView.findViewById(R.id.InstanceOnText);
            LineName= (TextView) itemView.findViewById(R.id.LineName);
            XTTSenderInfo= (TextView) itemView.findViewById(R.id.XTTSenderInfo);
            XTTReceiverInfo= (TextView) itemView.findViewById(R.id.XTTReceiverInfo);
            FeeInfo= (TextView) itemView.findViewById(R.id.FeeInfo);
            delete = (Button) itemView.findViewById(R.id.delete);
            print = (Button) itemView.findViewById(R.id.print);
            pay = (Button) itemView.findViewById(R.id.pay);

            // The pay listener is fixed at construction and does not depend on the bound order; it
            // only shows a toast.
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JKToast.Show("接口待完善！",0);

                }
            });


        }

        public void Update(final LogisticsOrderBean LogisticsOrderBean) {

            // A null item leaves the recycled row showing the previous order's text and listeners.
            if (LogisticsOrderBean == null)
                return;

            // For status 0 the services quantity is overwritten with the goods total, e.g.
            // GoodsTotalQuantity 5 makes the row read "5件"; this changes the bean in the caller's
            // list. Any other or null status shows the stored services quantity.
            if (LogisticsOrderBean.getStatus()!=null&&LogisticsOrderBean.getStatus()==0){

                LogisticsOrderBean.setServicesGoodsTotalQuantity(LogisticsOrderBean.getGoodsTotalQuantity());

            }

            ServicesGoodsTotalQuantity.setText(LogisticsOrderBean.getServicesGoodsTotalQuantity()+"件");

            String orderType = "";

            // Only an order type of exactly 0 gets the first tag; null or any other value falls
            // into the else branch.
            if (LogisticsOrderBean.getOrderType()!=null&&LogisticsOrderBean.getOrderType()==0){

                orderType = "普";

            }else {

                orderType = "代";

            }

            // With an InstanceOnText of "A" and type 0 the label reads "[A]普".
            InstanceOnText.setText("["+LogisticsOrderBean.getInstanceOnText()+"]"+orderType);
            LineName.setText(LogisticsOrderBean.getLineName());
            XTTSenderInfo.setText(LogisticsOrderBean.getXTTSenderInfo());
            XTTReceiverInfo.setText(LogisticsOrderBean.getXTTReceiverInfo());
            FeeInfo.setText(LogisticsOrderBean.getFeeInfo());

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(delete.getContext());
                    builder.setTitle("确认删除该条记录？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The request carries only the order Id captured when this row was
                            // bound.
                            SCBaseRequest request = new SCBaseRequest();

                            request.setId(LogisticsOrderBean.getId());

                            XTTLCSend.DelOrder(request).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCBaseResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCBaseResponse response) {
                                            if (response == null)
                                                return;

                                            // Only a Succeed value of Boolean true triggers the
                                            // post; null or false responses, and errors, produce
                                            // no feedback here.
                                            if (response.getSucceed() != null && response.getSucceed() == true) {

                                                // The adapter does not remove the row itself; any
                                                // list refresh after a delete depends on subscribers
                                                // to SCBaseResponse events.
                                                EventBus.getDefault().post(response);

                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {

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

            // Both branches set colour and text, which is required because recycled rows would
            // otherwise keep the previous order's print state; a null IsPrintTag counts as not
            // printed.
            if (LogisticsOrderBean.getIsPrintTag()!=null&&LogisticsOrderBean.getIsPrintTag()==true){

                print.setBackgroundColor(print.getContext().getResources().getColor(R.color.halfxttlc_tv));
                print.setText("已打印标签");

            }else {

                print.setBackgroundColor(print.getContext().getResources().getColor(R.color.xttlc_tv));
                print.setText("打印标签");

            }

            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SCBaseRequest request = new SCBaseRequest();

                    request.setId(LogisticsOrderBean.getId());

                    // The full order is fetched fresh rather than using the row's bean, so the
                    // print event carries the server's current order data.
                    XTTLCSend.GetOrder(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<XTTLCOrderResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(XTTLCOrderResponse response) {

                            // A null response or a missing LogisticsOrder is ignored without any
                            // message.
                            if (response!=null&&response.getLogisticsOrder()!=null){

                                if (response.getLogisticsOrder().getPrintTag()!=null){

                                    PrintOrder printOrder = new PrintOrder();

                                    printOrder.setXttlcOrderResponse(response);

                                    // Printing itself is left to whichever EventBus subscriber
                                    // handles PrintOrder.
                                    EventBus.getDefault().post(printOrder);

                                }else {

                                    JKToast.Show("没有打印数据！",0);

                                }

                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                            // The error is shown via string concatenation, i.e. the Throwable's
                            // toString.
                            JKToast.Show(""+e,0);

                        }
                    });

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(itemView.getContext(),XTTLCAddOrder1Activity.class);

                    // The editor receives the order under the extra key "Id".
                    intent.putExtra("Id",LogisticsOrderBean.getId());

                    itemView.getContext().startActivity(intent);

                }
            });

        }
    }

}
