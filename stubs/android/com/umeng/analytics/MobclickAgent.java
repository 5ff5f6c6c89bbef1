// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: no statistics are collected or sent.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
