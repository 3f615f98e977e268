// Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** Moves the attached indicators to a page when the screen switches fragments without a pager. */
public class FragmentContainerHelper {

    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastSelectedIndex = -1;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
        if (lastSelectedIndex >= 0) {
            magicIndicator.onPageSelected(lastSelectedIndex);
            magicIndicator.onPageScrolled(lastSelectedIndex, 0, 0);
        }
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** The indicators jump to the page; there is no scroll to animate between fragments. */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        lastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0, 0);
        }
    }
}
