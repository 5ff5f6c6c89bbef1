package com.belsafen.app.Entity;

/**
 * One diary event ("大事记") choice built by EventBinder: its name, icon, id and whether it is chosen.
 */
public class EventImageBean {

    private String name;
    private int resId;
    private String id;
    private boolean checked;

    public EventImageBean(String name, int resId, String id, boolean checked) {
        this.name = name;
        this.resId = resId;
        this.id = id;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getId() {
        return id;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
