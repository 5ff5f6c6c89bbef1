/*
 * Attaches a HomeFragment to its layout. The constructor finds six views by id, stores them in the
 * fragment's fields, and sends clicks on four of those views to the fragment's single
 * onViewClicked method. It keeps its own references to the four clickable views so that unbind can
 * remove their listeners after the fragment's fields are cleared. The constructor must run on the
 * UI thread before the fragment uses the fields, and unbind works only once.
 */
package com.belsafen.app.Home.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsafen.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null target as already unbound.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can detach the listener after the fragment's own field is set to
   * null.
   */
  private View searchView;
  private View leftView;
  private View pushView;
  private View selectChannelView;

  @UiThread public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the source has no view with this id; the quoted text names the field and the
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.search_home, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.search_home, "field 'mSearch'", AppCompatTextView.class);
    searchView = view;
    // ButterKnife's debouncing listener drops further clicks from any debounced view until a
    // re-enable posted to the main thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // All four clickable views share this handler, so the fragment tells them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_home, "field 'mLeft' and method 'onViewClicked'");
    target.mLeft = Utils.castView(view, R.id.tv_left_home, "field 'mLeft'", AppCompatImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mPush' and method 'onViewClicked'");
    target.mPush = Utils.castView(view, R.id.tv_right, "field 'mPush'", AppCompatImageView.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a click listener, so no view reference is kept for unbind.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.sl_tab_home, "field 'mTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_select_channel_home, "field 'mSelectChannel' and method 'onViewClicked'");
    target.mSelectChannel = Utils.castView(view, R.id.iv_select_channel_home, "field 'mSelectChannel'", AppCompatImageView.class);
    selectChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mLeft = null;
    target.mPush = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mSelectChannel = null;

    // Uses the stored view because the fragment's field was already set to null above.
    searchView.setOnClickListener(null);
    searchView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    selectChannelView.setOnClickListener(null);
    selectChannelView = null;
  }
}
