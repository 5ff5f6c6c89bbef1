/*
 * Carries the data for one article's detail page. Four members have setters: isPraise,
 * praiseCount, isCollect and collectCount. The page can therefore change the like and collect
 * state locally. commentCount, the author fields and the content fields only have getters.
 */
package com.belsafen.app.Entity;

import java.util.List;

/**
 * An article's detail: author, title, HTML content, image paths and the like/collect state.
 */
public class NewsDetailBean {

    private String userId;
    private String nickName;
    private String photo;
    private String title;
    /**
     * Content and title stay exactly as they were parsed, because they have no setters.
     */
    private String content;
    private List<String> photos;
    /**
     * The like and collect flags are ints, not booleans. Each flag and its count change through
     * separate setters, so changing one does not change the other.
     */
    private int isPraise;
    private int praiseCount;
    private int isCollect;
    private int collectCount;
    /**
     * commentCount has no setter, so a new comment does not change this value.
     */
    private int commentCount;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPhotos() {
        return photos;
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

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
