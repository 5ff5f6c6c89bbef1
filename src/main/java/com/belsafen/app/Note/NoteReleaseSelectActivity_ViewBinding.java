/*
 * Connects NoteReleaseSelectActivity's nine view fields to views in its layout and routes taps on
 * the photo, recorder and toolbar views to the activity's onClick. Each required lookup throws
 * IllegalStateException naming the field when the id is missing or the view has the wrong type.
 * unbind may run only once: it nulls the activity fields, removes the three listeners and drops
 * the activity.
 */
package com.belsafen.app.Note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class NoteReleaseSelectActivity_ViewBinding implements Unbinder {
  private NoteReleaseSelectActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners; none of them has a field in
   * the activity.
   */
  private View tvPhotoClick;
  private View tvRecorderClick;
  private View toolbarClick;

  @UiThread
  public NoteReleaseSelectActivity_ViewBinding(NoteReleaseSelectActivity target) {
    // Searches the window's decor view, which covers the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteReleaseSelectActivity_ViewBinding(final NoteReleaseSelectActivity target, View source) {
    this.target = target;

    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", AppCompatTextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", AppCompatTextView.class);
    target.tvWeatherDesc = Utils.findRequiredViewAsType(source, R.id.tv_weather_description, "field 'tvWeatherDesc'", AppCompatTextView.class);
    target.tvWeatherRec = Utils.findRequiredViewAsType(source, R.id.tv_weather_recommend, "field 'tvWeatherRec'", AppCompatTextView.class);
    target.petRecycler = Utils.findRequiredViewAsType(source, R.id.dsv_profile_photo, "field 'petRecycler'", DiscreteScrollView.class);
    target.group_pet_add = Utils.findRequiredViewAsType(source, R.id.group_pet_add, "field 'group_pet_add'", Group.class);
    target.iv_add_pet = Utils.findRequiredViewAsType(source, R.id.iv_add_pet, "field 'iv_add_pet'", AppCompatImageView.class);
    View view;
    // Bound for clicks only, so the view is fetched as a plain View without a type check. The
    // debouncing listener filters rapid repeat taps before calling onClick.
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    tvPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recorder, "method 'onClick'");
    tvRecorderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'onClick'");
    toolbarClick = view;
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
    NoteReleaseSelectActivity target = this.target;
    // A second call throws, since the reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeek = null;
    target.tvDate = null;
    target.tvTemperature = null;
    target.tvWeather = null;
    target.tvWeatherDesc = null;
    target.tvWeatherRec = null;
    target.petRecycler = null;
    target.group_pet_add = null;
    target.iv_add_pet = null;

    // Detaching the listeners releases them, since each one captures the activity.
    tvPhotoClick.setOnClickListener(null);
    tvPhotoClick = null;
    tvRecorderClick.setOnClickListener(null);
    tvRecorderClick = null;
    toolbarClick.setOnClickListener(null);
    toolbarClick = null;
  }
}
