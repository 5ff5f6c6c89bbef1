/*
 * Binds the five views of the article screen's included title bar into the fields of a
 * NewsDetailActivity.IncludeLayout holder, following ButterKnife's generated binding pattern. The
 * constructor looks up each id under source and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if an id is absent. unbind() nulls those fields and the target
 * reference.
 */
package com.belsafen.app.Home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class NewsDetailActivity$IncludeLayout_ViewBinding implements Unbinder {
  private NewsDetailActivity.IncludeLayout target;

  @UiThread
  public NewsDetailActivity$IncludeLayout_ViewBinding(NewsDetailActivity.IncludeLayout target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back_toolbar, "field 'mBack'", AppCompatImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img_toolbar, "field 'mHeadImg'", AppCompatImageView.class);
    target.mUerName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_toolbar, "field 'mUerName'", TextView.class);
    target.mTbFollow = Utils.findRequiredViewAsType(source, R.id.tb_follow_toolbar, "field 'mTbFollow'", AppCompatTextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_more_toolbar, "field 'mMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity.IncludeLayout target = this.target;
    // A second unbind() finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mHeadImg = null;
    target.mUerName = null;
    target.mTbFollow = null;
    target.mMore = null;
  }
}
