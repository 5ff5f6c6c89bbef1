/*
 * Wires the release screen's views to fields of a NoteReleaseActivity and routes taps on ten views
 * to its single onClick method. The constructor looks each view up by id under a root view (the
 * window's decor view by default) and stores ten of them in the activity's fields. It also keeps
 * each clickable view in a field of its own so unbind can later detach its listener. unbind is
 * meant to run once: it nulls the activity's fields, removes every listener and drops the activity
 * reference.
 */
package com.belsafen.app.Note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class NoteReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null and then treats null as the marker
   * that the binding is already spent.
   */
  private NoteReleaseActivity target;

  /**
   * Views holding click listeners, kept so unbind can detach them. The last five of these have no
   * matching activity field, so this is the only reference to them.
   */
  private View ivEventClick;
  private View tvEventDesClick;
  private View etIssueClick;
  private View checkedMatchClick;
  private View photoRecyclerClick;
  private View viewCreateTimeClick;
  private View viewScopeClick;
  private View viewLocationClick;
  private View viewAtClick;
  private View commonRightTitleTextClick;

  @UiThread
  public NoteReleaseActivity_ViewBinding(NoteReleaseActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteReleaseActivity_ViewBinding(final NoteReleaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent or the view has another type. A layout missing any of these ids therefore
    // fails here rather than later with a null field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks the type
    // against AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.iv_event, "field 'ivEvent' and method 'onClick'");
    target.ivEvent = Utils.castView(view, R.id.iv_event, "field 'ivEvent'", AppCompatImageView.class);
    ivEventClick = view;
    // The debouncing listener filters rapid repeated clicks and forwards the rest to the
    // activity's onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_des, "field 'tvEvent' and method 'onClick'");
    target.tvEvent = Utils.castView(view, R.id.tv_event_des, "field 'tvEvent'", AppCompatTextView.class);
    tvEventDesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_issue, "field 'et_issue' and method 'onClick'");
    target.et_issue = Utils.castView(view, R.id.et_issue, "field 'et_issue'", AppCompatEditText.class);
    etIssueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_match, "field 'checkedMatch' and method 'onClick'");
    target.checkedMatch = Utils.castView(view, R.id.tv_check_match, "field 'checkedMatch'", AppCompatCheckedTextView.class);
    checkedMatchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_photo_selected, "field 'photoRecycler' and method 'onClick'");
    target.photoRecycler = Utils.castView(view, R.id.rv_photo_selected, "field 'photoRecycler'", RecyclerView.class);
    photoRecyclerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are fields only; taps on them are not bound.
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", AppCompatTextView.class);
    target.tv_scope_show = Utils.findRequiredViewAsType(source, R.id.tv_scope_show, "field 'tv_scope_show'", AppCompatTextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", AppCompatTextView.class);
    target.ll_at = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'll_at'", LinearLayout.class);
    // The next five ids are bound for clicks only, so they are fetched as a plain View without a
    // type check.
    view = Utils.findRequiredView(source, R.id.view_create_time, "method 'onClick'");
    viewCreateTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_scope, "method 'onClick'");
    viewScopeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_location, "method 'onClick'");
    viewLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_at, "method 'onClick'");
    viewAtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "method 'onClick'");
    commonRightTitleTextClick = view;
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
    NoteReleaseActivity target = this.target;
    // A second call finds the reference already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before any field is touched.
    this.target = null;

    target.scrollView = null;
    target.ivEvent = null;
    target.tvEvent = null;
    target.et_issue = null;
    target.checkedMatch = null;
    target.photoRecycler = null;
    target.tv_create_time = null;
    target.tv_scope_show = null;
    target.tv_location = null;
    target.ll_at = null;

    // Removing the listeners stops them, since each captures the activity, from keeping it
    // reachable through the views.
    ivEventClick.setOnClickListener(null);
    ivEventClick = null;
    tvEventDesClick.setOnClickListener(null);
    tvEventDesClick = null;
    etIssueClick.setOnClickListener(null);
    etIssueClick = null;
    checkedMatchClick.setOnClickListener(null);
    checkedMatchClick = null;
    photoRecyclerClick.setOnClickListener(null);
    photoRecyclerClick = null;
    viewCreateTimeClick.setOnClickListener(null);
    viewCreateTimeClick = null;
    viewScopeClick.setOnClickListener(null);
    viewScopeClick = null;
    viewLocationClick.setOnClickListener(null);
    viewLocationClick = null;
    viewAtClick.setOnClickListener(null);
    viewAtClick = null;
    commonRightTitleTextClick.setOnClickListener(null);
    commonRightTitleTextClick = null;
  }
}
