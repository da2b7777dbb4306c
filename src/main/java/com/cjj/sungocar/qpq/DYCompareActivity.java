/*
 * Shows a tabbed set of web pages, one for each compare entry fetched from the server, and can
 * re-point every page at a search keyword. onCreate wires up the views and calls InitData, which
 * installs the search listeners and starts UpdateOrderList. That request rebuilds two parallel
 * lists, the entries in list and the fragments in agentWebFragmentlist, then builds a
 * VPagerAdapter over both and shows the pager. Search walks list by index and reloads the fragment
 * at the same position with [KEYWORD] filled in. Both lists must stay the same length and order,
 * because the adapter takes titles and count from one and pages from the other.
 */
package com.cjj.sungocar.qpq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.response.DYCompareAnalyze;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.fragment.AgentWebFragment1;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DYCompareActivity extends SCBaseActivity {
    private boolean bLoadOrder=false;
    SimpleViewpagerIndicator viewpagerIndicator;
    ViewPager vp;
    /**
     * Fragment i shows entry i of list; only UpdateOrderList fills it.
     */
    List<AgentWebFragment1> agentWebFragmentlist;
    /**
     * The adapter holds this same instance, so clearing or refilling it changes the adapter's
     * count and titles.
     */
    ArrayList<DYCompareData> list= new ArrayList<>();
    TextView text;
    JKEditText jketInput;
    JKImageView jkivHome;
    JKTextView jktvSearch;
    /**
     * Holds the fragment at the position most recently reported by either page-scroll callback.
     */
    Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayibusiness_compareactivity);

        viewpagerIndicator=findViewById(R.id.viewpagerIndicator);
        vp=findViewById(R.id.vp);
        jkivHome= (JKImageView) findViewById(R.id.jkivHome);
        jkivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text=findViewById(R.id.text);
        // The text view serves as the empty or error placeholder, and tapping it retries the
        // fetch.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateOrderList(0);
                text.setVisibility(View.GONE);

            }
        });
        jketInput= (JKEditText) findViewById(R.id.jketInput);
        jktvSearch= (JKTextView) findViewById(R.id.jktvSearch);

        // The null check is needed because the adapter only exists after the first successful
        // load.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(vPagerAdapter!=null) fragment=vPagerAdapter.getItem(position);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(vPagerAdapter!=null) fragment=vPagerAdapter.getItem(position);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        InitData();
    }
    void InitData(){
        agentWebFragmentlist =new ArrayList<>();
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });
        // Acting only on ACTION_UP makes one Enter press trigger one search, not one on key down
        // and another on key up; returning true consumes the event.
        jketInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键抬起时搜索
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){

                    Search();

                    return true;

                }

                return false;

            }


        });
        if (!bLoadOrder) {
            bLoadOrder=true;
        }

        // Flag 0 makes the first load show the lock screen.
        UpdateOrderList(0);
    }

    VPagerAdapter vPagerAdapter;
    void Search()
    {

        // Before the first successful load there are no pages to reload, so nothing happens.
        if(list!=null&&list.size()>0&&vPagerAdapter!=null){

            int index=0;
            // Items without a link are still counted by index, so each link stays with the
            // fragment at the same position.
            for(DYCompareData dyCompareData:list){
                if (dyCompareData == null) continue;// 不应该为null,为了保证代码的正确运行
                if (dyCompareData.Link == null || dyCompareData.Link.length() <= 0) {
                    index++;
                    continue;
                }
                String url;
                url=dyCompareData.Link;
                if(url!=null&&url.indexOf("[KEYWORD]")!=-1){
                    // String.replace substitutes every occurrence with the text as typed. For
                    // example, a link ending "q=[KEYWORD]" with input "abc" becomes "q=abc".
                    url =url.replace("[KEYWORD]", jketInput.getText().toString());
                }

                // getItem returns the stored instance, so the reload reaches the page already
                // inside the pager.
                AgentWebFragment1 agentWebFragment= vPagerAdapter.getItem(index);
                if(agentWebFragment!=null){
                    agentWebFragment.reload(url);
                }
                index++;

            }
        }
    }

    // region 返回
    void Back()
    {
        finish();
    }
    // endregion
    class VPagerAdapter extends FragmentPagerAdapter {
        FragmentManager  fm;
        List<DYCompareData> list;
        List<AgentWebFragment1> agentWebFragmentList;
        public VPagerAdapter(FragmentManager fm, List<DYCompareData> kindButtonIndexList,
                             List<AgentWebFragment1> agentWebFragmentList) {
            super(fm);
            this.list= kindButtonIndexList;
            this.agentWebFragmentList=agentWebFragmentList;
            this.fm = fm;
        }

        @Override
        public AgentWebFragment1 getItem(int i) {
            return  agentWebFragmentList.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The id is the fragment's identity hash, not its position. FragmentPagerAdapter tags
            // attached fragments by item id, so new fragment instances after a reload get new tags
            // instead of matching the old ones.
            return System.identityHashCode(agentWebFragmentList.get(position));
        }

        @Override
        public int getCount()
        {
            // The count comes from the entry list, so the fragment list must be at least this long
            // for getItem to succeed.
            return  list.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int arg0)
        {
            if(list==null) list = new ArrayList<>();
            String s="";
            // The modulo keeps the index in range. With 3 entries, position 4 reads entry 1; with
            // an empty list the title is "".
            if(list.size()!=0)   s+=list.get(arg0%list.size()).Name;

            return s ;
        }
    }

    void Center()
    {

    }


    /**
     * Only flag 0 shows the lock screen, but both outcomes unlock and call RefreshFinish.
     */
    private void UpdateOrderList( final int flag) {
        //显示等待层
        if(flag==0){
            LockScreen("正在请求数据");
        }


        SCNetSend.Compare()
                .doOnSuccess(new Consumer<DYCompareAnalyze>() {
                    @Override
                    public void accept(DYCompareAnalyze dyCompareAnalyze) throws Exception {
                        if (dyCompareAnalyze == null || !dyCompareAnalyze.Succeed) {
                            return;
                        }
                        if (dyCompareAnalyze.ListCompareItem == null || dyCompareAnalyze.ListCompareItem.size() == 0) {
                            return;
                        }

                        // Both lists are cleared together so their indexes stay aligned.
                        list.clear();
                        agentWebFragmentlist.clear();
                        for (DYCompareData dyCompareData:dyCompareAnalyze.ListCompareItem) {
                            if (dyCompareAnalyze == null) continue;// 不应该为null,为了保证代码的正确运行
                            list.add(dyCompareData);
                            String url;
                            url=dyCompareData.Link;
                            if(url!=null&&url.indexOf("[KEYWORD]")!=-1){
                                // The keyword typed at load time is baked into the initial URL;
                                // Search later substitutes into the raw Link again.
                                url =url.replace("[KEYWORD]", jketInput.getText().toString());
                            }

                            // Each fragment receives its resolved URL under "url_key" in its
                            // arguments.
                            Bundle bundle =new Bundle();
                            Fragment fragment=new AgentWebFragment1();
                            bundle.putString("url_key",url );
                            fragment.setArguments(bundle);
                            agentWebFragmentlist.add((AgentWebFragment1) fragment);


                        }

                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DYCompareAnalyze>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(DYCompareAnalyze dyCompareAnalyze) {
                        //更新列表
                        text.setText("");
                        // The pager and indicator stay hidden unless the response reports Succeed.
                        text.setVisibility(View.VISIBLE);
                        vp.setVisibility(View.GONE);
                        viewpagerIndicator.setVisibility(View.GONE);
                        if(dyCompareAnalyze!=null){
                            if(dyCompareAnalyze.Succeed){
                                vPagerAdapter =new VPagerAdapter(getSupportFragmentManager(),list,agentWebFragmentlist);
                                // Keeping every other page alive lets Search reload all of them;
                                // with 4 entries the limit is 3.
                                vp.setOffscreenPageLimit(list.size()-1);
                                vp.setAdapter(vPagerAdapter);
                                viewpagerIndicator.setViewPager(vp);
                                text.setVisibility(View.GONE);
                                vp.setVisibility(View.VISIBLE);
                                viewpagerIndicator.setVisibility(View.VISIBLE);
                            }else{
                                // With Succeed false, a toast shows the server message and the
                                // placeholder stays visible with empty text.
                                ToastUtils.showShort(dyCompareAnalyze.Message);
                            }
                        }
                        UnlockScreen();//去掉锁屏
                        RefreshFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        text.setVisibility(View.VISIBLE);
                        vp.setVisibility(View.GONE);
                        viewpagerIndicator.setVisibility(View.GONE);
                        // Any error shows the retry hint; tapping the text calls
                        // UpdateOrderList(0) again.
                        text.setText("获取失败,点击空白处刷新！");
                        UnlockScreen();//去掉锁屏
                        RefreshFinish();
                    }
                });



    }

    /**
     * An empty hook, called after every load completes.
     */
    public void RefreshFinish() {
    }
}
