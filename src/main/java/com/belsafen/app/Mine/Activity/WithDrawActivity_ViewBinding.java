/*
 * Binds WithDrawActivity's fields to views in its layout and sends clicks on five of them to the
 * single withDrawClick method. Besides widgets, it binds plain views, constraint guidelines and a
 * group. All binding happens in the constructor. Each clickable view is also kept in its own field
 * so that unbind can find it again. unbind clears every bound field and detaches the five
 * listeners, and it may be called only once.
 */
package com.belsafen.app.Mine.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsafen.app.R;
import com.belsafen.app.View.DecimalEditText;
import com.sunfusheng.marqueeview.MarqueeView;

public class WithDrawActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks that unbinding has already
     * happened.
     */
    private WithDrawActivity target;

    /**
     * These five fields hold the clickable views in binding order; unbind uses them to remove the
     * listeners after the activity's own fields are nulled.
     */
    private View view2131297132;
    private View view2131297234;
    private View view2131297155;
    private View view2131296343;
    private View view2131296398;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        // With no view given, lookups search the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
        this.target = target;

        View view;
        // Fields declared as plain View are fetched without a type check. The others go through
        // findRequiredViewAsType, which fails with the field name in its message if the view has
        // another class.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", AppCompatImageView.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.viewGrayTop = Utils.findRequiredView(source, R.id.view_gray_top, "field 'viewGrayTop'");
        // Guidelines are bound like any other view, so the activity can read or move them.
        target.glLeftOuter = Utils.findRequiredViewAsType(source, R.id.gl_left_outer, "field 'glLeftOuter'", Guideline.class);
        target.glRightOuter = Utils.findRequiredViewAsType(source, R.id.gl_right_outer, "field 'glRightOuter'", Guideline.class);
        target.tvWithdrawDes = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_des, "field 'tvWithdrawDes'", AppCompatTextView.class);
        target.tvUnitCash = Utils.findRequiredViewAsType(source, R.id.tv_unit_cash, "field 'tvUnitCash'", AppCompatTextView.class);
        // tvWithdrawNum is typed as DecimalEditText, so the layout entry for this id must be that
        // class or a subclass.
        target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", DecimalEditText.class);
        target.viewGrayMid = Utils.findRequiredView(source, R.id.view_gray_mid, "field 'viewGrayMid'");
        target.tvCashError = Utils.findRequiredViewAsType(source, R.id.tv_cash_error, "field 'tvCashError'", AppCompatTextView.class);
        target.tvCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_balance, "field 'tvCashBalance'", AppCompatTextView.class);
        // A field that also takes clicks follows a fixed order: the view is found once, cast for
        // the field, stored for unbind, and then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_pickup_all, "field 'tvPickupAll' and method 'withDrawClick'");
        target.tvPickupAll = Utils.castView(view, R.id.tv_pickup_all, "field 'tvPickupAll'", AppCompatTextView.class);
        view2131297132 = view;
        // Each clickable view gets its own debouncing listener, but every one calls withDrawClick
        // with the view that was clicked. The view passed in is therefore what distinguishes the
        // five sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDrawClick(p0);
            }
        });
        target.tvWithdrawWay = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_way, "field 'tvWithdrawWay'", AppCompatTextView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        // viewAlipay is a plain View field, so it is assigned directly with no castView.
        view = Utils.findRequiredView(source, R.id.view_alipay, "field 'viewAlipay' and method 'withDrawClick'");
        target.viewAlipay = view;
        view2131297234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDrawClick(p0);
            }
        });
        target.tvWithdrawAlipay = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_alipay, "field 'tvWithdrawAlipay'", AppCompatTextView.class);
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", AppCompatTextView.class);
        target.viewGrayBinded = Utils.findRequiredView(source, R.id.view_gray_binded, "field 'viewGrayBinded'");
        // The security code input is bound as AppCompatEditText.
        target.evSecurityCode = Utils.findRequiredViewAsType(source, R.id.ev_security_code, "field 'evSecurityCode'", AppCompatEditText.class);
        target.viewVertical = Utils.findRequiredView(source, R.id.view_vertical, "field 'viewVertical'");
        view = Utils.findRequiredView(source, R.id.tv_security_code_get, "field 'tvSecurityCodeGet' and method 'withDrawClick'");
        target.tvSecurityCodeGet = Utils.castView(view, R.id.tv_security_code_get, "field 'tvSecurityCodeGet'", AppCompatTextView.class);
        view2131297155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDrawClick(p0);
            }
        });
        // The group is bound so the activity can reach it.
        target.groupBinded = Utils.findRequiredViewAsType(source, R.id.group_binded, "field 'groupBinded'", Group.class);
        target.viewWithdrawBolock = Utils.findRequiredView(source, R.id.view_withdraw_bolock, "field 'viewWithdrawBolock'");
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'withDrawClick'");
        target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", AppCompatButton.class);
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDrawClick(p0);
            }
        });
        // The same id is bound in GalleryDateActivity_ViewBinding; here its clicks go to
        // withDrawClick rather than onClick.
        view = Utils.findRequiredView(source, R.id.common_rightTitle_text, "field 'mRight' and method 'withDrawClick'");
        target.mRight = Utils.castView(view, R.id.common_rightTitle_text, "field 'mRight'", TextView.class);
        view2131296398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withDrawClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawActivity target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its view references; any later use of these
        // fields in the activity would meet null.
        target.viewBg = null;
        target.ivMessage = null;
        target.marqueeView = null;
        target.viewGrayTop = null;
        target.glLeftOuter = null;
        target.glRightOuter = null;
        target.tvWithdrawDes = null;
        target.tvUnitCash = null;
        target.tvWithdrawNum = null;
        target.viewGrayMid = null;
        target.tvCashError = null;
        target.tvCashBalance = null;
        target.tvPickupAll = null;
        target.tvWithdrawWay = null;
        target.viewBottom = null;
        target.viewAlipay = null;
        target.tvWithdrawAlipay = null;
        target.tvAlipay = null;
        target.viewGrayBinded = null;
        target.evSecurityCode = null;
        target.viewVertical = null;
        target.tvSecurityCodeGet = null;
        target.groupBinded = null;
        target.viewWithdrawBolock = null;
        target.btnRegist = null;
        target.mRight = null;

        // Listeners are removed through the stored views because the matching activity fields,
        // such as tvPickupAll and viewAlipay, were nulled just above.
        view2131297132.setOnClickListener(null);
        view2131297132 = null;
        view2131297234.setOnClickListener(null);
        view2131297234 = null;
        view2131297155.setOnClickListener(null);
        view2131297155 = null;
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
    }
}
