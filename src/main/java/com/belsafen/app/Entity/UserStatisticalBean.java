package com.belsafen.app.Entity;

/**
 * A user's counts. They are numeric strings: the screens show them as text and parse them.
 */
public class UserStatisticalBean {

    private String attentCount;
    private String attentedCount;
    private String praiseCount;
    private String publishCount;

    public String getAttentCount() {
        return attentCount;
    }

    public String getAttentedCount() {
        return attentedCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getPublishCount() {
        return publishCount;
    }
}
