package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCTalkAdapter;
import com.cjj.sungocar.adapter.TreeAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ExpandableListViewForScrollView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the conversation list from the local database above an expandable company and group tree
 * loaded from the network.
 */
public class MainActivity extends AppCompatActivity implements SCTalkAdapter.onItemClickListener {
    private JKRecyclerView talklist;

    private TreeAdapter treeAdapter;
    private ExpandableListViewForScrollView treelist;

    private SCTalkAdapter scnlaAdapter;
    private List<SCGroupBean> mDataList = null;
    private String TAG = "------";
    List<Conversation> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        treelist = (ExpandableListViewForScrollView) findViewById(R.id.treelist);
        talklist = (JKRecyclerView) findViewById(R.id.talklist);

        mDataList = new ArrayList<>();
        treeAdapter = new TreeAdapter(new ArrayList(), this);
        treelist.setAdapter(treeAdapter);


        scnlaAdapter = new SCTalkAdapter(new ArrayList<>());
        scnlaAdapter.setOnItemClickListener(this);
        // The layout manager measures its own height by summing rows, so the list can sit inside a
        // scrolling parent that would otherwise give it an unbounded height.
        talklist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            private int[] mMeasuredDimension = new int[2];
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                final int widthMode = View.MeasureSpec.getMode(widthSpec);
                final int heightMode = View.MeasureSpec.getMode(heightSpec);
                final int widthSize = View.MeasureSpec.getSize(widthSpec);
                final int heightSize = View.MeasureSpec.getSize(heightSpec);
                int width = 0;
                int height = 0;
                Log.i(TAG, "onMeasure called. \nwidthMode " + widthMode + " \nheightMode " +
                        heightSpec + " \nwidthSize " + widthSize + " \nheightSize " + heightSize + " \ngetItemCount() " + getItemCount());
                for (int i = 0; i < getItemCount(); i++) {
                    // makeMeasureSpec is given the row index i as its size. Because the mode is
                    // UNSPECIFIED, children mostly ignore that size.
                    measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
                    // Vertical: heights add up and the first row sets the width. Example: five
                    // rows of 60 px give a height of 300.
                    if (getOrientation() == VERTICAL) {
                        height = height + mMeasuredDimension[1];
                        if (i == 0) {
                            width = mMeasuredDimension[0];
                        }
                    } else {
                        width = width + mMeasuredDimension[0];
                        if (i == 0) {
                            height = mMeasuredDimension[1];
                        }
                    }
                }

                switch (widthMode) {
                    // There is no break, but the later cases are empty, so the fall-through
                    // changes nothing. An EXACTLY spec overrides the summed size.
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
                setMeasuredDimension(width, height);
            }

