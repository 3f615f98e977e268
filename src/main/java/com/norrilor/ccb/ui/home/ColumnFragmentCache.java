/*
 * Lazily builds one fragment per column type and keeps it behind a process-wide singleton, so
 * repeated requests for a type return the same fragment instance. getFragment checks the map
 * first. Only on a miss does it create the fragment matching the type, and it stores that fragment
 * for later calls. clear throws away both the map and the singleton.
 */
package com.norrilor.ccb.ui.home;

import android.support.v4.app.Fragment;

import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.ui.commonweal.home_commonweal.CommonwealFragment;
import com.norrilor.ccb.ui.home.home_article.HomeArticleFragment;
import com.norrilor.ccb.ui.home.home_loving.HomeLovingFragment;
import com.norrilor.ccb.ui.home.home_moments.HomeMomentsFragment;
import com.norrilor.ccb.ui.home.home_recommend.HomeRecommendFragment;
import com.norrilor.ccb.ui.home.home_service.HomeServiceFragment;
import com.norrilor.ccb.ui.home.home_street.HomeStreetFragment;

import java.util.HashMap;

/**
 * 各类型专栏Fragment缓存
 */

public class ColumnFragmentCache {
    private static ColumnFragmentCache instance;

    private HashMap<ColumnTypeEnum, Fragment> fragments = new HashMap<>();

    private ColumnFragmentCache() {
    }

    /**
     * Synchronized so that two threads racing on first use cannot each create a separate cache.
     */
    public static synchronized ColumnFragmentCache getInstance() {
        if (instance == null) {
            instance = new ColumnFragmentCache();
        }
        return instance;
    }

    public Fragment getFragment(ColumnTypeEnum type) {
        Fragment fragment = null;
        if (fragments.containsKey(type)) {
            fragment = fragments.get(type);
        } else {
            // A type outside the seven handled here leaves fragment null. Null is returned without
            // being cached, so each later call for that type runs the chain again.
            if (type == ColumnTypeEnum.SHOPPING) {
                fragment = HomeStreetFragment.newInstance();
            } else if (type == ColumnTypeEnum.HELP_SERVICE) {
                fragment = HomeServiceFragment.newInstance();
            } else if (type == ColumnTypeEnum.RECOMMEND) {
                fragment = HomeRecommendFragment.newInstance();
            } else if (type == ColumnTypeEnum.INFORMATION) {
                fragment = HomeArticleFragment.newInstance();
            } else if (type == ColumnTypeEnum.MOMENTS) {
                fragment = HomeMomentsFragment.newInstance();
            } else if (type == ColumnTypeEnum.LOVING) {
                fragment = HomeLovingFragment.newInstance();
            } else if (type == ColumnTypeEnum.COMMONWEAL) {
                fragment = CommonwealFragment.newInstance();
            }
            if (fragment != null) {
                fragments.put(type, fragment);
            }
        }
        return fragment;
    }

    /**
     * Because the singleton is dropped, the next getInstance builds a new cache, and every type
     * then gets a newly created fragment.
     */
    public void clear() {
        fragments = null;
        instance = null;
    }
}
