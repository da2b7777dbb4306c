/*
 * Binds receiver/sender entries to rows of the xttlc_last_view2 layout, where each row offers a
 * remark action, a delete action and a tap action. Entries whose id is null or all-zero are shown
 * with a company line and a label line, hide delete, and their remark opens the linked member's
 * profile or group page. Entries with any other id show delete, and their remark opens
 * XTTLCAddMemberActivity1. Deletion goes through a confirmation dialog and a server call, then
 * posts UpdateReceiveOrSendUser on the EventBus. A row tap depends on the static isSelect flag of
 * XTTLCSelectMemerActivity1: outside selection mode it opens a page for the entry, and in
 * selection mode it validates the entry, posts the bean and finishes the activity.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.request.XTTLCReceiveOrSendUserIdRequest;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCSearchReceiveOrSendUserAdapter1 extends RecyclerView.Adapter {
    /**
     * Starts true, and while true, taps outside selection mode do nothing; the owner has to call
     * setLast(false) to enable them.
     */
    boolean isLast=true;
    private ArrayList<ReceiveAndSendUserBean> list = new ArrayList<>();

    public XTTLCSearchReceiveOrSendUserAdapter1(ArrayList<ReceiveAndSendUserBean> list) {
        this.list = list;
    }
    public boolean isLast() {
        return isLast;
    }
    public void setLast(boolean last) {
        isLast = last;
    }
    /**
     * Stores the caller's list reference without copying and redraws all rows.
     */
    public void Update(ArrayList<ReceiveAndSendUserBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_view2,parent,false);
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
        TextView  PCDName,Address,TrueName,Name,Phone,addRemark,OutletName,CompanyName,del;
        public ViewHolder(View itemView) {
            super(itemView);
            PCDName = itemView.findViewById(R.id.PCDName);
            TrueName = itemView.findViewById(R.id.TrueName);
            Name = itemView.findViewById(R.id.Name);
            Phone = itemView.findViewById(R.id.Phone);
            addRemark = itemView.findViewById(R.id.addRemark);
            OutletName = itemView.findViewById(R.id.OutletName);
            CompanyName = itemView.findViewById(R.id.CompanyName);
            Address = itemView.findViewById(R.id.Address);
            del = itemView.findViewById(R.id.del);
        }
        /**
         * Rebinds on every scroll, so the text, visibility and listeners set below replace
         * whatever the recycled holder showed for an earlier bean. A null bean returns early and
         * leaves that old content and those listeners in place.
         */
        public void Update(final ReceiveAndSendUserBean bean){
            if(bean==null)
                return;
            final String Id = bean.getId();
            String Address1 = "未填写地址信息";
            String PCDName1 = "暂未省市区信息";

            // A null id and the all-zero id are handled alike here, and the same test decides the
            // item-tap path further down.
            if(Id==null||Id.equals("00000000-0000-0000-0000-000000000000")) {
                // Both branches set the visibility of CompanyName, del and Name explicitly.
                // Without that, a recycled row could keep the delete button or label line left
                // over from a previous entry.
                CompanyName.setVisibility(View.VISIBLE);
                del.setVisibility(View.GONE);
                TrueName.setText(bean.getCompanyName());
                Name.setVisibility(View.VISIBLE);
                Name.setText("商号：" + bean.getTrueName() + " 手机：" + bean.getPhone());
                Phone.setText("手机：" + bean.getPhone() + "  座机：" + bean.getTel());
                // Country name and region are joined with no separator, and the region falls back
                // to the placeholder when it is null.
                PCDName.setText(bean.getCountryName() + (bean.getPCDName() == null ? PCDName1 : bean.getPCDName()));
                Address.setText(bean.getAddress() == null ? Address1 :  bean.getAddress());
                OutletName.setText(bean.getOutletName());
                bean.setMember(true);
                // The listener captures this row's bean, so reassigning it on every bind keeps the
                // remark tap tied to the entry currently shown.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the member id on the io scheduler and handles the result on the
                        // main thread, so starting activities in onSuccess happens on the UI
                        // thread.
                        SCNetSend.GetStuffById(bean.getMemberID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                        // A null response or null type does nothing. Type 0 opens
                                        // the user detail page and type 1 the group page, both
                                        // with ID set to memberID and Talk set to true. Any other
                                        // type is ignored.
                                        if(scGetStuffByIdResponse!=null&&scGetStuffByIdResponse.getType()!=null){
                                            if(scGetStuffByIdResponse.getType() == 0){ // 个人
                                                Intent intent1 = new Intent(addRemark.getContext(), SCUserDetailInfoActivity.class);
                                                intent1.putExtra("ID",bean.getMemberID());
                                                intent1.putExtra("Talk",true);
                                                addRemark.getContext().startActivity(intent1);
                                            }else if(scGetStuffByIdResponse.getType() == 1){ // 群
                                                Intent intent1 = new Intent(addRemark.getContext(), SCShowPrivateGroupActivity1.class);
                                                intent1.putExtra("ID",bean.getMemberID());
                                                intent1.putExtra("Talk",true);
                                                addRemark.getContext().startActivity(intent1);
                                            }
                                        }
                                    }
                                    // Lookup failures are dropped silently and the user sees no
                                    // feedback.
                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                });
            }else {
                // For entries with a real id, the delete button is shown and the label line is
                // hidden.
                CompanyName.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);
                TrueName.setText(bean.getCompanyName());
                Name.setVisibility(View.GONE);
                Phone.setText("手机：" + bean.getPhone() + "  座机：" + bean.getTel());
                PCDName.setText(bean.getCountryName() + (bean.getPCDName() == null ? PCDName1 : bean.getPCDName()));
                Address.setText(bean.getAddress() == null ? Address1 :  bean.getAddress());
                OutletName.setText(bean.getOutletName());
                bean.setMember(false);
                // Id is captured through the final local, so this opens the editor for the entry
                // bound at this moment.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(addRemark.getContext(),XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id",Id);
                        addRemark.getContext().startActivity(intent);
                    }
                });
            }
            // Attached for every entry. For null or all-zero ids the button is hidden, so users
            // cannot reach it there.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(del.getContext());
                    dialog.setTitle("确定删除？");
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    // Only the positive button acts; the negative button's empty listener just
                    // lets the dialog close.
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            XTTLCReceiveOrSendUserIdRequest userIdRequest = new XTTLCReceiveOrSendUserIdRequest();
                            // The request is keyed by the entry's own id, not its memberID.
                            userIdRequest.setReceiveOrSendUserId(bean.getId());
                            XTTLCSend.DelReceiveOrSendUser(userIdRequest)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCBaseResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCBaseResponse response) {
                                            // A null response only shows a toast. No refresh event
                                            // is posted in that case.
                                            if(response==null){
                                                JKToast.Show("数据异常",0);
                                                return;
                                            }
                                            // The refresh event is posted before Succeed is
                                            // checked, so listeners reload the list even when the
                                            // server reports failure; in that case the server
                                            // message is then toasted.
                                            UpdateReceiveOrSendUser updateReceiveOrSendUser = new UpdateReceiveOrSendUser();
                                            EventBus.getDefault().post(updateReceiveOrSendUser);
                                            if(response.getSucceed()==null||!response.getSucceed()){
                                                JKToast.Show(response.getMessage(),0);
                                                return;
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Transport errors are toasted using the throwable's
                                            // string form and post no refresh event.
                                            JKToast.Show(e+"",0);
                                        }
                                    });
                        }
                    });
                    dialog.create().show();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside selection mode, an entry without an id or with the all-zero id opens
                    // the member's profile or group; otherwise it opens the editor.
                    if(!XTTLCSelectMemerActivity1.isSelect){
                        if(isLast)
                            return;
                        // For a null or all-zero id the toast appears first, then the same lookup
                        // as the remark action runs; the return keeps control from reaching the
                        // editor intent below.
                        if(bean.getId()==null||bean.getId().equals("00000000-0000-0000-0000-000000000000")){
                            JKToast.Show("收发货人id为空",0);
                            SCNetSend.GetStuffById(bean.getMemberID())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                            if(scGetStuffByIdResponse!=null&&scGetStuffByIdResponse.getType()!=null){
                                                if(scGetStuffByIdResponse.getType() == 0){ // 个人
                                                    Intent intent1 = new Intent(addRemark.getContext(), SCUserDetailInfoActivity.class);
                                                    intent1.putExtra("ID",bean.getMemberID());
                                                    intent1.putExtra("Talk",true);
                                                    addRemark.getContext().startActivity(intent1);
                                                }else if(scGetStuffByIdResponse.getType() == 1){ // 群
                                                    Intent intent1 = new Intent(addRemark.getContext(), SCShowPrivateGroupActivity1.class);
                                                    intent1.putExtra("ID",bean.getMemberID());
                                                    intent1.putExtra("Talk",true);
                                                    addRemark.getContext().startActivity(intent1);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                            return;
                        }
                        Intent intent = new Intent(itemView.getContext(),XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id",bean.getId());
                        itemView.getContext().startActivity(intent);
                    }else {
                        // Selection checks run in a fixed order: country name, then nonzero
                        // province, city and district ids, then company name, then outlet name and
                        // outlet id. Only the first failure is reported.
                        if(bean.getCountryName()==null||bean.getCountryName().length()==0){
                            JKToast.Show("收发货人国家信息不完善！",0);
                            return;
                        }
                        if(bean.getProvinceID()==0||bean.getCityID()==0||bean.getDistrictID()==0){
                            JKToast.Show("收发货人省市区地址信息不完善！",0);
                            return;
                        }
                        if(bean.getCompanyName()==null||bean.getCompanyName().length()==0){
                            JKToast.Show("收发货人名称不能为空，请先完善！",0);
                            return;
                        }
                        if(bean.getOutletName()==null||bean.getOutletName().length()==0||
                                bean.getOutletId()==null||bean.getOutletId().length()==0){
                            JKToast.Show("收发货人所属汽配城为空，请先完善！",0);
                            return;
                        }
                        // This local String shadows the TrueName TextView field. Its value is
                        // copied into MemberNO so subscribers receiving the posted bean find the
                        // true name there.
                        String TrueName = bean.getTrueName();
                        bean.setMemberNO(TrueName);
                        // The bean is posted before the finish below; the cast requires the row's
                        // context to be an Activity.
                        EventBus.getDefault().post(bean);
                        ((Activity)itemView.getContext()).finish();
                    }
                }
            });
        }
    }
}
