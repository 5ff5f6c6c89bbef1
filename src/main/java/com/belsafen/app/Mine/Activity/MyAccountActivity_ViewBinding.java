/*
 * Connects MyAccountActivity's annotated fields to views found under a root view and hooks the
 * right-title text to WMClick. unbind reverses both and can succeed only once.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsafen.app.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View mRightView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance_my_account, "field 'mBalance'", AppCompatTextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_available_my_account, "field 'mAmount'", AppCompatTextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral_my_account, "field 'mIntegral'", AppCompatTextView.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.sl_tabs_my_account, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp__my_account, "field 'mViewpager'", ViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'mLayout'", RelativeLayout.class);
    // The right-title view is looked up once and kept in mRightView so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "field 'mRight' and method 'WMClick'");
    target.mRight = Utils.castView(view, R.id.common_rightTitle_text, "field 'mRight'", AppCompatTextView.class);
    mRightView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap starts only one server check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WMClick();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // The first call clears target, so a second unbind fails at once instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.mAmount = null;
    target.mIntegral = null;
    target.mSlideTab = null;
    target.mViewpager = null;
    target.mLayout = null;
    target.mRight = null;
    target.mLine = null;

    // The listener captures the activity, so removing it lets the activity be released once the
    // bindings are cleared.
    mRightView.setOnClickListener(null);
    mRightView = null;
  }
}
