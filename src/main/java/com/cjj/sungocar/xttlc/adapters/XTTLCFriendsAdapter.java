/*
 * Shows contacts (ResultIMUserBean) as rows and handles a tap in one of two ways, chosen by a
 * static select-mode flag. Each bind rebuilds the row from scratch, fills a ReceiveAndSendUserBean
 * from the contact's IMUser and its Business IMInfo, and writes the number-and-phone line, region,
 * address and company name. In select mode, a row tap checks the contact's first remark if it is
 * present and non-null, and the remark's values then override the built record; otherwise the
 * values captured at bind time are checked. A record that passes is posted on the default EventBus
 * and the Activity finishes. Outside select mode, and from the remark button, GetStuffById decides
 * which detail Activity to start.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity;
import com.cjj.sungocar.xttlc.bean.ContactRemarkBean;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.ResultIMUserBean;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCFriendsAdapter extends RecyclerView.Adapter {
    /**
     * Taken by reference from the constructor or Update, and getItemCount calls size() on it
     * directly, so callers must pass a non-null list.
     */
    private  ArrayList<ResultIMUserBean> list = new ArrayList<>();
    boolean isFriend = true;

    public XTTLCFriendsAdapter(ArrayList<ResultIMUserBean> ResultIMUserBeans) {
        super();
        list = ResultIMUserBeans;
    }

    public void Update(ArrayList<ResultIMUserBean> ResultIMUserBeans){
        list = ResultIMUserBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Each row starts as an empty vertical container, and the real layout is inflated into it
        // on every bind rather than here.
        LinearLayout itemView = new LinearLayout(parent.getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        return new ViewHolder(itemView,parent);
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

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView PCDName, TrueName, CompanyName, Address,addRemark;
        /**
         * The RecyclerView, kept so each inflate in Update takes layout params from it without
         * being attached to it.
         */
        ViewGroup parent;

        public ViewHolder(@NonNull LinearLayout itemView, ViewGroup parent) {
            super(itemView);
            this.parent = parent;
        }

        public void Update(final ResultIMUserBean resultIMUserBean){
            ((LinearLayout)itemView).removeAllViews();
            // Clearing the old children and inflating a fresh layout on every bind means the
            // TextView fields and the addRemark listener always belong to the current item, so a
            // recycled row never keeps a previous contact's listener.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.xttlc_last_view,parent,false);
            PCDName = view.findViewById(R.id.PCDName);
            TrueName = view.findViewById(R.id.TrueName);
            CompanyName = view.findViewById(R.id.CompanyName);
            Address = view.findViewById(R.id.Address);
            addRemark = view.findViewById(R.id.addRemark);
            ((LinearLayout)itemView).addView(view);
            // A null item still leaves the freshly inflated layout in place, untouched and with no
            // listeners set.
            if(resultIMUserBean == null)return;
            // Built anew on each bind and captured by the row's click listener; every contact
            // shown here is marked as a member.
            final ReceiveAndSendUserBean receiveAndSendUserBean = new ReceiveAndSendUserBean();
            receiveAndSendUserBean.setMember(true);

            // Defaults for a contact with no IMUser are an empty number, phone and company, and
            // region ids of 0. With these values, a select-mode tap fails the region check unless
            // a valid first remark exists.
            String number = "", shouji = "", gongsi = "";
            String outletName = null, outletId = null, PCDNameS = null, countryName = null, AddressS = null;
            Integer provinceID = 0, cityID = 0, districtID = 0;
            if(resultIMUserBean.getIMUser() != null){
                number = resultIMUserBean.getNumberString();
                shouji = resultIMUserBean.getIMUser().getCellphone();
                // The company shown and stored falls back to the user name when the company name
                // is null or empty.
                if(resultIMUserBean.getIMUser().getCompanyName() == null || resultIMUserBean.getIMUser().getCompanyName().isEmpty()){
                    gongsi = resultIMUserBean.getIMUser().getUserName();
                }else {
                    gongsi = resultIMUserBean.getIMUser().getCompanyName();
                }
                receiveAndSendUserBean.setMemberID(resultIMUserBean.getIMUser().getId());
                receiveAndSendUserBean.setPhone(shouji);
                receiveAndSendUserBean.setMemberNO(number);
                receiveAndSendUserBean.setTel("");
                receiveAndSendUserBean.setCompanyName(gongsi);

                // Outlet, country, region text, address, true name and region ids are copied only
                // when both Business and IMInfo exist; otherwise they stay null or 0.
                if(resultIMUserBean.getIMUser().getBusiness() != null && resultIMUserBean.getIMUser().getBusiness().getIMInfo() != null){
                    outletId = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getOutletId();
                    outletName = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getOutletName();
                    countryName = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getCountryName();
                    receiveAndSendUserBean.setCountryName(countryName);
                    receiveAndSendUserBean.setOutletName(outletName);
                    receiveAndSendUserBean.setOutletId(outletId);
                    if(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getPCDName() != null){
                        PCDNameS = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getPCDName();
                        receiveAndSendUserBean.setPCDName(PCDNameS);
                    }

                    if(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getAddress() != null){
                        AddressS = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getAddress();
                        receiveAndSendUserBean.setAddress(AddressS);
                    }

                    if(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getTrueName() != null){
                        receiveAndSendUserBean.setName(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getTrueName());
                    }

                    // An id stays 0 when the server value is null, and the click validation treats
                    // 0 as missing.
                    if(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getProvinceId() != null){
                        provinceID = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getProvinceId();
                        receiveAndSendUserBean.setProvinceID(provinceID);
                    }

                    if(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getCityId() != null){
                        cityID = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getCityId();
                        receiveAndSendUserBean.setCityID(cityID);
                    }

                    if(resultIMUserBean.getIMUser().getBusiness().getIMInfo().getDistrictId() != null){
                        districtID = resultIMUserBean.getIMUser().getBusiness().getIMInfo().getDistrictId();
                        receiveAndSendUserBean.setDistrictID(districtID);
                    }
                }

                // Set only when IMUser exists; because the view was just inflated, rows without an
                // IMUser have no remark listener at all.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(resultIMUserBean == null)return;
                        if(resultIMUserBean.getIMUser() == null)return;
                        if(resultIMUserBean.getIMUser().getId() == null)return;

                        // Looks up the id on the io scheduler and handles the reply on the main
                        // thread. The Disposable is not kept and errors are ignored, so a failed
                        // lookup does nothing visible.
                        SCNetSend.GetStuffById(resultIMUserBean.getIMUser().getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                        if(scGetStuffByIdResponse == null || scGetStuffByIdResponse.getType() == null)
                                            return;

                                        // Type 0 opens the user detail screen and type 1 the
                                        // private-group screen, both with the IMUser id and Talk
                                        // set to true. Any other type, a null response or a null
                                        // type does nothing.
                                        if(scGetStuffByIdResponse.getType() == 0){
                                            Intent intentDetal = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                            intentDetal.putExtra("ID", resultIMUserBean.getIMUser().getId());
                                            intentDetal.putExtra("Talk", true);
                                            view.getContext().startActivity(intentDetal);
                                        }else if(scGetStuffByIdResponse.getType() == 1){
                                            Intent intentDetal = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                            intentDetal.putExtra("ID", resultIMUserBean.getIMUser().getId());
                                            intentDetal.putExtra("Talk", true);
                                            view.getContext().startActivity(intentDetal);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                });
            }

            // The TrueName view holds the member number and phone, e.g. number 1024 and phone 555
            // give 商号：1024 手机：555.
            String numberShouji = "商号："+number+" 手机："+shouji;
            // Placeholder texts stand in only when the region name or address is null; an empty
            // string from the server is shown as is.
            String PCDNameTemp = "暂未填写省市区信息";
            if(PCDNameS != null){
                PCDNameTemp = PCDNameS;
            }
            String AddressTemp = "暂未填写地址信息";
            if(AddressS != null){
                AddressTemp = AddressS;
            }
            TrueName.setText(numberShouji);
            PCDName.setText(PCDNameTemp);
            Address.setText(AddressTemp);
            CompanyName.setText(gongsi);

            // Final copies let the anonymous click listener read the values as they were at bind
            // time.
            final Integer finalProvinceID = provinceID;
            final Integer finalCityID = cityID;
            final Integer finalDistrictID = districtID;
            final String finalGongsi1 = gongsi;
            final String finalOutletName = outletName;
            final String finalOutletId = outletId;
            final String finalCountryName = countryName;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode, validate the contact and hand it back to the caller
                    if(XTTLCSelectMemerActivity.isSelect){
                        // isSelect is read at tap time, not at bind time. Only the first remark is
                        // considered, and a null or empty remark list falls through to checking
                        // the bind-time values.
                        if(resultIMUserBean.getContactRemarks() != null && resultIMUserBean.getContactRemarks().size() > 0){
                            ContactRemarkBean  contactRemark = resultIMUserBean.getContactRemarks().get(0);
                            if(contactRemark != null){
                                // Checks run in order, and the first failure shows a toast and
                                // returns without posting or finishing. For example, province 11,
                                // city 0 and district 5 fail here even when the remark name is
                                // set.
                                if(contactRemark.getProvinceID() == null || contactRemark.getProvinceID() == 0 || contactRemark.getCityID() == null || contactRemark.getCityID() == 0 ||  contactRemark.getDistrictID() == null || contactRemark.getDistrictID() == 0){
                                    JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if(contactRemark.getRemarkName() == null || contactRemark.getRemarkName().length() == 0){
                                    JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                // An outlet that has a name but a null id, or an id but a null
                                // name, is rejected.
                                if(contactRemark.getOutletName() == null || contactRemark.getOutletId() == null){
                                    JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if(contactRemark.getCountryName() == null || contactRemark.getCountryName().length() <= 0){
                                    JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                // Once all four checks pass, the remark's region, address, name,
                                // outlet and country replace the bind-time values, and Tel and
                                // Name are cleared.
                                receiveAndSendUserBean.setProvinceID(contactRemark.getProvinceID());
                                receiveAndSendUserBean.setCityID(contactRemark.getCityID());
                                receiveAndSendUserBean.setDistrictID(contactRemark.getDistrictID());
                                receiveAndSendUserBean.setAddress(contactRemark.getAddress());
                                receiveAndSendUserBean.setCompanyName(contactRemark.getRemarkName());
                                receiveAndSendUserBean.setOutletId(contactRemark.getOutletId());
                                receiveAndSendUserBean.setOutletName(contactRemark.getOutletName());
                                receiveAndSendUserBean.setCountryName(contactRemark.getCountryName());
                                receiveAndSendUserBean.setTel("");
                                receiveAndSendUserBean.setName("");
                                receiveAndSendUserBean.setPCDName(contactRemark.getPCDName());
                                receiveAndSendUserBean.setMember(true);
                            }else {
                                // A null first remark means the captured IMInfo values are checked
                                // instead, with the same four rules and messages. If they pass,
                                // the record is posted exactly as built at bind time.
                                if(finalProvinceID == null || finalCityID == null || finalDistrictID == null || finalProvinceID == 0 || finalCityID == 0 || finalDistrictID == 0){
                                    JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if(finalGongsi1 == null || finalGongsi1.length() == 0){
                                    JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if(finalOutletName == null || finalOutletId == null){
                                    JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if(finalCountryName ==null || finalCountryName.length() <= 0){
                                    JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }
                            }
                        }else {
                            // Without remarks, the same checks run on the bind-time values. A
                            // contact whose IMInfo was missing fails the first check because its
                            // ids are 0.
                            if(finalProvinceID == null || finalCityID == null || finalDistrictID == null || finalProvinceID == 0 || finalCityID == 0 || finalDistrictID == 0){
                                JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                            if(finalGongsi1 == null || finalGongsi1.length() == 0){
                                JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                            if(finalOutletName == null || finalOutletId == null){
                                JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                            if(finalCountryName ==null || finalCountryName.length() <= 0){
                                JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                        }

                        // Reached only when every check passed. ReceiveAndSendUserBean subscribers
                        // receive the record, and the item context must be an Activity for the
                        // finish cast to succeed.
                        EventBus.getDefault().post(receiveAndSendUserBean);
                        ((Activity)(itemView.getContext())).finish();
                    }else {
                        // Outside select mode the row runs the same detail lookup as the remark
                        // button, provided the contact has an IMUser with an id.
                        if(resultIMUserBean == null)return;
                        if(resultIMUserBean.getIMUser() == null)return;
                        if(resultIMUserBean.getIMUser().getId() == null)return;

                        SCNetSend.GetStuffById(resultIMUserBean.getIMUser().getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                        if(scGetStuffByIdResponse == null || scGetStuffByIdResponse.getType() == null)
                                            return;

                                        // Uses the same type mapping as the remark button, but
                                        // starts the Activity from the tapped row's context.
                                        if(scGetStuffByIdResponse.getType() == 0){
                                            Intent intentDetal = new Intent(v.getContext(), SCUserDetailInfoActivity.class);
                                            intentDetal.putExtra("ID", resultIMUserBean.getIMUser().getId());
                                            intentDetal.putExtra("Talk", true);
                                            v.getContext().startActivity(intentDetal);
                                        }else if(scGetStuffByIdResponse.getType() == 1){
                                            Intent intentDetal = new Intent(v.getContext(), SCShowPrivateGroupActivity1.class);
                                            intentDetal.putExtra("ID", resultIMUserBean.getIMUser().getId());
                                            intentDetal.putExtra("Talk", true);
                                            v.getContext().startActivity(intentDetal);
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
