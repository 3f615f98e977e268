/*
 * TextView used as a pager indicator title that blends its text color and scales its width and
 * height together as the scroll percent changes. The color and scale pairs live in protected
 * fields, which the setters or subclasses can change before scrolling starts. onEnter moves a
 * title from the normal look to the selected look, and onLeave moves it back.
 */
package com.norrilor.ccb.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norrilor.ccb.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyHomeIPageTextView extends TextView implements IPagerTitleView {
    protected int selectedColor = getResources().getColor(R.color.blue_0063be);
    protected int normalColor = getResources().getColor(R.color.black_6);
    protected float normalScale = 0.9f;
    protected float selectedScale = 1.1f;

    public MyHomeIPageTextView(Context context) {
        super(context);

        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public MyHomeIPageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so color and scale follow only the percents passed to onEnter and onLeave.
     */
    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At percent 0 the text has selectedColor and selectedScale; at 1 it has normalColor and
        // normalScale.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
        // Linear step from selectedScale to normalScale: at leavePercent 0.5 the scale is 1.1 +
        // (0.9 - 1.1) * 0.5 = 1.0.
        setScaleX(selectedScale + (normalScale - selectedScale) * leavePercent);
        setScaleY(selectedScale + (normalScale - selectedScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of the other overload: percent 0 gives normalColor and normalScale, and 1 gives
        // selectedColor and selectedScale.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
        // At enterPercent 0.25 the scale is 0.9 + (1.1 - 0.9) * 0.25 = 0.95, and X and Y grow
        // together.
        setScaleX(normalScale + (selectedScale - normalScale) * enterPercent);
        setScaleY(normalScale + (selectedScale - normalScale) * enterPercent);
    }
}