            private void  measureScrapChild (RecyclerView.Recycler recycler,int position,int widthSpec, int heightSpec, int[] measuredDimension){
                try{
                    // every row is measured from the first item
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(),p.width );
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height );
                        view.measure(childWidthSpec, childHeightSpec);
                        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Returns the scrap view so the actual layout pass can reuse it.
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        talklist.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        talklist.setAdapter(scnlaAdapter);
        // The database read and the network request for the group tree start in parallel. Each
        // updates its own list.
        getDBData();
        SCNetSend.GetMyCompanyAndGroup("")
                .subscribeOn(Schedulers.io())//在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())//回到主线程处理结果
                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse o) {
                        // A null response or a failed request leaves the tree empty, and errors
                        // are dropped silently.
                        if (o == null) {
                            return;
                        }
                        if (o.getSucceed()) {
                            treeAdapter.setP(o.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Builds sample tree data on a background thread, six companies with five identical child
     * entries each, then posts message 4 to show it. Nothing shown here calls it.
     */
    private void initTreelist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建父一级数据
                SCGroupBean scGroupBean = new SCGroupBean();
                scGroupBean.setGroupName("示例有限公司");
                SCGroupBean child = new SCGroupBean();
                child.setGroupName("全员群（管理员）");
                //创建二级集合
                ArrayList<SCGroupBean> childList = new ArrayList<>();
                childList.add(child);
                childList.add(child);
                childList.add(child);
                childList.add(child);
                childList.add(child);
                //给父类设置二级集合
                scGroupBean.setGroups(childList);
                //把父类添加到总数据源
                mDataList.add(scGroupBean);
                //创建父一级数据
                SCGroupBean scGroupBean1 = new SCGroupBean();
                scGroupBean1.setGroupName("示例深圳子公司");
                SCGroupBean child1 = new SCGroupBean();
                child1.setGroupName("全员群（管理员）");
                //创建二级集合
                ArrayList<SCGroupBean> childList1 = new ArrayList<>();
                childList1.add(child1);
                childList1.add(child1);
                childList1.add(child1);
                childList1.add(child1);
                childList1.add(child1);
                //给父类设置二级集合
                scGroupBean1.setGroups(childList1);
                //把父类添加到总数据源
                mDataList.add(scGroupBean1);
                //创建父一级数据
                SCGroupBean scGroupBean2 = new SCGroupBean();
                scGroupBean2.setGroupName("示例中山子公司");
                SCGroupBean child2 = new SCGroupBean();
                child2.setGroupName("全员群（管理员）");
                //创建二级集合
                ArrayList<SCGroupBean> childList2 = new ArrayList<>();
                childList2.add(child2);
                childList2.add(child2);
                childList2.add(child2);
                childList2.add(child2);
                childList2.add(child2);
                //给父类设置二级集合
                scGroupBean2.setGroups(childList2);
                //把父类添加到总数据源
                mDataList.add(scGroupBean2);

                //创建父一级数据
                SCGroupBean scGroupBean3 = new SCGroupBean();
                scGroupBean3.setGroupName("样本有限公司");
                SCGroupBean child3 = new SCGroupBean();
                child3.setGroupName("全员群（管理员）");
                //创建二级集合
                ArrayList<SCGroupBean> childList3 = new ArrayList<>();
                childList3.add(child3);
                childList3.add(child3);
                childList3.add(child3);
                childList3.add(child3);
                childList3.add(child3);
                //给父类设置二级集合
                scGroupBean3.setGroups(childList3);
                //把父类添加到总数据源
                mDataList.add(scGroupBean3);

                //创建父一级数据
                scGroupBean = new SCGroupBean();
                scGroupBean.setGroupName("样本深圳子公司");
                child = new SCGroupBean();
                child.setGroupName("全员群（管理员）");
                //创建二级集合
                childList = new ArrayList<>();
                childList.add(child);
                childList.add(child);
                childList.add(child);
                childList.add(child);
                childList.add(child);
                //给父类设置二级集合
                scGroupBean.setGroups(childList);
                //把父类添加到总数据源
                mDataList.add(scGroupBean);
                //创建父一级数据
                scGroupBean2 = new SCGroupBean();
                scGroupBean2.setGroupName("样本中山子公司");
                child2 = new SCGroupBean();
                child2.setGroupName("全员群（管理员）");
                //创建二级集合
                childList2 = new ArrayList<>();
                childList2.add(child2);
                childList2.add(child2);
                childList2.add(child2);
                childList2.add(child2);
                childList2.add(child2);
                //给父类设置二级集合
                scGroupBean2.setGroups(childList2);
                //把父类添加到总数据源
                mDataList.add(scGroupBean2);

                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the query off the main thread. Message 0 recounts unread totals, and
                // message 2 fills the list 500 ms later.
                list = ConversationDatabase.getInstance(MainActivity.this).getConversationDao().getAllConversations(SCAccountManager.getCertificateId());
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(2,500);
            }
        }).start();

    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Sums each conversation's stored unread count plus the notification count,
                    // then stores the total under the identity id. Example: counts 2, 0 and a
                    // notify count of 3 give "5".
                    case 0:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                JKConfig jkConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                                int count = 0;
                                // list is null if the query returned null, and this loop then
                                // throws on the worker thread.
                                for (Conversation conversation : list) {
                                    String cc = jkConfig.Get(SCAccountManager.getCertificateId() + "_" + conversation.getId());
                                    // Missing entries count as zero.
                                    if (StringUtils.isEmpty(cc))
                                        cc = "0";
                                    count = count + JKConvert.toInt(cc);
                                }
                                int notifycount = JKConvert.toInt(jkConfig.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify"));
                                count = count + notifycount;
                                jkConfig.Set(SCAccountManager.GetInstance().GetIdentityID(), count + "");
                            }
                        }).start();
                        break;
                    // Messages 1 and 2 both refresh the conversation list. Only 2 is posted here.
                    case 1:
                        scnlaAdapter.Update(list);
                        break;
                    case 2:
                        scnlaAdapter.Update(list);
                        break;
                    case 3:
                        break;
                    case 4:
                        treeAdapter.setP(mDataList);
                        break;
                }
            }
        }
    };


    /**
     * Clicking a conversation row does nothing.
     */
    @Override
    public void onItemClick(View itemView, Conversation item) {
    }
}
