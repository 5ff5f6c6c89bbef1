/*
 * Shows three web pages of game content (history, running, personal) behind a sliding tab bar,
 * each page a CompeteWebFragment that is given its URL through its arguments. initEvent builds the
 * pages and then wires up the tabs, initData registers this fragment with EventBus, and
 * onDestroyView unregisters it. The selected tab's title is drawn bold, whether it was reached by
 * a tap or a swipe. EventBus messages swap the navigation icon when messages are unread and
 * rebuild every page after a login. The left icon asks for the drawer over EventBus, or opens
 * login first.
 */
package com.belsafen.app.Compete;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Event.UnReadMsgEvent;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Mine.Event.RefershMineEvent;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.OtherAdapters.FragmentAdapter;
import com.belsafen.app.OtherEvent.OpenDrawableEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.View.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompeteFragment extends BaseFragment {
    @BindView(R.id.slidingTab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_left_home)
    AppCompatImageView tv_left_home;
    /**
     * Order must match the order in which initFragments adds pages, because the adapter pairs each
     * title with the fragment at the same index.
     */
    private String[] titles = {"赛事回顾", "赛事ING", "我的赛况"};
    /**
     * Cleared at the start of initFragments, so a rebuild after a refresh event replaces the three
     * pages instead of adding three more.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_compete;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        // initFragments must run first, since its setViewPager call is what creates the tabs that
        // initTablayout then styles and selects.
        initFragments();
        initTablayout();
    }

    @Override
    protected void initData() {
        // EventBus refuses to register the same subscriber twice, so this check keeps a repeated
        // call from throwing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initTablayout() {

        slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabSelectChanged(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        TextView titleView = slidingTab.getTitleView(0);
        if (titleView != null) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Opens on the middle tab, the running games, and bolds only that title. The bold set on
        // tab 0 just above is undone by the call below.
        slidingTab.setCurrentTab(1);
        tabSelectChanged(1);

    }

    /**
     * Gives the title at position a bold typeface and every other title a normal one. Both tab
     * taps and page swipes call it, so the styling always follows the page shown.
     */
    private void tabSelectChanged(int position) {
        for (int i = 0; i < slidingTab.getTabCount(); i++) {
            if (i == position) {
                slidingTab.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                slidingTab.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @OnClick({R.id.tv_left_home, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the drawer needs a login. Without one, the login screen opens and nothing is
            // posted.
            case R.id.tv_left_home:
                if (!UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The drawer request goes out as an OpenDrawableEvent with its flag set to true,
                // for whatever subscribes to it.
                OpenDrawableEvent event = new OpenDrawableEvent();
                event.setOpenDrawable(true);
                EventBus.getDefault().post(event);
                break;
            // Opening the note release screen has no login check.
            case R.id.tv_right:
                startActivity(new Intent(getActivity(), NoteReleaseSelectActivity.class));
                break;
        }
    }

    /**
     * Each page gets its full address under CompeteWebFragment.URL, for example H5_HOST +
     * "/game/running" for the middle page.
     */
    public void initFragments() {
        fragments.clear();
        CompeteWebFragment passFragment = new CompeteWebFragment();
        Bundle bundlePass = new Bundle();
        bundlePass.putString(CompeteWebFragment.URL, RequestUrlMap.H5_HOST + "/game/history");
        passFragment.setArguments(bundlePass);

        CompeteWebFragment competeIngFragment = new CompeteWebFragment();
        Bundle bundleIng = new Bundle();
        bundleIng.putString(CompeteWebFragment.URL, RequestUrlMap.H5_HOST + "/game/running");
        competeIngFragment.setArguments(bundleIng);

        CompeteWebFragment myCompeteFragment = new CompeteWebFragment();
        Bundle bundleMy = new Bundle();
        bundleMy.putString(CompeteWebFragment.URL, RequestUrlMap.H5_HOST + "/game/personal");
        myCompeteFragment.setArguments(bundleMy);

        fragments.add(passFragment);
        fragments.add(competeIngFragment);
        fragments.add(myCompeteFragment);

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // One page is kept alive on each side of the current one. Starting on page 1 of 3
        // therefore keeps pages 0 and 2 loaded as well.
        viewpager.setOffscreenPageLimit(1);
        // Builds the tab titles from the adapter and keeps the tabs and pages in step.
        slidingTab.setViewPager(viewpager);
        // The tab bar already moves with a swipe; this listener only restyles the titles.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                tabSelectChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Subscribe
    public void onEvent(UnReadMsgEvent event) {
        if (event != null && event.isUnRead()) {
            tv_left_home.setImageResource(R.mipmap.icon_navigation_point);
        } else {
            tv_left_home.setImageResource(R.mipmap.icon_navigation);
        }
    }

    @Subscribe
    public void onEvent(RefershMineEvent event) {
        // After a login the tabs are set up again, so each page loads anew with the new session id.
        if (event != null && event.isRefesh()) {
            initEvent();
        }
    }

    /**
     * Unregisters when the view goes, matching the registration in initData, because both handlers
     * touch views that no longer exist after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
