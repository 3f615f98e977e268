/*
 * Gives the buttons equal widths once XML inflation is done.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group drawn as joined segments: it lays its buttons out side by side, each taking an
 * equal share of the width.
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal orientation makes the weights share out width rather than height.
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            // Width 0 with weight 1 splits the row equally; buttons added in code after inflation
            // keep their own params.
            params.width = 0;
            params.weight = 1;
            getChildAt(i).setLayoutParams(params);
        }
    }
}
