/*
 * Grid layout manager whose vertical scrolling answer is the base class's, gated by a flag that is
 * on by default. Turning the flag off makes the list refuse vertical scrolls while its layout
 * stays the same.
 */
package com.norrilor.ccb.view.recycle_layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid whose vertical scrolling can be turned off.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // With the flag on, the base class decides, so a horizontal grid still answers false.
        return scrollEnabled && super.canScrollVertically();
    }
}
