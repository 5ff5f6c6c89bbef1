package com.belsafen.app.Entity;

/**
 * A recommended user on the friends' diary page.
 */
public class FriendsBean {

    private String userId;
    private String nickName;
    private String userPhoto;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
