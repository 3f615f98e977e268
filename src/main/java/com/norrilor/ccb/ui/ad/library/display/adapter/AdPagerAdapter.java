/*
 * Feeds the ad-type views to a ViewPager as fragment pages, one page per list entry, in list
 * order.
 */
package com.norrilor.ccb.ui.ad.library.display.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrilor.ccb.ui.ad.library.display.AdDeliveryContract;

import java.util.List;

public class AdPagerAdapter extends FragmentPagerAdapter {

    private List<AdDeliveryContract.View> views;

    public AdPagerAdapter(FragmentManager fragmentManager ,List<AdDeliveryContract.View> pageFragments) {
        super(fragmentManager);
        this.views=pageFragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getItem for a page.
        return views==null?0:views.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each view must also be a Fragment, or this cast throws ClassCastException.
        return (Fragment)views.get(position);
    }

}
