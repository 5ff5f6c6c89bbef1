/*
 * Static validators for mainland mobile numbers and email addresses, plus masking that shows
 * either one partly hidden.
 */
package com.belsafen.app.Utils;

/**
 * 手机号、邮箱的校验和脱敏显示
 */
public class Validator {
    /**
     * A leading 1, then a digit from 3 to 9, then nine more digits: eleven digits in all.
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches(REGEX_MOBILE);
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches(REGEX_EMAIL);
    }

    /**
     * 手机号中间四位显示为 ****，如 138****5678；null 返回 ""
     */
    public static String settingphone(String phone) {
        if (phone == null) return "";
        // Strings under 11 characters come back unmasked; otherwise only the first three and last
        // four characters remain.
        if (phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 邮箱 @ 前只显示开头（最多 3 位），如 abc****@qq.com；null 返回 ""
     */
    public static String settingemail(String email) {
        if (email == null) return "";
        int at = email.indexOf('@');
        if (at <= 0) return email;
        // An '@' at index 1 to 3 keeps just one character, so a two-letter local part shows only
        // its first letter before ****.
        return email.substring(0, at > 3 ? 3 : 1) + "****" + email.substring(at);
    }
}
