/*
 * Shows each contact as a row of name, phone, region, address and outlet, filling each field from
 * the contact's first remark entry when one exists and otherwise from the IM user's business info.
 * Each bind also prepares a ReceiveAndSendUserBean from the IM user data. Tapping a row either
 * opens a detail screen or selects the contact. The choice depends on the static
 * XTTLCSelectMemerActivity1.isSelect flag. In selection mode, the row's fields are checked; on
 * success the bean is posted on the default EventBus and the host activity is finished.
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
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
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

/**
 * Rows come only from the list reference held here, so getItemCount and onBindViewHolder read
 * whatever list the constructor or Update last stored.
 */
public class XTTLCFriendsAdapter1 extends RecyclerView.Adapter {

    boolean isFriend = true;
    /**
     * The empty initial list is replaced in the constructor. A null list passed in would make
     * getItemCount throw.
     */
    private ArrayList<ResultIMUserBean> list = new ArrayList<>();
    public XTTLCFriendsAdapter1(ArrayList<ResultIMUserBean> list) {
        this.list = list;
    }

    /**
     * Stores the caller's list by reference rather than copying it. notifyDataSetChanged then
     * rebinds every visible row, because no finer change information is known.
     */
    public void Update(ArrayList<ResultIMUserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_view1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // All binding and click handling lives in ViewHolder.Update. A null entry leaves the row's
        // previous contents and listeners untouched.
        viewHolder.Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's TextViews and rebuilds its click listeners on every bind. The listeners
     * capture the bound item, so a recycled holder acts on its newest item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView Name;
        TextView OutletName;
        TextView PCDName;
        TextView TrueName;
        TextView Phone;
        TextView Address;
        TextView addRemark;

        public ViewHolder(View view) {
            super(view);

            Name = view.findViewById(R.id.Name);
            OutletName = view.findViewById(R.id.OutletName);
            PCDName = view.findViewById(R.id.PCDName);
            TrueName = view.findViewById(R.id.TrueName);
            Phone = view.findViewById(R.id.Phone);
            Address = view.findViewById(R.id.Address);
            addRemark = view.findViewById(R.id.addRemark);
        }

        /**
         * Works in three steps. First it gathers display values and bean fields from the IM user.
         * Then it overrides the display with the first contact remark if present. Finally it
         * installs the row click, which either navigates or validates and posts the selection.
         */
        public void Update(final ResultIMUserBean ResultIMUserBean) {

            if (ResultIMUserBean == null)
                return;

            // This bean is what a selection-mode tap posts. It is captured by the row click
            // listener and may be overwritten there with remark data before posting.
            final ReceiveAndSendUserBean ReceiveAndSendUserBean = new ReceiveAndSendUserBean();
            ReceiveAndSendUserBean.setMember(true);

            // The province/city/district and address placeholders remain on screen whenever IMInfo
            // is missing or those fields are null. Tel starts empty, so the phone line still has a
            // landline slot.
            String Name = "", MemberNO = "", Phone = "", PCDName = "暂未填写省市区信息", Address = "暂未填写地址信息",
                    OutletId = null, OutletName = null, CountryName = null, Tel = "";//座机号码;

            // Region ids default to 0, not null. Selection validation treats 0 as missing, so an
            // IMInfo without a province id fails the region check.
            Integer ProvinceID = 0;
            Integer CityID = 0;
            Integer DistrictID = 0;


            if (ResultIMUserBean.getIMUser() != null) {

                MemberNO = ResultIMUserBean.getIMUser().getNumber();
                Phone = ResultIMUserBean.getIMUser().getCellphone();

                // CompanyName wins only when non-null and non-empty. For example, CompanyName ""
                // with UserName "Li" shows "Li".
                if (ResultIMUserBean.getIMUser().getCompanyName() != null && !ResultIMUserBean.getIMUser().getCompanyName().isEmpty()) {
                    Name = ResultIMUserBean.getIMUser().getCompanyName();
                } else {
                    Name = ResultIMUserBean.getIMUser().getUserName();
                }


                // Tel is always sent empty here, even though the landline from IMInfo is shown on
                // screen.
                ReceiveAndSendUserBean.setMemberID(ResultIMUserBean.getIMUser().getId());
                ReceiveAndSendUserBean.setPhone(Phone);
                ReceiveAndSendUserBean.setMemberNO(MemberNO);
                ReceiveAndSendUserBean.setTel("");
                ReceiveAndSendUserBean.setCompanyName(Name);


                // Both Business and IMInfo must be present. Otherwise the outlet, country, region
                // and address stay null or at their placeholders, which later fails selection
                // validation.
                if (ResultIMUserBean.getIMUser().getBusiness() != null) {
                    if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo() != null) {

                        OutletId = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getOutletId();
                        OutletName = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getOutletName();
                        CountryName = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCountryName();
                        Tel = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCompanyTel();

                        ReceiveAndSendUserBean.setCountryName(CountryName);
                        ReceiveAndSendUserBean.setOutletName(OutletName);
                        ReceiveAndSendUserBean.setOutletId(OutletId);

                        // Each optional IMInfo field is copied to the bean only when non-null, so
                        // the bean's own defaults stand for the missing ones.
                        if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getPCDName() != null) {
                            PCDName = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getPCDName();
                            ReceiveAndSendUserBean.setPCDName(PCDName);
                        }

                        if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getAddress() != null) {
                            Address = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getAddress();
                            ReceiveAndSendUserBean.setAddress(Address);
                        }

                        if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getTrueName() != null) {
                            ReceiveAndSendUserBean.setName(ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getTrueName());
                        }

                        // Auto-unboxing is avoided by the null checks, and the local copies feed
                        // the final ProvinceID2/CityID2/DistrictID2 used in validation.
                        if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getProvinceId() != null) {
                            ProvinceID = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getProvinceId();
                            ReceiveAndSendUserBean.setProvinceID(ProvinceID);
                        }

