/*
 * Dialog base that records the display width in pixels once, at construction, for subclasses to
 * read.
 */
package com.belsafen.app.View.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 自定义弹框的基类：子类在构造时给出 mCreateView，mScreenWidth 为屏幕宽度（px）。
 */
public class BaseDialog extends Dialog {
    protected View mCreateView;
    protected int mScreenWidth;

    public BaseDialog(Context context) {
        super(context);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
