/*
 * Builds the home tabs from the saved channel list, one channel page per tab, and rebuilds them
 * whenever the channel editor reports a change through EventBus. initFragments reads the saved
 * lists (seeding them on the first start), makes the pages and the pager adapter, and selects a
 * tab; tabSelectChanged then bolds the current tab title. Unread messages are queried for
 * logged-in users, and the result is posted as an event that this fragment also receives to swap
 * the drawer icon. Top-bar taps open search, the channel editor, the drawer or the diary screen,
 * and the last two ask guests to log in first.
 */
package com.belsafen.app.Home.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Activity.SearchActivity;
import com.belsafen.app.Home.Activity.TagActivity;
import com.belsafen.app.Home.Event.TagRefEvent;
import com.belsafen.app.Home.Event.UnReadMsgEvent;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.OtherAdapters.FragmentAdapter;
import com.belsafen.app.OtherEvent.GetReadMsgEvent;
import com.belsafen.app.OtherEvent.OpenDrawableEvent;
import com.belsafen.app.OtherEvent.ReadMsgEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.SPUtils;
import com.belsafen.app.Utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Home screen: one tab of articles per channel of the user's channel list (SharedPreferences list
 * TITLE_HOME; the channels not chosen are CHANNEL_ITEM, both edited in TagActivity), with search,
 * the drawer and "new diary" in the top bar.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.search_home)
    AppCompatTextView mSearch;
    @BindView(R.id.tv_left_home)
    AppCompatImageView mLeft;
    @BindView(R.id.tv_right)
    AppCompatImageView mPush;
    @BindView(R.id.sl_tab_home)
    SlidingTabLayout mTab;
    @BindView(R.id.vp_home)
    ViewPager mViewPager;
    @BindView(R.id.iv_select_channel_home)
    AppCompatImageView mSelectChannel;

    /**
     * Replaced with a fresh list on every initFragments call, not changed in place.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps and page swipes both end here, so the bold title follows either way of
                // changing the page.
                tabSelectChanged(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSelectChanged(position);
            }
        });
    }

    @Override
    protected void initData() {
        initFragments(0);
        getUnreadMessage();
    }

    /** Asks the logged-in user's unread message count and posts whether there are any. */
    private void getUnreadMessage() {
        // Guests are never asked, so their icon stays as it was.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        netRequest(mApiservice.getUnreadMessage(""), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.getCode() == 0) {
                    UnReadMsgEvent event = new UnReadMsgEvent();
                    // The count comes back as a string; for example "3" gives true and "0" gives
                    // false.
                    event.setUnRead(Integer.parseInt(result.getData()) > 0);
                    // Posted on the default bus, and this fragment's own UnReadMsgEvent handler
                    // picks it up too.
                    EventBus.getDefault().post(event);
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

    /**
     * Builds one page per saved channel and shows the page at position. The first start saves the
     * default channel lists.
     */
    private void initFragments(int position) {
        titles = SPUtils.getStrListValue(context, HomeIntentTag.TITLE_HOME);
        // Seeding happens only when both saved lists are empty; if only my list is empty, nothing
        // is seeded and no pages are made.
        if (titles.isEmpty() && SPUtils.getStrListValue(context, HomeIntentTag.CHANNEL_ITEM).isEmpty()) {
            titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.home_channels_mine)));
            SPUtils.putStrListValue(context, HomeIntentTag.TITLE_HOME, titles);
            SPUtils.putStrListValue(context, HomeIntentTag.CHANNEL_ITEM,
                    Arrays.asList(getResources().getStringArray(R.array.home_channels_other)));
        }

        // A rebuild starts from an empty page list, so each page is created anew with its channel
        // argument.
        fragments.clear();
        for (String title : titles) {
            HomeChildFragment childFragment = new HomeChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString(HomeIntentTag.HOME_CHILD_TITLE, title);
            childFragment.setArguments(bundle);
            fragments.add(childFragment);
        }

        // Each adapter captures the title list it was built from, since the field is replaced on
        // the next rebuild.
        final List<String> pageTitles = titles;
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles.toArray(new String[0])) {
            // Pages are keyed by channel, so after the channels are reordered each page keeps
            // showing its own channel instead of the one that used to be at its index.
            @Override
            public long getItemId(int position) {
                return pageTitles.get(position).hashCode();
            }
        };
        mViewPager.setAdapter(adapter);
        mTab.setViewPager(mViewPager);

        // The requested tab may no longer exist after channels are removed. For example, with 3
        // channels, position 5 becomes 2, and with none it becomes 0.
        if (position >= titles.size()) {
            position = Math.max(titles.size() - 1, 0);
        }
        mTab.setCurrentTab(position);
        // Bolds the initial tab, as selecting it here does not run the tab or page listeners.
        tabSelectChanged(position);
    }

    private void tabSelectChanged(int position) {
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TextView titleView = mTab.getTitleView(i);
            // Every title is reset, so the previous tab loses its bold.
            titleView.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @OnClick({R.id.search_home, R.id.tv_left_home, R.id.tv_right, R.id.iv_select_channel_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_home:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_select_channel_home:
                startActivity(new Intent(getActivity(), TagActivity.class)
                        .putExtra(HomeIntentTag.HOME_SELECTION_POSITION, mViewPager.getCurrentItem()));
                break;
            case R.id.tv_left_home:
                // Opening the drawer needs a logged-in user. Without one, the login screen opens
                // instead.
                if (!UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    OpenDrawableEvent openDrawableEvent = new OpenDrawableEvent();
                    openDrawableEvent.setOpenDrawable(true);
                    EventBus.getDefault().post(openDrawableEvent);
                }
                break;
            case R.id.tv_right:
                // Home is open to guests, so writing a diary asks for a login first.
                if (!UserInfoUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), NoteReleaseSelectActivity.class));
                }
                break;
        }
    }

    /** TagActivity closed: the channel lists may have changed. */
    @Subscribe
    public void onEvent(TagRefEvent tagRefEvent) {
        if (null != tagRefEvent && tagRefEvent.isRef()) {
            // The editor's position picks the tab to show after the rebuild.
            initFragments(tagRefEvent.getPosition());
        }
    }

    @Subscribe
    public void onEvent(UnReadMsgEvent unReadMsgEvent) {
        if (null != unReadMsgEvent && unReadMsgEvent.isUnRead()) {
            // With a null event or no unread messages, the plain icon is shown.
            mLeft.setImageResource(R.mipmap.icon_navigation_point);
        } else {
            mLeft.setImageResource(R.mipmap.icon_navigation);
        }
    }

    /** The message centre was left or a message was read there. */
    @Subscribe
    public void onEvent(GetReadMsgEvent event) {
        // Asks the server again, and the answer is posted as a new UnReadMsgEvent.
        getUnreadMessage();
    }

    @Subscribe
    public void onEvent(ReadMsgEvent event) {
        // Same refresh as for GetReadMsgEvent.
        getUnreadMessage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view means that events posted while there is no view do not reach
        // this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
