/*
 * Connects the search screen's layout to SearchActivity. It looks up seven views by id into the
 * activity's fields and gives the four clickable ones a debounced listener that forwards to
 * searchClick. The clickable views are also kept here so unbind can remove their listeners, null
 * the activity's fields and mark the binding released. unbind throws if called twice.
 */
package com.belsafen.app.Home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings were already cleared.
   */
  private SearchActivity target;

  private View boundSearch;

  private View boundBack;

  private View boundDelHistory;

  private View boundDeleteSearch;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must be set first or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an
    // AppCompatEditText; the quoted text names the field in that message.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtInput'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearch' and method 'searchClick'");
    target.mSearch = Utils.castView(view, R.id.tv_search, "field 'mSearch'", AppCompatTextView.class);
    boundSearch = view;
    // Each of the four listeners forwards to the same searchClick, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_search, "field 'mBack' and method 'searchClick'");
    target.mBack = Utils.castView(view, R.id.iv_back_search, "field 'mBack'", AppCompatImageView.class);
    boundBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_history, "field 'mDelHistory' and method 'searchClick'");
    target.mDelHistory = Utils.castView(view, R.id.iv_del_history, "field 'mDelHistory'", AppCompatImageView.class);
    boundDelHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    // mTagFlow and mDelLayout only receive their views; no click is bound to them here.
    target.mTagFlow = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_search, "field 'mTagFlow'", TagFlowLayout.class);
    target.mDelLayout = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mDelLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'mClearText' and method 'searchClick'");
    target.mClearText = Utils.castView(view, R.id.iv_delete_search, "field 'mClearText'", AppCompatImageView.class);
    boundDeleteSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mSearch = null;
    target.mBack = null;
    target.mDelHistory = null;
    target.mTagFlow = null;
    target.mDelLayout = null;
    target.mClearText = null;

    // Detaching each listener removes its hold on the activity before the view reference here is
    // dropped.
    boundSearch.setOnClickListener(null);
    boundSearch = null;
    boundBack.setOnClickListener(null);
    boundBack = null;
    boundDelHistory.setOnClickListener(null);
    boundDelHistory = null;
    boundDeleteSearch.setOnClickListener(null);
    boundDeleteSearch = null;
  }
}
