/*
 * Binds and unbinds the views of one note row for the NoteAdapter holder. The constructor looks up
 * eleven views by id inside the row's root view and stores each one in a field of the holder.
 * unbind() clears those fields again and can run only once.
 */
package com.belsafen.app.Note.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class NoteAdapter$Viewholder_ViewBinding implements Unbinder {
  private NoteAdapter.Viewholder target;

  @UiThread
  public NoteAdapter$Viewholder_ViewBinding(NoteAdapter.Viewholder target, View source) {
    this.target = target;

    // Each lookup searches inside source only and casts the result to the given class. The quoted
    // field name is used in the error raised when the view is missing or has the wrong type.
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.ivAvator, "field 'ivAvator'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTimeago = Utils.findRequiredViewAsType(source, R.id.tvTimeago, "field 'tvTimeago'", TextView.class);
    target.notePhotoRecycler = Utils.findRequiredViewAsType(source, R.id.notePhotoRecycler, "field 'notePhotoRecycler'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tv_Share = Utils.findRequiredViewAsType(source, R.id.tv_Share, "field 'tv_Share'", TextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", CheckedTextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", CheckedTextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", CheckedTextView.class);
    target.iv_noInterested = Utils.findRequiredViewAsType(source, R.id.iv_noInterested, "field 'iv_noInterested'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAdapter.Viewholder target = this.target;
    // A second unbind() call finds target already null and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above catches any later call even
    // though the fields are still being nulled.
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so none of them can be
    // used after unbinding.
    target.ivAvator = null;
    target.tvNickName = null;
    target.tvAddress = null;
    target.tvTimeago = null;
    target.notePhotoRecycler = null;
    target.tvContent = null;
    target.tv_Share = null;
    target.tv_collection = null;
    target.tv_like = null;
    target.tv_message = null;
    target.iv_noInterested = null;
  }
}
