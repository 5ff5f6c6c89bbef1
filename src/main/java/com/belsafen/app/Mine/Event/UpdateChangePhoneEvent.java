/*
 * Carries an update flag and the new phone number. The flag defaults to false and the phone to
 * null until they are set.
 */
package com.belsafen.app.Mine.Event;

/**
 * 描述: 更新手机号event
 */
public class UpdateChangePhoneEvent {

    private boolean isUpdate;
    private String phone;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
