// Stand-in for gcssloop pager-layoutmanager's PagerGridLayoutManager: horizontal pages of rows x columns items, filled row by row.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Pages follow each other left to right (the only orientation this stand-in lays out). */
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private PageListener pageListener;
    private int offsetX;
    private int reportedPageCount = -1;
    private int reportedPage = -1;

    /**
     * The orientation argument is ignored, so pages always run left to right; the library also
     * offers a vertical orientation.
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        reportedPageCount = -1;
        reportedPage = -1;
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int itemsPerPage() {
        return rows * columns;
    }

    int pageCount() {
        return (getItemCount() + itemsPerPage() - 1) / itemsPerPage();
    }

    int offsetX() {
        return offsetX;
    }

    private int maxOffset() {
        return Math.max(0, pageCount() - 1) * pageWidth();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0 || pageWidth() <= 0) {
            offsetX = 0;
            notifyPages();
            return;
        }
        offsetX = Math.min(offsetX, maxOffset());
        int cellW = pageWidth() / columns;
        boolean exactHeight = getHeightMode() == View.MeasureSpec.EXACTLY;
        int cellH = exactHeight ? (getHeight() - getPaddingTop() - getPaddingBottom()) / rows : 0;
        View[] views = new View[count];
        Rect insets = new Rect();
        // Every item is bound, measured and placed on each layout, including those on pages off
        // screen, whereas the library recycles the items outside the visible pages.
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int vertical = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellW - horizontal), View.MeasureSpec.EXACTLY),
                    exactHeight ? View.MeasureSpec.makeMeasureSpec(Math.max(0, cellH - vertical), View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (!exactHeight) cellH = Math.max(cellH, view.getMeasuredHeight() + vertical);
            views[i] = view;
        }
        for (int i = 0; i < count; i++) {
            int page = i / itemsPerPage(), index = i % itemsPerPage();
            int left = getPaddingLeft() + page * pageWidth() + (index % columns) * cellW - offsetX;
            int top = getPaddingTop() + (index / columns) * cellH;
            layoutDecoratedWithMargins(views[i], left, top, left + cellW, top + cellH);
        }
        notifyPages();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-consumed);
        notifyPages();
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offsetX = position / itemsPerPage() * pageWidth();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int target = targetPosition / itemsPerPage() * pageWidth();
        return new PointF(Integer.signum(target - offsetX), 0);
    }

    private void notifyPages() {
        if (pageListener == null) return;
        int pages = pageCount();
        if (pages != reportedPageCount) {
            reportedPageCount = pages;
            pageListener.onPageSizeChanged(pages);
        }
        int page = pageWidth() > 0 ? Math.round(offsetX / (float) pageWidth()) : 0;
        if (page != reportedPage) {
            reportedPage = page;
            pageListener.onPageSelect(page);
        }
    }
}
