/*
 * A custom pull-up footer for the refresh layout that shows tip text next to an arrow icon and a
 * spinning icon. As the layout reports drag states through onStateChanged, the arrow turns toward
 * or away from the release position and a looping spin starts once loading begins. onFinish and
 * setLoadmoreFinished then stop that spin and set the final text. All three methods share
 * raAnimation, so each new spin replaces the one any other method would cancel.
 */
package com.cjj.sungocar.view.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.dalbeto.control.JKImageView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SCLoadMoreFooter extends LinearLayout implements RefreshFooter {

    /**
     * Filled in by initView from the inflated layout, so every constructor must call it before the
     * layout can call back into the footer.
     */
    TextView tvTips;
    JKImageView jkivArrow;
    JKImageView jkivUpdate;

    public SCLoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public SCLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SCLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent adds the layout's views as children of the footer
        // itself, and getView then returns that same object.
        LayoutInflater.from(context).inflate(R.layout.sungocar_loadmore, this);

        tvTips = (TextView) findViewById(R.id.tvTips);
        jkivArrow = (JKImageView) findViewById(R.id.jkivArrow);
        jkivUpdate = (JKImageView) findViewById(R.id.jkivUpdate);
    }

    /**
     * Starts as an empty animator, so a cancel() call before any spin has been built has nothing
     * to stop.
     */
    private ObjectAnimator raAnimation = new ObjectAnimator();

    @Override
    public boolean setLoadmoreFinished(boolean finished)
    {
        // A finished state shows the update icon with the completion tip, and an unfinished one
        // resets to the arrow with the pull-up tip.
        if (finished)
        {
            // A finished state stops any running spin and gives jkivUpdate a single turn: 0 to
            // 360 degrees over 1000 ms at constant speed.
            jkivArrow.setVisibility(INVISIBLE);
            jkivUpdate.setVisibility(VISIBLE);
            tvTips.setText("加载完成");

            jkivUpdate.clearAnimation();
            raAnimation.cancel();
            raAnimation = ObjectAnimator.ofFloat(jkivUpdate, "rotation", 0, 360);
            raAnimation.setDuration(1000);
            raAnimation.setRepeatCount(0);
            raAnimation.setRepeatMode(ObjectAnimator.RESTART);
            raAnimation.setInterpolator(new LinearInterpolator());
            raAnimation.start();
        }
        else
        {
            jkivArrow.setVisibility(VISIBLE);
            jkivUpdate.setVisibility(INVISIBLE);
            tvTips.setText("上拉加载更多");
            raAnimation.cancel();
            // Turns the arrow back to 0 degrees over 250 ms, undoing the -180 degree turn that
            // ReleaseToLoad may have left.
            jkivArrow.animate().rotation(0).setDuration(250).start();
        }
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    /**
     * 尺寸定义初始化完成
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * 手指拖动上拉（会连续多次调用）
     */
    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {

    }

    /**
     * 松开手指（会连续多次调用）
     */
    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {

    }

    /**
     * 开始加载动画
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    /**
     * 加载结束
     * @param layout            RefreshLayout
     * @param isSuccess         数据是否成功加载
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean isSuccess) {
        // Either result stops the endless spin that Loading started. Success keeps the update icon
        // with a completion tip, and failure brings the arrow back with a retry tip.
        if (isSuccess)
        {
            jkivArrow.setVisibility(INVISIBLE);
            jkivUpdate.setVisibility(VISIBLE);
            tvTips.setText("加载完成");

            jkivUpdate.clearAnimation();
            raAnimation.cancel();
        }
        else
        {
            jkivArrow.setVisibility(VISIBLE);
            jkivUpdate.setVisibility(INVISIBLE);
            tvTips.setText("加载失败,请重试");
            jkivUpdate.clearAnimation();
            raAnimation.cancel();
        }
        // In this refresh library the returned value is the delay in milliseconds before the
        // footer closes, so 0 closes it at once.
        return 0;
    }

    /**
     * 横向拖动
     */
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * 是否支持水平拖动
     *
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * 状态变化
     *
     * @param refreshLayout  RefreshLayout
     * @param oldState       改变之前的状态
     * @param newState       改变之后的状态
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only three states change the view: pulling, ready to release and loading. Every other
        // state leaves the icons and text as they are.
        switch (newState)
        {
            case PullToUpLoad://上拉加载
                // When the layout already reports load-more as finished, the completion display
                // stays and dragging does not bring back the pull-up prompt.
                if (!refreshLayout.isLoadmoreFinished())
                {
                    jkivArrow.setVisibility(VISIBLE);
                    jkivUpdate.setVisibility(INVISIBLE);
                    tvTips.setText("上拉加载更多");
                    raAnimation.cancel();
                    jkivArrow.animate().rotation(0).setDuration(250).start();
                }
                break;
            case Loading:
                jkivArrow.setVisibility(INVISIBLE);
                jkivUpdate.setVisibility(VISIBLE);
                tvTips.setText("正在努力加载中...");

                // A new looping animator replaces the field: one full turn every 1000 ms at
                // constant speed, repeating until onFinish or setLoadmoreFinished cancels it.
                raAnimation = ObjectAnimator.ofFloat(jkivUpdate, "rotation", 0, 360);
                raAnimation.setDuration(1000);
                raAnimation.setRepeatCount(ValueAnimator.INFINITE);
                raAnimation.setRepeatMode(ObjectAnimator.RESTART);
                raAnimation.setInterpolator(new LinearInterpolator());
                raAnimation.start();
                break;
            case ReleaseToLoad://释放开始加载
                // The same finished check as the pulling case keeps the completion display from
                // being overwritten.
                if (!refreshLayout.isLoadmoreFinished())
                {
                    jkivArrow.setVisibility(VISIBLE);
                    jkivUpdate.setVisibility(INVISIBLE);
                    tvTips.setText("松开即可加载");
                    // Turning the arrow to -180 degrees flips it to show that releasing will start
                    // the load.
                    jkivArrow.animate().rotation(-180).setDuration(250).start();
                }
                break;
            default:
                break;
        }
    }
}
