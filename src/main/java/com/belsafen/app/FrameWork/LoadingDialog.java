/*
 * A dialog with no title and a transparent window background that shows base_loading_dialog.
 * Touching outside does not close it, but the back key still can.
 */
package com.belsafen.app.FrameWork;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.belsafen.app.R;

/**
 * 网络请求时显示的加载框（BaseActivity/BaseFragment 的 loadingDialog）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android throws if
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.base_loading_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 请求结束时关闭加载框；没有显示时什么也不做。
     */
    public void onDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
