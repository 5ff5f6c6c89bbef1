/*
 * Binds the single rounded image and the play overlay layout of a one-image item into
 * NotePhotoAdapter.ViewHolder, and unbind nulls both fields.
 */
package com.belsafen.app.Note.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.belsafen.app.View.UpRoundImageView;

public class NotePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder target;

  @UiThread
  public NotePhotoAdapter$ViewHolder_ViewBinding(NotePhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image is typed as UpRoundImageView, so the layout's view with this id must be of that
    // class or the lookup throws.
    target.iv_onlyone = Utils.findRequiredViewAsType(source, R.id.iv_onlyone, "field 'iv_onlyone'", UpRoundImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.playIv, "field 'playIv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_onlyone = null;
    target.playIv = null;
  }
}
