// Stand-in for SmartRefreshLayout 1.x: holds one content child, pull-down refresh and pull-up / list-end load-more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays out one content view with a text header above it and a text footer below it. During a
 * vertical drag past the touch slop it moves all three by translationY, and on release it starts a
 * refresh or a load, or animates back. The scroll target is found by a hit test at touch down.
 * Unlike SmartRefreshLayout, which implements NestedScrollingParent, it takes no part in nested
 * scrolling.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private float headerTriggerRate = 1f;
    private float dragRate = 0.5f;
    private int state = IDLE;
    private int spinner;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY;
    private int dragging; // 1 pulling down, -1 pulling up
    private View scrollTarget;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener listEndWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                // Only the first child that is neither header nor footer becomes the content; any
                // later child is kept but never measured or laid out, whereas SmartRefreshLayout
                // throws once it holds more than three children.
                content = child;
            }
        }
        if (header == null) {
            // Without a header child a ClassicsHeader is added here, whereas SmartRefreshLayout's
            // own default, unless a default creator is set, is a BezierRadarHeader (and a
            // BallPulseFooter below).
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer);
        }
        RecyclerView list = content == null ? null : findRecyclerView(content);
        if (list != watchedList) {
            if (watchedList != null) watchedList.removeOnScrollListener(listEndWatcher);
            watchedList = list;
            if (list != null) list.addOnScrollListener(listEndWatcher);
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- layout: content fills the layout, the header sits just above it and the footer just below.

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int barWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int barHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) header.measure(barWidth, barHeight);
        if (footer != null) footer.measure(barWidth, barHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = b - t - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        if (footer != null) footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- the pull gesture

    private View target() {
        return scrollTarget != null ? scrollTarget : content;
    }

    private boolean canPullDown() {
        return enableRefresh && refreshListener != null && !target().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && loadMoreListener != null && !target().canScrollVertically(1);
    }

    /** The list or scroll view under the finger, searched from the content down; null when there is none. */
    private static View findScrollable(View view, float x, float y) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View found = findScrollable(child, cx, cy);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (content == null || state != IDLE) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = 0;
                View found = findScrollable(content, event.getX() - content.getLeft(), event.getY() - content.getTop());
                scrollTarget = found != null ? found : content;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragging == 0 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    dragging = dy > 0 ? (canPullDown() ? 1 : 0) : (canPullUp() ? -1 : 0);
                    if (dragging != 0) {
                        downY = event.getY();
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    int offset = (int) ((event.getY() - downY) * dragRate);
                    int max = (int) (2.5f * (dragging > 0 ? header.getHeight() : footer.getHeight()));
                    moveSpinner(dragging > 0 ? Math.max(0, Math.min(offset, max)) : Math.min(0, Math.max(offset, -max)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int direction = dragging;
                    dragging = 0;
                    if (direction > 0 && spinner >= header.getHeight() * headerTriggerRate) {
                        startRefresh();
                    } else if (direction < 0 && !noMoreData && -spinner >= footer.getHeight()) {
                        startLoadMore();
                    } else {
                        animateSpinner(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void moveSpinner(int value) {
        spinner = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) {
            header.setTranslationY(Math.max(value, 0));
            if (state == IDLE && value > 0) {
                header.setText(value >= header.getHeight() * headerTriggerRate ? "释放立即刷新" : "下拉可以刷新");
            }
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(value, 0));
            if (state == IDLE && value < 0) {
                footer.setText(noMoreData ? "没有更多数据了" : -value >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
            }
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** A refresh reloads from the first page, so it also clears the no-more-data state. */
    private void startRefresh() {
        state = REFRESHING;
        setNoMoreData(false);
        if (header != null) header.setText("正在刷新...");
        animateSpinner(header != null ? header.getHeight() : 0);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        if (footer != null) footer.setText("正在加载...");
        animateSpinner(footer != null ? -footer.getHeight() : 0);
        loadMoreListener.onLoadMore(this);
    }

    // ---- RefreshLayout

    /** Starts a refresh as the pull-down does: calls onRefresh at once. False when busy, disabled or without listener. */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh || refreshListener == null) return false;
        startRefresh();
        return true;
    }

    /** Starts loading as the pull-up or the list end does: calls onLoadMore at once. False when busy, disabled, without listener or with no more data. */
    @Override
    public boolean autoLoadMore() {
        if (state != IDLE || !enableLoadMore || noMoreData || loadMoreListener == null) return false;
        startLoadMore();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            state = IDLE;
            if (header != null) header.setText(success ? "刷新完成" : "刷新失败");
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    state = IDLE;
                    if (footer != null) footer.setText(success ? "加载完成" : "加载失败");
                    animateSpinner(0);
                }
                if (noMoreData) setNoMoreData(true);
            }
        };
        if (delayed > 0) postDelayed(finish, delayed);
        else finish.run();
        return this;
    }

    /** Ends loading; no further onLoadMore until setNoMoreData(false) or a refresh. */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null && state != LOADING) footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** The footer shows only while pulled or loading, never following the content (the false behaviour). */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        // The argument is ignored, unlike SmartRefreshLayout, which applies it.
        return this;
    }

    /** The content is never scrolled after loading (the false behaviour). */
    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        // The argument is ignored, unlike SmartRefreshLayout, which applies it.
        return this;
    }

    /** Part of the header's height to pull past before release refreshes (1 = the whole header). */
    @Override
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    /** How far the content follows the finger (1 = one to one). */
    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }
}
