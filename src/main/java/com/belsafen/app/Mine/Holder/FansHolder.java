/*
 * Row holder for a fans list that exposes an avatar image, a name, a fan count and a follow label
 * as public fields.
 */
package com.belsafen.app.Mine.Holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.R;

public class FansHolder extends BaseViewHolder {


    @BindView(R.id.iv_friend_icon_fans_item)
    public AppCompatImageView mFansPhoto;

    @BindView(R.id.tv_friend_name_fans_item)
    public AppCompatTextView mName;

    @BindView(R.id.tv_fans_num_fans_item)
    public AppCompatTextView mFansNum;

    @BindView(R.id.tv_follow_item_fans)
    public AppCompatTextView mFollow;

    public FansHolder(View itemView) {
        super(itemView);
        // Fills the four @BindView fields from itemView, so any id missing from the row layout
        // throws here, when the holder is created.
        ButterKnife.bind(this, itemView);
    }
}
