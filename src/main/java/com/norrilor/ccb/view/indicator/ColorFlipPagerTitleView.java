/*
 * Title view for a pager indicator whose text color blends between a normal and a selected color
 * as the page scroll percent moves, with both colors read from resources when the view is built.
 */
package com.norrilor.ccb.view.indicator;

import android.content.Context;

import com.norrilor.ccb.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 带颜色渐变效果的title
 */

public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private float defaultScale = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
        setSelectedColor(getResources().getColor(R.color.blue_0063be));
        setNormalColor(getResources().getColor(R.color.black_6));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Same blend as the entering case with the two colors swapped, so percent 0 and percent 1
        // land on opposite ends.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Blends from mNormalColor at 0 to mSelectedColor at 1; at 0.25 the color is a quarter of
        // the way toward the selected one.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    /**
     * Left empty, so the text color changes only through onEnter and onLeave.
     */
    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }
}
