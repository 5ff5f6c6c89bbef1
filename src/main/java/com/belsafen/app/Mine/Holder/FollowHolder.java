/*
 * Row holder that declares no @BindView fields, so the ButterKnife bind in its constructor has
 * nothing to assign.
 */
package com.belsafen.app.Mine.Holder;

import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

public class FollowHolder extends BaseViewHolder {


    public FollowHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
