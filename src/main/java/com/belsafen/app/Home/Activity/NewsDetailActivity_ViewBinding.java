/*
 * Wires the news detail screen's layout to NewsDetailActivity. The constructor looks up each view
 * by id, stores it in the activity's fields, and attaches debounced click listeners to nine views.
 * All nine forward to the single onViewClicked method, which must tell them apart by view id. The
 * clickable views are also kept in this object's own fields so unbind can later detach their
 * listeners. unbind leaves the activity's view fields null, and a second call throws.
 */
package com.belsafen.app.Home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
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
import com.tencent.smtt.sdk.WebView;

/**
 * Each bound field holds a clickable view so its listener can be removed in unbind; the four
 * toolbar ones exist only here, since the activity keeps no field for them.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is what marks the bindings as
   * already released.
   */
  private NewsDetailActivity target;

  private View boundCommentInput;

  private View boundLike;

  private View boundCollection;

  private View boundShare;

  private View boundCommentReply;

  private View boundBackToolbar;

  private View boundFollowToolbar;

  private View boundMoreToolbar;

  private View boundHeadImgToolbar;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error; findRequiredViewAsType also throws if the view is not of the given
    // class.
    target.mTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mTitle'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_news_detail, "field 'mWebView'", WebView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_news_detail, "field 'mCommentCount'", AppCompatTextView.class);
    target.mCommentRecy = Utils.findRequiredViewAsType(source, R.id.rv_comment_news_detail, "field 'mCommentRecy'", RecyclerView.class);
    // For views that are both stored and clickable, the view is fetched once, cast for the field,
    // then reused for the listener; castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_comment_input_news_detail, "field 'mCommentInput' and method 'onViewClicked'");
    target.mCommentInput = Utils.castView(view, R.id.tv_comment_input_news_detail, "field 'mCommentInput'", AppCompatTextView.class);
    boundCommentInput = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the main thread has handled the current one, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_bottom_news_detail, "field 'mNewsLike' and method 'onViewClicked'");
    // mNewsLike and mCollection are AppCompatCheckedTextView, so besides acting as buttons they
    // carry a checked state the activity can set.
    target.mNewsLike = Utils.castView(view, R.id.tv_like_bottom_news_detail, "field 'mNewsLike'", AppCompatCheckedTextView.class);
    boundLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewsLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_news_detail, "field 'mNewsLikeCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection_news_detail, "field 'mCollection' and method 'onViewClicked'");
    target.mCollection = Utils.castView(view, R.id.iv_collection_news_detail, "field 'mCollection'", AppCompatCheckedTextView.class);
    boundCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mCollectCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_news_detail, "field 'mNewsShare' and method 'onViewClicked'");
    target.mNewsShare = Utils.castView(view, R.id.iv_share_news_detail, "field 'mNewsShare'", AppCompatImageView.class);
    boundShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sl_news_detail, "field 'mRefresh'", SmartRefreshLayout.class);
    // mNoData and mTitle are stored as plain View, so any view type in the layout is accepted for
    // these ids.
    target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
    target.mRlImputComment = Utils.findRequiredViewAsType(source, R.id.rl_input_comment, "field 'mRlImputComment'", RelativeLayout.class);
    target.clNormal = Utils.findRequiredViewAsType(source, R.id.cl_normal, "field 'clNormal'", ConstraintLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInput'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_reply, "field 'mReply' and method 'onViewClicked'");
    target.mReply = Utils.castView(view, R.id.tv_comment_reply, "field 'mReply'", AppCompatTextView.class);
    boundCommentReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the toolbar views are bound only for clicks; the description text names just the
    // method because no field receives them.
    view = Utils.findRequiredView(source, R.id.iv_back_toolbar, "method 'onViewClicked'");
    boundBackToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_follow_toolbar, "method 'onViewClicked'");
    boundFollowToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_toolbar, "method 'onViewClicked'");
    boundMoreToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_img_toolbar, "method 'onViewClicked'");
    boundHeadImgToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Fails fast on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, so the views can
    // be collected even if the activity object lives on.
    target.mTitle = null;
    target.mWebView = null;
    target.mCommentCount = null;
    target.mCommentRecy = null;
    target.mCommentInput = null;
    target.mNewsLike = null;
    target.mNewsLikeCount = null;
    target.mCollection = null;
    target.mCollectCount = null;
    target.mNewsShare = null;
    target.mRefresh = null;
    target.mNoData = null;
    target.mRlImputComment = null;
    target.clNormal = null;
    target.mInput = null;
    target.mReply = null;

    // Each listener holds the activity as its target, so removing it breaks the link from the view
    // back to the activity before the reference here is dropped.
    boundCommentInput.setOnClickListener(null);
    boundCommentInput = null;
    boundLike.setOnClickListener(null);
    boundLike = null;
    boundCollection.setOnClickListener(null);
    boundCollection = null;
    boundShare.setOnClickListener(null);
    boundShare = null;
    boundCommentReply.setOnClickListener(null);
    boundCommentReply = null;
    boundBackToolbar.setOnClickListener(null);
    boundBackToolbar = null;
    boundFollowToolbar.setOnClickListener(null);
    boundFollowToolbar = null;
    boundMoreToolbar.setOnClickListener(null);
    boundMoreToolbar = null;
    boundHeadImgToolbar.setOnClickListener(null);
    boundHeadImgToolbar = null;
  }
}
