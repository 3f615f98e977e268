package com.norrilor.ccb.ui.personal.myzone.collection.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrilor.ccb.ui.personal.myzone.collection.CollectionContract;

import java.util.List;

/**
 * One page per collection view, in list order; each view must be a Fragment.
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {

    private List<CollectionContract.CollectionView> views;

    public CollectionPagerAdapter(FragmentManager fragmentManager, List<CollectionContract.CollectionView> pageFragments) {
        super(fragmentManager);
        this.views = pageFragments;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) views.get(position);
    }
}
