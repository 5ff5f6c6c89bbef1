/*
 * Holds one fans-list entry: the attention id, nickname, photo, attention time, fan count and
 * status, plus a local selection flag.
 */
package com.belsafen.app.Entity;

public class FansListBean {


    private String attentionId;
    private String nickName;
    private String photo;
    private String attentionTime;
    private int fansNum; // 粉丝数
    /**
     * Stored as a raw int; this class gives no meaning to its values.
     */
    private int status;
    /**
     * Defaults to false. Its accessors are getIsSelect and setIsSelect rather than isSelect, so
     * the bean property name is "isSelect".
     */
    private boolean isSelect;

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAttentionTime() {
        return attentionTime;
    }

    public void setAttentionTime(String attentionTime) {
        this.attentionTime = attentionTime;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}
