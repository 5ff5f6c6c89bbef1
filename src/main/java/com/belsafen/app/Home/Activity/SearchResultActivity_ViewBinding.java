/*
 * Connects SearchResultActivity's annotated fields to views in its layout and routes clicks on the
 * search, back and clear views to searchClick, then undoes all of it in unbind. The one-argument
 * constructor looks views up in the activity's decor view, while the two-argument one takes any
 * root. Each lookup fails with an exception naming the field if the id is missing or has the wrong
 * type. The three clickable views are kept in fields so their listeners can be removed later.
 */
package com.belsafen.app.Home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View mSearchView;
  private View mBackView;
  private View mDelTextView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the id is absent from source or
    // the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_child_search_result, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefersh = Utils.findRequiredViewAsType(source, R.id.sl_search_result, "field 'mRefersh'", SmartRefreshLayout.class);
    target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_search_result, "field 'mEtInput'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search_result, "field 'mSearch' and method 'searchClick'");
    target.mSearch = Utils.castView(view, R.id.tv_search_result, "field 'mSearch'", AppCompatTextView.class);
    mSearchView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click on a bound
    // view is still pending, so a quick double tap does not run searchClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_search_result, "field 'mBack' and method 'searchClick'");
    target.mBack = Utils.castView(view, R.id.iv_back_search_result, "field 'mBack'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_search_result, "field 'mDelText' and method 'searchClick'");
    target.mDelText = Utils.castView(view, R.id.iv_delete_search_result, "field 'mDelText'", AppCompatImageView.class);
    mDelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'mNoDataText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefersh = null;
    target.mNoData = null;
    target.mEtInput = null;
    target.mSearch = null;
    target.mBack = null;
    target.mDelText = null;
    target.mNoDataText = null;

    // Removing the listeners drops their references to the activity.
    mSearchView.setOnClickListener(null);
    mSearchView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mDelTextView.setOnClickListener(null);
    mDelTextView = null;
  }
}
