/*
 * Screen for adding or editing a reimbursement. It fills a company and operator header, loads the
 * categories into a grid and a non-swipeable pager holding one fragment per category, and, given a
 * record Id, loads that record into its category's page. Control runs from onCreate to initData
 * and then bind, each later step started from the previous network callback, while main-thread
 * EventBus events switch the selected page. The enterprise response sets the fragment class's
 * static isAdmin flag, which every page shares, and saving is handed to the current page's
 * fragment.
 */
package com.cjj.sungocar.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.ea.adapter.EACategoryAdapter;
import com.cjj.sungocar.ea.adapter.EAReimbursementVPAdapter;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;
import com.cjj.sungocar.ea.fragment.EAGetReimbursementFragment;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAGetEnterpriseInfoResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetCategoryResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.cjj.sungocar.xttlc.views.NoScrollViewPager;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAAddReimbursementActivity extends SCBaseActivity {

    JKToolBar jktbToolBar ;
    JKTextView jktvTitle ;

    /**
     * Record id from the intent; it is copied into the current fragment before each save and
     * passed to bind to load the record.
     */
    String Id;
    /**
     * Category of the record, first taken from the intent and then replaced by the server's value
     * once bind loads the record.
     */
    String  ReimbursementSetId;
    /**
     * Intent flag, default false, that only shows or hides the category grid; the pager is built
     * either way.
     */
    boolean isshowgv;

    NoScrollViewPager ea_add_reimbursement_vp;
    /**
     * One fragment per non-null category, in response order; it stays null until categories
     * arrive, which bind checks before indexing.
     */
    List<EAGetReimbursementFragment> list_fragment;

    Button btn_save;
    EAReimbursementVPAdapter eaReimbursementVPAdapter;

    GridView gv;
    EACategoryAdapter eaCategoryAdapter;

    /**
     * Empty starting list so the grid has an adapter before the category response; setList later
     * supplies the real categories.
     */
    List<GetReimbursementSetBean> list = new ArrayList<>();
    List<GetReimbursementSetBean> Result;

    /**
     * Holds only the most recently started request, since each of the three requests overwrites
     * it.
     */
    Call call;
    TextView Name;

    TextView tv_companyname;
    TextView tv_username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the handlers below stop receiving events once the
        // activity is destroyed.
        EventBus.getDefault().register(this);
        Id = getIntent().getStringExtra("Id");
        ReimbursementSetId = getIntent().getStringExtra("ReimbursementSetId");
        isshowgv = getIntent().getBooleanExtra("isshowgv",false);
        setContentView(R.layout.activity_ea_add_reimbursement);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);

        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse data) {
                // A response without a result leaves the header empty and the static isAdmin at
                // whatever value it already had.
                if (data.getResult() == null) {

                    JKToast.Show("公司数据异常！", 0);
                    return;
                }

                tv_companyname.setText(("公司名：" + data.getResult().getNumberString() + "  " + data.getResult().getGroupName()));
                // isAdmin becomes true only when the admin id list exists and contains the current
                // user's id; a null list means employee.
                if (data.getResult().getAdminUserIds() != null) {
                    if (data.getResult().getAdminUserIds().indexOf(SCAccountManager.GetInstance().GetUserID()) > -1) {
                        EAGetReimbursementFragment.isAdmin = true;
                    } else {
                        EAGetReimbursementFragment.isAdmin = false;
                    }
                } else {
                    EAGetReimbursementFragment.isAdmin = false;
                }
                // Built after isAdmin is set, so the role suffix reflects this response.
                tv_username.setText(new StringBuilder().append("操作人：")
                        .append(SCAccountManager.GetInstance().GetNumberString())
                        .append("  ").append(SCAccountManager.GetInstance().GetUserName())
                        .append("/").append(EAGetReimbursementFragment.isAdmin ? "管理员" : "员工").toString());
            }
        });

        ea_add_reimbursement_vp = (NoScrollViewPager) findViewById(R.id.ea_add_reimbursement_vp);
        gv = (GridView) findViewById(R.id.gv);
        if(isshowgv){
            gv.setVisibility(View.VISIBLE);
        }else {
            gv.setVisibility(View.GONE);
        }
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);

        // Example: Id "12" gives the edit title, while null, "", or "5" give the add title,
        // because only trimmed lengths above one count.
        if(Id != null  && Id.trim().length() > 1){
            //设置标题
            jktvTitle.setText("报销单修改");
        }else{
            jktvTitle.setText("报销单新增");
        }
        Name = (TextView) findViewById(R.id.Name);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setClickable(true);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categories not loaded yet, nothing to save
                if (eaReimbursementVPAdapter == null) return;
                int currentItem = ea_add_reimbursement_vp.getCurrentItem();
                // Fetches the fragment for the page now shown; since the pager cannot be swiped,
                // that page is the one last chosen by code.
                EAGetReimbursementFragment item = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, currentItem);
                if (item != null) {
                    // Only a page marked selected may save; initData, bind and the category event
                    // are what mark pages selected.
                    if (!item.isSelect()) {
                        JKToast.Show("请选择要报销的主分类", 0);
                        return;
                    }
                    // The fragment receives the Id just before saving, so it saves with the Id
                    // this screen was opened with, null included.
                    item.Id = Id;
                    item.save();
                }
            }
        });
        initData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse data) {
        if (data == null) return;
        if (data.getReceiveAndSendUser() == null) return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetReimbursementSetBean data) {
        if (data == null) return;
        ea_add_reimbursement_vp.setCurrentItem(data.getIndex(), false);
        EAGetReimbursementFragment item = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, data.getIndex());
        item.setSelect(true);
        item.setTitle(item.getGetReimbursementSetBean().getFirstCategoryName());
        if (ReimbursementSetId != null && ReimbursementSetId.equals(data.getId())) {
            bind(Id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches the grid adapter over the empty list first, then requests categories; the pager and
     * fragments are built only inside the callback, which then calls bind.
     */
    void initData(){
        eaCategoryAdapter = new EACategoryAdapter(this,list);
        gv.setAdapter(eaCategoryAdapter);

        call = EANetSend.GetReimbursementSetCategory();
        call.enqueue(new BaseCallBack<EAGetReimbursementSetCategoryResponse>() {
            @Override
            public void setData(EAGetReimbursementSetCategoryResponse data) {

                Result = data.getResult();
                if (Result == null) {
                    JKToast.Show("数据有误！", 0);
                    return;
                }
                if (Result.size() > 0) {
                    // Keeps every category page alive off screen; with 5 categories, a limit of 5
                    // means no page fragment is torn down as the current page changes.
                    ea_add_reimbursement_vp.setOffscreenPageLimit(Result.size()); //页卡数量
                    eaCategoryAdapter.setList(data.getResult());
                    // Position of the preselected category; bind treats -1 as not found, and a -1
                    // here equals no j, so no page starts selected.
                    int i = eaCategoryAdapter.setSelect(ReimbursementSetId);
                    eaCategoryAdapter.notifyDataSetChanged();
                    list_fragment = new ArrayList<>();
                    for (int j = 0; j < Result.size(); j++) {
                        GetReimbursementSetBean bean = Result.get(j);
                        // A null category gets no page.
                        if (bean == null) continue;
                        EAGetReimbursementFragment item = new EAGetReimbursementFragment();
                        item.setGetReimbursementSetBean(bean);
                        item.msg = bean.getFirstCategoryName();

                        // Only the preselected page gets the record Id and starts selected.
                        if(i == j){
                            item.Id = Id;
                            item.setSelect(true);
                        }

                        list_fragment.add(item);
                    }
                    eaReimbursementVPAdapter = new EAReimbursementVPAdapter(list_fragment, getSupportFragmentManager());
                    ea_add_reimbursement_vp.setAdapter(eaReimbursementVPAdapter);
                    ea_add_reimbursement_vp.setCurrentItem(i, false);
                    // Runs once the pager exists so bind can find the page; with a null Id it
                    // returns at once.
                    bind(Id);
                }
            }
        });
    }

    private void bind(final String id){
        // A new record has no Id, so there is nothing to load.
        if (id == null) return;
        call = EANetSend.GetReimbursement(id);
        call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
            @Override
            public void setData(EAGetReimbursementResponse data) {
                // Every level down to the detail's category id must exist, because that id picks
                // the page.
                if (data == null || data.getResult() == null || data.getResult().getDetail() == null || data.getResult().getDetail().getReimbursementSetId() == null) {
                    JKToast.Show("详情数据有误！", 0);
                    return;
                }
                // The server's category overrides the intent's, so the record opens on the page it
                // was saved under.
                ReimbursementSetId = data.getResult().getDetail().getReimbursementSetId();
                int i = eaCategoryAdapter.setSelect(ReimbursementSetId);
                if (i != -1) {
                    // Returns if the pages are not built yet or the index lies past the last page.
                    if (list_fragment == null || i >= list_fragment.size()) return;
                    eaCategoryAdapter.notifyDataSetChanged();
                    ea_add_reimbursement_vp.setCurrentItem(i, false);
                    EAGetReimbursementFragment item = (EAGetReimbursementFragment) eaReimbursementVPAdapter.instantiateItem(ea_add_reimbursement_vp, i);
                    item.setSelect(true);
                    // Info, images and detail are bound to the same fragment in turn.
                    item.BindInfo(data, id);
                    item.BindImages(data.getResult().getImages());
                    item.BindData(data.getResult().getDetail());
                    // getAgree is checked for null before unboxing; null or false counts as not
                    // approved.
                    if (data.getResult().getAgree() != null && data.getResult().getAgree()) {
                        // An approved record gets an unclickable save button in the half-tone
                        // accent colour, so the save listener never runs.
                        btn_save.setText("审核通过，不能修改");
                        btn_save.setClickable(false);
                        btn_save.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                    } else {
                        // Otherwise the label shows the record total, for example a total of 120.5
                        // reads 保存(合计:120.5), and the button is clickable again.
                        btn_save.setText("保存(合计:" + data.getResult().getTotalAmount() + ")");
                        btn_save.setClickable(true);
                        btn_save.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                }
            }
        });
    }
}
