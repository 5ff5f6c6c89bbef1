package com.belsafen.app.Mine.Event;

/**
 * Posted when an Alipay account was bound or changed; phone is the account (a phone or an email).
 */
public class BindAliPayEvent {

    private boolean bind;
    private String phone;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
