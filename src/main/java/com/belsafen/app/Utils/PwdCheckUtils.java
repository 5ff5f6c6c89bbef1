/*
 * Checks password text against a letters-and-digits rule.
 */
package com.belsafen.app.Utils;

/**
 * 密码规则检查
 */
public class PwdCheckUtils {

    /**
     * 只由字母和数字组成，且两者都有
     */
    public static boolean isLetterDigit(String str) {
        // Null gives false, and only ASCII letters count.
        return str != null && str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+$");
    }
}
