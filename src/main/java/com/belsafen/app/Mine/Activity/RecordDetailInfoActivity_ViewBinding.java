/*
 * Assigns each annotated view field of RecordDetailInfoActivity from a root view and clears them
 * again in unbind. No click handlers are attached here, so unbinding has only fields to reset. A
 * missing or mistyped view in the layout stops the binding with an exception that names the field.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class RecordDetailInfoActivity_ViewBinding implements Unbinder {
  private RecordDetailInfoActivity target;

  @UiThread
  public RecordDetailInfoActivity_ViewBinding(RecordDetailInfoActivity target) {
    // Uses the window's decor view as the search root; it holds the inflated layout once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailInfoActivity_ViewBinding(RecordDetailInfoActivity target, View source) {
    this.target = target;

    // Every field is required. findRequiredViewAsType throws IllegalStateException when the id is
    // absent and also when the view cannot be cast to the declared class, so the layout must keep
    // all nineteen ids with these types.
    target.ivCircle1 = Utils.findRequiredViewAsType(source, R.id.iv_circle_1, "field 'ivCircle1'", AppCompatImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", AppCompatTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", AppCompatTextView.class);
    target.ivCircle2 = Utils.findRequiredViewAsType(source, R.id.iv_circle_2, "field 'ivCircle2'", AppCompatImageView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tvSec'", AppCompatTextView.class);
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", AppCompatTextView.class);
    target.ivCircle3 = Utils.findRequiredViewAsType(source, R.id.iv_circle_3, "field 'ivCircle3'", AppCompatImageView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", AppCompatTextView.class);
    target.tvResultReason = Utils.findRequiredViewAsType(source, R.id.tv_result_reason, "field 'tvResultReason'", AppCompatTextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", AppCompatTextView.class);
    // These three fields are declared as plain View, so only their presence is checked and no cast
    // is made.
    target.viewHalfTop = Utils.findRequiredView(source, R.id.view_half_top, "field 'viewHalfTop'");
    target.viewHalfBottom = Utils.findRequiredView(source, R.id.view_half_bottom, "field 'viewHalfBottom'");
    target.lineMineSec = Utils.findRequiredView(source, R.id.line_mine_sec, "field 'lineMineSec'");
    target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", AppCompatTextView.class);
    target.tvWithdrawWay = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_way, "field 'tvWithdrawWay'", AppCompatTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", AppCompatTextView.class);
    target.tvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'", AppCompatTextView.class);
    // Guideline is a constraint-layout helper view, so it is found by id like any other view and
    // must also be present.
    target.glLeftOuter = Utils.findRequiredViewAsType(source, R.id.gl_left_outer, "field 'glLeftOuter'", Guideline.class);
    target.glRightOuter = Utils.findRequiredViewAsType(source, R.id.gl_right_outer, "field 'glRightOuter'", Guideline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailInfoActivity target = this.target;
    // The first call cleared target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds its view tree after unbinding.
    target.ivCircle1 = null;
    target.tvFirst = null;
    target.tvCreateTime = null;
    target.ivCircle2 = null;
    target.tvSec = null;
    target.tvWaiting = null;
    target.ivCircle3 = null;
    target.tvThird = null;
    target.tvResultReason = null;
    target.tvResult = null;
    target.viewHalfTop = null;
    target.viewHalfBottom = null;
    target.lineMineSec = null;
    target.tvWithdrawNum = null;
    target.tvWithdrawWay = null;
    target.tvNum = null;
    target.tvAlipayAccount = null;
    target.glLeftOuter = null;
    target.glRightOuter = null;
  }
}
