/*
 * Shows search results of users as rows and turns a tapped row into a sender/receiver choice or a
 * profile view. Binding builds a ReceiveAndSendUserBean from each XTTLCUserBean, taking member
 * fields when MemberID is set and plain contact fields otherwise. The static flag
 * XTTLCSelectMemerActivity.isSelect decides what a tap does: in select mode the region IDs and
 * company name are checked, the built bean is posted on the EventBus and the hosting Activity is
 * finished. Outside select mode only members react: SCNetSend.GetStuffById decides whether a user
 * detail screen or a private group screen opens.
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
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.XTTLCUserBean;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCSearchAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor argument; a null list makes getItemCount throw.
     */
    private ArrayList<XTTLCUserBean> list = new ArrayList<>();

    public XTTLCSearchAdapter(ArrayList<XTTLCUserBean> list) {

        this.list = list;

    }

    /**
     * Unlike the orders adapter, the refresh runs synchronously, so callers must be on the main
     * thread.
     */
    public void Update(ArrayList<XTTLCUserBean> list) {


        this.list = list;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.xttlc_last_view, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ViewHolder holder = (ViewHolder) viewHolder;
        holder.Update(list.get(i));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView TrueName, CompanyName, Address,PCDName,addRemark;

        public ViewHolder(View itemView) {

            super(itemView);

            PCDName=(TextView)itemView.findViewById(R.id.PCDName);
            TrueName = (TextView) itemView.findViewById(R.id.TrueName);
            CompanyName = (TextView) itemView.findViewById(R.id.CompanyName);
            Address = (TextView) itemView.findViewById(R.id.Address);

            addRemark = (TextView) itemView.findViewById(R.id.addRemark);

            // The remark view is hidden for every row; this adapter never shows it.
            addRemark.setVisibility(View.GONE);

        }

        public void Update(final XTTLCUserBean XTTLCUserBean) {

            if (XTTLCUserBean == null)
                return;

            // Built fresh on each bind and captured by the click listener, so a tap posts the
            // values as they were when the row was bound.
            ReceiveAndSendUserBean bean = new ReceiveAndSendUserBean();

            // A non-null MemberID marks a registered member; that branch uses MemberID as the id,
            // Cellphone as phone and keeps MemberNO, while the other branch uses getId, Phone and
            // an empty MemberNO.
            if (XTTLCUserBean.getMemberID()!=null){

                String trueName = XTTLCUserBean.getTrueName();

                // A null TrueName becomes an empty string here, e.g. MemberNO "A1" with no name
                // gives "商号：A1  手机：" followed by the cellphone.
                TrueName.setText("商号："+XTTLCUserBean.getMemberNO()+" "+(trueName==null?"":trueName)+" 手机："+XTTLCUserBean.getCellphone());
                CompanyName.setText(XTTLCUserBean.getCompanyName() != null ? XTTLCUserBean.getCompanyName() : "暂未填写公司名称");
                PCDName.setText(XTTLCUserBean.getPCDName()!=null?XTTLCUserBean.getPCDName():"暂未省市区信息");
                Address.setText(XTTLCUserBean.getAddress()!=null?XTTLCUserBean.getAddress():"未填写地址信息");

                bean.setId(XTTLCUserBean.getMemberID());

                bean.setProvinceID(XTTLCUserBean.getProvinceID());

                bean.setCityID(XTTLCUserBean.getCityID());

                bean.setDistrictID(XTTLCUserBean.getDistrictID());

                bean.setAddress(XTTLCUserBean.getAddress());

                bean.setCompanyName(XTTLCUserBean.getCompanyName());

                bean.setPhone(XTTLCUserBean.getCellphone());

                bean.setTel(XTTLCUserBean.getTel());

                bean.setName(XTTLCUserBean.getTrueName());

                bean.setMemberNO(XTTLCUserBean.getMemberNO());

                bean.setPCDName(XTTLCUserBean.getPCDName());

                bean.setMember(true);

            }else {

                // No null check here, so string concatenation writes a null TrueName or Phone as
                // the text "null".
                TrueName.setText(XTTLCUserBean.getTrueName() + " 手机：" + XTTLCUserBean.getPhone());
                CompanyName.setText(XTTLCUserBean.getCompanyName() != null ? XTTLCUserBean.getCompanyName() : "暂未填写公司名称");
                PCDName.setText(XTTLCUserBean.getPCDName()!=null?XTTLCUserBean.getPCDName():"暂未省市区信息");
                Address.setText(XTTLCUserBean.getAddress()!=null?XTTLCUserBean.getAddress():"未填写地址信息");


                bean.setId(XTTLCUserBean.getId());

                bean.setName(XTTLCUserBean.getTrueName());

                bean.setProvinceID(XTTLCUserBean.getProvinceID());

                bean.setCityID(XTTLCUserBean.getCityID());

                bean.setDistrictID(XTTLCUserBean.getDistrictID());

                bean.setAddress(XTTLCUserBean.getAddress());

                bean.setCompanyName(XTTLCUserBean.getCompanyName());

                bean.setPhone(XTTLCUserBean.getPhone());

                bean.setTel(XTTLCUserBean.getTel());

                bean.setPCDName(XTTLCUserBean.getPCDName());

                bean.setMemberNO("");

                bean.setMember(false);

            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Select mode is read from a static field at click time, not at bind time, so
                    // it follows whatever the selection screen last set.
                    if (XTTLCSelectMemerActivity.isSelect==true){

                        // Any region ID of 0 blocks the selection, so a pick always carries
                        // province, city and district.
                        if (XTTLCUserBean.getProvinceID() == 0||XTTLCUserBean.getCityID() == 0||XTTLCUserBean.getDistrictID()==0){

                            JKToast.Show("省市区地址信息不完，将影响到收发货，请先完善，或者添加备注！",0);

                            return;
                        }

                        // Both null and empty company names are rejected.
                        if (XTTLCUserBean.getCompanyName()==null||XTTLCUserBean.getCompanyName().length()==0){

                            JKToast.Show("收发货人名称不能为空，请先完善，或者添加备注！",0);

                            return;

                        }

                        // The cast assumes the row lives directly in an Activity context; the
                        // subscriber receives the bean and the search screen closes.
                        EventBus.getDefault().post(bean);

                        ((Activity)itemView.getContext()).finish();

                        // Returning here keeps select mode from also opening a profile.
                        return;
                    }



                    // Outside select mode, rows without a MemberID do nothing on tap.
                    if (XTTLCUserBean.getMemberID() != null) {

                        SCNetSend.GetStuffById(XTTLCUserBean.getMemberID()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCGetStuffByIdResponse response) {

                                        if (response != null) {

                                            // Type 0 opens the user detail screen and type 1 the
                                            // private group screen, both with the member ID and
                                            // Talk set to true; a null or other type, a null
                                            // response and any error open nothing.
                                            if (response.getType()!=null&&response.getType()==0) {

                                                Intent intent = new Intent(v.getContext(), SCUserDetailInfoActivity.class);

                                                intent.putExtra("ID", XTTLCUserBean.getMemberID());
                                                intent.putExtra("Talk", true);

                                                v.getContext().startActivity(intent);


                                            } else if (response.getType()!=null&&response.getType() == 1) {

                                                Intent intent = new Intent(v.getContext(), SCShowPrivateGroupActivity1.class);

                                                intent.putExtra("ID", XTTLCUserBean.getMemberID());
                                                intent.putExtra("Talk", true);

                                                v.getContext().startActivity(intent);

                                            }

                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                    }

                }
            });

        }
    }

}
