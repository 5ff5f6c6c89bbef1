/*
 * Plain settings read by applyTitleBar. The defaults give a visible bar with icon_back, an empty
 * title, no side texts and no full screen.
 */
package com.belsafen.app.FrameWork;

import com.belsafen.app.R;

/**
 * 标题栏设置：每个页面在 setToolBar() 里填好后由 BaseActivity/BaseFragment 显示到公共标题栏上。
 * rightTitle/leftTitle 为空时不显示；leftImg 为 null 时不显示返回图标；show=false 时隐藏整个标题栏。
 */
public class BaseTitleBean {
    /**
     * The title view is never hidden, so a null title just shows as empty text.
     */
    private String title;
    private String rightTitle;
    private String leftTitle;
    /**
     * An Integer rather than an int, so null can stand for no back icon.
     */
    private Integer leftImg = R.mipmap.icon_back;
    private boolean show = true;
    /**
     * Only BaseActivity reads this flag; BaseFragment ignores it.
     */
    private boolean fullScreen;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public Integer getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(Integer leftImg) {
        this.leftImg = leftImg;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
