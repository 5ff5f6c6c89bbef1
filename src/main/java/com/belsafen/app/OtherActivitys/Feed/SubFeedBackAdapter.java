/*
 * Fills each row of the second-level feedback list with the name of one Sub item; the row layout
 * and the data list come from the caller.
 */
package com.belsafen.app.OtherActivitys.Feed;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.Entity.Sub;
import com.belsafen.app.R;

import java.util.List;

public class SubFeedBackAdapter extends BaseQuickAdapter<Sub, BaseViewHolder> {

    public SubFeedBackAdapter(int layoutResId, @Nullable List<Sub> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sub item) {

        // Only the name is shown; the item's code stays in the data list for the click handler to
        // read.
        helper.setText(R.id.tv_questio_title, item.getName());

    }
}
