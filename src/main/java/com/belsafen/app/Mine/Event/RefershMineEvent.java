/*
 * Holds one boolean refresh flag, which stays false until setRefesh is called.
 */
package com.belsafen.app.Mine.Event;

/**
 * 描述: 刷新"我的"界面使用
 */
public class RefershMineEvent {

    private boolean isRefesh;

    public boolean isRefesh() {
        return isRefesh;
    }

    public void setRefesh(boolean refesh) {
        isRefesh = refesh;
    }
}
