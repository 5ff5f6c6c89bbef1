// Stand-in for SwipeBackLayout: a FrameLayout whose rightward swipe from the left edge finishes its activity, while enabled.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private boolean enableGesture = true;
    private boolean fromEdge;
    private float downX;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (enableGesture) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    fromEdge = downX < 20 * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    // The content never follows the finger in this stub. The library's
                    // SwipeBackLayout drags the page along with the swipe and slides it away
                    // before the activity finishes.
                    if (fromEdge && event.getX() - downX > getWidth() / 3f && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
