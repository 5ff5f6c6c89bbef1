/*
 * Connects four views of the fragment's layout to the fragment's fields by resource id and later
 * disconnects them; the constructor must run before unbind, and unbind can succeed only once.
 */
package com.belsafen.app.Mine.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCenterChildFragment_ViewBinding implements Unbinder {
    private UserCenterChildFragment target;

    @UiThread
    public UserCenterChildFragment_ViewBinding(UserCenterChildFragment target, View source) {
        this.target = target;

        target.mRankTitle = Utils.findRequiredViewAsType(source, R.id.ll_grade_title_user_center_child, "field 'mRankTitle'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_center_child, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh_user_center_child, "field 'mRefresh'", SmartRefreshLayout.class);
        // Looked up without a type check, so any kind of View satisfies mNoData, unlike the three
        // typed lookups above.
        target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterChildFragment target = this.target;
        // A second unbind finds target already null and throws, because the field is cleared on
        // the line below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRankTitle = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mNoData = null;
    }
}
