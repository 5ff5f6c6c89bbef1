/*
 * Feeds a pager from a list of image views, one page per view, held as given rather than copied:
 * creating a page adds its view to the container and destroying it removes the view again.
 */
package com.belsafen.app.Home.Adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The guide pages shown on the first start: one image view per page.
 */
public class SplashAdapter extends PagerAdapter {
    private ArrayList<AppCompatImageView> views;

    public SplashAdapter(ArrayList<AppCompatImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view added here is also returned as the page key, which isViewFromObject and
        // destroyItem rely on.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
