package com.belsafen.app.Home.Event;

/**
 * Whether the user has unread messages; the navigation icons show a red dot while unRead is true.
 */
public class UnReadMsgEvent {

    private boolean unRead;

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }
}
