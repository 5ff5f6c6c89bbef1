/*
 * Binds followed-user rows into the same FansHolder views as the fans list, showing name, fan
 * count, circular avatar and a follow label chosen from a string status.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.FollowListBean;
import com.belsafen.app.Mine.Holder.FansHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;

import java.util.List;

public class FollowsAdapter extends BaseQuickAdapter<FollowListBean, FansHolder> {

    public FollowsAdapter(int layoutResId, @Nullable List<FollowListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(FansHolder helper, FollowListBean item) {
        helper.addOnClickListener(R.id.tv_follow_item_fans);
        helper.addOnClickListener(R.id.iv_friend_icon_fans_item);
        helper.mName.setText(item.getName());
        helper.mFansNum.setText(item.getFansNum() + "个粉丝");

        // "1" shows followed, "2" mutual follow, anything else follow; the status must be non-null
        // because equals is called on it.
        if (item.getStatus().equals("1")) {
            helper.mFollow.setText("已关注");
        } else if (item.getStatus().equals("2")) {
            helper.mFollow.setText("互相关注");
        } else {
            helper.mFollow.setText("关注");
        }
        // Unlike the fans and invite lists, the button size is left unchanged here.
        helper.mFollow.setSelected(item.isSelect());
        ImageUtils.loadImgCircle(mContext, item.getPhoto(), helper.mFansPhoto, R.mipmap.icon_profile_default);
    }
}
