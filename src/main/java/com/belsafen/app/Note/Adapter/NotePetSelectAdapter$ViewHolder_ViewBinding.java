/*
 * Binds and unbinds the three views of one pet icon row for NotePetSelectAdapter's holder. The
 * constructor finds each view by id in the row view, and unbind() clears them once.
 */
package com.belsafen.app.Note.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class NotePetSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotePetSelectAdapter.ViewHolder target;

  @UiThread
  public NotePetSelectAdapter$ViewHolder_ViewBinding(NotePetSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view is searched for inside source. A missing id or wrong type raises an error naming
    // the quoted field.
    target.tv_pet = Utils.findRequiredViewAsType(source, R.id.tv_pet, "field 'tv_pet'", TextView.class);
    target.view_circle_1 = Utils.findRequiredViewAsType(source, R.id.view_circle_1, "field 'view_circle_1'", AppCompatImageView.class);
    target.iv_profile_photo = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'iv_profile_photo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePetSelectAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pet = null;
    target.view_circle_1 = null;
    target.iv_profile_photo = null;
  }
}
