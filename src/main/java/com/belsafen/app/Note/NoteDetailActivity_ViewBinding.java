/*
 * Connects NoteDetailActivity to its layout. The constructor finds each required view by id under
 * a root, casts it into the activity field of the expected type, and gives ten views a debounced
 * click listener that forwards to the activity's one onClick. Those ten views are also kept here,
 * including two that no activity field holds, so unbind can detach their listeners. Binding must
 * happen after the layout is set, and unbind clears all thirty activity fields and all ten
 * listeners, once only.
 */
package com.belsafen.app.Note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private NoteDetailActivity target;

  /**
   * One field per clickable view. unbind needs these to remove listeners, and tvCommentInputView
   * and tvCommentReplyView are the only handles to those two views.
   */
  private View ivIconBackView;
  private View ivAvatorView;
  private View tvNickNameView;
  private View tvAttentionView;
  private View ivMoreView;
  private View rlCollectView;
  private View rlLikeView;
  private View rlShareView;
  private View tvCommentInputView;
  private View tvCommentReplyView;

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be in place before this
    // runs, or a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailActivity_ViewBinding(final NoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched once, stored both in the activity field and in this object, then
    // given a listener, so one lookup serves all three uses.
    view = Utils.findRequiredView(source, R.id.ivIconBack, "field 'ivIconBack' and method 'onClick'");
    target.ivIconBack = Utils.castView(view, R.id.ivIconBack, "field 'ivIconBack'", ImageView.class);
    ivIconBackView = view;
    // The debounce flag is shared by every debounced listener, so after any click, taps on all
    // these views are ignored until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick, which must tell the source apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvator, "field 'ivAvator' and method 'onClick'");
    target.ivAvator = Utils.castView(view, R.id.ivAvator, "field 'ivAvator'", ImageView.class);
    ivAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNickName, "field 'tvNickName' and method 'onClick'");
    target.tvNickName = Utils.castView(view, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAttention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tvAttention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // View-only lookups use findRequiredViewAsType, which throws if the id is absent or the view
    // is not of the named class.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photoViewPager, "field 'photoViewPager'", ViewPager.class);
    target.tvPageNo = Utils.findRequiredViewAsType(source, R.id.tvPageNo, "field 'tvPageNo'", TextView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    // Bound by type JzvdStd, so the layout element with this id must be that class or a subclass.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JzvdStd.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTimeago = Utils.findRequiredViewAsType(source, R.id.tvTimeago, "field 'tvTimeago'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    // rl_collect, rl_like and rl_share are all cast to LinearLayout, so the layout elements with
    // these ids must be of that type.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rl_collect' and method 'onClick'");
    target.rl_collect = Utils.castView(view, R.id.rl_collect, "field 'rl_collect'", LinearLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbx_collect and cbx_like are bound as TextView, so any TextView subclass in the layout
    // passes the cast.
    target.cbx_collect = Utils.findRequiredViewAsType(source, R.id.cbx_collect, "field 'cbx_collect'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rl_like' and method 'onClick'");
    target.rl_like = Utils.castView(view, R.id.rl_like, "field 'rl_like'", LinearLayout.class);
    rlLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbx_like = Utils.findRequiredViewAsType(source, R.id.cbx_like, "field 'cbx_like'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", LinearLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
    target.commentSmartRefresh = Utils.findRequiredViewAsType(source, R.id.commentSmartRefresh, "field 'commentSmartRefresh'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.tv_no_data_msg = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'tv_no_data_msg'", AppCompatTextView.class);
    // The field name differs from the id here: editRelative is looked up under rl_input_comment,
    // so renaming either side must keep this pairing.
    target.editRelative = Utils.findRequiredViewAsType(source, R.id.rl_input_comment, "field 'editRelative'", RelativeLayout.class);
    target.bottomll = Utils.findRequiredViewAsType(source, R.id.bottomll, "field 'bottomll'", LinearLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", AppCompatEditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tvEvent, "field 'tvEvent'", TextView.class);
    // tvCommentInput and tv_comment_reply get only a click listener; the activity has no field for
    // them and sees them only as the onClick argument.
    view = Utils.findRequiredView(source, R.id.tvCommentInput, "method 'onClick'");
    tvCommentInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_reply, "method 'onClick'");
    tvCommentReplyView = view;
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
    NoteDetailActivity target = this.target;
    // A second unbind throws here instead of reaching the null listener fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's hold on the view tree; any later access through them in
    // the activity throws a NullPointerException.
    target.ivIconBack = null;
    target.ivAvator = null;
    target.tvNickName = null;
    target.tvAttention = null;
    target.ivMore = null;
    target.frameLayout = null;
    target.photoViewPager = null;
    target.tvPageNo = null;
    target.llIndicator = null;
    target.videoPlayer = null;
    target.tvContent = null;
    target.tvTimeago = null;
    target.tvCommentNum = null;
    target.rl_collect = null;
    target.cbx_collect = null;
    target.tv_collect = null;
    target.rl_like = null;
    target.cbx_like = null;
    target.tv_like = null;
    target.rl_share = null;
    target.iv_share = null;
    target.commentRecycler = null;
    target.commentSmartRefresh = null;
    target.noDataLayout = null;
    target.tv_no_data_msg = null;
    target.editRelative = null;
    target.bottomll = null;
    target.et_input = null;
    target.scrollView = null;
    target.tvEvent = null;

    // Listeners are removed through this object's own view references, because the anonymous
    // listeners capture target and would otherwise keep the activity reachable from the views.
    ivIconBackView.setOnClickListener(null);
    ivIconBackView = null;
    ivAvatorView.setOnClickListener(null);
    ivAvatorView = null;
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlLikeView.setOnClickListener(null);
    rlLikeView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    tvCommentInputView.setOnClickListener(null);
    tvCommentInputView = null;
    tvCommentReplyView.setOnClickListener(null);
    tvCommentReplyView = null;
  }
}
