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
        // Both colors are fixed here at construction; call the setters again after creating the
        // view to change them.
        setSelectedColor(getResources().getColor(R.color.blue_0063be));
        setNormalColor(getResources().getColor(R.color.black_6));
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Same blend as the leaving case with the two colors swapped, so percent 0 and percent 1
        // land on opposite ends.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, a, b));
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, b, a));
    }

    @Override
    public void a(int index, int totalCount) {

    }

    @Override
    public void b(int index, int totalCount) {

    }
}