                        if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCityId() != null) {
                            CityID = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getCityId();
                            ReceiveAndSendUserBean.setCityID(CityID);
                        }

                        if (ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getDistrictId() != null) {
                            DistrictID = ResultIMUserBean.getIMUser().getBusiness().getIMInfo().getDistrictId();
                            ReceiveAndSendUserBean.setDistrictID(DistrictID);
                        }

                    }

                }

                // This listener is installed only when IMUser is present, and it opens the same
                // detail flow as a non-selection row tap.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {


                        // Re-checks the captured item at click time, since the user data is read
                        // again when the click happens.
                        if (ResultIMUserBean == null)
                            return;
                        if (ResultIMUserBean.getIMUser() == null)
                            return;

                        if (ResultIMUserBean.getIMUser().getId() != null) {
                            // The lookup runs on the IO scheduler and delivers on the main thread,
                            // so starting an activity in onSuccess is allowed. Failures reach the
                            // empty onError and show nothing.
                            SCNetSend.GetStuffById(ResultIMUserBean.getIMUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCGetStuffByIdResponse data) {

                                    // A null response or a null type does nothing.
                                    if (data != null) {
                                        if (data.getType() != null) {

                                            // Type 0 opens the user detail screen and type 1 the
                                            // private group screen, both with the user id and
                                            // Talk=true. Any other type is ignored.
                                            if (data.getType() == 0) {

                                                Intent i = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                i.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                i.putExtra("Talk", true);
                                                view.getContext().startActivity(i);
                                            } else if (data.getType() == 1) {
                                                Intent i = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                i.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                i.putExtra("Talk", true);
                                                view.getContext().startActivity(i);
                                            }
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

            // Name, Phone, PCDName, Address and OutletName are reassigned below, so they are not
            // effectively final. These final copies are the values the click listener captures.
            final String Name2 = Name, OutletId2 = OutletId, OutletName2 = OutletName, CountryName2 = CountryName;
            final Integer ProvinceID2 = ProvinceID, CityID2 = CityID, DistrictID2 = DistrictID;

            // Uses the raw IM user cellphone and member number, set before any remark override. A
            // missing IMUser shows both fields as empty strings.
            TrueName.setText("商号：" + MemberNO + " " + "手机：" + Phone);

            // Only the first remark is used. A list whose first element is null leaves these views
            // showing what they held for a previously bound item.
            if (ResultIMUserBean.getContactRemarks() != null && ResultIMUserBean.getContactRemarks().size() > 0) {

                ContactRemarkBean ContactRemarkBean = ResultIMUserBean.getContactRemarks().get(0);

                if (ContactRemarkBean != null) {

                    // The remark's company name replaces the display name even when it is null,
                    // which clears the Name view.
                    Name = ContactRemarkBean.getCompanyName();
                    if (ContactRemarkBean.getCellPhone() != null) {
                        Phone = ContactRemarkBean.getCellPhone();
                        // The landline part always comes from IMInfo's company tel, never from the
                        // remark. Both branches produce the same format, differing only in which
                        // cellphone fills it.
                        Phone = "手机：" + Phone + "  " + "座机：" + Tel;
                    } else {
                        Phone = "手机：" + Phone + "  " + "座机：" + Tel;
                    }

                    // String concatenation turns a null part into the text "null". For example, a
                    // null country with PCDName "X" shows "nullX".
                    PCDName = ContactRemarkBean.getCountryName() + ContactRemarkBean.getPCDName();
                    Address = ContactRemarkBean.getAddress();
                    OutletName = ContactRemarkBean.getOutletName();

                    // this. is needed because the local Strings shadow the TextView fields of the
                    // same names.
                    this.Name.setText(Name);
                    this.Phone.setText(Phone);
                    this.PCDName.setText(PCDName);
                    this.Address.setText(Address);
                    this.OutletName.setText(OutletName);
                }

            } else {

                // The same phone format as the remark branch, filled from IM user values.
                this.Name.setText(Name);
                Phone = "手机：" + Phone + "  座机：" + Tel;
                this.Phone.setText(Phone);
                this.PCDName.setText(PCDName);
                this.Address.setText(Address);
                this.OutletName.setText(OutletName);

            }


            // 选择收发货人
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // The flag is read at tap time, so the same row navigates or selects depending
                    // on the activity's current mode.
                    if (!XTTLCSelectMemerActivity1.isSelect) {


                        if (ResultIMUserBean == null)
                            return;
                        if (ResultIMUserBean.getIMUser() == null)
                            return;

                        if (ResultIMUserBean.getIMUser().getId() != null) {
                            // Identical to the remark button flow: look up the user's type off the
                            // main thread, then open the matching screen.
                            SCNetSend.GetStuffById(ResultIMUserBean.getIMUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCGetStuffByIdResponse data) {

                                            if (data != null) {
                                                if (data.getType() != null) {

                                                    if (data.getType() == 0) {

                                                        Intent i = new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                                        i.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                        i.putExtra("Talk", true);
                                                        view.getContext().startActivity(i);
                                                    } else if (data.getType() == 1) {
                                                        Intent i = new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                                        i.putExtra("ID", ResultIMUserBean.getIMUser().getId());
                                                        i.putExtra("Talk", true);
                                                        view.getContext().startActivity(i);
                                                    }
                                                }
                                            }

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }

                    } else {
                        // With a remark, its fields are validated and copied into the bean.
                        // Without one, the captured IM user values are validated and the bean
                        // keeps what the bind step set.
                        if (ResultIMUserBean.getContactRemarks() != null && ResultIMUserBean.getContactRemarks().size() > 0) {

                            ContactRemarkBean ContactRemarkBean = ResultIMUserBean.getContactRemarks().get(0);

                            // A null first remark falls back to checking the IM user values. The
                            // bean is left unchanged, so those values are what gets posted.
                            if (ContactRemarkBean == null) {

                                // Each check stops at the first failure with a toast, so nothing
                                // is posted and the activity stays open. The order is region ids,
                                // then name, then outlet, then country.
                                if (ProvinceID2 == null || CityID2 == null || DistrictID2 == null || ProvinceID2 == 0 || CityID2 == 0 || DistrictID2 == 0) {
                                    JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                // Name2 is the company or user name chosen during bind, not the
                                // remark name.
                                if (Name2 == null || Name2.length() == 0) {
                                    JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                // Both the outlet name and its id must be present. The name alone
                                // is not enough.
                                if (OutletName2 == null || OutletId2 == null) {
                                    JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                // An empty country counts as missing, the same as null.
                                if (CountryName2 == null || CountryName2.length() <= 0) {
                                    JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }


                            } else {

                                // Remark region ids must be non-null and non-zero. Null is tested
                                // first in each pair, so the == 0 comparison never unboxes a null.
                                if (ContactRemarkBean.getProvinceID() == null || ContactRemarkBean.getProvinceID() == 0 ||
                                        ContactRemarkBean.getCityID() == null || ContactRemarkBean.getCityID() == 0 ||
                                        ContactRemarkBean.getDistrictID() == null || ContactRemarkBean.getDistrictID() == 0) {
                                    JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }


                                // For remarks the required name is RemarkName, which is also what
                                // becomes the bean's company name below. The remark's company name
                                // shown on the row is not checked.
                                if (ContactRemarkBean.getRemarkName() == null || ContactRemarkBean.getRemarkName().length() == 0) {
                                    JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if (ContactRemarkBean.getOutletName() == null || ContactRemarkBean.getOutletId() == null) {
                                    JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }

                                if (ContactRemarkBean.getCountryName() == null || ContactRemarkBean.getCountryName().length() <= 0) {
                                    JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                    return;
                                }


                                // Copying happens only after every check passes, so a rejected tap
                                // leaves the bean as the bind step built it.
                                ReceiveAndSendUserBean.setProvinceID(ContactRemarkBean.getProvinceID());
                                ReceiveAndSendUserBean.setCityID(ContactRemarkBean.getCityID());
                                ReceiveAndSendUserBean.setDistrictID(ContactRemarkBean.getDistrictID());
                                ReceiveAndSendUserBean.setAddress(ContactRemarkBean.getAddress());
                                ReceiveAndSendUserBean.setCompanyName(ContactRemarkBean.getRemarkName());
                                ReceiveAndSendUserBean.setOutletId(ContactRemarkBean.getOutletId());
                                ReceiveAndSendUserBean.setOutletName(ContactRemarkBean.getOutletName());
                                ReceiveAndSendUserBean.setCountryName(ContactRemarkBean.getCountryName());

                                // A null remark cellphone keeps the IM user's phone set during
                                // bind.
                                if (ContactRemarkBean.getCellPhone() != null) {
                                    ReceiveAndSendUserBean.setPhone(ContactRemarkBean.getCellPhone());
                                }

                                // The contact person name and landline are cleared for
                                // remark-based selections, replacing any TrueName copied from
                                // IMInfo.
                                ReceiveAndSendUserBean.setTel("");
                                ReceiveAndSendUserBean.setName("");
                                ReceiveAndSendUserBean.setPCDName(ContactRemarkBean.getPCDName());
                                ReceiveAndSendUserBean.setMember(true);
                            }

                        } else {

                            // The same four checks as the null-remark case, applied to the values
                            // captured during bind.
                            if (ProvinceID2 == null || CityID2 == null || DistrictID2 == null || ProvinceID2 == 0 || CityID2 == 0 || DistrictID2 == 0) {
                                JKToast.Show("省市区地址信息不完，将影响到收发货，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                            if (Name2 == null || Name2.length() == 0) {
                                JKToast.Show("收发货人名称不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                            if (OutletName2 == null || OutletId2 == null) {
                                JKToast.Show("收发货人所属汽配城不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }

                            if (CountryName2 == null || CountryName2.length() <= 0) {
                                JKToast.Show("收发货人所属国家不能为空，请联系人先完善，或者添加备注！", 0);
                                return;
                            }
                        }

                        // The posted bean is the one built for this row. The cast assumes the
                        // RecyclerView lives directly in an Activity context, and finishing it
                        // returns to whichever screen receives the event.
                        EventBus.getDefault().post(ReceiveAndSendUserBean);
                        ((Activity) ViewHolder.this.itemView.getContext()).finish();

                    }


                }
            });


        }
    }


}
