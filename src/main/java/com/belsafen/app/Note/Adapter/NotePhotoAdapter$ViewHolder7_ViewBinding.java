/*
 * Binds the seven image views and the container of a seven-photo item into a
 * NotePhotoAdapter.ViewHolder7, and clears those references on unbind so the holder no longer
 * keeps the views. The constructor must run before the adapter loads images into these fields.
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

public class NotePhotoAdapter$ViewHolder7_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder7 target;

  @UiThread
  public NotePhotoAdapter$ViewHolder7_ViewBinding(NotePhotoAdapter.ViewHolder7 target,
      View source) {
    // Kept only for unbind, which reads it once and then drops it.
    this.target = target;

    // Every id must exist in the seven-photo layout as an AppCompatImageView, otherwise
    // construction fails with an exception naming the field.
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", AppCompatImageView.class);
    target.iv_sec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'iv_sec'", AppCompatImageView.class);
    target.iv_third = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'iv_third'", AppCompatImageView.class);
    target.iv_fourth = Utils.findRequiredViewAsType(source, R.id.iv_fourth, "field 'iv_fourth'", AppCompatImageView.class);
    target.iv_fifth = Utils.findRequiredViewAsType(source, R.id.iv_fifth, "field 'iv_fifth'", AppCompatImageView.class);
    target.iv_sixth = Utils.findRequiredViewAsType(source, R.id.iv_sixth, "field 'iv_sixth'", AppCompatImageView.class);
    target.iv_seventh = Utils.findRequiredViewAsType(source, R.id.iv_seventh, "field 'iv_seventh'", AppCompatImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder7 target = this.target;
    // Calling unbind again after it has run throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_first = null;
    target.iv_sec = null;
    target.iv_third = null;
    target.iv_fourth = null;
    target.iv_fifth = null;
    target.iv_sixth = null;
    // Every field set in the constructor is reset here, constraintLayout included.
    target.iv_seventh = null;
    target.constraintLayout = null;
  }
}
