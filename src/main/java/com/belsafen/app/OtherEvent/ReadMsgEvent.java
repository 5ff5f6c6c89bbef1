/*
 * Event carrying a boxed Boolean flag, which stays null until set.
 */
package com.belsafen.app.OtherEvent;

public class ReadMsgEvent {

    private Boolean isUpdata;

    public Boolean getUpdata() {
        return isUpdata;
    }

    public void setUpdata(Boolean updata) {
        isUpdata = updata;
    }
}
