/*
 * Row holder for home list items. At construction, ButterKnife fills six public view fields from
 * the row by their ids, and adapters then set the photo, video tag, title, name, collection view
 * and author photo through those fields.
 */
package com.belsafen.app.Home.Holder;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.R;

public class HomeChildHolder extends BaseViewHolder{

    @BindView(R.id.iv_photo_item_home)
    public AppCompatImageView mPhoto;
    @BindView(R.id.iv_video_tag_item_home)
    public AppCompatImageView mTag;
    @BindView(R.id.tv_title_item_home)
    public AppCompatTextView mTitle;
    @BindView(R.id.tv_name_item_home)
    public AppCompatTextView mName;
    @BindView(R.id.tv_collection_item_home)
    public AppCompatCheckedTextView mCollection;
    @BindView(R.id.iv_author_item_home)
    public AppCompatImageView mAuthPhoto;

    public HomeChildHolder(View view) {
        super(view);
        // Needs itemView, which super sets first, and throws if any bound id is missing from the
        // row.
        ButterKnife.bind(this, view);
    }
}
