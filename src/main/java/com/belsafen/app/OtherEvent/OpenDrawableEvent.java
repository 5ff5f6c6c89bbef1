/*
 * Event carrying whether a drawer should open.
 */
package com.belsafen.app.OtherEvent;

public class OpenDrawableEvent {
    private boolean openDrawable;

    public boolean isOpenDrawable() {
        return openDrawable;
    }

    public void setOpenDrawable(boolean openDrawable) {
        this.openDrawable = openDrawable;
    }
}
