/*
 * Fills the six view fields of a NewsCommentHolder from its row view and sets them to null again
 * in unbind. Each lookup throws if its id is missing or the view has another type, and a second
 * unbind throws.
 */
package com.belsafen.app.Home.Holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class NewsCommentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private NewsCommentHolder target;

  @UiThread public NewsCommentHolder_ViewBinding(NewsCommentHolder target, View source) {
    this.target = target;

    target.mProfile = Utils.findRequiredViewAsType(source, R.id.iv_comment_profile, "field 'mProfile'", AppCompatImageView.class);
    target.mCommentAuthor = Utils.findRequiredViewAsType(source, R.id.tv_comment_author, "field 'mCommentAuthor'", AppCompatTextView.class);
    target.mCommentLike = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'mCommentLike'", AppCompatCheckedTextView.class);
    // mCommentTime is filled from the tv_comment_distance id, so renaming that id in the layout
    // affects this field.
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_distance, "field 'mCommentTime'", AppCompatTextView.class);
    target.mCommentDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mCommentDesc'", AppCompatTextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'mReply'", AppCompatTextView.class);
  }

  @Override @CallSuper public void unbind() {
    NewsCommentHolder target = this.target;
    // Refuses a second unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the row's views be released while the holder object
    // lives on.
    target.mProfile = null;
    target.mCommentAuthor = null;
    target.mCommentLike = null;
    target.mCommentTime = null;
    target.mCommentDesc = null;
    target.mReply = null;
  }
}
