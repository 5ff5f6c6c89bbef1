/*
 * Connects RecordDetailFragment's layout to its fields: the constructor looks up each view under
 * source by id and stores it on the target, and unbind later clears them all. The calendar view is
 * also kept here, because unbind must remove its click listener after the target's fields have
 * been cleared.
 */
package com.belsafen.app.Mine.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds RecordDetailFragment's views. The calendar icon routes to recordClick.
 */
public class RecordDetailFragment_ViewBinding implements Unbinder {
  private RecordDetailFragment target;

  /**
   * Held only so unbind can detach the click listener after the target's own field is nulled.
   */
  private View viewCalendar;

  @UiThread
  public RecordDetailFragment_ViewBinding(final RecordDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent under
    // source. A layout change that drops a view therefore fails here, not later.
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_date_record_detail, "field 'mTvData'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_calendar_record_detail, "field 'mIvCalendar' and method 'recordClick'");
    target.mIvCalendar = Utils.castView(view, R.id.iv_calendar_record_detail, "field 'mIvCalendar'", AppCompatImageView.class);
    viewCalendar = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap calls recordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordClick();
      }
    });
    target.mRefershLayout = Utils.findRequiredViewAsType(source, R.id.sl_refresh_record_detail, "field 'mRefershLayout'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_list_record_detail, "field 'mRecyclerview'", RecyclerView.class);
    target.mNoDataTitle = Utils.findRequiredViewAsType(source, R.id.view_no_data_title_record_detail, "field 'mNoDataTitle'", RelativeLayout.class);
    target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailFragment target = this.target;
    // A second unbind throws, because this.target is cleared right after this check on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvData = null;
    target.mIvCalendar = null;
    target.mRefershLayout = null;
    target.mRecyclerview = null;
    target.mNoDataTitle = null;
    target.mNoData = null;
    target.clParent = null;

    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
  }
}
