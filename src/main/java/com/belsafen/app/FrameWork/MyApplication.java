/*
 * Application entry that keeps a static instance and Context, starts LitePal, JPush and
 * FileDownloader, and keeps a list of open activities so exit can finish them.
 */
package com.belsafen.app.FrameWork;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {
    /** 全局 Context（Application） */
    public static Context mContext;
    /** 正式版：RequestUrlMap 据此选择服务器地址 */
    public static boolean isReleaseVersion = false;

    private static MyApplication instance;
    /** 打开着的页面，exit() 时全部关闭 */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getInstance returns null until onCreate runs.
        instance = this;
        mContext = getApplicationContext();
        LitePal.initialize(this);
        JPushInterface.init(this);
        FileDownloader.setup(this);
    }

    /**
     * Package-private, so only FrameWork classes such as BaseActivity add and remove entries.
     */
    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出程序：关闭所有页面
     */
    public void exit() {
        // Loops over a copy, so a removal during the loop cannot change the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is emptied here, so later onDestroy calls find nothing left to remove.
        activities.clear();
    }
}
