package com.belsafen.app.Entity;

/**
 * A user recommended to follow. status 1/2 already followed, 3 not followed; select is the
 * client-side follow button state.
 */
public class InvertFrientBean {

    private String userId;
    private String nickName;
    private String photo;
    private int fansNum;
    private int status;
    private boolean select;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
