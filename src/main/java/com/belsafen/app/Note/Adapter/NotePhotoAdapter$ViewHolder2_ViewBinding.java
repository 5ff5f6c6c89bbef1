/*
 * Looks up the two image views and the container of a two-photo item view and stores them in a
 * NotePhotoAdapter.ViewHolder2, then clears those fields again on unbind.
 */
package com.belsafen.app.Note.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class NotePhotoAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder2 target;

  @UiThread
  public NotePhotoAdapter$ViewHolder2_ViewBinding(NotePhotoAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing from source or the view found has a
    // different type.
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", AppCompatImageView.class);
    target.iv_sec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'iv_sec'", AppCompatImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder2 target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_first = null;
    target.iv_sec = null;
    target.constraintLayout = null;
  }
}
