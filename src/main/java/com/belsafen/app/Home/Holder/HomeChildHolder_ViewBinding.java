/*
 * Fills the six view fields of a HomeChildHolder from its row view and sets them back to null in
 * unbind. Construction fails at once if any id is missing or its view has another type. Unbind may
 * be called only once, because a second call throws.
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

public class HomeChildHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the only record that the binding was cleared.
   */
  private HomeChildHolder target;

  @UiThread public HomeChildHolder_ViewBinding(HomeChildHolder target, View source) {
    this.target = target;

    // Throws, naming mPhoto, if the id is absent or the view is not an AppCompatImageView; the
    // fields after it are then left unset.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo_item_home, "field 'mPhoto'", AppCompatImageView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.iv_video_tag_item_home, "field 'mTag'", AppCompatImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_item_home, "field 'mTitle'", AppCompatTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name_item_home, "field 'mName'", AppCompatTextView.class);
    target.mCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection_item_home, "field 'mCollection'", AppCompatCheckedTextView.class);
    target.mAuthPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_item_home, "field 'mAuthPhoto'", AppCompatImageView.class);
  }

  @Override @CallSuper public void unbind() {
    HomeChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mTag = null;
    target.mTitle = null;
    target.mName = null;
    target.mCollection = null;
    target.mAuthPhoto = null;
  }
}
