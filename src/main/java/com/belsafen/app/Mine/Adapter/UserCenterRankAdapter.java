/*
 * Binds ranking rows. Season sign, fan increase and rank are shown as plain numbers, and a bonus
 * cell shows either a status label or the prize money. Row backgrounds alternate with the layout
 * position.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.RankBean;
import com.belsafen.app.Mine.Holder.RankHolder;
import com.belsafen.app.R;

import java.util.List;

public class UserCenterRankAdapter extends BaseQuickAdapter<RankBean, RankHolder> {

    public UserCenterRankAdapter(int layoutResId, @Nullable List<RankBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(RankHolder helper, RankBean item) {
        helper.mSeason.setText(String.valueOf(item.getSign()));
        helper.mUpFans.setText(String.valueOf(item.getIncrCount()));
        helper.mRanking.setText(String.valueOf(item.getRank()));
        // Statuses 0 to 4 show a state label (deleted, pending, in progress, paused, under
        // publicity), and only status 5 shows money. Any other status sets no text.
        switch (item.getStatus()) {
            case  0:{
                helper.mBonus.setText("删除");
                break;
            }
            case  1:{
                helper.mBonus.setText("待进行");
                break;
            }
            case  2:{
                helper.mBonus.setText("进行中");
                break;
            }
            case  3:{
                helper.mBonus.setText("暂停");
                break;
            }
            case  4:{
                helper.mBonus.setText("公示中");
                break;
            }
            case  5:{
                // The money is divided by 100 before display, so a value of 5000 becomes 50.
                helper.mBonus.setText(String.valueOf(item.getMoney() / 100));
                break;
            }

        }
        // Only odd positions get bg_white. Even positions go back to the row's own (no)
        // background, since a recycled row may carry bg_white.
        if (helper.getLayoutPosition() % 2 == 1) {
            // The background is loaded from resources on every bind of an odd row.
            helper.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white));
        } else {
            helper.mLayout.setBackground(null);
        }
    }
}
