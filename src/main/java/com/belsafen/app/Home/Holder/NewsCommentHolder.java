/*
 * Row holder for a news comment. ButterKnife binds six public views by id at construction, giving
 * adapters the profile image, author name, like view, mCommentTime (bound to tv_comment_distance),
 * comment text and reply view.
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

public class NewsCommentHolder extends BaseViewHolder{

    @BindView(R.id.iv_comment_profile)
    public AppCompatImageView mProfile;
    @BindView(R.id.tv_comment_author)
    public AppCompatTextView mCommentAuthor;
    @BindView(R.id.tv_comment_like)
    public AppCompatCheckedTextView mCommentLike;
    @BindView(R.id.tv_comment_distance)
    public AppCompatTextView mCommentTime;
    @BindView(R.id.tv_comment_content)
    public AppCompatTextView mCommentDesc;
    @BindView(R.id.tv_comment_reply)
    public AppCompatTextView mReply;

    public NewsCommentHolder(View view) {
        super(view);
        // Throws if any of the six ids is missing from the row view.
        ButterKnife.bind(this, view);
    }
}
