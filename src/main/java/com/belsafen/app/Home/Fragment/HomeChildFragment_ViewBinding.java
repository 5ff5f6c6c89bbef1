/*
 * Looks up the four views the fragment needs by id in the given root view and stores them in its
 * fields; unbind clears those fields again. One binding serves one fragment view at a time.
 */
package com.belsafen.app.Home.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the four annotated views of HomeChildFragment. Each lookup throws if the id is missing
 * from the layout or holds a different view type.
 */
public class HomeChildFragment_ViewBinding implements Unbinder {

    private HomeChildFragment target;

    @UiThread
    public HomeChildFragment_ViewBinding(HomeChildFragment target, View source) {
        this.target = target;

        // The strings name the field in the exception that is thrown when the view is missing or
        // has a different type.
        target.mRefersh = Utils.findRequiredViewAsType(source, R.id.sl_home_child, "field 'mRefersh'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_child, "field 'mRecyclerView'", RecyclerView.class);
        // No type check is needed here, because the field is a plain View.
        target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
        target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'mNoDataText'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeChildFragment target = this.target;
        // A second unbind is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment's null checks, such as those on mRefersh, see that
        // its views are gone.
        target.mRefersh = null;
        target.mRecyclerView = null;
        target.mNoData = null;
        target.mNoDataText = null;
    }
}
