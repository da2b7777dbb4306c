// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout, JCenter only, no longer served):
// a ViewGroup holding one content child, with a header above it and a footer below it. A vertical pull
// at the top or bottom of the content moves all three down or up (SpinnerStyle.Translate), drives the
// header/footer callbacks and states, and on release starts a refresh or a load-more through the listeners.
// Header and footer come from setRefreshHeader/setRefreshFooter, from header/footer children in XML, or
// from the static default creaters (setDefaultRefreshHeaderCreater/setDefaultRefreshFooterCreater).
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater m_HeaderCreater;
    private static DefaultRefreshFooterCreater m_FooterCreater;

    private RefreshHeader m_Header;
    private RefreshFooter m_Footer;
    private View m_Content;
    private RefreshState m_State = RefreshState.None;
    private OnRefreshListener m_RefreshListener;
    private OnLoadmoreListener m_LoadmoreListener;
    private ValueAnimator m_Animator;
    /**
     * This kernel has no members. Header and footer receive it in onInitialized but cannot move
     * the spinner or change the state through it, unlike SmartRefreshLayout, whose kernel exposes
     * such calls.
     */
    private final RefreshKernel m_Kernel = new RefreshKernel() {
    };

    private boolean bEnableRefresh = true;
    private boolean bEnableLoadmore = false;
    private boolean bManualLoadmore = false;
    private boolean bLoadmoreFinished = false;
    private boolean bHeaderInitialized = false;
    private boolean bFooterInitialized = false;
    private boolean bDragging = false;

    /** 当前偏移：大于 0 露出头部，小于 0 露出尾部 */
    private int nSpinner = 0;
    private int nDirection = 0;
    private int nTouchSlop;
    private int nDefaultHeight;
    private float fDownX, fDownY, fDragY;

    public SmartRefreshLayout(Context context) {
        super(context);
        Init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        nTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        nDefaultHeight = DensityUtil.dp2px(60);
    }

    // region 默认头部/尾部

    /** 设置全局默认头部创建器，之后没有设置头部的布局在附加到窗口时用它创建头部 */
    public static void setDefaultRefreshHeaderCreater(@NonNull DefaultRefreshHeaderCreater creater) {
        m_HeaderCreater = creater;
    }

    /** 设置全局默认尾部创建器 */
    public static void setDefaultRefreshFooterCreater(@NonNull DefaultRefreshFooterCreater creater) {
        m_FooterCreater = creater;
    }

    // endregion

    // region 布局

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View vChild = getChildAt(i);
            if (vChild instanceof RefreshHeader && m_Header == null) {
                m_Header = (RefreshHeader) vChild;
            } else if (vChild instanceof RefreshFooter && m_Footer == null) {
                m_Footer = (RefreshFooter) vChild;
            } else if (m_Content == null) {
                m_Content = vChild;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (m_Header == null && m_HeaderCreater != null) {
            setRefreshHeader(m_HeaderCreater.createRefreshHeader(getContext(), this));
        }
        if (m_Footer == null && m_FooterCreater != null) {
            setRefreshFooter(m_FooterCreater.createRefreshFooter(getContext(), this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (m_Animator != null) {
            // 直接跳到终点，让回弹后的状态（如 None）照常生效
            m_Animator.end();
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (m_Header != null && m_Header.getView().getParent() == this) {
            removeView(m_Header.getView());
        }
        m_Header = header;
        bHeaderInitialized = false;
        AddPart(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (m_Footer != null && m_Footer.getView().getParent() == this) {
            removeView(m_Footer.getView());
        }
        m_Footer = footer;
        bFooterInitialized = false;
        AddPart(footer.getView());
        if (bLoadmoreFinished) {
            footer.setLoadmoreFinished(true);
        }
        return this;
    }

    private void AddPart(View vPart) {
        if (vPart.getParent() == this) {
            return;
        }
        ViewGroup.LayoutParams lp = vPart.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(vPart, lp);
    }

    private boolean IsPart(View vChild) {
        return (m_Header != null && vChild == m_Header.getView()) || (m_Footer != null && vChild == m_Footer.getView());
    }

    private View GetContent() {
        if (m_Content == null || m_Content.getParent() != this) {
            m_Content = null;
            for (int i = 0; i < getChildCount() && m_Content == null; i++) {
                if (!IsPart(getChildAt(i))) {
                    m_Content = getChildAt(i);
                }
            }
        }
        return m_Content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View vContent = GetContent();
        int nWidth = 0;
        int nHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View vChild = getChildAt(i);
            if (vChild.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(vChild, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (vChild == vContent) {
                MarginLayoutParams lp = (MarginLayoutParams) vChild.getLayoutParams();
                nWidth = vChild.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                nHeight = vChild.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        setMeasuredDimension(resolveSize(nWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(nHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int nTop = getPaddingTop();
        int nBottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View vChild = getChildAt(i);
            if (vChild.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) vChild.getLayoutParams();
            int nLeft = getPaddingLeft() + lp.leftMargin;
            int nW = vChild.getMeasuredWidth();
            int nH = vChild.getMeasuredHeight();
            if (m_Header != null && vChild == m_Header.getView()) {
                // 头部放在内容上方（可见区域外）
                vChild.layout(nLeft, nTop - nH - lp.bottomMargin, nLeft + nW, nTop - lp.bottomMargin);
            } else if (m_Footer != null && vChild == m_Footer.getView()) {
                // 尾部放在内容下方（可见区域外）
                vChild.layout(nLeft, nBottom + lp.topMargin, nLeft + nW, nBottom + lp.topMargin + nH);
            } else {
                vChild.layout(nLeft, nTop + lp.topMargin, nLeft + nW, nTop + lp.topMargin + nH);
            }
            vChild.setTranslationY(nSpinner);
        }
        if (m_Header != null && !bHeaderInitialized && m_Header.getView().getMeasuredHeight() > 0) {
            bHeaderInitialized = true;
            m_Header.onInitialized(m_Kernel, HeaderHeight(), HeaderHeight());
        }
        if (m_Footer != null && !bFooterInitialized && m_Footer.getView().getMeasuredHeight() > 0) {
            bFooterInitialized = true;
            m_Footer.onInitialized(m_Kernel, FooterHeight(), FooterHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    private int HeaderHeight() {
        int nH = m_Header == null ? 0 : m_Header.getView().getMeasuredHeight();
        return nH > 0 ? nH : nDefaultHeight;
    }

    private int FooterHeight() {
        int nH = m_Footer == null ? 0 : m_Footer.getView().getMeasuredHeight();
        return nH > 0 ? nH : nDefaultHeight;
    }

    // endregion

    // region 手势

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fDownX = ev.getX();
                fDownY = ev.getY();
                bDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float fY = ev.getY();
                View vContent = GetContent();
                if (!bDragging && m_State == RefreshState.None && vContent != null) {
                    float fDy = fY - fDownY;
                    // Load-more starts only from this pull past the footer height followed by a
                    // release. SmartRefreshLayout, with enableAutoLoadmore on, also starts it when
                    // the content scrolls to its end.
                    if ((fDy > nTouchSlop && bEnableRefresh && !CanScroll(vContent, -1))
                            || (fDy < -nTouchSlop && bEnableLoadmore && !CanScroll(vContent, 1))) {
                        bDragging = true;
                        nDirection = fDy > 0 ? 1 : -1;
                        fDragY = fY;
                        if (m_Animator != null) {
                            m_Animator.cancel();
                        }
                        // 内容不再接收这次手势
                        MotionEvent evCancel = MotionEvent.obtain(ev);
                        evCancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(evCancel);
                        evCancel.recycle();
                    }
                }
                if (bDragging) {
                    // 阻尼：手指移动距离的一半，最多两倍头部/尾部高度
                    int nOffset = (int) ((fY - fDragY) * 0.5f);
                    if (nDirection > 0) {
                        MoveSpinner(Math.max(0, Math.min(nOffset, HeaderHeight() * 2)), true);
                    } else {
                        MoveSpinner(Math.min(0, Math.max(nOffset, -FooterHeight() * 2)), true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bDragging) {
                    bDragging = false;
                    Release();
                    return true;
                }
                break;
            default:
                if (bDragging) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 内容（或按下位置处的某个子视图）在该方向上还能否滚动 */
    private boolean CanScroll(View vContent, int nDir) {
        return CanScroll(vContent, nDir, fDownX - vContent.getLeft(), fDownY - vContent.getTop() - vContent.getTranslationY());
    }

    private static boolean CanScroll(View v, int nDir, float fX, float fY) {
        if (v.canScrollVertically(nDir)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            float fCx = fX + vg.getScrollX();
            float fCy = fY + vg.getScrollY();
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View vChild = vg.getChildAt(i);
                if (vChild.getVisibility() == VISIBLE && fCx >= vChild.getLeft() && fCx < vChild.getRight()
                        && fCy >= vChild.getTop() && fCy < vChild.getBottom()
                        && CanScroll(vChild, nDir, fCx - vChild.getLeft(), fCy - vChild.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void MoveSpinner(int nValue, boolean bDrag) {
        int nOld = nSpinner;
        nSpinner = nValue;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(nValue);
        }
        if (m_Header != null && (nValue > 0 || nOld > 0)) {
            int nH = HeaderHeight();
            int nOffset = Math.max(0, nValue);
            if (bDrag) {
                m_Header.onPullingDown(1f * nOffset / nH, nOffset, nH, nH);
            } else {
                m_Header.onReleasing(1f * nOffset / nH, nOffset, nH, nH);
            }
        }
        if (m_Footer != null && (nValue < 0 || nOld < 0)) {
            int nH = FooterHeight();
            int nOffset = Math.max(0, -nValue);
            if (bDrag) {
                m_Footer.onPullingUp(1f * nOffset / nH, nOffset, nH, nH);
            } else {
                m_Footer.onPullReleasing(1f * nOffset / nH, nOffset, nH, nH);
            }
        }
        if (bDrag) {
            if (nDirection > 0) {
                NotifyState(nValue >= HeaderHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else {
                NotifyState(-nValue >= FooterHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            }
        }
    }

    /** 松手：够远就开始刷新/加载，否则回弹 */
    private void Release() {
        if (m_State == RefreshState.ReleaseToRefresh) {
            StartRefresh(false);
        } else if (m_State == RefreshState.ReleaseToLoad && !bLoadmoreFinished) {
            StartLoadmore();
        } else {
            NotifyState(nDirection > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            AnimSpinner(0, new Runnable() {
                @Override
                public void run() {
                    NotifyState(RefreshState.None);
                }
            });
        }
    }

    private void StartRefresh(boolean bPost) {
        NotifyState(RefreshState.Refreshing);
        AnimSpinner(HeaderHeight(), null);
        if (m_Header != null) {
            m_Header.onStartAnimator(this, HeaderHeight(), HeaderHeight());
        }
        Runnable rNotify = new Runnable() {
            @Override
            public void run() {
                if (m_State == RefreshState.Refreshing && m_RefreshListener != null) {
                    m_RefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        };
        if (bPost) {
            post(rNotify);
        } else {
            rNotify.run();
        }
    }

    private void StartLoadmore() {
        NotifyState(RefreshState.Loading);
        AnimSpinner(-FooterHeight(), null);
        if (m_Footer != null) {
            m_Footer.onStartAnimator(this, FooterHeight(), FooterHeight());
        }
        if (m_LoadmoreListener != null) {
            m_LoadmoreListener.onLoadmore(this);
        }
    }

    private void AnimSpinner(int nTarget, final Runnable rEnd) {
        if (m_Animator != null) {
            m_Animator.cancel();
        }
        m_Animator = ValueAnimator.ofInt(nSpinner, nTarget);
        m_Animator.setDuration(250);
        m_Animator.setInterpolator(new DecelerateInterpolator());
        m_Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MoveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        if (rEnd != null) {
            m_Animator.addListener(new AnimatorListenerAdapter() {
                boolean bCanceled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    bCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!bCanceled) {
                        rEnd.run();
                    }
                }
            });
        }
        m_Animator.start();
    }

    private void NotifyState(RefreshState state) {
        RefreshState oldState = m_State;
        if (oldState == state) {
            return;
        }
        m_State = state;
        if (m_Header != null) {
            m_Header.onStateChanged(this, oldState, state);
        }
        if (m_Footer != null) {
            m_Footer.onStateChanged(this, oldState, state);
        }
    }

    // endregion

    // region RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        bEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        bManualLoadmore = true;
        bEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        bLoadmoreFinished = finished;
        if (m_Footer != null) {
            m_Footer.setLoadmoreFinished(finished);
        }
        return this;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return bLoadmoreFinished;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        m_RefreshListener = listener;
        return this;
    }

    /** 设置加载更多监听；没有手动设置过 setEnableLoadmore 时随之打开加载更多 */
    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        m_LoadmoreListener = listener;
        bEnableLoadmore = bEnableLoadmore || (!bManualLoadmore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadmoreListener(listener);
        return this;
    }

    /**
     * 自动刷新：展开头部并（在下一轮消息循环里）回调 onRefresh。只在空闲状态下生效；
     * setEnableRefresh(false) 只关掉下拉手势，不挡住自动刷新。
     */
    @Override
    public boolean autoRefresh() {
        if (m_State != RefreshState.None) {
            return false;
        }
        // This goes from None straight to Refreshing and animates the header open. The header
        // never sees PullDownToRefresh or ReleaseToRefresh here, while SmartRefreshLayout's
        // autoRefresh passes through those states first.
        StartRefresh(true);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (m_State == RefreshState.Refreshing) {
            NotifyState(RefreshState.RefreshFinish);
            int nDelay = m_Header != null ? m_Header.onFinish(this, true) : 0;
            FinishLater(nDelay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        if (m_State == RefreshState.Loading) {
            NotifyState(RefreshState.LoadFinish);
            int nDelay = m_Footer != null ? m_Footer.onFinish(this, success) : 0;
            FinishLater(nDelay);
        }
        return this;
    }

    /** 结束状态保持 nDelay 毫秒后回弹，回到空闲状态 */
    private void FinishLater(int nDelay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        NotifyState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, nDelay));
    }

    // endregion
}
