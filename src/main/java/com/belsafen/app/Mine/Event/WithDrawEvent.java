/*
 * Uses a boxed Boolean, so getRefersh returns null until setRefersh is called.
 */
package com.belsafen.app.Mine.Event;

/**
 * 描述: 发起提现通知“我的”界面刷新数据Event
 */
public class WithDrawEvent {

    private Boolean isRefersh;

    public Boolean getRefersh() {
        return isRefersh;
    }

    public void setRefersh(Boolean refersh) {
        isRefersh = refersh;
    }
}
