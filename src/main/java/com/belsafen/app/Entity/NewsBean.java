package com.belsafen.app.Entity;

import java.util.List;

/**
 * An article of the home and search lists: title, cover (first of photos), video flag (videoUrl,
 * empty for a plain article), author and likes.
 */
public class NewsBean {

    private String articleId;
    private String title;
    private List<String> photos;
    private String videoUrl;
    private String userId;
    private String nickName;
    private String userPhoto;
    private int isPraise;
    private int praiseCount;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
