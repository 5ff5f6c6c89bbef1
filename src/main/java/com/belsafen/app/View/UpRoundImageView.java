/*
 * Draws the image through a clip path whose top two corners are rounded by 6 dp (18 px at density
 * 3), while the bottom corners stay square.
 */
package com.belsafen.app.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose two top corners are rounded (the cover of a diary card); the bottom corners
 * stay square.
 */
public class UpRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public UpRoundImageView(Context context) {
        super(context);
        init(context);
    }

    public UpRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the first two corners curve.
        clipPath.addRoundRect(bounds, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
