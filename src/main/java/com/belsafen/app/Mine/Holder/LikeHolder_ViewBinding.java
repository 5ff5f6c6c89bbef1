/*
 * Resolves LikeHolder's four views from its row view by resource id and clears them again on
 * unbind, which is allowed once per binding instance.
 */
package com.belsafen.app.Mine.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class LikeHolder_ViewBinding implements Unbinder {
    private LikeHolder target;

    @UiThread
    public LikeHolder_ViewBinding(LikeHolder target, View source) {
        this.target = target;

        // Each typed lookup throws when the id is absent from source or the view cannot be cast to
        // the named class, and the message names the field.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_item_like, "field 'mAvatar'", AppCompatImageView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_item_like, "field 'mDesc'", AppCompatTextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time_item_like, "field 'mTime'", AppCompatTextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_nick_bame_item_like, "field 'mName'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.mAvatar = null;
        target.mDesc = null;
        target.mTime = null;
        target.mName = null;
    }
}
