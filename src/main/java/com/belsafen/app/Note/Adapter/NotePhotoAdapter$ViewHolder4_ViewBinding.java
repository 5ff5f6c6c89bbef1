/*
 * Binds four image views and their container from an inflated item view into a
 * NotePhotoAdapter.ViewHolder4. unbind nulls the same fields so the holder stops referring to
 * those views.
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

public class NotePhotoAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder4 target;

  /**
   * Runs on the UI thread and must finish before the adapter reads any of these fields while
   * binding data.
   */
  @UiThread
  public NotePhotoAdapter$ViewHolder4_ViewBinding(NotePhotoAdapter.ViewHolder4 target,
      View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when an id cannot be found.
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", AppCompatImageView.class);
    target.iv_sec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'iv_sec'", AppCompatImageView.class);
    target.iv_third = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'iv_third'", AppCompatImageView.class);
    target.iv_fourth = Utils.findRequiredViewAsType(source, R.id.iv_fourth, "field 'iv_fourth'", AppCompatImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder4 target = this.target;
    // unbind works once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_first = null;
    target.iv_sec = null;
    target.iv_third = null;
    target.iv_fourth = null;
    target.constraintLayout = null;
  }
}
