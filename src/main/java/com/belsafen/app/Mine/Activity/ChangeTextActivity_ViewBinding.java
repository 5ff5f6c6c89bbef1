/*
 * Connects ChangeTextActivity to its layout: it looks up the name field, the counter, the delete
 * icon and the toolbar's right title text, assigns them to the activity's fields, and routes
 * clicks on the delete icon and the right title to onViewClicked. unbind clears those fields and
 * detaches the two click listeners.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;

public class ChangeTextActivity_ViewBinding implements Unbinder {
  private ChangeTextActivity target;

  /**
   * Keeps the two clickable views so that unbind can detach their listeners.
   */
  private View view2131296589;

  private View view2131296398;

  @UiThread
  public ChangeTextActivity_ViewBinding(ChangeTextActivity target) {
    // Uses the decor view as the root for lookups, so the toolbar's right title view can be found
    // as well as the body views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTextActivity_ViewBinding(final ChangeTextActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails at once, and the message names the field
    // that could not be bound.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.iv_delete, "field 'mDelete'", AppCompatImageView.class);
    view2131296589 = view;
    // A debouncing listener drops a quick repeat tap, so a double tap on save posts one event, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.common_rightTitle_text, "field 'mRight'", TextView.class);
    view2131296398 = view;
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
    ChangeTextActivity target = this.target;
    // A second unbind fails because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mDelete = null;
    target.mTvNum = null;
    target.mRight = null;

    // The listeners are removed after the fields are cleared so that no later click reaches the
    // activity.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
