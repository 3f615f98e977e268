/*
 * Pages a fixed list of prebuilt views: each position adds its view to the container and returns
 * that same view as the page key, which isViewFromObject matches by identity and destroyItem
 * removes.
 */
package com.norrilor.ccb.ui.splash.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {

    private List<View> views;

    public SplashPagerAdapter(List<View> views) {

        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = views.get(position);
        container.addView(v);
        return v;
    }
}
