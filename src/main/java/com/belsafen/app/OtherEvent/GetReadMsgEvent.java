/*
 * Event carrying one boolean flag named isGet.
 */
package com.belsafen.app.OtherEvent;

public class GetReadMsgEvent {

    private boolean isGet;

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }
}
