/*
 * Pages a fixed array of ImageViews in a ViewPager. The key object for each page is the ImageView
 * itself, so instantiateItem adds it and returns it, destroyItem removes it, and isViewFromObject
 * compares by identity.
 */
package com.norrilor.ccb.ui.personal.shop.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class BannerPagerAdapter extends PagerAdapter {
    private ImageView images[];

    public BannerPagerAdapter(ImageView images[]) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Because getCount equals the array length, position stays below it and the modulo leaves it
     * unchanged. For example, position 2 of 3 maps to index 2.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(images[position %
                images.length], 0);
        return images[position % images.length] ;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(images[position % images.length]);
    }
}
