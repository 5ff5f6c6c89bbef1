/*
 * Binds WatchImageActivity's indicator row and pager fields to views looked up by id in its
 * layout, and nulls them again on unbind.
 */
package com.belsafen.app.OtherActivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.belsafen.app.View.ViewPagerFixed;

public class WatchImageActivity_ViewBinding implements Unbinder {
    private WatchImageActivity target;

    @UiThread
    public WatchImageActivity_ViewBinding(WatchImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WatchImageActivity_ViewBinding(WatchImageActivity target, View source) {
        this.target = target;

        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
        // Cast to ViewPagerFixed, so the layout's viewpager element must be that class or a
        // subclass of it.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchImageActivity target = this.target;
        // Unbinding twice fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llIndicator = null;
        target.viewpager = null;
    }
}
