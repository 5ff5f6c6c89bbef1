/*
 * Shows the user's account screen. On setup it styles the title bar and number fields, builds a
 * four-page pager of record tabs and requests the account summary, whose balance, usable money and
 * points fill the top views. A withdrawal event posted on the default EventBus triggers the same
 * summary request again, and registration spans onStart to onDestroy. Tapping the right title text
 * first asks the server whether withdrawal is allowed: a data value of 0 opens WithDrawActivity,
 * and any other value shows a one-button notice.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belsafen.app.Entity.AccountInfoBean;
import com.belsafen.app.Entity.WMCountBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.Adapter.MyAccountPagerAdapter;
import com.belsafen.app.Mine.Event.WithDrawEvent;
import com.belsafen.app.Mine.Fragment.NoDataFragment;
import com.belsafen.app.Mine.Fragment.RecordDetailFragment;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAccountActivity extends BaseActivity {


    @BindView(R.id.tv_balance_my_account)
    AppCompatTextView mBalance;
    @BindView(R.id.tv_amount_available_my_account)
    AppCompatTextView mAmount;
    @BindView(R.id.tv_integral_my_account)
    AppCompatTextView mIntegral;
    @BindView(R.id.sl_tabs_my_account)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.vp__my_account)
    ViewPager mViewpager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private MyAccountPagerAdapter mPagerAdapter;
    @BindView(R.id.rl_title_layout)
    RelativeLayout mLayout;
    @BindView(R.id.common_rightTitle_text)
    AppCompatTextView mRight;
    @BindView(R.id.view_line)
    View mLine;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected BaseTitleBean setToolBar() {
        // Fills the titleBean inherited from the base class rather than creating one, and puts the
        // withdraw label in its right title.
        titleBean.setTitle(getString(R.string.str_mine_myaccount));
        titleBean.setRightTitle(getString(R.string.str_withdraw));

        return titleBean;
    }

    @Override
    protected void initData() {
        // Gives the status bar the same yellow that the title layout gets below, and hides the
        // divider under the title.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.yellow_ffd738).navigationBarColor(R.color.white).init();
        // One typeface loaded from the app's assets is shared by the three number fields;
        // createFromAsset throws if the asset cannot be found.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "DINOT-CondBold.otf");
        mBalance.setTypeface(typeface);
        mAmount.setTypeface(typeface);
        mIntegral.setTypeface(typeface);
        mLayout.setBackgroundColor(getResources().getColor(R.color.yellow_ffd738));
        mLine.setVisibility(View.GONE);

        // Arrays.asList returns a fixed-size list backed by the resource array, so the title list
        // assigned here can no longer grow or shrink.
        mTitle = Arrays.asList(getResources().getStringArray(R.array.recorddetail));
        // The fragments must be in mFragments before the adapter is built, because the adapter
        // receives this list together with the titles.
        initFragment();
        mPagerAdapter = new MyAccountPagerAdapter(getSupportFragmentManager(), mFragments, mTitle);
        mViewpager.setAdapter(mPagerAdapter);
        // With four pages, a limit of 4 keeps every page's fragment alive while the user switches
        // tabs.
        mViewpager.setOffscreenPageLimit(4);
        // setViewPager reads the adapter that is already set on the pager, so the order of these
        // two calls matters.
        mSlideTab.setViewPager(mViewpager);

        getAccountInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, and onStart runs again each time the
        // screen returns to the foreground, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Because unregistering happens only here, the subscription stays alive while the screen
        // is stopped, so a withdrawal event posted from another screen still refreshes these
        // numbers.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A withdrawal was submitted: the top numbers follow, as the record tab does.
     */
    @Subscribe
    public void refreshAccount(WithDrawEvent event) {
        // An event whose flag is false is ignored, so a sender can post this event without forcing
        // a new request.
        if (event.getRefersh()) {
            getAccountInfo();
        }
    }

    @OnClick(R.id.common_rightTitle_text)
    public void WMClick() {
        getWMCount();
    }

    private void initFragment() {
        // Only the first page holds real records and the other three show NoDataFragment; the
        // order of adds decides each page's position.
        mFragments.add(new RecordDetailFragment());
        mFragments.add(new NoDataFragment());
        mFragments.add(new NoDataFragment());
        mFragments.add(new NoDataFragment());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_account;
    }

    private void updateTopView(AccountInfoBean accountInfoBean) {
        // Amounts arrive in hundredths, are divided by 100 and are printed with two decimals, so a
        // balance of 12345 shows as 123.45. String.format uses the default locale, so the decimal
        // separator can differ between devices.
        mBalance.setText(String.format("%.2f", accountInfoBean.getBalance() / 100f));
        mAmount.setText(String.format("%.2f", accountInfoBean.getUsableMoney() / 100f));
        // Points are shown as a whole value with no scaling.
        mIntegral.setText(String.valueOf(accountInfoBean.getPoint()));
    }

    private void getAccountInfo() {
        // The dialog opens before the request and is closed by onError or onComplete. A reply with
        // a non-zero code still ends in onComplete, so the dialog closes but the numbers stay as
        // they were.
        loadingDialog.show();
        netRequest(mApiservice.getAcountInfo(), new Observer<HttpResult<AccountInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<AccountInfoBean> value) {
                if (value.getCode() == 0) {
                    updateTopView(value.getData());
                }
            }


            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();

            }
        });
    }


    private void getWMCount() {

        // No loading dialog is shown for this check.
        netRequest(mApiservice.getWMCount(), new Observer<WMCountBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WMCountBean value) {
                // A non-zero code, like onError, ends with no message, so the tap appears to do
                // nothing.
                if (value.getCode() == 0) {
                    //0 通过，其他 不通过
                    if (value.getData() == 0) {
                        startActivity(new Intent(MyAccountActivity.this, WithDrawActivity.class));
                    } else {
                        // The notice has only a confirm button, and both callbacks are empty, so
                        // nothing follows either choice.
                        DialogUtils.showDialogOneBtn(MyAccountActivity.this, getString(R.string.str_wm_count),
                                "确定", true, new DialogUtils.DialogClick() {
                                    @Override
                                    public void cancled() {

                                    }

                                    @Override
                                    public void sured() {

                                    }
                                });

                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

}
