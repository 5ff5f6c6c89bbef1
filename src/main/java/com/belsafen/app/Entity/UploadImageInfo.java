/*
 * Holds the ids for one uploaded file: the file id, poster id, cover id and zoom id.
 */
package com.belsafen.app.Entity;

/**
 * Hides every compiler warning for this class.
 */
@SuppressWarnings("all")
public class UploadImageInfo {
    private String fileId;
    private String posterId; //视频封面Id
    private String coverId;
    private String zoomId;
    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getZoomId() {
        return zoomId;
    }

    public void setZoomId(String zoomId) {
        this.zoomId = zoomId;
    }

    /**
     * Prints all four ids in quotes. A missing id appears as 'null', for example fileId='null'.
     */
    @Override
    public String toString() {
        return "UploadImageInfo{" +
                "fileId='" + fileId + '\'' +
                ", posterId='" + posterId + '\'' +
                ", coverId='" + coverId + '\'' +
                ", zoomId='" + zoomId + '\'' +
                '}';
    }
}
