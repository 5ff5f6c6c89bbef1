/*
 * Pages through a note's photos as full-width images that cannot be zoomed. Each page is inflated
 * on demand and added to the ViewPager's container. Tapping any page opens the image viewer with
 * every photo and the index of the tapped one. A page's view is also its key, which is why
 * isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.belsafen.app.Note.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.OtherActivitys.WatchImageActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<NoteBean.PhotosBean>  photosBeans = new ArrayList<>();
    private Context context;

    public PhotoPagerAdapter(ArrayList<NoteBean.PhotosBean> photo, Context context) {
        this.photosBeans = photo;
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_pageradapter_layout,container,false);
        PhotoView iv_photo = (PhotoView) view.findViewById(R.id.iv_photo_item_home);
        // Zoom is turned off and the image is cropped to fill the page, so the pager works as a
        // preview and full viewing happens on the tap.
        iv_photo.setZoomable(false);
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.loadImgWithPlaceHolder(photosBeans.get(position).getOriginal(),iv_photo,R.mipmap.icon_placeholder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到照片浏览页面
                ArrayList<Photo> photos = new ArrayList<>();
                // The viewer list is rebuilt on each tap. It uses the original URL for both of the
                // first two Photo fields and an empty third field.
                for (int i = 0 ;  i < photosBeans.size() ; i ++){
                    photos.add(new Photo(photosBeans.get(i).getOriginal(), photosBeans.get(i).getOriginal(), ""));
                }
                Intent intent = new Intent(context, WatchImageActivity.class);
                intent.putExtra("CURRENT_POSITION", position);
                intent.putExtra("PHOTOS", photos);
                context.startActivity(intent);
            }
        });
        // The page has to be added to the container by hand; returning it without adding it would
        // leave the page blank.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return photosBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }
}
