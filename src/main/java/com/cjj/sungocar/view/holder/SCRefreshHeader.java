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
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新头部
 */
public class SCRefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * 提示文本
     */
    TextView tvTips;
    /**
     * 图片-下拉箭头
     */
    JKImageView jkivArrow;
    /**
     * 图片-刷新：加载中图标
     */
    JKImageView jkivUpdate;
    /**
     * 加载中图标动画
     */
    private ObjectAnimator raAnimation = new ObjectAnimator();

    public SCRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public SCRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SCRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化图片和文本
     * @param context 上下文
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sungocar_refresh, this);
        tvTips = (TextView) findViewById(R.id.tvTips);
        jkivArrow = (JKImageView) findViewById(R.id.jkivArrow);
        jkivUpdate = (JKImageView) findViewById(R.id.jkivUpdate);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        jkivArrow.setVisibility(View.INVISIBLE);
        jkivUpdate.setVisibility(View.VISIBLE);
        tvTips.setText("刷新完成");
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                jkivArrow.setVisibility(View.VISIBLE);
                jkivUpdate.setVisibility(View.INVISIBLE);
                tvTips.setText("下拉可以刷新");
                raAnimation.cancel();
                jkivArrow.animate().rotation(0).setDuration(250).start();
                break;
            case Refreshing:
                jkivArrow.setVisibility(View.INVISIBLE);
                jkivUpdate.setVisibility(View.VISIBLE);
                tvTips.setText("正在努力加载中...");
                jkivArrow.clearAnimation();

                //加载动画
                raAnimation =ObjectAnimator.ofFloat(jkivUpdate, "rotation", 0f,360f);
                raAnimation.setDuration(1000);
                raAnimation.setRepeatCount(ValueAnimator.INFINITE);
                raAnimation.setRepeatMode(ValueAnimator.RESTART);
                raAnimation.setInterpolator(new LinearInterpolator());
                raAnimation.start();
                break;
            case ReleaseToRefresh:
                jkivArrow.setVisibility(View.VISIBLE);
                jkivUpdate.setVisibility(View.INVISIBLE);
                tvTips.setText("松开即可刷新");
                jkivArrow.animate().rotation(-180).setDuration(250).start();
                break;
        }
    }
}
