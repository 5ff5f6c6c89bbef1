/*
 * Looks up the six image views and the surrounding ConstraintLayout of a six-photo item and
 * assigns them to a NotePhotoAdapter.ViewHolder6. unbind reverses this by setting every bound
 * field to null.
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

public class NotePhotoAdapter$ViewHolder6_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder6 target;

  @UiThread
  public NotePhotoAdapter$ViewHolder6_ViewBinding(NotePhotoAdapter.ViewHolder6 target,
      View source) {
    // Holding target lets unbind find the holder after construction.
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it in one step, throwing if the view
    // is absent or of another class.
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", AppCompatImageView.class);
    target.iv_sec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'iv_sec'", AppCompatImageView.class);
    target.iv_third = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'iv_third'", AppCompatImageView.class);
    target.iv_fourth = Utils.findRequiredViewAsType(source, R.id.iv_fourth, "field 'iv_fourth'", AppCompatImageView.class);
    target.iv_fifth = Utils.findRequiredViewAsType(source, R.id.iv_fifth, "field 'iv_fifth'", AppCompatImageView.class);
    // The sixth image is bound to iv_six, while the seven- to nine-photo holders use iv_sixth.
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", AppCompatImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder6 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call trips the check above.
    this.target = null;

    target.iv_first = null;
    target.iv_sec = null;
    target.iv_third = null;
    target.iv_fourth = null;
    target.iv_fifth = null;
    target.iv_six = null;
    target.constraintLayout = null;
  }
}
