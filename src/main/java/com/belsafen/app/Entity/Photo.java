/*
 * Holds one media item's ids, source fields, image URLs, video URL and type, plus an isChecked
 * marker, and can be sent between components as a Parcelable. writeToParcel and CREATOR must
 * handle the eight string fields in the same order, because the parcel holds them only by
 * position. isChecked is not part of the parcel, so a copy rebuilt from a parcel always has
 * isChecked 0.
 */
package com.belsafen.app.Entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
图片、视频类
 */

public class Photo implements Parcelable{


    private String galleryId;
    private String originUrl;
    private String photoId;
    private String sourceId;
    private String sourceType;
    private String url;
    private String type;
    private String videoUrl;
    /**
     * Stays on one side of a parcel round trip: a marker of 1 comes back as 0.
     */
    private int isChecked = 0;

    /**
     * Used by CREATOR to build an empty object before filling fields from the parcel.
     */
    public Photo(){

    }

    /**
     * Leaves the other five string fields null, and null strings pass through the parcel as null.
     */
    public Photo(String originUrl, String url, String videoUrl) {
        this.originUrl = originUrl;
        this.url = url;
        this.videoUrl = videoUrl;
    }

    public Photo(String galleryId, String originUrl, String photoId, String sourceId, String sourceType, String url, String type, String videoUrl) {
        this.galleryId = galleryId;
        this.originUrl = originUrl;
        this.photoId = photoId;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.url = url;
        this.type = type;
        this.videoUrl = videoUrl;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns 0 because the parcel holds only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly eight strings in field order; adding a field means adding it here and in
     * createFromParcel at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.galleryId);
        dest.writeString(this.originUrl);
        dest.writeString(this.photoId);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceType);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.videoUrl);
    }

    /**
     * Must be a public static field named CREATOR so Android can rebuild Photo objects and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            Photo photo = new Photo();
            photo.galleryId = source.readString();
            photo.originUrl = source.readString();
            photo.photoId = source.readString();
            photo.sourceId = source.readString();
            photo.sourceType = source.readString();
            photo.url = source.readString();
            photo.type = source.readString();
            photo.videoUrl = source.readString();
            return photo;
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

}
