/*
 * Connects the fragment's fields to views in the layout and sends taps on both the left icon and
 * the right button to the fragment's onClick. unbind reverses all of this exactly once.
 */
package com.belsafen.app.Compete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsafen.app.R;
import com.belsafen.app.View.NoScrollViewPager;

public class CompeteFragment_ViewBinding implements Unbinder {
  private CompeteFragment target;

  private View tvLeftHomeView;

  private View tvRightView;

  @UiThread
  public CompeteFragment_ViewBinding(final CompeteFragment target, View source) {
    this.target = target;

    View view;
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    // tv_left_home is both a field and a click target, so it is found once and then cast to its
    // field type.
    view = Utils.findRequiredView(source, R.id.tv_left_home, "field 'tv_left_home' and method 'onClick'");
    target.tv_left_home = Utils.castView(view, R.id.tv_left_home, "field 'tv_left_home'", AppCompatImageView.class);
    tvLeftHomeView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right only takes clicks. It is kept here solely so that unbind can remove its listener.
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
    CompeteFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.viewpager = null;
    target.tv_left_home = null;

    // Removing the listeners keeps the views from holding on to the fragment after unbinding.
    tvLeftHomeView.setOnClickListener(null);
    tvLeftHomeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
