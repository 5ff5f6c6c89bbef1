package com.belsafen.app.Entity;

/**
 * The login answer: the session and the user it belongs to.
 */
public class UserBean {

    private String userId;
    private String sessionId;
    private String mobile;
    private String nickName;
    private String photo;

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }
}
