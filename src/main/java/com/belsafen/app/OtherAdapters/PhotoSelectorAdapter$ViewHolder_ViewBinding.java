/*
 * Connects a PhotoSelectorAdapter grid cell's picture and delete icon to its holder fields, and
 * unbind clears both. PhotoSelectorAdapter binds each holder right after inflating its cell.
 */
package com.belsafen.app.OtherAdapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.belsafen.app.View.RatioImageView;

public class PhotoSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoSelectorAdapter.ViewHolder target;

  @UiThread
  public PhotoSelectorAdapter$ViewHolder_ViewBinding(PhotoSelectorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a cell layout missing either id fails when the cell is created
    // rather than in onBindViewHolder.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo_selected, "field 'ivPhoto'", RatioImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectorAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.iv_delete = null;
  }
}
