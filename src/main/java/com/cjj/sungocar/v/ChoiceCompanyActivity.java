/*
 * Shows the user's groups in an expandable tree and forwards one piece of content, taken from the
 * launching intent, to the group the user picks. The presenter loads the groups and hands them
 * back through SetList, which fills the tree and ends the pull-to-refresh. Tapping a group, or
 * receiving an SCPublicGroupTalkEvent on EventBus, opens a confirmation dialog that previews the
 * content. On confirmation the group's conversation is looked up on the server, and the `type`
 * extra picks SendTalk, SendImage or SendLocation. Each send builds a local row whose send status
 * is 1 before the request, 0 once the server returns the message, and 2 on failure.
 */
package com.cjj.sungocar.v;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPublicGroupAdapter;
import com.cjj.sungocar.adapter.TreeAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCPublicGroupTalkEvent;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.p.ChoiceCompanyPresenter;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.util.Util;
import com.cjj.sungocar.v.ui.ChoiceCompanyActivityView;
import com.cjj.sungocar.view.ExpandableListViewForScrollView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.activity.ChoiceFriendActivity;
import com.cjj.sungocar.view.activity.ForwardActivity;
import com.cjj.sungocar.view.activity.SCHomeActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/***************************************************************************
 *
 * 描述: 选择单位
 *
 **************************************************************************/
public class ChoiceCompanyActivity extends SCBaseActivity implements ChoiceCompanyActivityView {

    private SCMainActivity activity;
    JKToolBar jktbToolBar;                                                //标题bar.
    private ExpandableListViewForScrollView treelist;                      //列表.
    private TreeAdapter treeAdapter;                                               //适配器.
    /**
     * Flat group list driven by scpgaAdapter; its layout manager (set in initListener) sizes it to
     * its full content height.
     */
    private JKRecyclerView talklist;
    TextView expand;
    /**
     * True when the next tap on the expand label should collapse every group, false when it should
     * expand them; the label's click listener and the group click listener both update it.
     */
    boolean isExpand = false;
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    List<SCContactBean> selectList = new ArrayList<>();

    /**
     * Adapter for talklist; it is refreshed by SetList(ArrayList), UpdateList and error.
     */
    private SCPublicGroupAdapter scpgaAdapter;                              //适配器.

    /**
     * Pull-to-refresh container; only refresh is enabled, and finishRefresh is called from
     * SetList(List) once the tree has data.
     */
    JKRefresh jkrRefresh;//刷新.

    /**
     * Created in initData with this activity as its view, so its results arrive through the
     * SetList overloads.
     */
    ChoiceCompanyPresenter choiceCompanyPresenter;

    /**
     * Order matters: initView looks up the views that initListener and initData use, and EventBus
     * registration comes last, so events only arrive once the adapters exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the activity is torn down, so that no SCPublicGroupTalkEvent reaches a
     * finished activity and tries to open a dialog on it.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds the view fields from activity_choice_company; the later setup steps would throw a
     * NullPointerException if these lookups ran after them.
     */
    @Override
    public void initView() {

        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        treelist = (ExpandableListViewForScrollView) findViewById(R.id.treelist);//列表
        talklist = (JKRecyclerView) findViewById(R.id.talklist);//列表
        expand = (TextView) findViewById(R.id.expand);
        jkrRefresh = (JKRefresh)findViewById(R.id.jkrRefresh);
    }

    /**
     * Reads the forwarded payload first, because onMessageEvent and the send methods read these
     * fields; it then builds the adapters and starts the first load.
     */
    @Override
    public void initData() {
        // getStringExtra returns null when an extra is missing, which replaces the empty-string
        // defaults declared further down; the type-1 preview calls content.contains and would
        // throw if content were null.
        content=getIntent().getStringExtra("content");
        longitude=getIntent().getStringExtra("longitude");
        latitude=getIntent().getStringExtra("latitude");
        poi=getIntent().getStringExtra("poi");

        // Selects the payload kind: 0 text, 1 image, 4 or 5 location; a missing extra falls back
        // to text.
        type=getIntent().getIntExtra("type",0);
        choiceCompanyPresenter=new ChoiceCompanyPresenter(this);

        // First load of the group tree; the autoRefresh call at the end of this method starts the
        // refresh listener, which loads again.
        choiceCompanyPresenter.loadData();

        //子适配器数据列表.
        treeAdapter = new TreeAdapter(new ArrayList<>(), this);
        // The tree starts with an empty list, which SetList(List) later replaces through setP.
        treelist.setAdapter(treeAdapter);
        // Draws the group expand indicator between x = 50 and x = 90 pixels of each group row.
        treelist.setIndicatorBounds(50, 90);

        scpgaAdapter=new SCPublicGroupAdapter(new ArrayList<SCGroupBean>());
        // Adds a 2-pixel divider between the rows of the flat group list.
        talklist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());

