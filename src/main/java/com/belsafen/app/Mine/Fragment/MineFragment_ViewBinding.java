/*
 * Wires the profile screen's views into a MineFragment. The constructor looks up each view by id
 * in the inflated layout and stores it in the fragment's field. It also attaches a debouncing
 * click listener to eleven containers, and every one of them forwards to the single
 * target.onViewClicked, which has to tell them apart by the clicked view's id. Those eleven views
 * are also kept in this binding so unbind can detach their listeners later. The constructor needs
 * the inflated layout and runs on the UI thread. unbind may be called only once, after which the
 * fragment's view fields are null.
 */
package com.belsafen.app.Mine.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Each of these holds one of the eleven clickable views, so unbind can still clear its listener
   * after the fragment's own fields have been nulled.
   */
  private View clHeadLayoutView;
  private View llFollowView;
  private View llFansView;
  private View llLikeView;
  private View llFormalView;
  private View clMyAccountView;
  private View clMyPetView;
  private View clMyCompetView;
  private View clMyCollectView;
  private View clInviteFriendView;
  private View clSafetyView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // A required lookup throws an IllegalStateException naming the field if the id is missing from
    // the layout or the view is not of the requested type. A layout change therefore fails here at
    // bind time rather than later as a null field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_mine, "field 'mTvName'", AppCompatTextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo_mine, "field 'mPhoto'", AppCompatImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature_mine, "field 'mTvSignature'", AppCompatTextView.class);
    // Reused for each clickable view: the view is fetched once, cast into the fragment field,
    // saved in this binding's own field and then given a listener.
    View view;
    // The description names both the field and the click method, so the error for a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.cl_head_layout_mine, "field 'mClHeadLayout' and method 'onViewClicked'");
    target.mClHeadLayout = Utils.castView(view, R.id.cl_head_layout_mine, "field 'mClHeadLayout'", ConstraintLayout.class);
    clHeadLayoutView = view;
    // Every clickable view forwards to the same onViewClicked and passes the clicked view, so the
    // fragment can branch on its id. The debouncing base class ignores clicks that follow too
    // quickly after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count text views are plain lookups with no listener; only the LinearLayout around each count
    // is clickable.
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num_mine, "field 'mTvFollowNum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_mine, "field 'mLlFollow' and method 'onViewClicked'");
    target.mLlFollow = Utils.castView(view, R.id.ll_follow_mine, "field 'mLlFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMyFansNum = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_num_mine, "field 'mTvMyFansNum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans_mine, "field 'mLlFans' and method 'onViewClicked'");
    target.mLlFans = Utils.castView(view, R.id.ll_fans_mine, "field 'mLlFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num_mine, "field 'mTvLikeNum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_like_mine, "field 'mLlLike' and method 'onViewClicked'");
    target.mLlLike = Utils.castView(view, R.id.ll_like_mine, "field 'mLlLike'", LinearLayout.class);
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMyFormalNum = Utils.findRequiredViewAsType(source, R.id.tv_my_formal_num_mine, "field 'mTvMyFormalNum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_formal_mine, "field 'mLlFormal' and method 'onViewClicked'");
    target.mLlFormal = Utils.castView(view, R.id.ll_formal_mine, "field 'mLlFormal'", LinearLayout.class);
    llFormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining rows are ConstraintLayouts bound with a click handler and no separate text
    // field.
    view = Utils.findRequiredView(source, R.id.cl_my_account_mine, "field 'mClMyAccount' and method 'onViewClicked'");
    target.mClMyAccount = Utils.castView(view, R.id.cl_my_account_mine, "field 'mClMyAccount'", ConstraintLayout.class);
    clMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_pet_mine, "field 'mClMyPet' and method 'onViewClicked'");
    target.mClMyPet = Utils.castView(view, R.id.cl_my_pet_mine, "field 'mClMyPet'", ConstraintLayout.class);
    clMyPetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_compet_mine, "field 'mClMyCompet' and method 'onViewClicked'");
    target.mClMyCompet = Utils.castView(view, R.id.cl_my_compet_mine, "field 'mClMyCompet'", ConstraintLayout.class);
    clMyCompetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_collect_mine, "field 'mClMyCollect' and method 'onViewClicked'");
    target.mClMyCollect = Utils.castView(view, R.id.cl_my_collect_mine, "field 'mClMyCollect'", ConstraintLayout.class);
    clMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_invite_friend_mine, "field 'mClInviteFriend' and method 'onViewClicked'");
    target.mClInviteFriend = Utils.castView(view, R.id.cl_invite_friend_mine, "field 'mClInviteFriend'", ConstraintLayout.class);
    clInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_account_security_mine, "field 'mClSafety' and method 'onViewClicked'");
    target.mClSafety = Utils.castView(view, R.id.cl_account_security_mine, "field 'mClSafety'", ConstraintLayout.class);
    clSafetyView = view;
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
    // Copying the field to a local and nulling it first means a second call finds null and throws
    // instead of clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment instance lives on. Any later use of these fields in the fragment sees null.
    target.mTvName = null;
    target.mPhoto = null;
    target.mTvSignature = null;
    target.mClHeadLayout = null;
    target.mTvFollowNum = null;
    target.mLlFollow = null;
    target.mTvMyFansNum = null;
    target.mLlFans = null;
    target.mTvLikeNum = null;
    target.mLlLike = null;
    target.mTvMyFormalNum = null;
    target.mLlFormal = null;
    target.mClMyAccount = null;
    target.mClMyPet = null;
    target.mClMyCompet = null;
    target.mClMyCollect = null;
    target.mClInviteFriend = null;
    target.mClSafety = null;

    // Each anonymous listener holds a reference to the fragment, so removing the listeners from
    // the saved views breaks that link from the views back to it.
    clHeadLayoutView.setOnClickListener(null);
    clHeadLayoutView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llFormalView.setOnClickListener(null);
    llFormalView = null;
    clMyAccountView.setOnClickListener(null);
    clMyAccountView = null;
    clMyPetView.setOnClickListener(null);
    clMyPetView = null;
    clMyCompetView.setOnClickListener(null);
    clMyCompetView = null;
    clMyCollectView.setOnClickListener(null);
    clMyCollectView = null;
    clInviteFriendView.setOnClickListener(null);
    clInviteFriendView = null;
    clSafetyView.setOnClickListener(null);
    clSafetyView = null;
  }
}
