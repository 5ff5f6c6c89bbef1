/*
 * Connects CommentDetailActivity to its layout. The constructor looks up each required view by id
 * under a root view, casts it into the matching activity field, and sets click listeners that all
 * forward to the activity's single onClick. The four clickable views are also held in this object,
 * so unbind can detach their listeners after the activity fields are cleared. Construction must
 * follow the activity setting its content, and unbind may run only once per binding.
 */
package com.belsafen.app.Note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and uses that null to reject a second call.
   */
  private CommentDetailActivity target;

  /**
   * Kept so unbind can remove listeners; llLikeBottomView is the only reference to the
   * ll_like_bottom view, since no activity field receives it.
   */
  private View tbFollowView;
  private View ivCommentProfileView;
  private View tvZeroLikeView;
  private View llLikeBottomView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set, or the
    // first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each Utils lookup throws if the id is missing from the tree or the view has another type;
    // the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'recyclerView'", RecyclerView.class);
    target.tv_comment_input = Utils.findRequiredViewAsType(source, R.id.tv_comment_input, "field 'tv_comment_input'", AppCompatTextView.class);
    target.tv_no_data_msg = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'tv_no_data_msg'", AppCompatTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_title_text, "field 'tv_title'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Clickable views use findRequiredView and then castView, because the raw view must also be
    // stored for listener removal and must receive a listener.
    view = Utils.findRequiredView(source, R.id.tb_follow, "field 'tb_follow' and method 'onClick'");
    target.tb_follow = Utils.castView(view, R.id.tb_follow, "field 'tb_follow'", TextView.class);
    tbFollowView = view;
    // DebouncingOnClickListener ignores clicks until its posted re-enable runs, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the activity must branch on p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_profile, "field 'iv_comment_profile' and method 'onClick'");
    target.iv_comment_profile = Utils.castView(view, R.id.iv_comment_profile, "field 'iv_comment_profile'", AppCompatImageView.class);
    ivCommentProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_comment_author = Utils.findRequiredViewAsType(source, R.id.tv_comment_author, "field 'tv_comment_author'", AppCompatTextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", AppCompatTextView.class);
    target.tv_comment_distance = Utils.findRequiredViewAsType(source, R.id.tv_comment_distance, "field 'tv_comment_distance'", AppCompatTextView.class);
    target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", TextView.class);
    target.rv_comment_like = Utils.findRequiredViewAsType(source, R.id.rv_comment_like, "field 'rv_comment_like'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_zero_like, "field 'tv_zero_like' and method 'onClick'");
    target.tv_zero_like = Utils.castView(view, R.id.tv_zero_like, "field 'tv_zero_like'", AppCompatCheckedTextView.class);
    tvZeroLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_like_bottom = Utils.findRequiredViewAsType(source, R.id.tv_like_bottom, "field 'tv_like_bottom'", AppCompatCheckedTextView.class);
    target.tv_like_num_bottom = Utils.findRequiredViewAsType(source, R.id.tv_like_num_bottom, "field 'tv_like_num_bottom'", TextView.class);
    target.cl_comment = Utils.findRequiredViewAsType(source, R.id.cl_comment, "field 'cl_comment'", ConstraintLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
    // Bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.ll_like_bottom, "method 'onClick'");
    llLikeBottomView = view;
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
    CommentDetailActivity target = this.target;
    // Calling unbind twice throws here rather than failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_comment_input = null;
    target.tv_no_data_msg = null;
    target.tv_title = null;
    target.smartRefreshLayout = null;
    target.tb_follow = null;
    target.iv_comment_profile = null;
    target.tv_comment_author = null;
    target.tv_comment_content = null;
    target.tv_comment_distance = null;
    target.tv_like_num = null;
    target.rv_comment_like = null;
    target.tv_zero_like = null;
    target.tv_like_bottom = null;
    target.tv_like_num_bottom = null;
    target.cl_comment = null;
    target.no_data = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    tbFollowView.setOnClickListener(null);
    tbFollowView = null;
    ivCommentProfileView.setOnClickListener(null);
    ivCommentProfileView = null;
    tvZeroLikeView.setOnClickListener(null);
    tvZeroLikeView = null;
    llLikeBottomView.setOnClickListener(null);
    llLikeBottomView = null;
  }
}
