/*
 * Connects the main screen's views to MainActivity's fields and routes its clicks to
 * MainActivity.onClick. The constructor looks up each required view by id under the source view,
 * casts it to the field's type and stores it in the activity. For each of the nine clickable views
 * it also adds a debouncing listener that forwards to onClick. Those nine views are kept in
 * private fields so unbind can remove their listeners after the activity's fields are nulled.
 * unbind works once, and a second call throws.
 */
package com.belsafen.app.OtherActivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.belsafen.app.View.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a later unbind sees null and throws.
   */
  private MainActivity target;

  /**
   * Each field here points to the same view that is stored in the activity. unbind nulls the
   * activity fields first, so these copies are what still reach the views to detach their
   * listeners.
   */
  private View radioHomeView;
  private View radioCompeteView;
  private View radioReleaseView;
  private View radioNoteView;
  private View radioMineView;
  private View msgCenterView;
  private View settingMsgView;
  private View problemView;
  private View subAdviceView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so the layout must already be set. Otherwise every
    // required lookup fails and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The string only names the field in the exception thrown when the id is absent or the view is
    // not of the given class.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", LinearLayout.class);
    // One local is reused for every clickable view: it is found, cast, saved and given a listener
    // before the next lookup replaces it.
    View view;
    // The lookup and the cast are separate steps so that the plain View can be both saved for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.radio_home, "field 'radioHome' and method 'onClick'");
    target.radioHome = Utils.castView(view, R.id.radio_home, "field 'radioHome'", Button.class);
    radioHomeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once. All nine listeners call the same onClick, which must
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_compete, "field 'radioCompete' and method 'onClick'");
    target.radioCompete = Utils.castView(view, R.id.radio_compete, "field 'radioCompete'", Button.class);
    radioCompeteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_note_put, "field 'radioRelease' and method 'onClick'");
    // This view is cast to ImageView, unlike the Button tabs around it. The layout must use a
    // compatible class here or the cast fails at bind time.
    target.radioRelease = Utils.castView(view, R.id.radio_note_put, "field 'radioRelease'", ImageView.class);
    radioReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_note_show, "field 'radioNote' and method 'onClick'");
    target.radioNote = Utils.castView(view, R.id.radio_note_show, "field 'radioNote'", Button.class);
    radioNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mine, "field 'radioMine' and method 'onClick'");
    target.radioMine = Utils.castView(view, R.id.radio_mine, "field 'radioMine'", Button.class);
    radioMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for display only, with no click listener and no saved view copy.
    target.mMsgRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_msg_red_point, "field 'mMsgRedPoint'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg_center, "field 'mMsgCenter' and method 'onClick'");
    target.mMsgCenter = Utils.castView(view, R.id.ll_msg_center, "field 'mMsgCenter'", LinearLayout.class);
    msgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_msg, "field 'mSettingMsg' and method 'onClick'");
    target.mSettingMsg = Utils.castView(view, R.id.ll_setting_msg, "field 'mSettingMsg'", LinearLayout.class);
    settingMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_problem, "field 'mProblem' and method 'onClick'");
    target.mProblem = Utils.castView(view, R.id.ll_problem, "field 'mProblem'", LinearLayout.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sub_advice, "field 'mSubAdvice' and method 'onClick'");
    target.mSubAdvice = Utils.castView(view, R.id.ll_sub_advice, "field 'mSubAdvice'", LinearLayout.class);
    subAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views are bound for display only, without listeners.
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mWeather'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind: target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the check above catches any later call.
    this.target = null;

    target.drawerLayout = null;
    target.viewPager = null;
    target.rg_main = null;
    target.radioHome = null;
    target.radioCompete = null;
    target.radioRelease = null;
    target.radioNote = null;
    target.radioMine = null;
    target.mMsgRedPoint = null;
    target.mMsgCenter = null;
    target.mSettingMsg = null;
    target.mProblem = null;
    target.mSubAdvice = null;
    target.mLocation = null;
    target.mWeather = null;
    target.mVersion = null;

    // Removing each listener drops the anonymous object that captures target, so the views no
    // longer reach the activity through it.
    radioHomeView.setOnClickListener(null);
    radioHomeView = null;
    radioCompeteView.setOnClickListener(null);
    radioCompeteView = null;
    radioReleaseView.setOnClickListener(null);
    radioReleaseView = null;
    radioNoteView.setOnClickListener(null);
    radioNoteView = null;
    radioMineView.setOnClickListener(null);
    radioMineView = null;
    msgCenterView.setOnClickListener(null);
    msgCenterView = null;
    settingMsgView.setOnClickListener(null);
    settingMsgView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    subAdviceView.setOnClickListener(null);
    subAdviceView = null;
  }
}
