/*
 * Event carrying whether a feed submission succeeded.
 */
package com.belsafen.app.OtherEvent;

public class FeedSubmitGoHomeEvent {
    private boolean isSuc;

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }
}
