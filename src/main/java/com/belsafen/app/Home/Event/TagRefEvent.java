package com.belsafen.app.Home.Event;

/**
 * Posted when the channel editor closes: ref asks the home tabs to reload their channels, position
 * is the tab to show.
 */
public class TagRefEvent {

    private boolean ref;
    private int position;

    public boolean isRef() {
        return ref;
    }

    public void setRef(boolean ref) {
        this.ref = ref;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
