/*
 * Performs the view lookups behind FansHolder's @BindView fields. The constructor resolves each
 * resource id inside the row view and casts the view to the field's type, and unbind nulls the
 * same four fields.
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

public class FansHolder_ViewBinding implements Unbinder {
    private FansHolder target;

    @UiThread
    public FansHolder_ViewBinding(FansHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException, with the quoted
        // field name in the message.
        target.mFansPhoto = Utils.findRequiredViewAsType(source, R.id.iv_friend_icon_fans_item, "field 'mFansPhoto'", AppCompatImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name_fans_item, "field 'mName'", AppCompatTextView.class);
        target.mFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num_fans_item, "field 'mFansNum'", AppCompatTextView.class);
        target.mFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow_item_fans, "field 'mFollow'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansHolder target = this.target;
        // Guards against a second unbind; target is nulled first, so this check trips on any later
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFansPhoto = null;
        target.mName = null;
        target.mFansNum = null;
        target.mFollow = null;
    }
}
