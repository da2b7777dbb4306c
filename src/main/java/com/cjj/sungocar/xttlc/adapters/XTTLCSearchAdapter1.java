/*
 * Shows a list of user records, members and non-members alike, in a RecyclerView and turns each
 * row into either a navigation entry or a picker for a shipping party. The adapter hands each
 * XTTLCUserBean to ViewHolder.Update, which styles the row, builds a ReceiveAndSendUserBean from
 * the record and its first remark, and installs two click listeners that capture both objects.
 * What a tap does depends on static fields of XTTLCSelectMemerActivity1, read at tap time. With
 * isSelect false a tap opens a detail or edit screen; with it true the row's data is checked and,
 * if complete, posted on the default EventBus before the hosting activity finishes.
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
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.response.SCGetStuffByIdResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.bean.XTTLCUserBean;
import com.cjj.sungocar.xttlc.event.ShowInfo;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Declared with the raw Adapter type, so onBindViewHolder receives the base holder type and has to
 * cast it to the inner ViewHolder.
 */
public class XTTLCSearchAdapter1 extends RecyclerView.Adapter {

    /**
     * The constructor and Update replace this with the caller's list reference by plain
     * assignment. Changes the caller later makes to that list therefore appear only after Update
     * or another notify call. getItemCount calls size() on it, so the list must be non-null by the
     * time RecyclerView asks for the count.
     */
    private ArrayList<XTTLCUserBean> list = new ArrayList<>();

    public XTTLCSearchAdapter1(ArrayList<XTTLCUserBean> list) {
        this.list = list;
    }

