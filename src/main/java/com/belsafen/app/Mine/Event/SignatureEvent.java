package com.belsafen.app.Mine.Event;

/**
 * The text typed on the signature page; where 0 is the user's signature, 1 a pet's allergens.
 */
public class SignatureEvent {

    private int where;
    private String desc;

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
