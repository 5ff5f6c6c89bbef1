package com.belsafen.app.Entity;

import java.util.ArrayList;

/**
 * One day of a pet's cloud album: createTime starts with yyyyMMdd, photos holds that day's media.
 */
public class CloudGalleryBean {

    private String createTime;
    private ArrayList<Photo> photos;

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }
}
