/*
 * Connects the five image views and the ConstraintLayout of a five-photo item to a
 * NotePhotoAdapter.ViewHolder5 and releases them in unbind. The fifth image is iv_five here, not
 * iv_fifth as in the six- to nine-photo bindings.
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

public class NotePhotoAdapter$ViewHolder5_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder5 target;

  @UiThread
  public NotePhotoAdapter$ViewHolder5_ViewBinding(NotePhotoAdapter.ViewHolder5 target,
      View source) {
    // Stored so unbind can null the same fields later.
    this.target = target;

    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", AppCompatImageView.class);
    target.iv_sec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'iv_sec'", AppCompatImageView.class);
    target.iv_third = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'iv_third'", AppCompatImageView.class);
    target.iv_fourth = Utils.findRequiredViewAsType(source, R.id.iv_fourth, "field 'iv_fourth'", AppCompatImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", AppCompatImageView.class);
    // The adapter uses this container to reach each image as a child by index.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder5 target = this.target;
    // A cleared binding throws on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_first = null;
    target.iv_sec = null;
    target.iv_third = null;
    target.iv_fourth = null;
    target.iv_five = null;
    target.constraintLayout = null;
  }
}
