package com.belsafen.app.Home.Event;

/**
 * Posted after a reply to an article comment: update says a reply was added to commentId.
 */
public class UpdateNewCommonEvent {

    private boolean update;
    private String commentId;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
