/*
 * Binds like notifications: the liker's nickname, circular avatar, a description picked from the
 * liked target's type, and the like time reduced to year, month and day.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.LikeListBean;
import com.belsafen.app.Mine.Holder.LikeHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.MyJavaTextUtils;

import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<LikeListBean, LikeHolder> {

    public LikeAdapter(int layoutResId, @Nullable List<LikeListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(LikeHolder helper, LikeListBean item) {
        helper.mName.setText(item.getNickName());
        // Avatar taps reach the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_avatar_item_like);
        // "1" reads as a diary like, "2" as an article like, any other value as a comment like;
        // the target type must be non-null because equals is called on it.
        if (item.getTargetType().equals("1")) {
            helper.mDesc.setText("赞了你的日记");
        } else if (item.getTargetType().equals("2")) {
            helper.mDesc.setText("赞了你的资讯");
        } else {
            helper.mDesc.setText("赞了你的评论");
        }
        helper.mTime.setText(MyJavaTextUtils.getYMDStrFromAll(item.getPraiseTime()));
        ImageUtils.loadImgCircle(mContext, item.getPhoto(), helper.mAvatar, R.mipmap.icon_profile_default);
    }
}
