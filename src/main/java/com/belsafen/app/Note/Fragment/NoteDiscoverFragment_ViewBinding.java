/*
 * Binds the five views NoteDiscoverFragment declares with BindView from its inflated layout and
 * releases them again on unbind.
 */
package com.belsafen.app.Note.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteDiscoverFragment_ViewBinding implements Unbinder {

    private NoteDiscoverFragment target;

    @UiThread
    public NoteDiscoverFragment_ViewBinding(NoteDiscoverFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the fragment never receives a null field here.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.discoveryRecycler = Utils.findRequiredViewAsType(source, R.id.discoveryRecycler, "field 'discoveryRecycler'", RecyclerView.class);
        target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.ivAvator, "field 'ivAvator'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteDiscoverFragment target = this.target;
        // unbind works once; a second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that are no longer shown.
        target.smartRefreshLayout = null;
        target.discoveryRecycler = null;
        target.topRl = null;
        target.ivAvator = null;
        target.tvNickName = null;
    }
}
