/*
 * Activity that takes search-view query events and click events, with each handler left empty and
 * both query callbacks returning false.
 */
package com.netease.nim.uikit.contact_selector.activity;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.netease.nim.uikit.common.activity.UI;

public class RecentContactSelectActivity extends UI implements SearchView.OnQueryTextListener,View.OnClickListener{
    /**
     * Public string keys exposed by the class; nothing inside it reads them.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";
    @Override
    public void onClick(View v) {

    }

    /**
     * Returning false lets the SearchView run its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

}
