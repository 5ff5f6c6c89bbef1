/*
 * Binds the avatar and nickname views of one recommended-friend row to RecommandFriendAdapter's
 * holder. It finds them by id in the row view and nulls them on unbind().
 */
package com.belsafen.app.Note.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class RecommandFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommandFriendAdapter.ViewHolder target;

  @UiThread
  public RecommandFriendAdapter$ViewHolder_ViewBinding(RecommandFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.ivAvator, "field 'ivAvator'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommandFriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind() call reaches the throw above instead of
    // acting twice.
    this.target = null;

    target.ivAvator = null;
    target.tvNickName = null;
  }
}
