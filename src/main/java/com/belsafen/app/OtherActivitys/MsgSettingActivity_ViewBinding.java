/*
 * Binds MsgSettingActivity's two SwitchView fields and sends clicks on both to msgClikc through
 * debouncing listeners. unbind nulls those fields and removes the listeners, and it throws if
 * called a second time.
 */
package com.belsafen.app.OtherActivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.belsafen.app.R;

public class MsgSettingActivity_ViewBinding implements Unbinder {
  private MsgSettingActivity target;

  /**
   * These copies of the switch views let unbind detach the listeners after the activity's fields
   * are cleared.
   */
  private View svLikeView;
  private View svFollowView;

  @UiThread
  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    // Binds against the decor view, so the activity's layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSettingActivity_ViewBinding(final MsgSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_like, "field 'svLike' and method 'msgClikc'");
    target.svLike = Utils.castView(view, R.id.sv_like, "field 'svLike'", SwitchView.class);
    svLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both switches call the same method, and msgClikc tells them apart by view id.
        target.msgClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_follow, "field 'svFollow' and method 'msgClikc'");
    target.svFollow = Utils.castView(view, R.id.sv_follow, "field 'svFollow'", SwitchView.class);
    svFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgClikc(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSettingActivity target = this.target;
    // target is null only after a previous unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svLike = null;
    target.svFollow = null;

    svLikeView.setOnClickListener(null);
    svLikeView = null;
    svFollowView.setOnClickListener(null);
    svFollowView = null;
  }
}
