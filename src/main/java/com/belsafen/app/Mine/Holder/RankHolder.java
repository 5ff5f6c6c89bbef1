/*
 * Row holder that exposes four text views and the row's LinearLayout as public fields, filled in
 * the constructor.
 */
package com.belsafen.app.Mine.Holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.R;

public class RankHolder extends BaseViewHolder {
    @BindView(R.id.tv_season)
    public TextView mSeason;
    @BindView(R.id.tv_up_fans)
    public TextView mUpFans;
    @BindView(R.id.tv_ranking)
    public TextView mRanking;
    @BindView(R.id.tv_bonus)
    public TextView mBonus;
    /**
     * Typed as LinearLayout, so the view with this id must be a LinearLayout or binding throws.
     */
    @BindView(R.id.ll_match_record_item_layout)
    public LinearLayout mLayout;

    public RankHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
