/*
 * Auto-measure lets the RecyclerView size itself from its laid-out rows under a wrap-content
 * height. canScrollVertically always returning false hands every vertical drag to the parent.
 */
package com.norrilor.ccb.view.recycle_layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that takes the full height of all its rows, for a list placed inside a scrolling screen;
 * the screen scrolls, not the list.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
