package com.belsafen.app.Entity;

import java.io.Serializable;

/**
 * A followed user. status "1" followed, "2" mutual, "3"/"4" not followed; select is the
 * client-side choice (follow button state, @-mention pick). Serializable: the @-mention picker
 * hands the chosen ones back through an Intent.
 */
public class FollowListBean implements Serializable {

    private String userId;
    private String name;
    private String photo;
    private int fansNum;
    private String status;
    private boolean select;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
