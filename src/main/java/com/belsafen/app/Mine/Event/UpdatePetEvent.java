/*
 * Holds one update flag for pet information, false until setUpdate changes it.
 */
package com.belsafen.app.Mine.Event;

/**
 * 描述: 更新宠物信息
 */
public class UpdatePetEvent {

    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
