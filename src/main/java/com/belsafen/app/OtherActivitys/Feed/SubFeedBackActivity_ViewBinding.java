/*
 * Binds SubFeedBackActivity's description text, list and block view fields to the views with
 * matching ids, and unbind clears them under the Unbinder contract.
 */
package com.belsafen.app.OtherActivitys.Feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class SubFeedBackActivity_ViewBinding implements Unbinder {
  private SubFeedBackActivity target;

  @UiThread
  public SubFeedBackActivity_ViewBinding(SubFeedBackActivity target) {
    // Uses the decor view as the search root, so the ids must exist in the layout the activity
    // inflated, activity_feed_back.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubFeedBackActivity_ViewBinding(SubFeedBackActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, at binding time, rather than later at first
    // use.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.viewRestBolock = Utils.findRequiredView(source, R.id.view_rest_bolock, "field 'viewRestBolock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFeedBackActivity target = this.target;
    // Unbinding twice is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.rvList = null;
    target.viewRestBolock = null;
  }
}
