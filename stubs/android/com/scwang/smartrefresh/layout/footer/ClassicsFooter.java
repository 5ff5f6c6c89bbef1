// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: a text line below the content telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (18 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setTextColor(Color.DKGRAY);
        setText("上拉加载更多");
    }
}
