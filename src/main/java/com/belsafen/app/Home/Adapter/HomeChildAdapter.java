package com.belsafen.app.Home.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.NewsBean;
import com.belsafen.app.Home.Holder.HomeChildHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;

import java.util.List;

/**
 * Article cards of a home channel and of the search results: cover, video flag, title, author and
 * like count. The like mark is a child click (tv_collection_item_home).
 */
public class HomeChildAdapter extends BaseQuickAdapter<NewsBean, HomeChildHolder> {

    public HomeChildAdapter(int layoutResId, @Nullable List<NewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(HomeChildHolder helper, NewsBean item) {
        helper.mTitle.setText(item.getTitle());
        helper.mName.setText(item.getNickName());
        ImageUtils.loadImgCircle(mContext, item.getUserPhoto(), helper.mAuthPhoto, R.mipmap.icon_profile_default);

        // The cover is the first photo; a card without photos shows the placeholder.
        if (item.getPhotos() != null && !item.getPhotos().isEmpty()) {
            ImageUtils.loadImgWithPlaceHolder(mContext, item.getPhotos().get(0), helper.mPhoto, R.mipmap.icon_placeholder);
        } else {
            Glide.with(mContext).clear(helper.mPhoto);
            helper.mPhoto.setImageResource(R.mipmap.icon_placeholder);
        }
        helper.mTag.setVisibility(TextUtils.isEmpty(item.getVideoUrl()) ? View.GONE : View.VISIBLE);

        helper.mCollection.setText(String.valueOf(item.getPraiseCount()));
        helper.mCollection.setChecked(item.getIsPraise() == 1);
        helper.addOnClickListener(R.id.tv_collection_item_home);
    }
}
