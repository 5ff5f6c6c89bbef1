/*
 * Fills the inherited four-column grid with preview cells for a list of photos and loads each
 * preview with Glide. A tap reports the cell's position, the photo url and the whole list.
 * setUrlList rebuilds the children, and dispatchDraw then paints over them, using the stored list
 * to tell which cells are videos.
 */
package com.belsafen.app.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Http.RequestUrlMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The photo grid of one album day: at most MAX_CELLS preview images (fileDownloadUrl + originUrl),
 * a play mark on videos, and the last cell covered by a "更多" (more) label.
 */
public class PhotoGridLayout extends MyGridLayout {

    /**
     * Two full rows of the four-column grid.
     */
    public static final int MAX_CELLS = 8;

    private List<Photo> urlList;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playPath = new Path();

    public PhotoGridLayout(Context context) {
        super(context);
        init(context);
    }

    public PhotoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This method is private, so it runs alongside the parent's init that sets spacing, not
     * instead of it.
     */
    private void init(Context context) {
        setWillNotDraw(false);
        maskPaint.setColor(Color.argb(120, 0, 0, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setUrlList(final List<Photo> urlList) {
        this.urlList = urlList;
        removeAllViews();
        // A null list gives no cells. Longer lists are cut to eight cells, though a tap still
        // passes the whole list.
        int count = urlList == null ? 0 : Math.min(urlList.size(), MAX_CELLS);
        for (int i = 0; i < count; i++) {
            final int position = i;
            final Photo photo = urlList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickImage != null) {
                        // Uses the list captured from this call, not the field.
                        onClickImage.onClickImage(position, photo.getUrl(), urlList);
                    }
                }
            });
            addView(imageView);
            // Previews load the photo's originUrl under the download host, with light grey shown
            // until the image arrives.
            Glide.with(getContext()).load(RequestUrlMap.fileDownloadUrl + photo.getOriginUrl())
                    .apply(RequestOptions.placeholderOf(new ColorDrawable(Color.LTGRAY)))
                    .into(imageView);
        }
        // The child count changed, so the row count and the height must be measured again.
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // The eighth cell is dimmed and labelled whenever eight children exist, even when the
            // list holds exactly eight photos.
            if (i == MAX_CELLS - 1) {
                canvas.drawRect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom(), maskPaint);
                // Offsetting by the midpoint of ascent and descent centres the text vertically in
                // the cell.
                float baseline = (cell.getTop() + cell.getBottom()) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText("更多", (cell.getLeft() + cell.getRight()) / 2f, baseline, textPaint);
            } else if (urlList != null && !TextUtils.isEmpty(urlList.get(i).getVideoUrl())) {
                float cx = (cell.getLeft() + cell.getRight()) / 2f;
                float cy = (cell.getTop() + cell.getBottom()) / 2f;
                // The triangle points right and is a quarter of the cell wide: a 258 px cell gives
                // half = 32.25.
                float half = cell.getWidth() / 8f;
                playPath.reset();
                playPath.moveTo(cx - half, cy - half);
                playPath.lineTo(cx + half, cy);
                playPath.lineTo(cx - half, cy + half);
                playPath.close();
                canvas.drawPath(playPath, textPaint);
            }
        }
    }
}
