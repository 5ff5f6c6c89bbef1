package com.belsafen.app.Entity;

/**
 * A like: who liked, when (praiseTime), and what (targetType "1" a diary, "2" an article, else a
 * comment).
 */
public class LikeListBean {

    private String userId;
    private String nickName;
    private String photo;
    private String praiseTime;
    private String targetType;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPraiseTime() {
        return praiseTime;
    }

    public String getTargetType() {
        return targetType;
    }
}
