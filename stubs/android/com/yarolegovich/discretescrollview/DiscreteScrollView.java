// Stand-in for DiscreteScrollView: a horizontal carousel that snaps one item to the centre and reports it.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** After the carousel settles on a new centre item, and when the centre item is first laid out (also after data changes). */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer transformer;
    private int transitionTimeMillis = 150;
    private int currentPosition;
    private boolean currentPending = true;
    private boolean scrolling;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentPending = true;
        }
    };

    private final Runnable notifyCurrent = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (!currentPending || adapter == null || adapter.getItemCount() == 0) return;
            currentPosition = Math.min(currentPosition, adapter.getItemCount() - 1);
            ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
            if (holder == null) return;
            currentPending = false;
            notifyItemChanged(holder, currentPosition);
        }
    };

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (getScrollState() != SCROLL_STATE_IDLE || !scrolling) return;
            scrolling = false;
            int position = centerPosition();
            ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
            if (holder == null) return;
            for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                listener.onScrollEnd(holder, position);
            }
            if (position != currentPosition) {
                currentPosition = position;
                notifyItemChanged(holder, position);
            }
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain LinearLayoutManager lays out the items, and nothing stops a caller from
        // replacing it through setLayoutManager. The library instead lays items out with its own
        // layout manager.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setClipToPadding(false);
        setSlideOnFling(false);
    }

    /** true: a fling may pass several items; false: at most one. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** Duration of a move to a tapped item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransform();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(dataObserver);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        currentPending = true;
        super.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        currentPending = true;
        super.scrollToPosition(position);
    }

    /** Moves the item to the centre over the transition time. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return transitionTimeMillis;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View first = getChildAt(0);
        if (first != null) {
            // Side padding lets the first and the last item reach the centre.
            final int pad = Math.max(0, (getWidth() - first.getWidth()) / 2);
            if (pad != getPaddingLeft() || pad != getPaddingRight()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                        DiscreteScrollView.super.scrollToPosition(currentPosition);
                    }
                });
            }
        }
        applyTransform();
        if (currentPending) post(notifyCurrent);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE && !scrolling) {
            scrolling = true;
            ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
            if (holder != null) {
                for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                    listener.onScrollStart(holder, currentPosition);
                }
            }
        } else if (state == SCROLL_STATE_IDLE) {
            // The snap helper may start settling right after this; the posted check waits for the real end.
            post(settle);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
        int newPosition = centerPosition();
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        float offset = 0;
        if (current != null && current.itemView.getWidth() > 0) {
            offset = (getWidth() / 2f - centerX(current.itemView)) / current.itemView.getWidth();
            offset = Math.max(-1f, Math.min(1f, offset));
        }
        ViewHolder newCurrent = newPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
            listener.onScroll(offset, currentPosition, newPosition, current, newCurrent);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyItemChanged(ViewHolder holder, int position) {
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private static float centerX(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    private int centerPosition() {
        float center = getWidth() / 2f, best = Float.MAX_VALUE;
        int position = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(centerX(child) - center);
            if (distance < best) {
                best = distance;
                position = getChildAdapterPosition(child);
            }
        }
        return position;
    }

    private void applyTransform() {
        if (transformer == null) return;
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float position = (centerX(child) - center) / child.getWidth();
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
