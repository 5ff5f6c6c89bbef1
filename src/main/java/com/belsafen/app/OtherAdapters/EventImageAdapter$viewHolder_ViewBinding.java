/*
 * Attaches the description text view of an EventImageAdapter row holder and detaches it on unbind.
 * EventImageAdapter calls ButterKnife.bind with the row's own view as the root.
 */
package com.belsafen.app.OtherAdapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class EventImageAdapter$viewHolder_ViewBinding implements Unbinder {
  private EventImageAdapter.viewHolder target;

  @UiThread
  public EventImageAdapter$viewHolder_ViewBinding(EventImageAdapter.viewHolder target,
      View source) {
    this.target = target;

    // Throws when the row layout lacks this id or holds another view type there.
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventImageAdapter.viewHolder target = this.target;
    // A second unbind is an error, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_description = null;
  }
}
