/*
 * Supplies the pages of a view pager from a list of Photo entries. An entry with a non-empty video
 * URL becomes a JzvdStd player, with the entry's origin image as its thumbnail. Every other entry
 * becomes a zoomable PhotoView that finishes the hosting activity when tapped. Creating and
 * destroying a page both first pause and reset all videos through the library's static calls.
 */
package com.belsafen.app.OtherAdapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.github.chrisbanes.photoview.PhotoView;
import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.JZMediaExo;

import java.util.ArrayList;

public class WatchImagePagerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this empty list with the caller's list itself, so the page count is
     * read from that list on each call.
     */
    private ArrayList<Photo> photosBeans = new ArrayList<Photo>();
    private Activity activity;

    public WatchImagePagerAdapter(ArrayList<Photo> photosBeans, Activity activity) {
        this.photosBeans = photosBeans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return photosBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by identity because instantiateItem returns the very view it adds to
        // the container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Playback is paused and reset before any page is built, since the pager also builds
        // neighbouring pages.
        Jzvd.goOnPlayOnPause();
        JzvdStd.resetAllVideos();
        if (!TextUtils.isEmpty(photosBeans.get(position).getVideoUrl())) {
            JzvdStd videoView = new JzvdStd(activity);
            // Both flags are library-wide statics, so every player treats the Wi-Fi tip as already
            // shown and keeps no saved progress.
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
            Jzvd.SAVE_PROGRESS = false;
            videoView.resetProgressAndTime();
            videoView.fullscreenButton.setVisibility(View.GONE);
            // The stored video path is appended to the download base URL, so a path "a.mp4" plays
            // from fileDownloadUrl + "a.mp4".
            videoView.setUp(RequestUrlMap.fileDownloadUrl +  photosBeans.get(position).getVideoUrl(), "", Jzvd.SCREEN_NORMAL , new JZMediaExo(videoView));
            ImageUtils.loadImg(photosBeans.get(position).getOriginUrl(), videoView.thumbImageView);
            container.addView(videoView);
            return videoView;
        } else {
            PhotoView photoView = new PhotoView(activity);
            photoView.setZoomable(true);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Photos load from getUrl, while video thumbnails use getOriginUrl.
            ImageUtils.loadImgWithPlaceHolder(photosBeans.get(position).getUrl(), photoView, R.mipmap.icon_placeholder);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            container.addView(photoView);
            return photoView;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Videos are reset before the view leaves the container.
        Jzvd.goOnPlayOnPause();
        JzvdStd.resetAllVideos();
        container.removeView((View) object);
    }
}
