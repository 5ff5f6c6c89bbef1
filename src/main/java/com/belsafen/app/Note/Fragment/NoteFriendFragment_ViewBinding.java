/*
 * Fills NoteFriendFragment's two recycler views and its refresh layout from the inflated layout,
 * looking each up by id and requiring its type. unbind nulls them again so the fragment no longer
 * holds the views. No click listeners are bound here.
 */
package com.belsafen.app.Note.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteFriendFragment_ViewBinding implements Unbinder {
  private NoteFriendFragment target;

  @UiThread
  public NoteFriendFragment_ViewBinding(NoteFriendFragment target, View source) {
    this.target = target;

    target.friendRecycler = Utils.findRequiredViewAsType(source, R.id.friendRecycler, "field 'friendRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.friendNoteRecycler = Utils.findRequiredViewAsType(source, R.id.friendNoteRecycler, "field 'friendNoteRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteFriendFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendRecycler = null;
    target.smartRefreshLayout = null;
    target.friendNoteRecycler = null;
  }
}
