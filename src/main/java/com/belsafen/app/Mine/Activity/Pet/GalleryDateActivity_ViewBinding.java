/*
 * Connects GalleryDateActivity's annotated fields to views in its layout and routes clicks on the
 * title's right text to its onClick. The constructor does every lookup at once, and unbind
 * reverses it and may run only once.
 */
package com.belsafen.app.Mine.Activity.Pet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GalleryDateActivity_ViewBinding implements Unbinder {
    private GalleryDateActivity target;

    /**
     * Keeps the clickable view so unbind can detach the listener from that same view.
     */
    private View view2131296398;

    @UiThread
    public GalleryDateActivity_ViewBinding(GalleryDateActivity target) {
        // With no view given, lookups search the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryDateActivity_ViewBinding(final GalleryDateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method if the id is absent
        // from the layout, so the layout and the annotations must stay in step.
        view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.common_rightTitle_text, "field 'tvRight'", TextView.class);
        view2131296398 = view;
        // The debouncing listener ignores further clicks until the main thread re-enables clicks
        // after the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cloudGalleryRV = Utils.findRequiredViewAsType(source, R.id.cloudGalleryRV, "field 'cloudGalleryRV'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryDateActivity target = this.target;
        // Calling unbind a second time throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.cloudGalleryRV = null;
        target.refreshLayout = null;
        target.noDataLayout = null;

        // Removing the listener drops the view's path back to the activity through the anonymous
        // listener.
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
    }
}
