/*
 * Holds one comment. The identity and text fields have only getters, so they keep the values they
 * were parsed with. The three counters isPraise, praiseCount and replyCount have setters, so a
 * screen can update them in place after a like or a reply.
 */
package com.belsafen.app.Entity;

import java.io.Serializable;

/**
 * A comment on an article or a diary. sourceId is the commentId it replies to. Serializable: it is
 * handed to the comment detail page through an Intent.
 */
public class NewsCommentListBean implements Serializable {

    private String commentId;
    private String userId;
    private String nickName;
    private String userPhoto;
    private String content;
    /**
     * NewsCommentAdapter passes this through MyJavaTextUtils.getTimeDistance, so it is never shown
     * as the raw string.
     */
    private String createTime;
    private String sourceId;
    /**
     * The like mark is checked only when this is exactly 1; any other value, 0 included, leaves it
     * unchecked.
     */
    private int isPraise;
    private int praiseCount;
    /**
     * Above zero, the adapter shows the reply line; at zero or below, it hides it.
     */
    private int replyCount;

    public String getCommentId() {
        return commentId;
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

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSourceId() {
        return sourceId;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
