// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /** Makes the indicator follow the pager's scrolling and selection. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
