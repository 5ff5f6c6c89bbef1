/*
 * A grid container that measures every child to the same square size, four columns with a
 * density-scaled gap, and places child i at column i % 4, row i / 4. The listener and the spacing
 * are protected so that subclasses can use them; subclasses add the cells and invoke the listener
 * when a cell is tapped.
 */
package com.belsafen.app.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belsafen.app.Entity.Photo;

import java.util.List;

/**
 * Lays its children out as square cells, COLUMNS to a row with a small gap, and passes taps on a
 * cell to its IOnClickImage listener. Subclasses make the cells.
 */
public class MyGridLayout extends ViewGroup {

    protected static final int COLUMNS = 4;

    /**
     * Told which cell was tapped: its position, the url of its photo and the whole photo list.
     */
    public interface IOnClickImage {
        void onClickImage(int position, String url, List<Photo> urlList);
    }

    protected IOnClickImage onClickImage;
    protected int spacing;

    public MyGridLayout(Context context) {
        super(context);
        init(context);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Five density-independent pixels, so 15 px at density 3.
        spacing = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnClickImageListener(IOnClickImage onClickImage) {
        this.onClickImage = onClickImage;
    }

    protected int getCellSize(int width) {
        // Example: width 1080, no padding and spacing 15 give (1080 − 45) / 4 = 258 px per cell.
        // The result is clamped at 0 when padding and gaps exceed the width.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the screen width is used, so the cell size stays finite.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        int count = getChildCount();
        // Ceiling division, so 5 children make 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Gaps go only between rows. Two rows of 258 with spacing 15 give 531 plus vertical
        // padding, and no children give just the padding.
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the actual width, so it matches the measured cells when that width
        // equals the one used in onMeasure.
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
