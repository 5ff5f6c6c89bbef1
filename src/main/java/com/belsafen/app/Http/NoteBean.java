/*
 * Holds one pet diary as the server sends it, plus one field kept only on the client. Most fields
 * are read-only. The praise, collect and comment flags and counts have setters, so a screen can
 * update a diary in place after the user acts. fromWhere is set locally so those updates can be
 * routed back. Media comes either as a list of PhotosBean items or as a video address with its
 * cover.
 */
package com.belsafen.app.Http;

import java.util.ArrayList;

/**
 * 宠物日记
 */
public class NoteBean {
    private String diaryId;
    private String userId;
    private String nickName;
    private String userPhoto;
    private String content;
    private String address;
    private String createTime;
    /** 1：已点赞 */
    private int isPraise;
    /** 1：已收藏 */
    private int isCollect;
    private int praiseCount;
    private int collectCount;
    private int commentCount;
    private ArrayList<PhotosBean> photos;
    /** 视频地址和封面 */
    private String recordUrl = "";
    private String recordPhoto = "";
    /** 事件类型（EventImageBean 的 id），eventNum 为 1 表示第一次 */
    private String eventType;
    private int eventNum;
    /** 1：仅好友可见，2：仅自己可见 */
    private int scope;
    /** 不是服务器字段：打开详情的页面（1-4），详情关闭后据此把更新送回去 */
    private int fromWhere;

    public String getDiaryId() {
        return diaryId;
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

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    /**
     * Changing the flag leaves praiseCount as it is, so a toggle needs both setters: for example,
     * isPraise goes from 0 to 1 while praiseCount goes from 7 to 8.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * As with praise, setCollectCount must be called separately to keep the count in step with the
     * flag.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Null when the reply carried no photos list; nothing here creates an empty one.
     */
    public ArrayList<PhotosBean> getPhotos() {
        return photos;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getRecordPhoto() {
        return recordPhoto;
    }

    public String getEventType() {
        return eventType;
    }

    public int getEventNum() {
        return eventNum;
    }

    public int getScope() {
        return scope;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * 日记图片：缩略图和原图，路径相对 RequestUrlMap.fileDownloadUrl
     */
    public static class PhotosBean {
        private String thumbnail;
        private String original;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getOriginal() {
            return original;
        }
    }
}
