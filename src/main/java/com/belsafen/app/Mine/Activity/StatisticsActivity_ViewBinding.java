/*
 * Binds StatisticsActivity's list, refresh layout and empty-state view from the layout root, and
 * sends clicks on the right title text to the activity's onClick through a debouncing listener;
 * unbind clears all of this and can succeed only once.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  private View view2131296398;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.mRvLayout = Utils.findRequiredViewAsType(source, R.id.rv_statistics, "field 'mRvLayout'", RecyclerView.class);
    target.mRefershLayout = Utils.findRequiredViewAsType(source, R.id.sl_statistics, "field 'mRefershLayout'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
    view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "method 'onClick'");
    // Kept so unbind can remove the click listener later.
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLayout = null;
    target.mRefershLayout = null;
    target.mNoData = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
