/*
 * Builds a horizontally scrolling strip of radio-button tabs with a matching ViewPager of
 * EAOrderFragment pages: one 全部 page plus one page per first-level category fetched from the
 * server. Radio ids equal page positions, so checking a tab moves the pager, and selecting a page
 * checks its tab and scrolls the strip to centre it. initTab runs from onCreateView and again on
 * any SCBaseResponse bus event, rebuilding both the tabs and the pages. The isAdmin flag is copied
 * into each page when the page is created, and an EAGetReimbursementResponse event returns the
 * pager to the first page.
 */
package com.cjj.sungocar.ea.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.adapter.PageFragmentAdapter;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAGetReimbursementResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetCategoryResponse;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EATabFragment extends SCBaseFragment implements
        ViewPager.OnPageChangeListener {
    private RadioGroup rgChannel = null;
    private ViewPager viewPager;
    private HorizontalScrollView hvChannel;
    private PageFragmentAdapter adapter = null;
    /**
     * A page's index here equals its radio id and its pager position; initTab clears and refills
     * this list on each rebuild.
     */
    private List<EAOrderFragment> fragmentList = new ArrayList<>();

    /**
     * Pages read this flag only when initTab creates them, so it must be set before the category
     * response arrives for it to reach them.
     */
    boolean isAdmin;

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EAGetReimbursementResponse mBean) {
        // Ignores null events. Otherwise the pager moves to page 0, the 全部 tab, and onPageSelected
        // keeps the tab strip in step.
        if (mBean == null) return;

        // The pager is null until onCreateView has run.
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ea_tab, null);
        rgChannel = (RadioGroup) view.findViewById(R.id.rgChannel);
        viewPager = (ViewPager) view.findViewById(R.id.vpNewsList);
        hvChannel = (HorizontalScrollView) view.findViewById(R.id.hvChannel);

        rgChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is used directly as a page index; this holds only because initTab
                // numbers the radios 0 to n in page order.
                viewPager.setCurrentItem(checkedId, false);
            }
        });
        viewPager.setOnPageChangeListener(this);
        // The first category request starts here, before onActivityCreated registers for bus
        // events.
        initTab();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse mBean) {
        if (mBean == null) return;
        // Any non-null SCBaseResponse refetches the categories and rebuilds the tabs and pages.
        // EASetFragment reloads its list on the same event type.
        initTab();
    }

    private void initViewPager() {

    }

    Call call;
    /**
     * Last category list received; the category at index i - 1 backs the radio with id i.
     */
    List<GetReimbursementSetBean> Result;

    private void initTab() {
        call = EANetSend.GetReimbursementSetCategory();
        call.enqueue(new BaseCallBack<EAGetReimbursementSetCategoryResponse>() {
            @Override
            public void setData(EAGetReimbursementSetCategoryResponse data) {
                // The response can arrive after the fragment has left its activity. Inflating the
                // radios needs the activity, so the update is skipped.
                if (getActivity() == null) {
                    return;
                }
                Result = data.getResult();
                // A null list shows an error toast. An empty list falls through the size check and
                // leaves the existing tabs untouched.
                if (Result == null) {
                    JKToast.Show("数据有误！", 0);
                    return;
                }

                if (Result.size() > 0) {
                    // 设置滚动频道标签栏
                    rgChannel.removeAllViews();
                    // Clearing the radios and the pages together keeps radio ids and page indexes
                    // aligned when the tabs are rebuilt.
                    fragmentList.clear();

                    //默认全部
                    RadioButton radio = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.tab_rb, null);
                    // Id 0 pairs this tab with the first page, the one given a null category id.
                    radio.setId(0);
                    radio.setText("全部");
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    //  添加到RadioGroup中
                    rgChannel.addView(radio, params);

                    EAOrderFragment hotNewsFragment = new EAOrderFragment();
                    hotNewsFragment.setAdmin(isAdmin);
                    hotNewsFragment.setFirstCategoryId(null);
                    hotNewsFragment.setArguments(new Bundle());
                    fragmentList.add(hotNewsFragment);

                    // Runs from 1 to size inclusive, so with 3 categories the radios get ids 1, 2,
                    // 3 from Result indexes 0, 1, 2, giving 4 pages in all.
                    for (int i = 1; i <= Result.size(); i++) {
                        radio = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.tab_rb, null);
                        radio.setId(i);
                        radio.setText(Result.get(i - 1).getFirstCategoryName());
                        params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        //  添加到RadioGroup中
                        rgChannel.addView(radio, params);

                        EAOrderFragment fragment = new EAOrderFragment();
                        fragment.setFirstCategoryId(Result.get(i - 1).getId());
                        fragment.setAdmin(isAdmin);
                        fragment.setArguments(new Bundle());
                        fragmentList.add(fragment);
                    }

                    // A new adapter backed by the child fragment manager replaces any previous one
                    // on each rebuild.
                    adapter = new PageFragmentAdapter(getChildFragmentManager(),
                            fragmentList);
                    viewPager.setAdapter(adapter);
                    // Checking radio 0 fires the check listener, which moves the pager to page 0.
                    rgChannel.check(0);
                }
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 设置滚动条
     */
    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    private void setTab(int position) {
        // Child index equals page position because the radios were added in page order.
        RadioButton radioButton = (RadioButton) rgChannel.getChildAt(position);
        radioButton.setChecked(true);
        int left = radioButton.getLeft();
        int width = radioButton.getMeasuredWidth();
        // 获取屏幕的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // 移动距离=标签的left值+二分一的标签宽度-二分一的屏幕宽度
        int len = left + width / 2 - screenWidth / 2;
        hvChannel.smoothScrollTo(len, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // The guard prevents a second registration, which EventBus would reject, if this runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse mBean) {
    }

}
