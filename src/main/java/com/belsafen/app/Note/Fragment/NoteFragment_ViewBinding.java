/*
 * Connects a NoteFragment to the views of its layout and later disconnects them. The constructor
 * looks up the pager, the tab strip and the home icon by id and stores them in the fragment's
 * fields. It sends clicks on the home icon and on the right-hand view to the fragment's single
 * onClick through debouncing listeners. unbind nulls those fields and detaches both listeners, and
 * it works only once per binding.
 */
package com.belsafen.app.Note.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsafen.app.R;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  /**
   * Both clicked views are kept here only so unbind can remove their listeners.
   */
  private View tvLeftHomeView;

  private View tvRightView;

  @UiThread
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", SlidingTabLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_left_home, "field 'tv_left_home' and method 'onClick'");
    target.tv_left_home = Utils.castView(view, R.id.tv_left_home, "field 'tv_left_home'", AppCompatImageView.class);
    tvLeftHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right gets no fragment field, only a click listener, so this binding holds its only
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteFragment target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.slidingTab = null;
    target.tv_left_home = null;

    tvLeftHomeView.setOnClickListener(null);
    tvLeftHomeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
