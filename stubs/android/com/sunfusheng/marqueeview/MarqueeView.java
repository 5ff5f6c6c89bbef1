// Stand-in for MarqueeView (sunfusheng): a notice split into one-line pieces that flip in turn with the given animations.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Cuts a notice into one-line pieces that fit the view's width and flips them every 3000 ms;
 * unlike MarqueeView, it does not read the custom mv* attributes for interval, text size and
 * colour.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithText(final String notice, final int inAnimResId, final int outAnimResId) {
        if (TextUtils.isEmpty(notice)) return;
        if (getWidth() == 0) {
            // The pieces are cut to the view's width, known once it is laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) startWithText(notice, inAnimResId, outAnimResId);
                    else showPieces(notice, 0, inAnimResId, outAnimResId);
                }
            });
            return;
        }
        showPieces(notice, getWidth() - getPaddingLeft() - getPaddingRight(), inAnimResId, outAnimResId);
    }

    private void showPieces(String notice, int width, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        Paint paint = newLine().getPaint();
        int start = 0;
        while (start < notice.length()) {
            int count = width > 0 ? Math.max(1, paint.breakText(notice, start, notice.length(), true, width, null)) : notice.length() - start;
            TextView line = newLine();
            line.setText(notice.substring(start, start + count));
            addView(line);
            start += count;
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        if (getChildCount() > 1) startFlipping();
    }

    private TextView newLine() {
        TextView line = new TextView(getContext());
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setGravity(Gravity.CENTER_VERTICAL);
        return line;
    }
}
