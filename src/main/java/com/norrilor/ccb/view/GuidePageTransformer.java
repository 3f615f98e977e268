/*
 * Scales and fades each ViewPager page by its distance from the centre: at position 0.1 it has 0.9
 * scale and 0.95 alpha, and from 0.15 on the scale stays at 0.85.
 */
package com.norrilor.ccb.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Guide pages fade and shrink a little as they slide out, and grow back as they slide in.
 */
public class GuidePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - Math.abs(position) * 0.5f);
    }
}
