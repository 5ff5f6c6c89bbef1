/*
 * Shows a swipeable viewer over a list of Photo items passed in the PHOTOS extra, opening at
 * CURRENT_POSITION, with a row of dots marking the current page. initData builds the pager
 * adapter, jumps to the start page, adds one dot per photo and then wires the listener. The
 * listener must come after the dots exist because it enables the dot at the current page. Jzvd
 * playback is paused and all players reset when the activity is destroyed.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.belsafen.app.Entity.Photo;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.OtherAdapters.WatchImagePagerAdapter;
import com.belsafen.app.R;
import com.belsafen.app.View.ViewPagerFixed;

import java.util.ArrayList;

public class WatchImageActivity extends BaseActivity {

    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    @BindView(R.id.viewpager)
    ViewPagerFixed viewpager;

    private int mCurrentPosition = 0;

    private ArrayList<Photo> photos = new ArrayList<>();
    private WatchImagePagerAdapter adapter = null;

    public static final String PHOTOS = "PHOTOS";
    public static final String CURRENT_POSITION = "CURRENT_POSITION";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_watch_image;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // initData dereferences this list, so callers must supply the PHOTOS extra.
        photos = intent.getParcelableArrayListExtra(PHOTOS);
        mCurrentPosition = intent.getIntExtra(CURRENT_POSITION, 0);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initData() {
        // Dots are shown only for two or more photos; a single photo or an empty list hides the
        // row.
        if (!photos.isEmpty() && photos.size() >= 2) {
            llIndicator.setVisibility(View.VISIBLE);
        } else {
            llIndicator.setVisibility(View.GONE);
        }
        adapter = new WatchImagePagerAdapter(photos, this);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(mCurrentPosition);
        initIndicator();
        setListener();
    }

    private void setListener() {
        // The pager keeps its page within the list; an empty list has no indicator.
        if (!photos.isEmpty()) {
            // Enabled state marks the current page's dot; for example, three photos opened at
            // position 1 leave dot 1 enabled and dots 0 and 2 disabled.
            llIndicator.getChildAt(viewpager.getCurrentItem()).setEnabled(true);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                hideAllIndicator(position);
                llIndicator.getChildAt(position).setEnabled(true);
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        if (!photos.isEmpty() && photos.size() > 0) {
            for (Photo photo : photos) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.indicator);
                view.setEnabled(false);
                // Size and margin are raw pixel values. A dot whose URL differs from the first
                // photo's gets a 20 px left gap, so with distinct URLs the first dot sits flush
                // and the rest are spaced.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                if (!TextUtils.equals(photo.getUrl(), photos.get(0).getUrl())) {
                    params.leftMargin = 20;
                }
                llIndicator.addView(view, params);
            }
        }
    }

    private void hideAllIndicator(int position) {
        // Loops over photos rather than the layout's children, relying on exactly one dot having
        // been added per photo.
        for (int i = 0; i < photos.size(); i++) {
            if (i != position) {
                llIndicator.getChildAt(i).setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JzvdStd.goOnPlayOnPause();
        Jzvd.resetAllVideos();
    }
}
