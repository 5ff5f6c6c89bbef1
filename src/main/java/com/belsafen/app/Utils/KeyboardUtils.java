/*
 * Shows or hides the soft keyboard through the system input method service.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开和关闭
 */
public class KeyboardUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first because the input method shows only for a view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭 view 所在窗口的软键盘
     */
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token picks the window, so any view in that window works; flag 0 sets no
        // condition on hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
