package com.belsafen.app.Mine.Event;

/**
 * The name typed on the name page; from 0 is the user's nickname, 1 a pet's name.
 */
public class RefershNameEvent {

    private int from;
    private String name;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
