/*
 * Shows recent contacts for the outlet held in XTTLCSelectMemerActivity1's static OutletId and
 * OutletName, switches to a keyword search as text is typed, and opens a remark editor dialog for
 * a user or a company when a ShowInfo event arrives. onCreateView binds the views first, then
 * onActivityCreated registers with EventBus and runs initData, which needs those views. The dialog
 * widgets and the chosen outlet, region IDs and coordinates live in fields shared by the two
 * dialogs, the EventBus handlers that receive picker results, and the save handlers. Saving sends
 * the remark to the server, posts update events and finishes the host activity.
 */
package com.cjj.sungocar.xttlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.SCBusinessInfoWrapBean;
import com.cjj.sungocar.data.bean.SCIMInfoBaseBean;
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.xttlc.XTTLCAddMemberActivity1;
import com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.adapters.XTTLCSearchAdapter1;
import com.cjj.sungocar.xttlc.adapters.XTTLCSearchReceiveOrSendUserAdapter1;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.event.ShowInfo;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.event.UpdateLast;
import com.cjj.sungocar.xttlc.event.UpdatePCD;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.cjj.sungocar.xttlc.response.XTTLCUsersResponse;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCMemberLastFragment extends Fragment {

    /**
     * Keyword box: empty text shows the recent list, and any other text runs a search.
     */
    JKEditText et_last;
    /**
     * Recent contacts list, made visible by getLast and hidden once a search returns.
     */
    JKRecyclerView last_list;
    XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
    /**
     * Search results list, visible only after a successful search that returns at least one user.
     */
    JKRecyclerView search_list;
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    /**
     * Search trigger, throttled in initData.
     */
    JKTextView tv_last_search;
    /**
     * Empty-state view, shown only when a successful search returns no users.
     */
    LinearLayout noData;
    /**
     * Opens XTTLCAddMemberActivity1.
     */
    Button btn_save;

    /**
     * Receives a chosen outlet, writes its name into the outlet label of the most recently opened
     * remark dialog, and stores its id in SelectSendOutletId, which the save handler copies into
     * the remark. contactRemark is created when null, so the choice is still recorded for a
     * contact that had no remark yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if (event == null) {
            return;
        }
        OutletName_tv.setText(event.getName());
        SelectSendOutletId = event.getId();
        if (contactRemark == null) {
            contactRemark = new ContactRemark();
        }
        contactRemark.setOutletId(SelectSendOutletId);
        contactRemark.setOutletName(event.getName());
    }

    /**
     * Receives a region choice. Each of the three IDs is overwritten only when the event carries a
     * non-null value, so a partial event keeps the earlier IDs. The label update is skipped while
     * no dialog has bound pcd_tv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePCD event) {
        if (event == null) {
            return;
        }
        if (event.getCityID() != null) {
            SelectsendCityID = event.getCityID();
        }
        if (event.getDistrictID() != null) {
            SelectsendDistrictID = event.getDistrictID();
        }
        if (event.getProvinceID() != null) {
            SelectsendProvinceID = event.getProvinceID();
        }
        if (pcd_tv != null) {
            pcd_tv.setText(event.getPCDName());
        }
    }

    /**
     * Views are only looked up here; their listeners and adapters are attached later in initData.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters on the XML root are not applied at
        // this point.
        View view = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);
        last_list = view.findViewById(R.id.last_list);
        search_list = view.findViewById(R.id.search_list);
        et_last = view.findViewById(R.id.et_last);
        tv_last_search = view.findViewById(R.id.tv_last_search);
        noData = view.findViewById(R.id.noData);
        btn_save = view.findViewById(R.id.btn_save);
        return view;
    }

    /**
     * Also posted by this fragment's own save handlers. It re-runs the search only when there is a
     * keyword, and leaves the recent list untouched otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        if (event == null) {
            return;
        }
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            search();
        }

    }

    /**
     * Same refresh rule as the UpdateReceiveOrSendUser handler: search again only if the keyword
     * box has text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateLast event) {
        if (event == null) {
            return;
        }
        if (et_last.getText() != null && et_last.getText().length() != 0) {
            search();
        }

    }

    /**
     * Type 0 loads a user and opens the personal remark dialog, type 1 loads a group and opens the
     * company dialog, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowInfo event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 0) {
            getUserInfo(event);
        } else if (event.getType() == 1) {
            getCompanyInfo(event);

        }
    }

    /**
     * Fetches the group on an IO thread and handles the reply on the main thread. A null or
     * unsuccessful reply shows a toast. Only a successful reply reaches showEditCompany, which
     * itself returns silently when the enterprise info is missing.
     */
    private void getCompanyInfo(ShowInfo event) {
        SCNetSend.GetTargetGroupInfo(event.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                if (scguiResponse == null) {
                    JKToast.Show("数据异常！", 0);
                    return;
                }
                // getSucceed is a Boolean, and null counts as failure.
                if (scguiResponse.getSucceed() != null && scguiResponse.getSucceed()) {
                    showEditCompany(scguiResponse, event);
                } else {
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }

            }

            @Override
            public void onError(Throwable e) {
                JKToast.Show(e + "", 0);
            }
        });
    }

    /**
     * Same flow as getCompanyInfo, but for a user id, ending in showEditSend.
     */
    private void getUserInfo(ShowInfo event) {
        SCNetSend.GetTargetUserInfo(event.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                if (scguiResponse.getSucceed() != null && scguiResponse.getSucceed()) {
                    showEditSend(scguiResponse, event);
                } else {
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }

            }

            @Override
            public void onError(Throwable e) {
                JKToast.Show(e + "", 1);
            }
        });
    }

    /**
     * Both dialogs reassign these widget fields, so they refer to the widgets of the last dialog
     * opened. The outlet and region event handlers and the save handlers read them from there.
     */
    EditText CompanyName;
    TextView OutletName_tv;
    /**
     * Outlet id to be saved. It is set from the profile or the remark when a dialog opens, and
     * replaced by a ListOutLetBean event.
     */
    String SelectSendOutletId;
    /**
     * Remark being edited. It is reset to null when a dialog opens, then set to the contact's
     * first stored remark if one exists, and replaced by the server's copy after a successful
     * save.
     */
    ContactRemark contactRemark;
    /**
     * Coordinates, saved as "lat_lng". Like the region IDs below, they start at 0 and are not
     * reset when a new dialog opens. A value missing from both the remark and the profile
     * therefore keeps whatever the previous dialog left.
     */
    double SendLatitude = 0;
    double SendLongitude = 0;
    /**
     * Region IDs, where 0 means not chosen. The company dialog rejects a save while any of them is
     * 0.
     */
    int SelectsendProvinceID = 0, SelectsendCityID = 0, SelectsendDistrictID = 0;
    TextView gps_tv;
    TextView pcd_tv;
    String SendGPSAddress;

    /**
     * Builds and shows the company remark dialog. Most fields are filled from the stored remark
     * first, then the enterprise profile, then fallbacks such as the ShowInfo company name or 中国
     * for the country. The save button validates the form and sends it through
     * SCNetSend.AddContactRemark.
     */
    private void showEditCompany(final SCGetGroupByIdResponse scguiResponse, ShowInfo event) {
        if (scguiResponse == null || scguiResponse.getResult() == null || scguiResponse.getResult().getEnterpriseInfo() == null) {
            return;
        }
        final SCIMInfoBean Business = scguiResponse.getResult().getEnterpriseInfo();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请完善备注信息便于以后发货和退货");
        // 自定义布局文件
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xttlc_remark_company_info, null);
        final EditText CountryName_tv = view.findViewById(R.id.CountryName_tv);
        CompanyName = view.findViewById(R.id.CompanyName);
        final EditText CompanyShortName = view.findViewById(R.id.CompanyShortName);
        final EditText CellPhone = view.findViewById(R.id.CellPhone);
        final EditText Tel = view.findViewById(R.id.Tel);
        OutletName_tv = view.findViewById(R.id.OutletName_tv);
        // Looks up the same id as CellPhone, so the phone written through CellPhone1 is the text
        // the save handler later reads from CellPhone.
        final TextView CellPhone1 = view.findViewById(R.id.CellPhone);
        final EditText remark_et = view.findViewById(R.id.remark_et);
        final EditText adress_et = view.findViewById(R.id.adress_et);
        pcd_tv = view.findViewById(R.id.pcd_tv);
        gps_tv = view.findViewById(R.id.gps_tv);
        OutletName_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enterprise that already has both an outlet id and an outlet name keeps them,
                // and the picker does not open.
                if (Business.getOutletId() != null && Business.getOutletName() != null) {
                    JKToast.Show("用户身份已设置汽配城不能更改！", 0);
                    return;
                }
                Intent intent = new Intent(v.getContext(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                // The pick comes back as a ListOutLetBean event, handled by the first
                // onMessageEvent.
                startActivity(intent);
            }
        });
        pcd_tv = view.findViewById(R.id.pcd_tv);
        pcd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SCSelectProvinceActivity.class);
                // The region choice comes back as an UpdatePCD event.
                startActivity(intent);
            }
        });
        gps_tv = view.findViewById(R.id.gps_tv);
        LinearLayout ll_GPS = view.findViewById(R.id.ll_GPS);

        Button button = view.findViewById(R.id.save);
        // 通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
        builder.setView(view);
        // 最后在show一下。
        builder.create().show();

        // Cleared so a remark from an earlier dialog is never reused. Only the first entry of
        // ContactRemarks is read below.
        contactRemark = null;
        if (scguiResponse.getResult().getContactRemarks() != null && scguiResponse.getResult().getContactRemarks().size() > 0) {
            //联系人存在并且已设置备注
            contactRemark = scguiResponse.getResult().getContactRemarks().get(0);
            // For each region ID, the remark value counts only when it is non-null and non-zero;
            // otherwise the profile value is used, and if both are missing the field keeps its
            // earlier value. Example: a remark province of 0 with a profile province of 11 gives
            // 11.
            if (contactRemark != null) {
                if (contactRemark.getCompanyName() != null) {
                    CompanyName.setText(contactRemark.getCompanyName());
                } else if (scguiResponse.getResult().getEnterpriseInfo().getCompanyName() != null) {
                    CompanyName.setText(scguiResponse.getResult().getEnterpriseInfo().getCompanyName());
                } else {
                    CompanyName.setText(event.getCompanyName());
                }
                // An outlet set on the enterprise wins over the remark's outlet, consistent with
                // the picker lock above.
                if (Business.getOutletId() != null) {
                    SelectSendOutletId = Business.getOutletId();
                } else {
                    SelectSendOutletId = contactRemark.getOutletId();
                }
                if (contactRemark.getProvinceID() != null && contactRemark.getProvinceID() != 0) {
                    SelectsendProvinceID = contactRemark.getProvinceID();
                } else if (Business.getProvinceId() != null) {
                    SelectsendProvinceID = Business.getProvinceId();
                }
                if (contactRemark.getCityID() != null && contactRemark.getCityID() != 0) {
                    SelectsendCityID = contactRemark.getCityID();
                } else if (Business.getCityId() != null) {
                    SelectsendCityID = Business.getCityId();
                }
                if (contactRemark.getDistrictID() != null && contactRemark.getDistrictID() != 0) {
                    SelectsendDistrictID = contactRemark.getDistrictID();
                } else if (Business.getDistrictId() != null) {
                    SelectsendDistrictID = Business.getDistrictId();
                }
                // GPS is stored as "lat_lng": "31.2_121.5" splits into 31.2 and 121.5, but "31.2_"
                // splits into one part and sets nothing. A parse error is swallowed, so the
                // latitude may already be updated while the longitude keeps its old value. Profile
                // coordinates are used only when the string has no underscore.
                if (contactRemark.getGPS() != null && contactRemark.getGPS().contains("_")) {
                    String[] GPS = contactRemark.getGPS().split("_");
                    if (GPS != null && GPS.length >= 2) {
                        try {
                            SendLatitude = Double.valueOf(GPS[0]);
                            SendLongitude = Double.valueOf(GPS[1]);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (Business.getLatitude() != null) {
                        SendLatitude = Business.getLatitude();
                    }
                    if (Business.getLongitude() != null) {
                        SendLongitude = Business.getLongitude();
                    }
                }
                CellPhone1.setText(Business.getCompanyLinkManCellphone());
                if (Business.getOutletName() != null) {
                    OutletName_tv.setText(Business.getOutletName());
                } else {
                    OutletName_tv.setText(contactRemark.getOutletName());
                }
                // Country comes from the remark, then the profile, then the literal 中国.
                if (contactRemark.getCountryName() != null) {
                    CountryName_tv.setText(contactRemark.getCountryName());
                } else if (Business.getCountryName() != null) {
                    CountryName_tv.setText(Business.getCountryName());
                } else {
                    CountryName_tv.setText("中国");
                }
                if (contactRemark.getPCDName() != null) {
                    pcd_tv.setText(contactRemark.getPCDName());
                } else {
                    pcd_tv.setText(Business.getPCDName());
                }
                if (contactRemark.getAddress() != null) {
                    adress_et.setText(contactRemark.getAddress());
                } else {
                    adress_et.setText(Business.getAddress());
                }
                if (contactRemark.getGPSAddress() != null) {
                    gps_tv.setText(contactRemark.getGPSAddress());
                } else {
                    gps_tv.setText(Business.getGPSAddress());
                }
            } else {
                // Reached when the first remark entry is null, so every field comes from the
                // enterprise profile.
                if (Business.getCountryName() != null) {
                    CountryName_tv.setText(Business.getCountryName());
                } else {
                    CountryName_tv.setText("中国");
                }
                if (Business.getCompanyName() != null) {
                    CompanyName.setText(Business.getCompanyName());
                } else {
                    CompanyName.setText(event.getCompanyName());
                }
                SelectSendOutletId = Business.getOutletId();
                if (Business.getProvinceId() != null) {
                    SelectsendProvinceID = Business.getProvinceId();
                }
                if (Business.getCityId() != null) {
                    SelectsendCityID = Business.getCityId();
                }
                if (Business.getDistrictId() != null) {
                    SelectsendDistrictID = Business.getDistrictId();
                }
                if (Business.getLatitude() != null) {
                    SendLatitude = Business.getLatitude();
                }
                if (Business.getLongitude() != null) {
                    SendLongitude = Business.getLongitude();
                }
                CellPhone1.setText(Business.getCompanyLinkManCellphone());
                OutletName_tv.setText(Business.getOutletName());
                CountryName_tv.setText(Business.getCountryName());
                pcd_tv.setText(Business.getPCDName());
                adress_et.setText(Business.getAddress());
                gps_tv.setText(Business.getGPSAddress());
            }
        } else {
            // No stored remark: the form is filled from the enterprise profile, using the ShowInfo
            // company name when the profile has none, and 中国 when it has no country.
            if (Business.getCountryName() != null) {
                CountryName_tv.setText(Business.getCountryName());
            } else {
                CountryName_tv.setText("中国");
            }
            if (Business.getCompanyName() != null) {
                CompanyName.setText(Business.getCompanyName());
            } else {
                CompanyName.setText(event.getCompanyName());
            }
            SelectSendOutletId = Business.getOutletId();
            if (Business.getProvinceId() != null) {
                SelectsendProvinceID = Business.getProvinceId();
            }
            if (Business.getCityId() != null) {
                SelectsendCityID = Business.getCityId();
            }
            if (Business.getDistrictId() != null) {
                SelectsendDistrictID = Business.getDistrictId();
            }
            if (Business.getLatitude() != null) {
                SendLatitude = Business.getLatitude();
            }
            if (Business.getLongitude() != null) {
                SendLongitude = Business.getLongitude();
            }
            CellPhone1.setText(Business.getCompanyLinkManCellphone());
            OutletName_tv.setText(Business.getOutletName());
            pcd_tv.setText(Business.getPCDName());
            adress_et.setText(Business.getAddress());
            gps_tv.setText(Business.getGPSAddress());
        }
        // Each tap copies the whole form into contactRemark before validating, so a rejected tap
        // still leaves the edits in the remark. GPS is written in the same "lat_lng" form that was
        // parsed above; the untouched defaults give "0.0_0.0". The checks then stop at the first
        // failure, each with its own toast: company name non-empty, phone non-null, outlet name
        // and id set, country set, and finally the region.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCompanyName(CompanyName.getText().toString());
                contactRemark.setCompanyShortName(CompanyShortName.getText().toString());
                contactRemark.setCellphone(CellPhone.getText().toString());
                contactRemark.setTel(Tel.getText().toString());
                contactRemark.setRemarkName(remark_et.getText().toString());
                contactRemark.setCountryName(CountryName_tv.getText().toString());
                contactRemark.setAddress(adress_et.getText().toString());
                contactRemark.setPCDName(pcd_tv.getText().toString());
                contactRemark.setProvinceID(SelectsendProvinceID);
                contactRemark.setCityID(SelectsendCityID);
                contactRemark.setDistrictID(SelectsendDistrictID);
                contactRemark.setGPS(SendLatitude + "_" + SendLongitude);
                contactRemark.setGPSAddress(gps_tv.getText().toString());
                contactRemark.setOutletId(SelectSendOutletId);
                contactRemark.setOutletName(OutletName_tv.getText().toString());
                //非空验证
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("公司全称不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCellphone() == null) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }

                if (contactRemark == null || contactRemark.getOutletName() == null || contactRemark.getOutletId() == null) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCountryName() == null) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                // The region needs a non-empty name and three non-zero IDs. Example: province 11,
                // city 1101, district 0 fails here.
                if (contactRemark == null || contactRemark.getPCDName() == null || contactRemark.getPCDName().length() == 0 || contactRemark.getProvinceID() == null || contactRemark.getCityID() == null || contactRemark.getDistrictID() == null
                        || contactRemark.getProvinceID() == 0 || contactRemark.getCityID() == 0 || contactRemark.getDistrictID() == 0) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                // A remark with no server id is new, so it is tied to the signed-in identity and
                // to the group's id. An existing remark keeps its stored owners.
                if (contactRemark.getId() == null) {
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(scguiResponse.getResult().getId());
                }
                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCAddContactRemarkResponse scActiveMarketResponse) {
                        // A missing or unsuccessful reply returns with no message. A success
                        // without a result shows the server message instead.
                        if (scActiveMarketResponse == null || scActiveMarketResponse.getSucceed() == null || !scActiveMarketResponse.getSucceed()) {
                            return;
                        }
                        // Notifies listeners, replaces contactRemark with the server copy tagged
                        // with the contact's member number, and posts that copy. It then posts
                        // UpdateReceiveOrSendUser, which this fragment also receives to refresh an
                        // active search, and closes the host activity.
                        if (scActiveMarketResponse.getResult() != null) {
                            UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                            updateContactRemark.setFriend(true);
                            EventBus.getDefault().post(updateContactRemark);
                            contactRemark = scActiveMarketResponse.getResult();
                            if (contactRemark != null) {
                                contactRemark.setMemberNO(scguiResponse.getResult().getNumberString());
                            }
                            EventBus.getDefault().post(contactRemark);
                            EventBus.getDefault().post(new UpdateReceiveOrSendUser());

                            if (getActivity() != null) getActivity().finish();
                        } else {
                            JKToast.Show(scActiveMarketResponse.getMessage(), 0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
        });
    }

    /**
     * Personal counterpart of showEditCompany. It runs the same dialog flow over the user's
     * IMInfo, takes the phone from the user record, and never locks the outlet picker.
     */
    private void showEditSend(final SCGetUserByIdResponse scguiResponse, ShowInfo event) {
        if (scguiResponse == null || scguiResponse.getResult() == null || scguiResponse.getResult().getBusiness() == null || scguiResponse.getResult().getBusiness().getIMInfo() == null) {
            return;
        }
        final SCBusinessInfoWrapBean Business = scguiResponse.getResult().getBusiness();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请完善备注信息便于以后发货和退货");
        // 自定义布局文件
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xttlc_remark_info, null);
        final EditText CountryName_tv = view.findViewById(R.id.CountryName_tv);
        CompanyName = view.findViewById(R.id.CompanyName);
        final EditText CompanyShortName = view.findViewById(R.id.CompanyShortName);
        final EditText CellPhone = view.findViewById(R.id.CellPhone);
        final EditText Tel = view.findViewById(R.id.Tel);
        OutletName_tv = view.findViewById(R.id.OutletName_tv);
        // Same id as CellPhone, as in the company dialog.
        final TextView CellPhone1 = view.findViewById(R.id.CellPhone);
        final EditText remark_et = view.findViewById(R.id.remark_et);
        final EditText adress_et = view.findViewById(R.id.adress_et);
        pcd_tv = view.findViewById(R.id.pcd_tv);
        gps_tv = view.findViewById(R.id.gps_tv);
        OutletName_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        pcd_tv = view.findViewById(R.id.pcd_tv);
        pcd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SCSelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        gps_tv = view.findViewById(R.id.gps_tv);
        LinearLayout ll_GPS = view.findViewById(R.id.ll_GPS);

        Button button = view.findViewById(R.id.save);
        // 通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
        builder.setView(view);
        // 最后在show一下。
        builder.create().show();

        contactRemark = null;
        if (scguiResponse.getResult().getContactRemarks() != null && scguiResponse.getResult().getContactRemarks().size() > 0) {
            //联系人存在并且已设置备注
            contactRemark = scguiResponse.getResult().getContactRemarks().get(0);
            if (contactRemark != null) {
                if (contactRemark.getCompanyName() != null) {
                    CompanyName.setText(contactRemark.getCompanyName());
                } else if (scguiResponse.getResult().getCompanyName() != null) {
                    CompanyName.setText(scguiResponse.getResult().getCompanyName());
                } else {
                    CompanyName.setText(event.getCompanyName());
                }
                // The outlet from IMInfo wins over the remark's outlet.
                if (Business.getIMInfo().getOutletId() != null) {
                    SelectSendOutletId = Business.getIMInfo().getOutletId();
                } else {
                    SelectSendOutletId = contactRemark.getOutletId();
                }
                SCIMInfoBaseBean ScscuiImInfoBaseBean = Business.getIMInfo();
                // Same region fallback as the company dialog: a non-zero remark ID first, then
                // IMInfo, else the earlier value.
                if (contactRemark.getProvinceID() != null && contactRemark.getProvinceID() != 0) {
                    SelectsendProvinceID = contactRemark.getProvinceID();
                } else if (ScscuiImInfoBaseBean.getProvinceId() != null) {
                    SelectsendProvinceID = ScscuiImInfoBaseBean.getProvinceId();
                }
                if (contactRemark.getCityID() != null && contactRemark.getCityID() != 0) {
                    SelectsendCityID = contactRemark.getCityID();
                } else if (ScscuiImInfoBaseBean.getCityId() != null) {
                    SelectsendCityID = ScscuiImInfoBaseBean.getCityId();
                }
                if (contactRemark.getDistrictID() != null && contactRemark.getDistrictID() != 0) {
                    SelectsendDistrictID = contactRemark.getDistrictID();
                } else if (ScscuiImInfoBaseBean.getDistrictId() != null) {
                    SelectsendDistrictID = ScscuiImInfoBaseBean.getDistrictId();
                }
                // Same "lat_lng" parsing as the company dialog, with IMInfo coordinates used only
                // when the string has no underscore.
                if (contactRemark.getGPS() != null && contactRemark.getGPS().contains("_")) {
                    String[] GPS = contactRemark.getGPS().split("_");
                    if (GPS != null && GPS.length >= 2) {
                        try {
                            SendLatitude = Double.valueOf(GPS[0]);
                            SendLongitude = Double.valueOf(GPS[1]);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (ScscuiImInfoBaseBean.getLatitude() != null) {
                        SendLatitude = ScscuiImInfoBaseBean.getLatitude();
                    }
                    if (ScscuiImInfoBaseBean.getLongitude() != null) {
                        SendLongitude = ScscuiImInfoBaseBean.getLongitude();
                    }
                }
                CellPhone1.setText(scguiResponse.getResult().getCellphone());
                if (scguiResponse.getResult().getBusiness().getIMInfo().getOutletName() != null) {
                    OutletName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());
                } else {
                    OutletName_tv.setText(contactRemark.getOutletName());
                }
                if (contactRemark.getCountryName() != null) {
                    CountryName_tv.setText(contactRemark.getCountryName());
                } else if (Business.getIMInfo().getCountryName() != null) {
                    CountryName_tv.setText(Business.getIMInfo().getCountryName());
                } else {
                    CountryName_tv.setText("中国");
                }
                if (contactRemark.getPCDName() != null) {
                    pcd_tv.setText(contactRemark.getPCDName());
                } else {
                    pcd_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
                }
                if (contactRemark.getAddress() != null) {
                    adress_et.setText(contactRemark.getAddress());
                } else {
                    adress_et.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                }
                if (contactRemark.getGPSAddress() != null) {
                    gps_tv.setText(contactRemark.getGPSAddress());
                } else {
                    gps_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
                }
            } else {
                // The first remark entry is null, so every field comes from IMInfo and the user
                // record.
                if (Business.getIMInfo().getCountryName() != null) {
                    CountryName_tv.setText(Business.getIMInfo().getCountryName());
                } else {
                    CountryName_tv.setText("中国");
                }
                if (scguiResponse.getResult().getCompanyName() != null) {
                    CompanyName.setText(scguiResponse.getResult().getCompanyName());
                } else {
                    CompanyName.setText(event.getCompanyName());
                }
                SelectSendOutletId = Business.getIMInfo().getOutletId();
                SCIMInfoBaseBean ScscuiImInfoBaseBean = Business.getIMInfo();
                if (ScscuiImInfoBaseBean.getProvinceId() != null) {
                    SelectsendProvinceID = ScscuiImInfoBaseBean.getProvinceId();
                }
                if (ScscuiImInfoBaseBean.getCityId() != null) {
                    SelectsendCityID = ScscuiImInfoBaseBean.getCityId();
                }
                if (ScscuiImInfoBaseBean.getDistrictId() != null) {
                    SelectsendDistrictID = ScscuiImInfoBaseBean.getDistrictId();
                }
                if (ScscuiImInfoBaseBean.getLatitude() != null) {
                    SendLatitude = ScscuiImInfoBaseBean.getLatitude();
                }
                if (ScscuiImInfoBaseBean.getLongitude() != null) {
                    SendLongitude = ScscuiImInfoBaseBean.getLongitude();
                }
                CellPhone1.setText(scguiResponse.getResult().getCellphone());
                OutletName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());
                CountryName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getCountryName());
                pcd_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
                adress_et.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                gps_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
            }
        } else {
            // No stored remark: the form is filled from IMInfo, using the ShowInfo company name
            // when the user has none.
            if (Business.getIMInfo().getCountryName() != null) {
                CountryName_tv.setText(Business.getIMInfo().getCountryName());
            } else {
                CountryName_tv.setText("中国");
            }
            if (scguiResponse.getResult().getCompanyName() != null) {
                CompanyName.setText(scguiResponse.getResult().getCompanyName());
            } else {
                CompanyName.setText(event.getCompanyName());
            }
            SelectSendOutletId = Business.getIMInfo().getOutletId();
            SCIMInfoBaseBean ScscuiImInfoBaseBean = Business.getIMInfo();
            if (ScscuiImInfoBaseBean.getProvinceId() != null) {
                SelectsendProvinceID = ScscuiImInfoBaseBean.getProvinceId();
            }
            if (ScscuiImInfoBaseBean.getCityId() != null) {
                SelectsendCityID = ScscuiImInfoBaseBean.getCityId();
            }
            if (ScscuiImInfoBaseBean.getDistrictId() != null) {
                SelectsendDistrictID = ScscuiImInfoBaseBean.getDistrictId();
            }
            if (ScscuiImInfoBaseBean.getLatitude() != null) {
                SendLatitude = ScscuiImInfoBaseBean.getLatitude();
            }
            if (ScscuiImInfoBaseBean.getLongitude() != null) {
                SendLongitude = ScscuiImInfoBaseBean.getLongitude();
            }
            CellPhone1.setText(scguiResponse.getResult().getCellphone());
            OutletName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());
            pcd_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
            adress_et.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
            gps_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
        }
        // Copies the form into contactRemark before validating, as in the company dialog, but sets
        // the outlet name and id first.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setOutletName(OutletName_tv.getText().toString());
                contactRemark.setOutletId(SelectSendOutletId);
                contactRemark.setCompanyName(CompanyName.getText().toString());
                contactRemark.setCompanyShortName(CompanyShortName.getText().toString());
                contactRemark.setCellphone(CellPhone.getText().toString());
                contactRemark.setTel(Tel.getText().toString());
                contactRemark.setRemarkName(remark_et.getText().toString());
                contactRemark.setCountryName(CountryName_tv.getText().toString());
                contactRemark.setAddress(adress_et.getText().toString());
                contactRemark.setPCDName(pcd_tv.getText().toString());
                contactRemark.setProvinceID(SelectsendProvinceID);
                contactRemark.setCityID(SelectsendCityID);
                contactRemark.setDistrictID(SelectsendDistrictID);
                contactRemark.setGPS(SendLatitude + "_" + SendLongitude);
                contactRemark.setGPSAddress(gps_tv.getText().toString());

                //非空验证
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("个人名字不能为空!", 0);
                    return;
                }
                // In this dialog the phone, outlet name and country must be non-empty as well as
                // non-null. The region check at the end tests only that the region name is
                // non-null and does not look at the IDs.
                if (contactRemark == null || contactRemark.getCellphone() == null || contactRemark.getCellphone().length() <= 0) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }

                if (contactRemark == null || contactRemark.getOutletName() == null || contactRemark.getOutletId() == null || contactRemark.getOutletName().length() <= 0) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCountryName() == null || contactRemark.getCountryName().length() <= 0) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                // A new remark is tied to the signed-in identity and to the user's id.
                if (contactRemark.getId() == null) {
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(scguiResponse.getResult().getId());
                }
                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCAddContactRemarkResponse scActiveMarketResponse) {
                        // Same reply handling as the company dialog: events are posted, the server
                        // copy is stored, and the host activity finishes.
                        if (scActiveMarketResponse == null || scActiveMarketResponse.getSucceed() == null || !scActiveMarketResponse.getSucceed()) {
                            return;
                        }
                        if (scActiveMarketResponse.getResult() != null) {
                            UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                            updateContactRemark.setFriend(true);
                            EventBus.getDefault().post(updateContactRemark);
                            contactRemark = scActiveMarketResponse.getResult();
                            if (contactRemark != null) {
                                contactRemark.setMemberNO(scguiResponse.getResult().getNumberString());
                            }
                            EventBus.getDefault().post(contactRemark);
                            EventBus.getDefault().post(new UpdateReceiveOrSendUser());

                            if (getActivity() != null) getActivity().finish();
                        } else {
                            JKToast.Show(scActiveMarketResponse.getMessage(), 0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        });
    }

    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice.
     * initData runs here because it needs the views bound in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    /**
     * Handlers stay registered until the fragment itself is destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }

    /**
     * Wires the add button, the keyword watcher and the throttled search tap, sets up both lists
     * with empty adapters, and then loads the recent list once.
     */
    private void initData() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), XTTLCAddMemberActivity1.class));
            }
        });
        // Only afterTextChanged acts. An edit that leaves the box empty reloads the recent list,
        // and any other edit starts a new search, so typing "abc" sends three searches.
        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("---beforeTextChanged", "" + charSequence);
                Log.d("---et_last", "" + et_last.getText());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("---onTextChanged", "" + charSequence);
                Log.d("---et_last", "" + et_last.getText());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("---afterTextChanged", "" + editable);
                Log.d("---et_last", "" + et_last.getText());
                if (editable == null || TextUtils.isEmpty(editable)) {
                    getLast();
                } else {
                    search();
                }

            }
        });
        // throttleFirst passes the first tap and drops any tap in the next 500 ms. Taps at 0, 200
        // and 600 ms run the action twice, at 0 and at 600.
        RxView.clicks(tv_last_search)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (et_last.getText() == null || et_last.getText().length() == 0) {
                            getLast();
                        } else {
                            search();
                        }
                    }
                });

        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Each list gets a divider of size 2 between rows.
        last_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        // Adapters start empty and are refilled through Update, by getLast for the recent list and
        // by search for the results list.
        xttlcSearchReceiveOrSendUserAdapter = new XTTLCSearchReceiveOrSendUserAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());
        last_list.setAdapter(xttlcSearchReceiveOrSendUserAdapter);
        search_list.setAdapter(xttlcSearchAdapter);
        getLast();
    }

    /**
     * Sends the current keyword together with the outlet from XTTLCSelectMemerActivity1's static
     * fields. The keyword is captured now so the reply can be matched against the text it was sent
     * for.
     */
    private void search() {
        XTTLCSearchReceiveOrSendUserRequest xttlcSearchReceiveOrSendUserRequest = new XTTLCSearchReceiveOrSendUserRequest();
        final String keyword = et_last.getText().toString();
        xttlcSearchReceiveOrSendUserRequest.setKeyword(keyword);
        xttlcSearchReceiveOrSendUserRequest.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        xttlcSearchReceiveOrSendUserRequest.setOutletId(XTTLCSelectMemerActivity1.OutletId);
        XTTLCSend.SearchUserAndRS(xttlcSearchReceiveOrSendUserRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCUsersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(XTTLCUsersResponse xttlcUsersResponse) {
                // Drops stale replies. If the box changed from "ab" to "abc" while the "ab" search
                // was in flight, the "ab" reply is ignored and only the "abc" reply updates the
                // lists.
                if (et_last.getText() == null || !keyword.equals(et_last.getText().toString())) {
                    return;
                }
                if (xttlcUsersResponse == null) {
                    JKToast.Show("数据异常", 0);
                    return;
                }
                if (xttlcUsersResponse.getSucceed() != null && xttlcUsersResponse.getSucceed()) {
                    // Any users switch the screen to the search results. An empty or missing list
                    // shows the empty state and hides both lists.
                    if (xttlcUsersResponse.getUsers() != null && xttlcUsersResponse.getUsers().size() > 0) {
                        search_list.setVisibility(View.VISIBLE);
                        xttlcSearchAdapter.Update(xttlcUsersResponse.getUsers());
                        noData.setVisibility(View.GONE);
                        last_list.setVisibility(View.GONE);
                    } else {
                        last_list.setVisibility(View.GONE);
                        search_list.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    JKToast.Show(xttlcUsersResponse.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                JKToast.Show(e + "", 0);
            }
        });
    }

    /**
     * Shows the recent list at once, before any reply, then asks for page 1, up to 100 recent
     * contacts of the outlet, with search type "last". Unlike search, the reply is not checked
     * against the keyword box.
     */
    private void getLast() {
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setSearchType("last");
        XTTLCSend.SearchReceiveOrSendUserLast(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCReceiveAndSendUsersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(XTTLCReceiveAndSendUsersResponse xttlcReceiveAndSendUsersResponse) {
                if (xttlcReceiveAndSendUsersResponse == null) {
                    JKToast.Show("数据异常", 0);
                    return;
                }
                if (xttlcReceiveAndSendUsersResponse.getSucceed() != null && xttlcReceiveAndSendUsersResponse.getSucceed()) {
                    // A null list leaves the previous rows in place.
                    if (xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers() != null) {
                        xttlcSearchReceiveOrSendUserAdapter.Update(xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers());
                    }
                } else {
                    JKToast.Show(xttlcReceiveAndSendUsersResponse.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
            }
        });
    }

}
