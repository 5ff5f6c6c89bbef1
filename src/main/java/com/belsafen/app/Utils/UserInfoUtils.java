/*
 * Treats the user as logged in exactly when a UserInfoDB row exists in the LitePal database, and
 * reads profile fields from the first such row. Each getter checks login and then queries the row
 * again, turning a missing user or an empty field into "". signIn stores a row only when none
 * exists, and signOut stops push delivery, clears the push alias and deletes the row. No user data
 * is cached in memory, so every call reflects the database as it is then.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.belsafen.app.DB.UserInfoDB;

import org.litepal.LitePal;

/**
 * 用户信息工具类 判空处理
 */

public class UserInfoUtils {
    /**
     * Login state is only the presence of any stored row, with no check of session validity.
     */
    public static boolean isLogin() {

        //用户信息存于sqlite数据库，退出时删除
        if (LitePal.findFirst(UserInfoDB.class) != null)
            return true;
        else
            return false;
    }
    /**
     * Each getter below follows this pattern: when not logged in, or when the field is null or
     * empty, it returns ""; otherwise it queries the first row again and returns the field. One
     * call therefore runs up to three database queries.
     */
    public static String getMobile() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getMobile()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getMobile();
        else
            return "";
    }

    public static String getSessionId() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getSessionId()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getSessionId();
        else
            return "";
    }

    public static String getNickName() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getNickName()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getNickName();
        else
            return "";
    }

    public static String getPhoto() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getPhoto()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getPhoto();
        else
            return "";
    }

    public static String getUserId() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getUserId()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getUserId();
        else
            return "";
    }

    public static String getPersonalized() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getPersonalized()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getPersonalized();
        else
            return "";
    }

    public static String getBirthday() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getBirthday()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getBirthday();
        else
            return "";
    }

    /**
     * Reads the row's gender field.
     */
    public static String getGendar() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getGender()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getGender();
        else
            return "";
    }

    public static String getCityCode() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getCityCode()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getCityCode();
        else
            return "";
    }

    public static String getProvinceCode() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getProvinceCode()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getProvinceCode();
        else
            return "";
    }

    public static String getArea() {
        if (isLogin())
            if (TextUtils.isEmpty(LitePal.findFirst(UserInfoDB.class).getArea()))
                return "";
            else
                return LitePal.findFirst(UserInfoDB.class).getArea();
        else
            return "";
    }

    /**
     * When a row already exists, the new user data is dropped without notice, so signOut must run
     * before a different user can be stored. saveThrows throws on a failed save rather than
     * returning false.
     */
    public static void signIn(UserInfoDB userInfodB) {

        if (!isLogin())
            userInfodB.saveThrows();
    }

    /**
     * Does nothing when not logged in. Push is stopped and the alias cleared before the row is
     * deleted.
     */
    public static void signOut(Context context) {
        if (isLogin()) {
            //退出极光
            JPushInterface.stopPush(context);
            //清除alias
            JPushInterface.deleteAlias(context, 1);
            //数据清除
            LitePal.findFirst(UserInfoDB.class).delete();
        }
    }

}
