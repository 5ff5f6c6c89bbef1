/*
 * Describes a tab change: a main tab position, a note-list sub-tab position, and three flags for
 * how the switch happens. TAB_ constants number the five main tabs from 0 to 4, and NOTE_TAB_
 * constants number the three note-list tabs from 0 to 2.
 */
package com.belsafen.app.Entity;

public class MainChangeBean {

    public final static int TAB_HOME = 0; // 首页
    public final static int TAB_COMPETE = 1; // 参赛
    public final static int TAB_NOTE = 2; // 种草
    public final static int TAB_MINE = 3 ;// 我的
    public final static int TAB_RELEASE = 4;// 发布


    public final static int NOTE_TAB_FRIEND = 0; //种草列表 - 朋友
    public final static int NOTE_TAB_DISCOVERY = 1;//种草列表 - 发现
    public final static int NOTE_TAB_MINE = 2;//种草列表 - 我的


    // MainActivity
    private boolean isMainActivity = false;

    // 主页面和子页面间切换
    private boolean isMainAndChild = false;

    // 由子页面跳转到主页面
    private boolean isChild = false;

    /**
     * Defaults to 0, which equals TAB_HOME.
     */
    private int mainPos = 0;

    /**
     * Defaults to 0, which equals NOTE_TAB_FRIEND.
     */
    private int childPos = 0;


    public boolean isMainActivity() {
        return isMainActivity;
    }

    public void setMainActivity(boolean mainActivity) {
        isMainActivity = mainActivity;
    }

    public boolean isMainAndChild() {
        return isMainAndChild;
    }

    public void setMainAndChild(boolean mainAndChild) {
        isMainAndChild = mainAndChild;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public int getMainPos() {
        return mainPos;
    }

    public void setMainPos(int mainPos) {
        this.mainPos = mainPos;
    }

    public int getChildPos() {
        return childPos;
    }

    public void setChildPos(int childPos) {
        this.childPos = childPos;
    }
}
