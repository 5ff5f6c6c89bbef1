/*
 * Binds InvertFrientBean rows into FansHolder views: fan count, nickname, circular avatar and a
 * follow button sized by status. Clicks on the button and on the avatar are registered as child
 * clicks for the adapter's listener.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.InvertFrientBean;
import com.belsafen.app.Mine.Holder.FansHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.ImageUtils;

import java.util.List;

public class InvertFriendAdapter extends BaseQuickAdapter<InvertFrientBean, FansHolder> {

    public InvertFriendAdapter(int layoutResId, @Nullable List<InvertFrientBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(FansHolder helper, InvertFrientBean item) {
        helper.addOnClickListener(R.id.tv_follow_item_fans);
        helper.addOnClickListener(R.id.iv_friend_icon_fans_item);
        helper.mFansNum.setText(item.getFansNum() + "个粉丝");
        helper.mName.setText(item.getNickName());
        // The reverse of the fans list check: status 3 gets the plain follow label at 60dp, and
        // every other status gets the mutual-follow label at 70dp.
        if (item.getStatus() == 3) {//关注
            int dotHeight = DensityUtils.dip2px(mContext, 25);
            int dotwidth = DensityUtils.dip2px(mContext, 60);
            // The existing params are modified and set back so that the new 25dp height and the
            // width take effect.
            ViewGroup.LayoutParams layoutParams = helper.mFollow.getLayoutParams();
            layoutParams.height = dotHeight;
            layoutParams.width = dotwidth;
            helper.mFollow.setLayoutParams(layoutParams);
            helper.mFollow.setText("关注");
        } else {//互相关注
            int dotHeight = DensityUtils.dip2px(mContext, 25);
            int dotWidth = DensityUtils.dip2px(mContext, 70);
            // Same size update as the other branch, so a reused row never keeps the 60dp width.
            ViewGroup.LayoutParams layoutParams = helper.mFollow.getLayoutParams();
            layoutParams.height = dotHeight;
            layoutParams.width = dotWidth;
            helper.mFollow.setLayoutParams(layoutParams);
            helper.mFollow.setText("互相关注");
        }
        // Selected state comes from the item, whatever the status.
        helper.mFollow.setSelected(item.isSelect());
        ImageUtils.loadImgCircle(mContext, item.getPhoto(), helper.mFansPhoto, R.mipmap.icon_profile_default);
    }
}
