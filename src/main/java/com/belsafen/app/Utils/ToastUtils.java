/*
 * Shows short or long toasts through the application-wide context, so callers need no Activity,
 * and skips empty or null text. One overload takes an HTTP result and shows its message unless the
 * result's code is -10.
 */
package com.belsafen.app.Utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.belsafen.app.FrameWork.MyApplication;
import com.belsafen.app.Http.HttpResult;

public class ToastUtils {

    private static Toast toast;

    /**
     * 短时间显示Toast。
     *
     * @param info 显示的内容。
     */
    public static void toastShort(final String info) {
        if (!TextUtils.isEmpty(info)) {
            // Each call creates a new Toast, so repeated calls queue one after another rather than
            // replacing the one on screen.
            Toast.makeText(MyApplication.mContext, info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短时间显示请求结果的信息，code为-10时不显示。
     *
     * @param httpResult 显示的内容。
     */
    public static void toastShort(final HttpResult httpResult) {
        // Results with code -10 show nothing, whatever their message is.
        if (httpResult.getCode() == -10) {
            return;
        }
        if (!TextUtils.isEmpty(httpResult.getMessage())) {
            Toast.makeText(MyApplication.mContext, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 长时间显示Toast。
     *
     * @param info 显示的内容。
     */
    public static void toastLong(final String info) {
        if (!TextUtils.isEmpty(info)) {
            Toast.makeText(MyApplication.mContext, info, Toast.LENGTH_LONG).show();
        }
    }

}
