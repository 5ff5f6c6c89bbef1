/*
 * Looks up RankHolder's five views in the row by id and assigns them to its fields. On unbind it
 * clears them together with its own reference to the holder.
 */
package com.belsafen.app.Mine.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class RankHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private RankHolder target;

    @UiThread
    public RankHolder_ViewBinding(RankHolder target, View source) {
        this.target = target;

        // Plain TextView is the checked type here, so any TextView subclass in the layout is
        // accepted.
        target.mSeason = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'mSeason'", TextView.class);
        target.mUpFans = Utils.findRequiredViewAsType(source, R.id.tv_up_fans, "field 'mUpFans'", TextView.class);
        target.mRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mRanking'", TextView.class);
        target.mBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'mBonus'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_match_record_item_layout, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankHolder target = this.target;
        // Unbind runs once; a second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeason = null;
        target.mUpFans = null;
        target.mRanking = null;
        target.mBonus = null;
        target.mLayout = null;
    }
}
