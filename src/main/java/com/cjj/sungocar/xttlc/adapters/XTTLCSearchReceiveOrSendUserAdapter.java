/*
 * Binds receiver/sender search results to rows of the xttlc_last_view layout and handles taps on
 * them. Each bind fills four text views, using placeholder texts when company, region or address
 * is null, and flags the bean as member or not based on its id. A tap reads the static isSelect
 * flag of XTTLCSelectMemerActivity. Outside selection mode it opens XTTLCAddMemberActivity1 for
 * the entry's id, but only after the owner clears isLast. In selection mode it validates the
 * entry, posts the bean on the default EventBus and finishes the hosting activity.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCSearchReceiveOrSendUserAdapter extends RecyclerView.Adapter {
    /**
     * Starts true, and while true, taps outside selection mode do nothing; the owner must call
     * setLast(false) before rows can open the editor.
     */
    boolean isLast=true;
    private ArrayList<ReceiveAndSendUserBean> list = new ArrayList<>();

    public XTTLCSearchReceiveOrSendUserAdapter(ArrayList<ReceiveAndSendUserBean> list) {
        this.list = list;
    }
    public boolean isLast() {
        return isLast;
    }
    public void setLast(boolean last) {
        isLast = last;
    }
    /**
     * Keeps the caller's list reference instead of copying it, then redraws all rows, so later
     * edits to that list appear only after another notify.
     */
    public void Update(ArrayList<ReceiveAndSendUserBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView  CompanyName,PCDName,TrueName,Address;
        public ViewHolder(View itemView) {
            super(itemView);
            PCDName = itemView.findViewById(R.id.PCDName);
            TrueName = itemView.findViewById(R.id.TrueName);
            CompanyName = itemView.findViewById(R.id.CompanyName);
            Address = itemView.findViewById(R.id.Address);

            // The shared layout's remark view is hidden on every row this adapter creates, so this
            // screen has no remark action.
            itemView.findViewById(R.id.addRemark).setVisibility(View.GONE);
        }
        /**
         * Runs on every bind, so the member flag is written onto the bean here and a bean carries
         * it only once its row has been shown. A null bean returns early and leaves the recycled
         * row showing its previous content.
         */
        public void Update(final ReceiveAndSendUserBean bean){
            if(bean==null)
                return;
            String Id = bean.getId();
            String Address1 = "未填写地址信息";
            String PCDName1 = "暂未省市区信息";
            String CompanyName1 = "暂未填写公司名称";
            // A null id and the all-zero id take the same path: the name line gets a prefix label
            // and the bean is flagged as member. Any other id, for example "abc", shows the name
            // without the label and sets member to false.
            if(Id==null||Id.equals("00000000-0000-0000-0000-000000000000")) {

                TrueName.setText("商号：" + bean.getTrueName() + " 手机：" + bean.getPhone());
                CompanyName.setText(bean.getCompanyName() == null ? CompanyName1 : bean.getCompanyName());
                PCDName.setText(bean.getPCDName() == null ? PCDName1 : bean.getPCDName());
                Address.setText(bean.getAddress() == null ? Address1 : bean.getAddress());
                bean.setMember(true);
            }else {
                TrueName.setText(bean.getTrueName() + " 手机：" + bean.getPhone());
                CompanyName.setText(bean.getCompanyName() == null ? CompanyName1 : bean.getCompanyName());
                PCDName.setText(bean.getPCDName() == null ? PCDName1 : bean.getPCDName());
                Address.setText(bean.getAddress() == null ? Address1 : bean.getAddress());
                bean.setMember(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelect is static and read at tap time, so the mode is whatever the
                    // selection activity last set, not what it was when the row was bound.
                    if(!XTTLCSelectMemerActivity.isSelect){
                        if(isLast)
                            return;
                        if(bean.getId()==null){
                            JKToast.Show("收发货人id为空",0);
                            return;
                        }
                        Intent intent = new Intent(itemView.getContext(),XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id",bean.getId());
                        itemView.getContext().startActivity(intent);
                    }else {
                        // Province, city and district ids must all be nonzero and the company name
                        // non-empty; a failed check shows a toast and keeps the screen open.
                        if(bean.getProvinceID()==0||bean.getCityID()==0||bean.getDistrictID()==0){
                            JKToast.Show("省市区地址信息不完，将影响到收发货，请先完善，或者添加备注！",0);
                            return;
                        }
                        if(bean.getCompanyName()==null||bean.getCompanyName().length()==0){
                            JKToast.Show("收发货人名称不能为空，请先完善，或者添加备注！",0);
                            return;
                        }
                        // Only a non-null, non-empty id other than the all-zero one clears
                        // memberID, so such entries are posted identified by id alone.
                        if(bean.getId()!=null&&bean.getId().length()>0&&!bean.getId().equals("00000000-0000-0000-0000-000000000000")){
                            bean.setMemberID(null);
                        }
                        // Subscribers receive this same bean instance. The following cast requires
                        // the row's context to be an Activity.
                        EventBus.getDefault().post(bean);
                        ((Activity)itemView.getContext()).finish();
                    }


                }
            });
        }
    }
}
