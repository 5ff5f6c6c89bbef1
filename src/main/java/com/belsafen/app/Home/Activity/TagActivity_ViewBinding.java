/*
 * Binds TagActivity's recycler and close icon from a root view, sends debounced close-icon clicks
 * to closeClick, and clears the fields and listener again in unbind.
 */
package com.belsafen.app.Home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  private View mCloseView;

  @UiThread
  public TagActivity_ViewBinding(TagActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagActivity_ViewBinding(final TagActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_tag, "field 'mClose' and method 'closeClick'");
    target.mClose = Utils.castView(view, R.id.iv_close_tag, "field 'mClose'", AppCompatImageView.class);
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mClose = null;

    // Detaching the listener releases the reference to the activity held by the close icon's click
    // handler.
    mCloseView.setOnClickListener(null);
    mCloseView = null;
  }
}
