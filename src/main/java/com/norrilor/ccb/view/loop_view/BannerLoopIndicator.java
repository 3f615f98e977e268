/*
 * Row of inflated dot views that shows which banner item is current. setLength rebuilds the dots
 * with the first one selected, and setCurrentItem moves the selected background from the
 * remembered dot to the dot at the given index. When canShow is false, both calls do nothing and
 * the row stays as it was.
 */
package com.norrilor.ccb.view.loop_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrilor.ccb.R;

public class BannerLoopIndicator extends LinearLayout {
    /**
     * The dot that currently has the selected background; setLength sets it and setCurrentItem
     * needs it.
     */
    private View selectedPoint;
    private boolean canShow = true;
    public BannerLoopIndicator(Context context) {
        this(context,null);
    }

    public BannerLoopIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLoopIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setCurrentItem(int position) {

        if (position > getChildCount()) {
            return;
        }
        if (!canShow){
            return;
        }
        if (selectedPoint != null) {
            selectedPoint.findViewById(R.id.v_loop_point).setBackgroundResource(R.drawable.shape_unselect_point);
        } else {
            // Until setLength has added dots and remembered one, nothing here is changed.
            return;
        }
        // getChildAt returns null for an index past the last child, and the next check then
        // returns without selecting a new dot.
        View child = getChildAt(position);
        if (child ==null){
            return;
        }
        child.findViewById(R.id.v_loop_point).setBackgroundResource(R.drawable.shape_select_point);
        selectedPoint = child;
    }

    public void setLength(int length) {
        if (!canShow){
            return;
        }
        // Old dots are dropped first, so calling again with 3 leaves exactly 3 dots, with the
        // first one selected.
        removeAllViews();
        for (int i = 0; i < length; i++) {
            View point = LayoutInflater.from(getContext()).inflate(R.layout.view_loop_point, null);
            if (i == 0) {
                point.findViewById(R.id.v_loop_point).setBackgroundResource(R.drawable.shape_select_point);
                selectedPoint = point;
            } else {
                point.findViewById(R.id.v_loop_point).setBackgroundResource(R.drawable.shape_unselect_point);
            }
            addView(point);
        }
    }
}
