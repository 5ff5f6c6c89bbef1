/*
 * Connects VisibleRangeActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up each view by id and casts it to the declared
 * type. It routes clicks on the three option rows and on the toolbar's right title to the
 * activity's single onClick, which tells them apart by view id. The click views are kept in fields
 * so unbind can detach their listeners after clearing the activity's references.
 */
package com.belsafen.app.OtherActivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class VisibleRangeActivity_ViewBinding implements Unbinder {
    private VisibleRangeActivity target;
    private View viewPublic;
    private View viewFriends;
    private View viewMyself;
    private View commonRightTitleText;

    @UiThread
    public VisibleRangeActivity_ViewBinding(VisibleRangeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisibleRangeActivity_ViewBinding(VisibleRangeActivity target, View source) {
        this.target = target;

        // The quoted descriptions only feed the exception message raised when a required id is
        // missing from the layout or its view has a different type.
        target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", AppCompatTextView.class);
        target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", AppCompatTextView.class);
        target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", AppCompatTextView.class);
        target.cb_open = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'cb_open'", AppCompatImageView.class);
        target.cb_friend = Utils.findRequiredViewAsType(source, R.id.cb_friend, "field 'cb_friend'", AppCompatImageView.class);
        target.cb_myself = Utils.findRequiredViewAsType(source, R.id.cb_myself, "field 'cb_myself'", AppCompatImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_public, "method 'onClick'");
        viewPublic = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding one to
        // onClick, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_friends, "method 'onClick'");
        viewFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_myself, "method 'onClick'");
        viewMyself = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "method 'onClick'");
        commonRightTitleText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VisibleRangeActivity target = this.target;
        // target is nulled before anything else, so any later call to unbind hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_open = null;
        target.tv_friend = null;
        target.tv_private = null;
        target.cb_open = null;
        target.cb_friend = null;
        target.cb_myself = null;

        viewPublic.setOnClickListener(null);
        viewPublic = null;
        viewFriends.setOnClickListener(null);
        viewFriends = null;
        viewMyself.setOnClickListener(null);
        viewMyself = null;
        commonRightTitleText.setOnClickListener(null);
        commonRightTitleText = null;
    }
}
