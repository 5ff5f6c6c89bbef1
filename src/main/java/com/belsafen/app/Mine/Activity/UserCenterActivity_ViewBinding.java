/*
 * Binds UserCenterActivity's avatar, count views, follow button, tab layout, pager and title from
 * the layout root, and routes clicks on the follow button to onViewClicked through a debouncing
 * listener. unbind nulls every bound field and detaches that listener, and a second call throws.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsafen.app.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View view7f0902a1;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo_user_center, "field 'mUserPhoto'", AppCompatImageView.class);
    target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num_user_center, "field 'mFollowNum'", AppCompatTextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num_user_center, "field 'mFansNum'", AppCompatTextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num_user_center, "field 'mLikeNum'", AppCompatTextView.class);
    // One view serves both as the mTbFollow field and as the click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tb_follow_user_center, "field 'mTbFollow' and method 'onViewClicked'");
    target.mTbFollow = Utils.castView(view, R.id.tb_follow_user_center, "field 'mTbFollow'", AppCompatTextView.class);
    // Kept so unbind can detach the click listener.
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fly_tab_layout_user_center, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager_user_center, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Clearing target before nulling fields makes any repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPhoto = null;
    target.mFollowNum = null;
    target.mFansNum = null;
    target.mLikeNum = null;
    target.mTbFollow = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvTitle = null;

    // Removing the listener stops later clicks from reaching the cleared activity.
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
  }
}
