/*
 * Row holder for a likes list that exposes an avatar, a description, a time and a nickname view as
 * public fields.
 */
package com.belsafen.app.Mine.Holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.R;

public class LikeHolder extends BaseViewHolder {

    @BindView(R.id.iv_avatar_item_like)
    public AppCompatImageView mAvatar;

    @BindView(R.id.tv_desc_item_like)
    public AppCompatTextView mDesc;

    @BindView(R.id.tv_time_item_like)
    public AppCompatTextView mTime;

    /**
     * This id must match the one used in LikeHolder_ViewBinding and in the layout, so a rename has
     * to touch all three.
     */
    @BindView(R.id.tv_nick_bame_item_like)
    public AppCompatTextView mName;


    public LikeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
