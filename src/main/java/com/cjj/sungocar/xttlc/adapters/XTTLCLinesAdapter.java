/*
 * Binds a list of line beans to RecyclerView rows in one of two modes, chosen by the isFriend
 * flag. In the default mode each row shows the company, the contact, the start and end places, and
 * the outlets with their departure and arrival times. In the other mode only the bean's name is
 * shown and the other five text views are hidden. Tapping a row in either mode posts that row's
 * bean on the default EventBus and then finishes the hosting Activity, so a listener receives the
 * chosen item as an event rather than as a return value.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCLinesAdapter extends RecyclerView.Adapter {
    private ArrayList<ListLineOutLetBean> list = new ArrayList<>();

    /**
     * True selects the full-detail binding and false the name-only binding. onBindViewHolder reads
     * it on every bind, and setFriend does not notify the adapter, so a change shows only on rows
     * bound afterwards.
     */
    boolean isFriend = true;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public XTTLCLinesAdapter(ArrayList<ListLineOutLetBean> plus) {
        this.list = plus;
    }

    /**
     * Keeps the caller's list reference itself and redraws every row. getItemCount and binding
     * then read that same list.
     */
    public void Update(ArrayList<ListLineOutLetBean> plus) {
        this.list = plus;
        notifyDataSetChanged();
    }

    @android.support.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's root layout_ attributes are not
        // resolved against the RecyclerView parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.xttlc_line_view,
                        null
                );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isFriend) {
            ((ViewHolder) holder).UpdateSearchCompanyLine(list.get(position));
        } else {
            ((ViewHolder) holder).Update(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six text views once per holder, and both binding methods write into these
     * cached references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_CompanyName;
        TextView tv_LinkMan;
        TextView tv_StartPCDName;
        TextView tv_StartOutletName;
        TextView tv_EndPCDName;
        TextView tv_EndOutletName;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_CompanyName = (TextView) itemView.findViewById(R.id.CompanyName);
            tv_LinkMan = (TextView) itemView.findViewById(R.id.LinkMan);
            tv_StartPCDName = (TextView) itemView.findViewById(R.id.StartPCDName);
            tv_StartOutletName = (TextView) itemView.findViewById(R.id.StartOutletName);
            tv_EndPCDName = (TextView) itemView.findViewById(R.id.EndPCDName);
            tv_EndOutletName = (TextView) itemView.findViewById(R.id.EndOutletName);
        }

        public void Update(final ListLineOutLetBean bean) {
            if (bean == null) return;
            String CompanyName = bean.getCompanyName();
            String CompanyID = bean.getName();
            String LinkMan = bean.getLinkMan();
            String LinkTel = bean.getPhone();
            String StartPCDName = bean.getStartPCDName();
            String StartOutletName = bean.getStartOutletName();
            String SetOutTime = bean.getSetOutTime();
            String EndPCDName = bean.getEndPCDName();
            String EndOutletName = bean.getEndOutletName();
            String ArrivedTime = bean.getArrivedTime();

            // Uses plain string concatenation, so company "A" with name "7" gives "A【7】". Any
            // getter that returns null appears as the text "null".
            tv_CompanyName.setText(CompanyName + "【" + CompanyID + "】");
            tv_LinkMan.setText(LinkMan + " " + LinkTel);
            // Brackets the time after the outlet name, so outlet "X" with time "9:00" yields
            // "X【9:00】出发". The end outlet is built the same way with the arrival time.
            tv_StartOutletName.setText(StartOutletName + "【" + SetOutTime + "】出发");
            tv_EndOutletName.setText(EndOutletName + "【" + ArrivedTime + "】到达");
            tv_StartPCDName.setText(StartPCDName);
            tv_EndPCDName.setText(EndPCDName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Posts the bean before calling finish(). The item view's context must be an
                    // Activity, or the cast throws ClassCastException.
                    EventBus.getDefault().post(bean);
                    ((Activity) itemView.getContext()).finish();
                }
            });
        }

        public void UpdateSearchCompanyLine(final ListLineOutLetBean bean) {
            if (bean == null) return;

            String CompanyID = bean.getName();

            // Only the bean's name is shown on the company line. The row keeps the same
            // post-then-finish click behaviour as Update.
            tv_CompanyName.setText(CompanyID);
            tv_LinkMan.setVisibility(View.GONE);
            tv_StartOutletName.setVisibility(View.GONE);
            tv_EndOutletName.setVisibility(View.GONE);
            tv_StartPCDName.setVisibility(View.GONE);
            tv_EndPCDName.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    EventBus.getDefault().post(bean);
                    ((Activity) itemView.getContext()).finish();
                }
            });
        }
    }
}
