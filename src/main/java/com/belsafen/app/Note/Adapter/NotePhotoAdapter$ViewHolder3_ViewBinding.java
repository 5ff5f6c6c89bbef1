/*
 * Fills the three image fields and the container field of a NotePhotoAdapter.ViewHolder3 from its
 * item view, and unbind later sets the same fields back to null.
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

public class NotePhotoAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private NotePhotoAdapter.ViewHolder3 target;

  @UiThread
  public NotePhotoAdapter$ViewHolder3_ViewBinding(NotePhotoAdapter.ViewHolder3 target,
      View source) {
    // The holder is kept so that unbind can reach the same fields this constructor assigns.
    this.target = target;

    // The layout passed as source must contain every id below with the matching view type, or the
    // lookup throws.
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", AppCompatImageView.class);
    target.iv_sec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'iv_sec'", AppCompatImageView.class);
    target.iv_third = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'iv_third'", AppCompatImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePhotoAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail at the null check above.
    this.target = null;

    target.iv_first = null;
    target.iv_sec = null;
    target.iv_third = null;
    target.constraintLayout = null;
  }
}