    /**
     * notifyDataSetChanged rebinds every visible row through onBindViewHolder with no per-item
     * diffing, so changing one record in a list of 200 still redraws all visible rows.
     */
    public void Update(ArrayList<XTTLCUserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * RecyclerView reuses holders, so Update must reset every visibility, color and bold flag it
     * touches. Otherwise a row last bound to a company would keep its colorPrimary styling when
     * rebound to a person.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView PCDName, CompanyName, TrueName, Name, Phone, addRemark, OutletName, Address, del;

        public ViewHolder(View view) {
            super(view);
            PCDName = view.findViewById(R.id.PCDName);
            CompanyName = view.findViewById(R.id.CompanyName);
            TrueName = view.findViewById(R.id.TrueName);
            Name = view.findViewById(R.id.Name);
            Phone = view.findViewById(R.id.Phone);
            addRemark = view.findViewById(R.id.addRemark);
            OutletName = view.findViewById(R.id.OutletName);
            Address = view.findViewById(R.id.Address);
            del = view.findViewById(R.id.del);
        }

        /**
         * The branch is chosen by MemberID: a non-null value other than the all-zero GUID text
         * takes the member path, and anything else takes the non-member path. The member path
         * splits again on whether the remark list is non-empty and its first entry non-null. Each
         * path fills the visible text, writes the member flag back onto the user object, fills
         * receiveAndSendUserBean and sets the addRemark listener. The item listener is set after
         * both paths.
         */
        public void Update(XTTLCUserBean user) {
            if (user == null)
                return;
            // Created fresh on every bind and captured by the item click listener, so a tap checks
            // and posts the data from this holder's most recent bind and never reads the list.
            ReceiveAndSendUserBean receiveAndSendUserBean =  new ReceiveAndSendUserBean();

            //有ID的
            if (user.getMemberID() != null && !user.getMemberID().equals("00000000-0000-0000-0000-000000000000")) {
                CompanyName.setVisibility(View.VISIBLE);
                Name.setVisibility(View.VISIBLE);
                Name.setTextColor(Phone.getContext().getResources().getColor(R.color.black));
                del.setVisibility(View.GONE);
                user.setMember(true);

                //有备注
                if (user.getContactRemarks() != null && user.getContactRemarks().size()>0) {
                    // Only the first remark is used and any later entries are ignored; the cast
                    // assumes the list holds ContactRemark objects.
                    ContactRemark remark = (ContactRemark) user.getContactRemarks().get(0);
                    if ( remark != null) {
                        // For display, each field takes the remark value and falls back to the
                        // user's own value only when the remark field is null. For example, a
                        // remark cellphone of null with a user cellphone of "555" makes TrueName
                        // end in "手机：555". The remark name itself is not shown.
                        String cellPhone = remark.getCellphone() ==null ?user.getCellphone():remark.getCellphone(); //手机
                        String tel = remark.getTel() ==null?user.getTel():remark.getTel(); //座机
                        String countryName = remark.getCountryName() ==null?user.getCountryName():remark.getCountryName();//国家
                        String pcdName = remark.getPCDName() ==null?user.getPCDName():remark.getPCDName(); //省市区
                        String companyname = remark.getCompanyName() ==null?user.getCompanyName():remark.getCompanyName(); //备注公司名称
                        String address = remark.getAddress() ==null?user.getAddress():remark.getAddress(); //备注地址
                        String outletName = remark.getOutletName()==null?user.getOutletName():remark.getOutletName(); //汽配城

                        Name.setText(companyname); //公司名称
                        // UserType 1 gets a bold name and colorPrimary on five views. Null or any
                        // other value gets a black, non-bold name and bar_grey_90, so a user of
                        // type 2 is drawn like type 0.
                        if (user.getUserType() != null && user.getUserType() == 1) {
                            TrueName.setText("企业商号：" + user.getMemberNO() + " 手机：" +cellPhone); //商户号
                            //企业姓名特殊标示
                            Name.getPaint().setFakeBoldText(true);
                            //企业电话颜色
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业公司名称颜色
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业所属省市颜色
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业详细地址颜色
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业所属汽配城颜色
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        } else {
                            TrueName.setText("个人商号：" + user.getMemberNO() + " 手机：" +cellPhone); //商户号
                            //个人姓名不特殊标示
                            Name.getPaint().setFakeBoldText(false);
                            //个人公司名称颜色
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.black));
                            //个人电话颜色
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            //个人省市颜色
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            //个人地址
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            //个人汽配城
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        }

                        // String concatenation prints "null" for a null part, so a row where both
                        // the remark and the user lack a landline shows "座机：null". The same holds
                        // for countryName + pcdName below.
                        Phone.setText("手机：" + cellPhone + "  座机：" + tel); //手机/电话
                        PCDName.setText(countryName + pcdName); //国家/省市区
                        Address.setText(address);//详细地址
                        OutletName.setText(outletName);//汽配城

                        // Unlike the displayed text, these bean fields copy the remark's own
                        // values with no fallback to the user. A remark with a null countryName
                        // therefore leaves the bean's country null even though the row shows the
                        // user's country, and the selection checks in the item click then stop at
                        // the country test. TrueName here is the remark name, and both Name and
                        // CompanyName take the remark company.
                        receiveAndSendUserBean.setCountryName(remark.getCountryName()); //国家
                        receiveAndSendUserBean.setOutletId(remark.getOutletId());     //汽配城ID
                        receiveAndSendUserBean.setOutletName(remark.getOutletName()); //汽配城
                        receiveAndSendUserBean.setMemberID(user.getMemberID());//会员-ID
                        receiveAndSendUserBean.setMember(true);                   //是会员
                        receiveAndSendUserBean.setTrueName(remark.getRemarkName());  //备注名
                        receiveAndSendUserBean.setId(null);                           //非会员id
                        receiveAndSendUserBean.setTel(remark.getTel());            //座机号码
                        receiveAndSendUserBean.setName(remark.getCompanyName());//备注公司名称
                        receiveAndSendUserBean.setCompanyName(remark.getCompanyName());//备注公司名称
                        receiveAndSendUserBean.setPhone(remark.getCellphone());  //手机
                        receiveAndSendUserBean.setAddress(remark.getAddress());  //地址
                        receiveAndSendUserBean.setPCDName(remark.getPCDName());  //省市县名字
                        receiveAndSendUserBean.setCityID(remark.getCityID());    //市ID
                        receiveAndSendUserBean.setProvinceID(remark.getProvinceID());//省ID
                        receiveAndSendUserBean.setDistrictID(remark.getDistrictID());//县ID
                        receiveAndSendUserBean.setMemberNO(user.getMemberNO());  //商户号
                    } else { //无备注
                        // Reached when the remark list is non-empty but its first entry is null.
                        // It renders the row and fills the bean from the user's own fields, just
                        // like the branch for a null or empty remark list below.
                        Name.setText(user.getCompanyName()); //公司名称
                        if (user.getUserType() !=null && user.getUserType() == 1) { //企业
                            TrueName.setText("企业商号：" + user.getMemberNO() + " 手机：" +user.getCellphone());   //商户号
                            //企业-姓名特殊标示
                            Name.getPaint().setFakeBoldText(true);
                            //企业-名称颜色
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业-电话颜色
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业-省市颜色
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业-地址颜色
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                            //企业-汽配城
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        } else { //个人
                            //个人公司名称颜色
                            Name.setTextColor(Phone.getContext().getResources().getColor(R.color.black));
                            TrueName.setText("个人商号：" + user.getMemberNO() + " 手机：" +user.getCellphone());   //商户号
                            //个人姓名不特殊标示
                            Name.getPaint().setFakeBoldText(false);
                            //个人电话颜色
                            Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            //个人省市颜色
                            PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            //个人地址
                            Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                            //个人汽配城
                            OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        }

                        Phone.setText("手机：" + user.getCellphone() + "  座机：" + user.getTel()); //手机/电话
                        PCDName.setText(user.getCountryName() + user.getPCDName()); //国家/省市区
                        Address.setText(user.getAddress());//详细地址
                        OutletName.setText(user.getOutletName());//汽配城

                        receiveAndSendUserBean.setCountryName(user.getCountryName());  //国家
                        receiveAndSendUserBean.setOutletId(user.getOutletId());       //汽配城ID
                        receiveAndSendUserBean.setOutletName(user.getOutletName());   //汽配城
                        receiveAndSendUserBean.setMemberID(user.getMemberID());      //会员-ID
                        receiveAndSendUserBean.setMember(true);                            //是会员
                        receiveAndSendUserBean.setTrueName(user.getTrueName());                           //真实姓名
                        receiveAndSendUserBean.setId(null);                           //非会员id
                        receiveAndSendUserBean.setTel(user.getTel());            //座机号码
                        receiveAndSendUserBean.setName(user.getCompanyName());//公司名称
                        receiveAndSendUserBean.setCompanyName(user.getCompanyName()); //公司名称
                        receiveAndSendUserBean.setPhone(user.getCellphone());  //手机
                        receiveAndSendUserBean.setAddress(user.getAddress());  //地址
                        receiveAndSendUserBean.setPCDName(user.getPCDName());  //省市县名字
                        receiveAndSendUserBean.setCityID(user.getCityID());    //市ID
                        receiveAndSendUserBean.setProvinceID(user.getProvinceID());//省ID
                        receiveAndSendUserBean.setDistrictID(user.getDistrictID());//县ID
                        receiveAndSendUserBean.setMemberNO(user.getMemberNO());  //商户号
                    }
                } else { //无备注
                    // Taken when the remark list is null or empty. Every displayed value and every
                    // bean field comes from the user record, with TrueName carrying the user's
                    // real name and Name the company name.
                    Name.setText(user.getCompanyName()); //公司名称
                    if (user.getUserType() != null && user.getUserType() == 1) { //企业
                        TrueName.setText("企业商号：" + user.getMemberNO() + " 手机：" +user.getCellphone());   //商户号
                        //企业名称颜色
                        Name.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        //企业姓名特殊标示
                        Name.getPaint().setFakeBoldText(true);
                        //企业电话颜色
                        Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        //企业省市颜色
                        PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        //企业地址颜色
                        Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                        //企业所属汽配城颜色
                        OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    } else {
                        TrueName.setText("个人商号：" + user.getMemberNO() + " 手机：" +user.getCellphone());   //商户号
                        //个人姓名不特殊标示
                        Name.getPaint().setFakeBoldText(false);
                        //个人电话颜色
                        Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        //个人省市颜色
                        PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        //个人地址
                        Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                        //个人汽配城
                        OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    }

                    Phone.setText("手机：" + user.getCellphone() + "  座机：" + user.getTel()); //手机/电话
                    PCDName.setText(user.getCountryName() + user.getPCDName()); //国家/省市区
                    Address.setText(user.getAddress());//详细地址
                    OutletName.setText(user.getOutletName());//汽配城

                    receiveAndSendUserBean.setCountryName(user.getCountryName());  //国家
                    receiveAndSendUserBean.setCompanyName(user.getCompanyName()); //公司名称
                    receiveAndSendUserBean.setOutletId(user.getOutletId());       //汽配城ID
                    receiveAndSendUserBean.setOutletName(user.getOutletName());   //汽配城
                    receiveAndSendUserBean.setMemberID(user.getMemberID());      //会员-ID
                    receiveAndSendUserBean.setMember(true);                            //是会员
                    receiveAndSendUserBean.setTrueName(user.getTrueName());                           //真实姓名
                    receiveAndSendUserBean.setId(null);                           //非会员id
                    receiveAndSendUserBean.setTel(user.getTel());            //座机号码
                    receiveAndSendUserBean.setName(user.getCompanyName());//公司名称
                    receiveAndSendUserBean.setPhone(user.getCellphone());  //手机
                    receiveAndSendUserBean.setAddress(user.getAddress());  //地址
                    receiveAndSendUserBean.setPCDName(user.getPCDName());  //省市县名字
                    receiveAndSendUserBean.setCityID(user.getCityID());    //市ID
                    receiveAndSendUserBean.setProvinceID(user.getProvinceID());//省ID
                    receiveAndSendUserBean.setDistrictID(user.getDistrictID());//县ID
                    receiveAndSendUserBean.setMemberNO(user.getMemberNO());  //商户号
                }
                //修改备注
                addRemark.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Routes by the cached user type. Type 0 opens the user detail screen and
                        // type 1 the company screen, both with the member ID and Talk=true. A null
                        // or any other type makes the tap do nothing.
                        if (user.getUserType() != null) {
                            if (user.getUserType() == 0) { //个人
                                Intent intent = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                intent.putExtra("ID", user.getMemberID());
                                intent.putExtra("Talk", true);
                                // OnlyMember, OutletName and OutletId are static and read when the
                                // tap happens, not at bind time, so changing them after the list
                                // is drawn still changes these extras.
                                if (XTTLCSelectMemerActivity1.OnlyMember) {
                                    intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                    intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                }
                                view.getContext().startActivity(intent);
                            } else if (user.getUserType() == 1) { //企业
                                Intent intent = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                if (XTTLCSelectMemerActivity1.OnlyMember) {
                                    intent.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                                    intent.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                                }
                                intent.putExtra("ID", user.getMemberID());
                                intent.putExtra("Talk", true);
                                view.getContext().startActivity(intent);
                            }
                        }
                    }
                });
            } else { //无id
                // Non-member rows set the same colors as members except Name's color, since Name
                // is set GONE below. Name's bold flag is still reset so that a recycled holder
                // does not keep it.
                if (user.getUserType() != null && user.getUserType() == 1) { //企业
                    //企业姓名特殊标示
                    Name.getPaint().setFakeBoldText(true);
                    //企业电话颜色
                    Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    //企业所属省市颜色
                    PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    //企业详细地址颜色
                    Address.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                    //企业所属汽配城颜色
                    OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.colorPrimary));
                } else { //个人
                    //个人姓名不特殊标示
                    Name.getPaint().setFakeBoldText(false);
                    //个人电话颜色
                    Phone.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    //个人省市颜色
                    PCDName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    //个人地址
                    Address.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                    //个人汽配城
                    OutletName.setTextColor(Phone.getContext().getResources().getColor(R.color.bar_grey_90));
                }
                // Written back onto the object held in the adapter's list. The item click reads
                // getMember() from it to choose between posting ShowInfo and opening the
                // add-member screen.
                user.setMember(false);

                // Non-members hide CompanyName and Name and show del, while the member path
                // reverses all three; a recycled holder needs both directions set.
                CompanyName.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);
                TrueName.setText(user.getCompanyName());   //公司名称
                Name.setVisibility(View.GONE);
                Phone.setText("手机：" + user.getCellphone() + "  座机：" + user.getTel());  //备注手机/电话
                // Placeholder text replaces a null PCD name or address for display only. The bean
                // below keeps the nulls, so the region check in the item click still fails for
                // such a row. The country is concatenated unchecked, so a null country prints
                // "null".
                PCDName.setText(user.getCountryName() + (user.getPCDName() == null ? "暂未省市区信息" : user.getPCDName()));  //国家/省市区
                Address.setText(user.getAddress() == null ? "未填写地址信息" : user.getAddress()); //备注非会员地址
                OutletName.setText(user.getOutletName()); //备注非会员汽配城

                // Non-members are identified by Id with MemberID null. Name takes the true name
                // rather than the company name, so the name check in the item click passes when
                // either the company name or the true name is non-empty.
                receiveAndSendUserBean.setId(user.getId());      //非会员id
                receiveAndSendUserBean.setMemberID(null);        //会员ID
                receiveAndSendUserBean.setName(user.getTrueName());  //备注真实姓名
                receiveAndSendUserBean.setProvinceID(user.getProvinceID()); //省ID
                receiveAndSendUserBean.setCityID(user.getCityID());        //市ID
                receiveAndSendUserBean.setDistrictID(user.getDistrictID()); //县ID
                receiveAndSendUserBean.setAddress(user.getAddress());       //备注非会员地址
                receiveAndSendUserBean.setCompanyName(user.getCompanyName()); //备注非会员公司
                // Takes phone when it is set and falls back to cellphone only when phone is null.
                if (user.getPhone() != null) {
                    receiveAndSendUserBean.setPhone(user.getPhone());           //备注非会员电话
                } else {
                    receiveAndSendUserBean.setPhone(user.getCellphone());           //备注非会员电话
                }
                receiveAndSendUserBean.setTel(user.getTel());               //备注非会员座机
                receiveAndSendUserBean.setPCDName(user.getPCDName());       //备注非会员省市区
                receiveAndSendUserBean.setMemberNO("");                     //商户号空
                receiveAndSendUserBean.setMember(false);                    //非会员
                receiveAndSendUserBean.setCountryName(user.getCountryName()); //备注非会员国家
                receiveAndSendUserBean.setOutletName(user.getOutletName());   //备注非会员汽配城
                receiveAndSendUserBean.setOutletId(user.getOutletId());       //备注非会员汽配城ID

                //修改备注
                addRemark.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Unlike the member path, this edit screen always receives the outlet
                        // extras, whatever OnlyMember holds.
                        Intent i = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                        i.putExtra("Id", user.getId());
                        i.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                        i.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                        addRemark.getContext().startActivity(i);
                    }
                });
            }

            // Setting a new listener on each bind replaces the previous one on the recycled
            // itemView. With isSelect false the listener navigates and returns. Otherwise it
            // checks the bean in a fixed order (country, region, name, outlet) and stops at the
            // first failure.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //不是选人
                    if (!XTTLCSelectMemerActivity1.isSelect) {
                        // A null or all-zero MemberID sends the user to the edit screen. Any other value
                        // asks the server for the type and routes by the type it returns, not by
                        // the cached user type.
                        if (user.getMemberID() != null && !user.getMemberID().equals("00000000-0000-0000-0000-000000000000")) {
                            // The lookup runs on the io scheduler and its result is handled on the
                            // main thread, so startActivity is always called from the UI thread.
                            SCNetSend.GetStuffById(user.getMemberID())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCGetStuffByIdResponse response) {
                                            // A null response, a null type, or a type other than 0
                                            // or 1 opens nothing. No outlet extras are added on
                                            // this path, even when OnlyMember is set.
                                            if (response != null && response.getType() != null) {
                                                if (response.getType() == 0) {
                                                    Intent i = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                    i.putExtra("ID", user.getMemberID());
                                                    i.putExtra("Talk", true);
                                                    view.getContext().startActivity(i);
                                                } else if (response.getType() == 1) { //企业
                                                    Intent i = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                    i.putExtra("ID", user.getMemberID());
                                                    i.putExtra("Talk", true);
                                                    view.getContext().startActivity(i);
                                                }
                                            }
                                        }

                                        // A failed lookup ends here, so the tap shows no screen
                                        // and no message.
                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });

                        } else { //不是会员
                            // Rows without a member ID open the add-member screen with only the Id
                            // extra. The outlet extras passed by the other add-member launches are
                            // left out in this mode.
                            Intent i = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                            i.putExtra("Id", user.getId());
                            addRemark.getContext().startActivity(i);
                        }
                        return;
                    }

                    //是选人
                    ShowInfo showInfo = new ShowInfo();
                    // Built once per tap but posted only by the failure branches for a member. The
                    // company name is set first so that each of those posts carries it.
                    showInfo.setCompanyName(user.getCompanyName());

                    //国家
                    if (receiveAndSendUserBean.getCountryName() ==null ||receiveAndSendUserBean.getCountryName().length() == 0) {
                        // Country must be non-null and non-empty in the bean. For a member it
                        // comes from the remark or from the user, depending on the bind branch;
                        // for a non-member it comes from the user.
                        JKToast.Show("收发货人国家信息不完善！", Toast.LENGTH_SHORT);

                        //是会员
                        if (user.getMember() != null && user.getMember()) {
                            // A member with incomplete data is reported through ShowInfo with its
                            // member ID and, when the cached type is non-null, its user type;
                            // otherwise the type is left unset. Non-members are instead sent to
                            // the add-member screen with the current outlet extras. This pattern
                            // repeats for each check below.
                            if (user.getUserType() != null) {
                                showInfo.setType(user.getUserType());
                            }
                            showInfo.setId(user.getMemberID());
                            EventBus.getDefault().post(showInfo);

                            // 非会员
                        } else {
                            Intent i = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                            i.putExtra("Id", user.getId());
                            i.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                            i.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                            addRemark.getContext().startActivity(i);
                        }
                        return;
                    }

                    //省市县
                    if (receiveAndSendUserBean.getPCDName() == null || receiveAndSendUserBean.getProvinceID() ==null || receiveAndSendUserBean.getCityID() ==null || receiveAndSendUserBean.getDistrictID() ==null
                        || receiveAndSendUserBean.getProvinceID() == 0 || receiveAndSendUserBean.getCityID() == 0 || receiveAndSendUserBean.getDistrictID() ==0) {
                        // The PCD name must be non-null, though it may be empty, and all three
                        // region IDs must be non-null and non-zero. The null tests come before the
                        // zero tests, so unboxing in the == 0 comparisons never meets a null. For
                        // example, ProvinceID 12, CityID 0 and DistrictID 5 fail on the city and
                        // show this toast.
                        JKToast.Show("收发货人省市区地址信息不完善！", Toast.LENGTH_SHORT);
                        //是会员
                        if (user.getMember() != null && user.getMember()) {
                            if (user.getUserType() != null) {
                                showInfo.setType(user.getUserType());
                            }
                            showInfo.setId(user.getMemberID());
                            EventBus.getDefault().post(showInfo);

                            // 非会员
                        } else {
                            Intent i = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                            i.putExtra("Id", user.getId());
                            i.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                            i.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                            addRemark.getContext().startActivity(i);
                        }
                        return;
                    }

                    //收发货人名称
                    if ((receiveAndSendUserBean.getCompanyName() == null || receiveAndSendUserBean.getCompanyName().length() == 0) &&
                            (receiveAndSendUserBean.getName() == null || receiveAndSendUserBean.getName().length() == 0)) {
                        // Fails only when both CompanyName and Name are null or empty; either one
                        // being non-empty is enough to pass.
                        JKToast.Show("收发货人名称不能为空，请先完善！", Toast.LENGTH_SHORT);
                        //是会员
                        if (user.getMember() != null && user.getMember()) {
                            if (user.getUserType() != null) {
                                showInfo.setType(user.getUserType());
                            }
                            showInfo.setId(user.getMemberID());
                            EventBus.getDefault().post(showInfo);

                            // 非会员
                        } else {
                            Intent i = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                            i.putExtra("Id", user.getId());
                            i.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                            i.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                            addRemark.getContext().startActivity(i);
                        }
                        return;
                    }

                    //收发货人汽配城
                    if (receiveAndSendUserBean.getOutletName() ==null || receiveAndSendUserBean.getOutletName().length() == 0 || receiveAndSendUserBean.getOutletId() == null || receiveAndSendUserBean.getOutletId().length() == 0) {
                        // Both the outlet name and the outlet ID must be non-empty. Only when this
                        // last check passes does the handler post the bean itself on the default
                        // EventBus and finish the hosting activity. The row's context is cast to
                        // Activity for that, so it must be one.
                        JKToast.Show("收发货人所属汽配城为空，请先完善！", Toast.LENGTH_SHORT);

                        //是会员
                        if (user.getMember() != null && user.getMember()) {
                            if (user.getUserType() != null) {
                                showInfo.setType(user.getUserType());
                            }
                            showInfo.setId(user.getMemberID());
                            EventBus.getDefault().post(showInfo);

                        // 非会员
                        } else {
                            Intent i = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                            i.putExtra("Id", user.getId());
                            i.putExtra("OutletName",XTTLCSelectMemerActivity1.OutletName);
                            i.putExtra("OutletId",XTTLCSelectMemerActivity1.OutletId);
                            addRemark.getContext().startActivity(i);
                        }
                        return;
                    }

                    //发起事件返回收发货人信息
                    EventBus.getDefault().post(receiveAndSendUserBean);
                    ((Activity) itemView.getContext()).finish();
                }
            });
        }
    }


    /**
     * Inflates xttlc_last_search with attachToRoot false because RecyclerView attaches rows
     * itself. The view type argument is ignored, so every row uses this one layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.xttlc_last_search,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder)viewHolder;
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        holder.Update(list.get(i));
    }

    /**
     * Reflects whichever list the constructor or the latest Update stored.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
