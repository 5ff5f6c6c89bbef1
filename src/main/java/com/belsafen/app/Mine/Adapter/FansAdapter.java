/*
 * Binds fan rows through FansHolder: fan count, nickname, circular avatar and a follow button
 * whose label and width depend on the status. Clicks on the follow button and on the avatar are
 * registered as child clicks, so the code listening on the adapter handles them.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.FansListBean;
import com.belsafen.app.Mine.Holder.FansHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.ImageUtils;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansListBean, FansHolder> {

    public FansAdapter(int layoutResId, @Nullable List<FansListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(FansHolder helper, FansListBean item) {
        helper.addOnClickListener(R.id.tv_follow_item_fans);
        helper.addOnClickListener(R.id.iv_friend_icon_fans_item);
        helper.mFansNum.setText(item.getFansNum() + "个粉丝");
        helper.mName.setText(item.getNickName());
        // Status 2 gets the mutual-follow label on a 70dp button; every other status gets the
        // plain follow label at 60dp. The height is 25dp in both cases, converted to pixels on
        // each bind.
        if (item.getStatus() == 2) {//互相关注
            int dotHeight = DensityUtils.dip2px(mContext, 25);
            int dotwidth = DensityUtils.dip2px(mContext, 70);
            // Both branches edit the existing layout params and set them back, writing both sizes,
            // so a reused row never keeps the other branch's width.
            ViewGroup.LayoutParams layoutParams = helper.mFollow.getLayoutParams();
            layoutParams.height = dotHeight;
            layoutParams.width = dotwidth;
            helper.mFollow.setLayoutParams(layoutParams);
            helper.mFollow.setText("互相关注");
        } else {
            int dotHeight = DensityUtils.dip2px(mContext, 25);
            int dotWidth = DensityUtils.dip2px(mContext, 60);
            ViewGroup.LayoutParams layoutParams = helper.mFollow.getLayoutParams();
            layoutParams.height = dotHeight;
            layoutParams.width = dotWidth;
            helper.mFollow.setLayoutParams(layoutParams);
            helper.mFollow.setText("关注");
        }
        // Selection comes from the item itself, independent of the status.
        helper.mFollow.setSelected(item.getIsSelect());
        ImageUtils.loadImgCircle(mContext, item.getPhoto(), helper.mFansPhoto, R.mipmap.icon_profile_default);
    }
}
