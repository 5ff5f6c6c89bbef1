/*
 * Binds NoteMineFragment's layout views to its fields and sends clicks on the four tab-like text
 * views (note, event, gallery, health reminder) to the fragment's one onClick handler. Each
 * required lookup checks the view's type as it assigns it, so a layout missing one of these ids
 * fails while the binding is being built. Each clicked view is kept in a field of this binding,
 * because unbind needs it to remove the listener after the fragment's fields are nulled. A binding
 * can be unbound only once.
 */
package com.belsafen.app.Note.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class NoteMineFragment_ViewBinding implements Unbinder {
  private NoteMineFragment target;

  /**
   * These four views are held only for detaching their click listeners in unbind.
   */
  private View tvNoteView;

  private View tvEventView;

  private View tvGalleryView;

  private View tvHealthReminderView;

  @UiThread
  public NoteMineFragment_ViewBinding(final NoteMineFragment target, View source) {
    this.target = target;

    target.pet_weatherTv = Utils.findRequiredViewAsType(source, R.id.pet_weatherTv, "field 'pet_weatherTv'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_note_mine, "field 'recyclerView'", RecyclerView.class);
    // The view with id dsv_profile_photo is stored in the fragment field icon_picker.
    target.icon_picker = Utils.findRequiredViewAsType(source, R.id.dsv_profile_photo, "field 'icon_picker'", DiscreteScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_no_data_msg = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'tv_no_data_msg'", TextView.class);
    target.aiv_bg = Utils.findRequiredViewAsType(source, R.id.aiv_bg, "field 'aiv_bg'", AppCompatImageView.class);
    // All four clickable text views share the fragment's onClick, which has to tell them apart by
    // the view it receives. The debouncing listener filters out rapid repeat taps.
    View view = Utils.findRequiredView(source, R.id.tv_note, "field 'tv_note' and method 'onClick'");
    target.tv_note = Utils.castView(view, R.id.tv_note, "field 'tv_note'", AppCompatTextView.class);
    tvNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event, "field 'tv_event' and method 'onClick'");
    target.tv_event = Utils.castView(view, R.id.tv_event, "field 'tv_event'", AppCompatTextView.class);
    tvEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery, "field 'tv_gallery' and method 'onClick'");
    target.tv_gallery = Utils.castView(view, R.id.tv_gallery, "field 'tv_gallery'", AppCompatTextView.class);
    tvGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_reminder, "field 'tv_health_reminder' and method 'onClick'");
    target.tv_health_reminder = Utils.castView(view, R.id.tv_health_reminder, "field 'tv_health_reminder'", AppCompatTextView.class);
    tvHealthReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain lookups with no listeners.
    target.ll_pet_toutiao = Utils.findRequiredViewAsType(source, R.id.ll_pet_toutiao, "field 'll_pet_toutiao'", LinearLayout.class);
    target.view_no_data = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'view_no_data'", RelativeLayout.class);
    target.group_pet_add = Utils.findRequiredViewAsType(source, R.id.group_pet_add, "field 'group_pet_add'", Group.class);
    target.iv_add_pet = Utils.findRequiredViewAsType(source, R.id.iv_add_pet, "field 'iv_add_pet'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws instead of nulling fields twice.
    this.target = null;

    // Nulling every bound field lets the fragment drop its references to the view hierarchy once
    // the view is destroyed.
    target.pet_weatherTv = null;
    target.recyclerView = null;
    target.icon_picker = null;
    target.smartRefreshLayout = null;
    target.tv_no_data_msg = null;
    target.aiv_bg = null;
    target.tv_note = null;
    target.tv_event = null;
    target.tv_gallery = null;
    target.tv_health_reminder = null;
    target.ll_pet_toutiao = null;
    target.view_no_data = null;
    target.group_pet_add = null;
    target.iv_add_pet = null;

    // Each anonymous listener holds the fragment through the captured target, so removing the
    // listeners breaks the link from the views back to the fragment.
    tvNoteView.setOnClickListener(null);
    tvNoteView = null;
    tvEventView.setOnClickListener(null);
    tvEventView = null;
    tvGalleryView.setOnClickListener(null);
    tvGalleryView = null;
    tvHealthReminderView.setOnClickListener(null);
    tvHealthReminderView = null;
  }
}
