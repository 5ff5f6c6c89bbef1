// Stand-in for gcssloop pager-layoutmanager's PagerGridSnapHelper: scrolling of a PagerGridLayoutManager stops on whole pages.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distance = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
            int page = layoutManager.getPosition(targetView) / pager.itemsPerPage();
            // Only the x distance is set in this stub; the library's helper also snaps vertically
            // paged grids.
            distance[0] = page * pager.pageWidth() - pager.offsetX();
        }
        return distance;
    }

    /** The first item of the page nearest to the current scroll. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
        if (pager.pageWidth() <= 0) return null;
        int page = Math.round(pager.offsetX() / (float) pager.pageWidth());
        return layoutManager.findViewByPosition(page * pager.itemsPerPage());
    }

    /** A fling moves one page in its direction. */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
        if (pager.pageWidth() <= 0 || pager.pageCount() == 0) return RecyclerView.NO_POSITION;
        float exact = pager.offsetX() / (float) pager.pageWidth();
        // This stub reads only velocityX, unlike the library, which also follows vertical flings.
        int page = velocityX > 0 ? (int) Math.floor(exact) + 1 : (int) Math.ceil(exact) - 1;
        page = Math.max(0, Math.min(pager.pageCount() - 1, page));
        return page * pager.itemsPerPage();
    }
}
