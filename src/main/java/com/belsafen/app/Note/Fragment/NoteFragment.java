/*
 * Hosts the notes section: a ViewPager with three child pages (friends, discovery, mine) tied to a
 * SlidingTabLayout, opening on the discovery page. The tab listener and the page listener both
 * call tabSelectChanged, so the current tab's title turns bold whichever way the user moves.
 * EventBus events switch the child tab, rebuild all pages, or swap the top-left icon for one
 * marking unread messages. The top-left button opens login or posts a drawer event, and the right
 * button opens note release.
 */
package com.belsafen.app.Note.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belsafen.app.Entity.MainChangeBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Event.UnReadMsgEvent;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Mine.Event.RefershMineEvent;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.OtherAdapters.FragmentAdapter;
import com.belsafen.app.OtherEvent.OpenDrawableEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.UserInfoUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteFragment extends BaseFragment {

    @BindView(R.id.tv_left_home)
    AppCompatImageView tv_left_home;
    @BindView(R.id.slidingTab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Titles are matched to fragments by index, so their order must follow the add order in
     * initFragments.
     */
    private String[] titles = {"好友", "发现", "我"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        initFragments();
        initTabLayout();
    }

    private void initTabLayout(){
        slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabSelectChanged(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Bolds tab 0 first; the tabSelectChanged(1) that follows sets every title again, leaving
        // only tab 1 bold.
        TextView textView = slidingTab.getTitleView(0);
        if(null != textView){
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Opens on the discovery page, index 1.
        slidingTab.setCurrentTab(1);
        tabSelectChanged(1);
    }

    private void tabSelectChanged(int position) {
        // Walks every tab so the previous selection goes back to normal, e.g. moving from 1 to 2
        // makes title 1 normal and title 2 bold.
        for (int i = 0; i < slidingTab.getTabCount(); i++) {
            if (i == position) {
                slidingTab.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                slidingTab.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @OnClick({R.id.tv_left_home, R.id.tv_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_left_home:
                // Logged-out users are sent to login; logged-in users get an OpenDrawableEvent
                // posted with its flag set, for whichever subscriber handles it.
                if(!UserInfoUtils.isLogin()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    OpenDrawableEvent openDrawableEvent = new OpenDrawableEvent();
                    openDrawableEvent.setOpenDrawable(true);
                    EventBus.getDefault().post(openDrawableEvent);
                }
                break;
            case R.id.tv_right:
                startActivity(new Intent(getActivity(),NoteReleaseSelectActivity.class));
                break;
        }
    }


    public void initFragments() {
        // Clearing first lets a refresh rebuild the list with three new fragments and a new
        // adapter instead of growing it to six.
        fragments.clear();

        NoteFriendFragment noteFriendFragment = new NoteFriendFragment();
        NoteDiscoverFragment noteDiscoverFragment = new NoteDiscoverFragment();
        NoteMineFragment noteMineFragment = new NoteMineFragment();

        fragments.add(noteFriendFragment);
        fragments.add(noteDiscoverFragment);
        fragments.add(noteMineFragment);

        FragmentAdapter mViewPagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(mViewPagerAdapter);
        // With three pages, a limit of 2 keeps all of them alive from any position, so switching
        // tabs does not recreate them.
        viewpager.setOffscreenPageLimit(2);
        slidingTab.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabSelectChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置选中位置
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MainChangeBean mainChangeBean) {
        // Only events aimed at the child level switch tabs, and getChildPos indexes the three
        // tabs. Because the subscription is sticky, an event posted before this fragment
        // registered is applied when it registers.
        if(null != mainChangeBean && (mainChangeBean.isChild() || mainChangeBean.isMainAndChild())){
            slidingTab.setCurrentTab(mainChangeBean.getChildPos(),true);
        }
    }

    @Subscribe
    public void onEvent(RefershMineEvent refershMineEvent) {
        if(null != refershMineEvent && refershMineEvent.isRefesh()){
            // Rebuilds every page and the tab setup, which puts the selection back on discovery.
            initData();
        }
    }

    @Subscribe
    public void onEvent(UnReadMsgEvent unReadMsgEvent) {
        // A null event, or one without unread messages, restores the plain icon.
        if(null != unReadMsgEvent && unReadMsgEvent.isUnRead()){
            tv_left_home.setImageResource(R.mipmap.icon_navigation_point);
        }else{
            tv_left_home.setImageResource(R.mipmap.icon_navigation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, pairing with the guarded register in
        // initEvent.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_note;
    }

}