        talklist.setAdapter(scpgaAdapter);

        // Load-more is disabled, so onLoadmore below is never needed; only pull-down refresh
        // reloads data.
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the load-more flag before reloading, so that a finished state from an
                // earlier pull does not stick.
                jkrRefresh.setLoadmoreFinished(false);
                choiceCompanyPresenter.loadData();
            }
        });

        // Scrolls the flat list to its top, then starts a refresh through the listener above,
        // which shows the spinner until SetList(List) finishes it.
        AutoRefresh();
        jkrRefresh.autoRefresh();
    }

    @Override
    public void initListener() {

        // Blanks the title and attaches the toolbar to this activity before setting the back-arrow
        // handler, which simply closes the screen.
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap on a child row goes straight to onMessageEvent with that child group, the same
        // path an EventBus event takes. Returning true consumes the click.
        treelist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                onMessageEvent(new SCPublicGroupTalkEvent(treeAdapter.getChild(groupPosition, childPosition)));
                return true;
            }
        });

        // Toggles every group together. With isExpand false, all groups expand without animation;
        // otherwise all collapse. The flag is flipped after the loop, so the next tap does the
        // opposite.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < treeAdapter.getGroupCount(); i++) {
                    if (!isExpand) {
                        treelist.expandGroup(i,false);
                    }else{
                        treelist.collapseGroup(i);
                    }
                }
                isExpand=!isExpand;
            }
        });

        // Custom layout manager that reports the list's full content size instead of its visible
        // size, so a list nested in a scrolling parent does not clip its rows.
        talklist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            private int[] mMeasuredDimension = new int[2];

            // Adds up the item sizes along the scrolling axis and takes the cross-axis size from
            // the first item. Example: vertical, 5 items each measured 60 px high and 300 px wide
            // gives width 300 and height 300.
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                final int widthMode = View.MeasureSpec.getMode(widthSpec);
                final int heightMode = View.MeasureSpec.getMode(heightSpec);
                final int widthSize = View.MeasureSpec.getSize(widthSpec);
                final int heightSize = View.MeasureSpec.getSize(heightSpec);
                int width = 0;
                int height = 0;
                // Each pass stores one item's width and height (margins included) in
                // mMeasuredDimension, which the sums below read.
                for (int i = 0; i < getItemCount(); i++) {
                    measureScrapChild(recycler, i,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    if (getOrientation() == HORIZONTAL) {
                        width = width + mMeasuredDimension[0];
                        if (i == 0) {
                            height = mMeasuredDimension[1];
                        }
                    } else {
                        height = height + mMeasuredDimension[1];
                        if (i == 0) {
                            width = mMeasuredDimension[0];
                        }
                    }
                }
                // Only an EXACTLY spec replaces the summed size with the parent's size. AT_MOST
                // and UNSPECIFIED keep the content size, even when it is larger than the AT_MOST
                // limit.
                switch (widthMode) {
                    case View.MeasureSpec.EXACTLY:
                        width = widthSize;
                    case View.MeasureSpec.AT_MOST:
                    case View.MeasureSpec.UNSPECIFIED:
                }
                switch (heightMode) {
                    case View.MeasureSpec.EXACTLY:
                        height = heightSize;
                    case View.MeasureSpec.AT_MOST:
                    case View.MeasureSpec.UNSPECIFIED:
                }
                // Sets the final size directly, bypassing the default LinearLayoutManager
                // measurement.
                setMeasuredDimension(width, height);
            }

            // Measures one row view with the padding of the list and the row's own layout params,
            // and writes width and height including margins into measuredDimension[0] and [1].
            private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                           int heightSpec, int[] measuredDimension) {
                try {
                    // Always fetches position 0, whatever `position` holds, so every item is sized
                    // like the first row.
                    View view = recycler.getViewForPosition(0);//始终测量第一项
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        // Margins are added so that the totals in onMeasure cover the space
                        // between rows as well.
                        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Returns the measured view to the recycler, so that layout can reuse it
                        // instead of inflating another one.
                        recycler.recycleView(view);
                    }

                } catch (Exception e) {
                    // On any failure, such as an empty adapter, the array keeps its previous
                    // values, and onMeasure adds those again.
                    e.printStackTrace();
                }
            }
        });

        // Keeps isExpand in step when a single group is tapped. The check runs before the list
        // applies the tap, because returning false below lets ExpandableListView do its default
        // expand or collapse.
        treelist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping a collapsed group expands it, so the next tap on the expand label should
                // collapse everything.
                if(!parent.isGroupExpanded(groupPosition)){
                    isExpand=true;
                }else{
                    // Tapping an expanded group: isExpand stays true only if some group is already
                    // collapsed. Example: 3 groups all expanded, tap group 1, and the loop finds
                    // none collapsed, so isExpand becomes false and the next label tap expands
                    // all.
                    isExpand=false;
                    for (int i = 0; i < treeAdapter.getGroupCount(); i++) {
                        if(!parent.isGroupExpanded(i)){
                            isExpand=true;
                        }
                    }
                }
                // Makes the adapter rebuild its row views before the list toggles the group.
                treeAdapter.notifyDataSetInvalidated();
                // False leaves the expand or collapse itself to ExpandableListView.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_company;
    }

    @Override
    public void show(String text) {
        JKToast.Show(text, 0);
    }

    @Override
    public void show(String text, int delayMillis) {
        JKToast.Show(text, 0);
    }

    @Override
    public void lock(String text) {

    }

    @Override
    public void lock(String text, boolean can_back) {

    }

    @Override
    public void unlock() {

    }

    /**
     * Scrolls the flat group list back to its first row; initData calls it before starting the
     * refresh.
     */
    public void AutoRefresh()
    {
        talklist.scrollToPosition(0);
    }

    /**
     * 显示转发确认对话框
     * @param event 选中的群组
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPublicGroupTalkEvent event){
        // Runs on the main thread, whether it is called by EventBus or by the tree's child-click
        // listener. It builds the preview dialog, and the positive button performs the forward.
        SCGroupBean scGroupBean=event.getGroupData();

        // The dialog body is inflated fresh for each call; only the single-target section of
        // layout_send is made visible.
        View v = View.inflate(ChoiceCompanyActivity.this, R.layout.layout_send, null);
        LinearLayout single = (LinearLayout) v.findViewById(R.id.single_ll);
        single.setVisibility(View.VISIBLE);
        TextView content = (TextView) v.findViewById(R.id.content);
        TextView ChatName = (TextView) v.findViewById(R.id.name);
        JKImageView img = (JKImageView) v.findViewById(R.id.img);
        JKImageView headimg = (JKImageView) v.findViewById(R.id.headimg);

        // A null group leaves the name and head image at their layout defaults; the default group
        // icon is shown until an async thumbnail replaces it, and only a non-empty head image path
        // triggers that load.
        if(scGroupBean!=null){
            ChatName.setText(scGroupBean.getGroupName());
            headimg.setImageResource(R.drawable.btn_group);
            if (scGroupBean.getGroupHeadImg() != null && scGroupBean.getGroupHeadImg().length() > 0)
                headimg.SetImageAsync(SCAlgorithm.GetThumbPath(scGroupBean.getGroupHeadImg()));
        }
        // The preview follows `type`. Text shows only the text view, an image shows only the image
        // view, and a location shows the POI text together with a map picture. Any other value
        // leaves both views as the layout set them.
        if (type == 0) {
            content.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            content.setText("" + this.content);
        } else if (type == 1) {
            content.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            if(this.content.contains("com.cjj.sungocar") ||this.content.startsWith("/"))
                img.SetImageHttp("file://"+this.content);
            else
                img.SetImageHttp(SCAlgorithm.GetThumbPath(this.content));

        } else if (type == 4 || type == 5) {

            content.setVisibility(View.VISIBLE);
            content.setText(poi);
            img.setVisibility(View.VISIBLE);
            // Requests a 170 x 98 static map image centred and labelled at longitude,latitude, at
            // zoom 16. The key and the code are built from the app's manifest metadata, its
            // signing SHA1 and its package name.
            img.SetImageHttp(
                    "http://api.map.baidu.com/staticimage/v2?ak=" +
                            Util.getMetaData(img.getContext()) +
                            "&mcode=" +
                            Util.sHA1(img.getContext()) +
                            ";" +
                            Util.getPackageName(img.getContext()) +
                            "&width=" + 170 + "&height=" + 98 +
                            "&center=" + longitude + ","+ latitude +
                            "&labels=" + longitude + ","+ latitude +
                            "&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
        }

        // Cancel does nothing beyond dismissing the dialog; all forwarding work happens in the
        // confirm handler.
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(v).setNegativeButton(
                "取消", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                }).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Resolves the conversation ID for this group; its result ID becomes
                // tConversationID below, and the group ID becomes tTargetID. The literal 1 is also
                // the nType passed to every send.
                Single<SCFindConversationResponse> publicGroup = SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),scGroupBean.getId(),1);
                publicGroup.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse bean) {
                        // A response flagged unsuccessful shows the server's message, and nothing
                        // is sent.
                        if (bean.getSucceed()){
                            // A successful response without a conversation ID stops here with a
                            // "contact does not exist" toast, before any send starts.
                            if(bean.getResult()==null||bean.getResult().getId()==null){
                                ToastUtils.showShort("联系对象不存在！");
                                return;
                            }

                            // The group name becomes the conversation name stored in each
                            // message's extra.
                            String targetName="";
                            targetName=scGroupBean.getGroupName();
                            // Dispatches on the same `type` as the preview. Each send runs
                            // asynchronously, and its callbacks arrive after the steps below have
                            // already run. Any other type sends nothing and still goes through the
                            // completion steps.
                            if (type == 0) {
                                SendTalk(ChoiceCompanyActivity.this.content, 1, scGroupBean.getId(),bean.getResult().getId(),targetName);
                            } else if (type == 1) {
                                SendImage(ChoiceCompanyActivity.this.content, 1,scGroupBean.getId(),bean.getResult().getId(),targetName);
                            } else if (type ==4 || type ==5) {
                                // The coordinates arrive as strings from the intent and are parsed
                                // here; a null on either side shows the empty-data toast instead
                                // of sending.
                                if(latitude!=null&&longitude!=null) {
                                    Double latitude_double = Double.parseDouble(latitude);
                                    Double longitude_double = Double.parseDouble(longitude);
                                    if(latitude_double!=null&&longitude_double!=null) {
                                        SendLocation(longitude_double, latitude_double, poi, 1,scGroupBean.getId(),bean.getResult().getId(),targetName);
                                    }else{
                                        JKToast.Show("转发数据格式不正确！",0);
                                    }
                                }
                                else{
                                    JKToast.Show("转发数据为空！",0);
                                }
                            }

                            // When the forward came from outside the app
                            // (ForwardActivity.isOther), the user chooses between leaving with
                            // finish() and replacing the screen with SCHomeActivity. Otherwise
                            // this screen simply finishes.
                            if(ForwardActivity.isOther){
                                new AlertDialog.Builder(ChoiceCompanyActivity.this)
                                        .setTitle("提示")
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setPositiveButton("企连连", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ReplaceActivity(SCHomeActivity.class);
                                            }
                                        }).create().show();
                            }else{
                                finish();
                            }
                            // The "forwarded" toast appears as soon as the send is started, before
                            // its result is known.
                            ToastUtils.showShort("已转发！");
                            // Closes the earlier screens of the forwarding flow through their
                            // static instance references, so that the user does not return to
                            // them.
                            if(ChoiceFriendActivity.choiceFriendActivity!=null)
                                ChoiceFriendActivity.choiceFriendActivity.finish();
                            if(ForwardActivity.forwardActivity!=null)
                                ForwardActivity.forwardActivity.finish();

                        }else {
                            JKToast.Show(bean.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpException and UnknownHostException both show the network-error
                        // toast. CancellationException is silent, and any other error shows the
                        // data-error toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
            }
        }).create();
        // Both touching outside the dialog and pressing back dismiss it without forwarding.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Redraws the flat list from its current data without reloading.
     */
    public void UpdateList()
    {
        scpgaAdapter.notifyDataSetChanged();
    }

    /**
     * 更新群组列表
     * @param TaxSigDatas
     */
    @Override
    public void SetList(ArrayList<SCGroupBean> TaxSigDatas) {

        // Replaces the flat group list's data through the adapter's Update method.
        scpgaAdapter.Update(TaxSigDatas);
    }

    @Override
    public void addObserver() {

    }

    @Override
    public void setList(ArrayList t) {

    }

    @Override
    public void setBean(Object t) {

    }

    /**
     * Presenter callback carrying the group tree. It ends the refresh spinner started by
     * autoRefresh or by a pull-down.
     */
    @Override
    public void SetList(List<SCGroupBean> ContactsList) {
        treeAdapter.setP(ContactsList);
        jkrRefresh.finishRefresh();
    }

    /**
     * On a presenter error, only the flat list is redrawn; the refresh spinner is not finished
     * here.
     */
    public void error(String message)
    {
        scpgaAdapter.notifyDataSetChanged();
    }


    /**
     * Forwards a location. It keeps a local row for failure bookkeeping and, on success, stores
     * the server's version of the message and announces it on EventBus.
     */
    public void SendLocation(double longitude,double latitude,String poi,int nType,String tTargetID,String tConversationID,String TargetName) {
        UUID uuid = UUID.randomUUID();
        // The local row's content is "longitude_latitude", for example 120.5 and 30.25 give
        // "120.5_30.25", and its message type is 4.
        SCRowDataBean bean=getSCRowDataBean(longitude+"_"+latitude,tConversationID,tTargetID,nType, TargetName,4);
        bean.getExtra().setId(uuid.toString());
        bean.getExtra().setSendStatus(1);
        bean.setLatitude(""+latitude);
        bean.setLongitude(""+longitude);
        // This request object is not sent; it is stored with the failed row so that the original
        // coordinates and POI are kept alongside it.
        SCLBSMsgRequest scTxtMsgRequest=new SCLBSMsgRequest();
        scTxtMsgRequest.setLongitude(longitude);
        scTxtMsgRequest.setLatitude(latitude);
        scTxtMsgRequest.setPoi(poi);
        Single<SCSendMsgResponse> sendMessage = SCNetSend.SendLocation(nType, tTargetID, tConversationID, longitude, latitude, poi);
        sendMessage.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                // A response flagged successful with a null result changes nothing, so the local
                // row is neither updated nor marked failed.
                if (scSendMsgResponse.getSucceed()) {
                    SCMessage message = scSendMsgResponse.getResult();
                    if (message != null) {
                        // The server message carries its row as JSON, and that row's `extra` field
                        // is itself a JSON string, so it is parsed in a second step.
                        SCRowDataBean sCRowDataBean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                        SCExtraBean scExtraBean=JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class);
                        // The sender's certified head image from the server's extra, when present,
                        // replaces the row's head image.
                        if(scExtraBean.getFromCertifyHeadImg()!=null)
                            sCRowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                        // Replaces the extra with a freshly parsed object, so that the status
                        // change below applies to the object that gets stored.
                        sCRowDataBean.setExtra(JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class));
                        // Status 0 marks the message as accepted by the server.
                        sCRowDataBean.getExtra().setSendStatus(0);
                        // Records the conversation under the server's conversation ID together
                        // with the target and the current certificate ID.
                        DBUtils.saveSendConversation(ChoiceCompanyActivity.this, message.getConversationId(),tTargetID, SCAccountManager.getCertificateId(), sCRowDataBean);
                        // The row is serialized again with Gson, so that the stored message holds
                        // the updated extra and status.
                        message.setRowData(new Gson().toJson(sCRowDataBean));
                        SaveDB(message);
                        // Event type 1 is set here and in SendTalk but not in SendImage.
                        SCAddMessageEvent addMessageEvent = new SCAddMessageEvent(sCRowDataBean);
                        addMessageEvent.setType(1);
                        EventBus.getDefault().post(addMessageEvent);
                        DBUtils.saveDB(ChoiceCompanyActivity.this, scSendMsgResponse.getResult());
                    }
                } else {
                    JKToast.Show(scSendMsgResponse.getMessage(), 1);

                    // Failure path: status 2, with the extra also written as JSON into extra1
                    // before the row and its request are saved.
                    bean.getExtra().setSendStatus(2);
                    bean.setExtra1(new Gson().toJson(bean.getExtra()));
                    DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network errors take the same failure bookkeeping as a refused send, and then
                // show a toast chosen by the error class.
                bean.getExtra().setSendStatus(2);
                bean.setExtra1(new Gson().toJson(bean.getExtra()));
                DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Forwards an image. A path starting with "/" is uploaded first and then sent under the file
     * name the server saved. Any other path is sent as it is, as an already uploaded file.
     */
    public void SendImage(String tPath,int nType,String tTargetID,String tConversationID,String TargetName) {
        UUID uuid = UUID.randomUUID();

        // The local row uses message type 1 and keeps the given path as both content and image
        // URI.
        SCRowDataBean bean=getSCRowDataBean(tPath,tConversationID,tTargetID,nType, TargetName,1);
        bean.setImageUri(tPath);
        bean.getExtra().setId(uuid.toString());
        bean.getExtra().setSendStatus(1);
        // The pending row, with status 1, is written to the conversation before the path is
        // checked and before any request.
        DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);

        // A null path stops here with a toast, and no network call is made.
        if(tPath==null){
            JKToast.Show("图片数据为空",0);
            return;
        }

        if(tPath.startsWith("/")) {
            // The upload listener callbacks are empty, so upload progress and status are not
            // shown.
            Single<SCUploadFileResponse> sendImage = SCNetSend.UploadFile(tPath, new JKUploadListener() {
                @Override
                public void ReceiveStatus(int i) {

                }

                @Override
                public void ReceiveProgress(long l, long l1) {

                }

                @Override
                public void ReceiveOK(Map<String, String> map, String s, byte[] bytes) {

                }
            });
            sendImage.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }
                @Override
                public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
                    if (scUploadFileResponse.getSucceed()) {
                        // The second request sends the name the server saved the upload under, not
                        // the local path.
                        Single<SCSendMsgResponse> success = SCNetSend.SendImage(nType, tTargetID, tConversationID, scUploadFileResponse.getSavedFileName());
                        success.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                                if (scSendMsgResponse.getSucceed()) {
                                    SCMessage message = scSendMsgResponse.getResult();
                                    if (message != null) {
                                        SCRowDataBean sCRowDataBean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                                        SCExtraBean scExtraBean=JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class);
                                        if(scExtraBean.getFromCertifyHeadImg()!=null)
                                            sCRowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                                        sCRowDataBean.setExtra(JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class));
                                        sCRowDataBean.getExtra().setSendStatus(0);
                                        // The server's image URI is set aside while the
                                        // conversation record is written with the local path, then
                                        // restored before the row is saved and serialized. The
                                        // conversation list therefore gets the local file and the
                                        // stored message gets the server copy.
                                        String imageUri=sCRowDataBean.getImageUri();
                                        sCRowDataBean.setImageUri(tPath);
                                        DBUtils.saveSendConversation(ChoiceCompanyActivity.this, message.getConversationId(),tTargetID, SCAccountManager.getCertificateId(), sCRowDataBean);
                                        sCRowDataBean.setImageUri(imageUri);
                                        DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, sCRowDataBean);
                                        message.setRowData(new Gson().toJson(sCRowDataBean));
                                        SaveDB(message);
                                        EventBus.getDefault().post(new SCAddMessageEvent(sCRowDataBean));
                                        DBUtils.saveDB(ChoiceCompanyActivity.this, scSendMsgResponse.getResult());

                                    }
                                } else {
                                    JKToast.Show(scSendMsgResponse.getMessage(),1);

                                    // Refused send after a successful upload: status 2, the extra
                                    // copied into extra1, and the row saved with an image request
                                    // that holds the local path.
                                    bean.getExtra().setSendStatus(2);
                                    bean.setExtra1(new Gson().toJson(bean.getExtra()));
                                    DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);
                                    SCImgMsgRequest scTxtMsgRequest=new SCImgMsgRequest();
                                    scTxtMsgRequest.setImageUri(tPath);
                                    DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                                bean.getExtra().setSendStatus(2);
                                bean.setExtra1(new Gson().toJson(bean.getExtra()));
                                DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);
                                SCImgMsgRequest scTxtMsgRequest=new SCImgMsgRequest();
                                scTxtMsgRequest.setImageUri(tPath);
                                DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);

                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常",1);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常",1);
                                } else if (e instanceof CancellationException) {
                                } else {
                                    JKToast.Show("数据异常",1);
                                }
                            }
                        });
                    } else {
                        // Refused upload: the same failure bookkeeping as a refused send, after
                        // showing the server's message.
                        JKToast.Show(scUploadFileResponse.getMessage(),1);

                        bean.getExtra().setSendStatus(2);
                        bean.setExtra1(new Gson().toJson(bean.getExtra()));
                        DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);
                        SCImgMsgRequest scTxtMsgRequest=new SCImgMsgRequest();
                        scTxtMsgRequest.setImageUri(tPath);
                        DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    bean.getExtra().setSendStatus(2);
                    bean.setExtra1(new Gson().toJson(bean.getExtra()));
                    DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);
                    SCImgMsgRequest scTxtMsgRequest=new SCImgMsgRequest();
                    scTxtMsgRequest.setImageUri(tPath);
                    DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                    // Upload errors show the throwable's text directly, without the per-class
                    // mapping used by the other error handlers.
                    JKToast.Show(""+e,1);
                }
            });
        }else{
            // A path that does not start with "/" is passed straight to SendImage as the image
            // reference.
            Single<SCSendMsgResponse> sendImage = SCNetSend.SendImage(nType,tTargetID,tConversationID,tPath);
            sendImage.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                    if (scSendMsgResponse.getSucceed()) {
                        SCMessage message = scSendMsgResponse.getResult();
                        if (message != null) {
                            SCRowDataBean sCRowDataBean=JKJsonSerialization.LoadString(message.getRowData(),SCRowDataBean.class);
                            SCExtraBean scExtraBean=JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class);
                            if(scExtraBean.getFromCertifyHeadImg()!=null)
                                sCRowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                            sCRowDataBean.setExtra(JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class));
                            sCRowDataBean.getExtra().setSendStatus(0);
                            // As in the upload branch, the conversation record briefly gets the
                            // original path, then the server URI is restored for the stored
                            // message.
                            String imageUri=sCRowDataBean.getImageUri();
                            sCRowDataBean.setImageUri(tPath);
                            DBUtils.saveSendConversation(ChoiceCompanyActivity.this, message.getConversationId(),tTargetID, SCAccountManager.getCertificateId(), sCRowDataBean);
                            sCRowDataBean.setImageUri(imageUri);
                            DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, sCRowDataBean);
                            message.setRowData(new Gson().toJson(sCRowDataBean));
                            SaveDB(message);
                            EventBus.getDefault().post(new SCAddMessageEvent(sCRowDataBean));
                            DBUtils.saveDB(ChoiceCompanyActivity.this, scSendMsgResponse.getResult());

                        }
                    }else{
                        JKToast.Show(scSendMsgResponse.getMessage(),1);

                        // Failure path: status 2, with the row saved together with a request that
                        // holds the original path.
                        bean.getExtra().setSendStatus(2);
                        bean.setExtra1(new Gson().toJson(bean.getExtra()));
                        DBUtils.saveConversation(ChoiceCompanyActivity.this,SCAccountManager.getCertificateId(),tTargetID,bean);
                        SCImgMsgRequest scTxtMsgRequest=new SCImgMsgRequest();
                        scTxtMsgRequest.setImageUri(tPath);
                        DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                    }
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    bean.getExtra().setSendStatus(2);
                    bean.setExtra1(new Gson().toJson(bean.getExtra()));
                    DBUtils.saveConversation(ChoiceCompanyActivity.this,SCAccountManager.getCertificateId(),tTargetID,bean);
                    SCImgMsgRequest scTxtMsgRequest=new SCImgMsgRequest();
                    scTxtMsgRequest.setImageUri(tPath);
                    DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);

                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常",1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常",1);
                    } else if (e instanceof CancellationException) {
                    } else {
                        JKToast.Show("数据异常",1);
                    }
                }
            });
        }
    }

    /**
     * Forwards text along the same pending, success and failure path as the other sends; content
     * is final because the callbacks below capture it.
     */
    public void SendTalk(final String content,int nType,String tTargetID,String tConversationID,String TargetName) {
        UUID uuid = UUID.randomUUID();
        // Message type 0; the text serves as both the content and the keywords summary.
        SCRowDataBean bean=getSCRowDataBean(content,tConversationID,tTargetID,nType, TargetName,0);
        bean.getExtra().setId(uuid.toString());
        bean.getExtra().setSendStatus(1);
        DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);

        // The text goes to the server unchanged; the local row only tracks its status.
        Single<SCSendMsgResponse> sendMessage = SCNetSend.SendMessage(nType, tTargetID, tConversationID, content);
        sendMessage.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                if (scSendMsgResponse.getSucceed()) {
                    SCMessage message = scSendMsgResponse.getResult();
                    if (message != null) {
                        SCRowDataBean sCRowDataBean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                        SCExtraBean scExtraBean=JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class);
                        if(scExtraBean.getFromCertifyHeadImg()!=null)
                            sCRowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                        sCRowDataBean.setExtra(JKJsonSerialization.LoadString(sCRowDataBean.extra,SCExtraBean.class));
                        sCRowDataBean.getExtra().setSendStatus(0);
                        DBUtils.saveSendConversation(ChoiceCompanyActivity.this, message.getConversationId(),tTargetID, SCAccountManager.getCertificateId(), sCRowDataBean);
                        message.setRowData(new Gson().toJson(sCRowDataBean));
                        SaveDB(message);
                        SCAddMessageEvent addMessageEvent = new SCAddMessageEvent(sCRowDataBean);
                        // Type 1 on the add event matches SendLocation; the image path posts
                        // without setting a type.
                        addMessageEvent.setType(1);
                        EventBus.getDefault().post(addMessageEvent);
                        DBUtils.saveDB(ChoiceCompanyActivity.this, scSendMsgResponse.getResult());
                    }
                } else {
                    JKToast.Show(scSendMsgResponse.getMessage(),1);

                    // Failure path: status 2, the conversation row updated, and the text kept in a
                    // request object saved with the row.
                    bean.getExtra().setSendStatus(2);
                    bean.setExtra1(new Gson().toJson(bean.getExtra()));
                    DBUtils.saveConversation(ChoiceCompanyActivity.this,SCAccountManager.getCertificateId(),tTargetID,bean);
                    SCTxtMsgRequest scTxtMsgRequest=new SCTxtMsgRequest();
                    scTxtMsgRequest.setContent(content);
                    DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

                // On a network error the text is kept the same way before the error toast is
                // shown.
                bean.getExtra().setSendStatus(2);
                bean.setExtra1(new Gson().toJson(bean.getExtra()));
                DBUtils.saveConversation(ChoiceCompanyActivity.this,SCAccountManager.getCertificateId(),tTargetID,bean);
                SCTxtMsgRequest scTxtMsgRequest=new SCTxtMsgRequest();
                scTxtMsgRequest.setContent(content);
                DBUtils.saveMessage(ChoiceCompanyActivity.this,bean,scTxtMsgRequest);

                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }
    /**
     * Payload fields filled from the intent in initData; these defaults only remain when the
     * activity was started without those extras.
     */
    String content = "";
    String poi = "";
    String latitude = "";
    String longitude = "";
    /**
     * 0 text, 1 image, 4 or 5 location; the preview and the confirm handler branch on the same
     * values.
     */
    int type = 0;
    /**
     * 构建待发送的消息数据.
     * @param  Content 内容
     * @param  ConversationID 会话ID
     * @param  TargetID 聊天对象ID
     * @param  TargetType 对象类型
     * @param  TargetName 会话名称
     * @param  messageType 消息类型
     * @return SCRowDataBean
     */
    private SCRowDataBean getSCRowDataBean(String Content,String ConversationID,String TargetID,int TargetType,String TargetName,int messageType){
        // Builds the local message row before sending. The sender fields come from
        // SCAccountManager, and the target fields come from the caller.
        SCRowDataBean info= new SCRowDataBean();
        info.setContent(Content);//消息内容
        SCExtraBean extra= new SCExtraBean();
        extra.setConversationId(ConversationID);//会话ID
        extra.setTargetId(TargetID);//聊天对象ID
        extra.setTargetType(TargetType);//对象类型
        extra.setFromCertifyHeadImg(SCAccountManager.headimg);//发件人认证主体头像
        extra.setFromCertifyId(SCAccountManager.getCertificateId());//发件人认证主体ID
        extra.setFromCertifyName(SCAccountManager.Identityname);//发件人认证主体名
        extra.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());//发件人头像
        extra.setFromId(SCAccountManager.GetInstance().GetUserID());//发件人Id
        extra.setFromName(SCAccountManager.GetInstance().GetUserName());//发件人姓名
        // The keywords summary is the raw content, so for a location it is the
        // "longitude_latitude" string.
        extra.setKeywords(Content);//消息摘要
        extra.setImKey("RongCloud");//本系统默认：RongCloud
        extra.setTargetName(TargetName);//会话名称
        // The timestamp is device local time in "yyyy-MM-dd HH:mm:ss" form, followed by the
        // literal suffix "T.".
        extra.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "T.");//消息时间
        extra.setMessageType(messageType);//消息类型
        info.setExtra(extra);//关联对象
        return info;
    }

    /**
     * Null-tolerant wrapper around DBUtils.saveDB for the server's message.
     */
    private void SaveDB(SCMessage info)
    {
        if(info==null) return;
        DBUtils.saveDB(ChoiceCompanyActivity.this, info);
    }

    /**
     * Always returns an empty string.
     */
    public String GetKeyword() {
        return "";
    }


}
