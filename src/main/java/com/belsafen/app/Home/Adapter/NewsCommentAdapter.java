/*
 * Binds each comment to a NewsCommentHolder through BaseQuickAdapter's convert. Each view's text,
 * check state or visibility is set in every branch, so a recycled row never keeps the previous
 * comment's state. Taps on the like mark and the avatar go to the adapter's child click listener.
 */
package com.belsafen.app.Home.Adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.Home.Holder.NewsCommentHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.MyJavaTextUtils;
import com.belsafen.app.Utils.MyTextUtils;

import java.util.List;

/**
 * Top-level comments of an article or a diary: avatar, name, time, content, like count and reply
 * count. The like mark and the avatar are child clicks.
 */
public class NewsCommentAdapter extends BaseQuickAdapter<NewsCommentListBean, NewsCommentHolder> {

    public NewsCommentAdapter(int layoutResId, @Nullable List<NewsCommentListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row as it is bound, possibly on a holder that last showed another comment.
     */
    @Override
    protected void convert(NewsCommentHolder helper, NewsCommentListBean item) {
        helper.mCommentAuthor.setText(item.getNickName());
        helper.mCommentDesc.setText(item.getContent());
        // The time is shown as a distance from now, produced by getTimeDistance, rather than as
        // sent.
        helper.mCommentTime.setText(MyJavaTextUtils.getTimeDistance(item.getCreateTime()));
        ImageUtils.loadImgCircle(mContext, item.getUserPhoto(), helper.mProfile, R.mipmap.icon_profile_default);

        // No likes yet shows the like label instead of "0".
        if (item.getPraiseCount() > 0) {
            // For a praiseCount of 3 this shows "3"; a count of 0 or less shows the str_like label
            // instead.
            helper.mCommentLike.setText(String.valueOf(item.getPraiseCount()));
        } else {
            helper.mCommentLike.setText(mContext.getResources().getString(R.string.str_like));
        }
        // Checked only when isPraise is exactly 1, and set on every bind so a reused row loses its
        // old mark.
        helper.mCommentLike.setChecked(item.getIsPraise() == 1);

        // For a replyCount of 2, the line is shown with buildCommentStr("2"); a count of 0 hides
        // it. Both branches set visibility because holders are reused.
        if (item.getReplyCount() > 0) {
            helper.mReply.setVisibility(View.VISIBLE);
            helper.mReply.setText(MyTextUtils.buildCommentStr(String.valueOf(item.getReplyCount())));
        } else {
            helper.mReply.setVisibility(View.GONE);
        }

        // Registers both ids so the child click listener receives these taps; the listener tells
        // them apart by view id.
        helper.addOnClickListener(R.id.tv_comment_like, R.id.iv_comment_profile);
    }
}
