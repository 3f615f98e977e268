// Stand-in for NetEase IM UIKit's DropManager: drags an unread bubble and drops it when pulled far enough.
package com.netease.nim.uikit.common.ui.drop;

import android.view.View;

public class DropManager {

    private static final DropManager INSTANCE = new DropManager();

    /** Pulled farther than this many dp, the bubble is dropped (hidden) on release. */
    private static final float DROP_DISTANCE_DP = 60;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    private String currentId;
    private View fakeView;
    private float startX = Float.NaN;
    private float startY;
    private float dx;
    private float dy;

    /** The id of the bubble being dragged. */
    public void setCurrentId(String id) {
        currentId = id;
    }

    /** The bubble itself follows the finger, so it keeps showing its own text. */
    public void down(View fakeView, CharSequence text) {
        this.fakeView = fakeView;
        startX = Float.NaN;
        dx = 0;
        dy = 0;
    }

    /** x and y are screen coordinates; the bubble follows them from where the drag began. */
    public void move(float x, float y) {
        if (fakeView == null) {
            return;
        }
        if (Float.isNaN(startX)) {
            startX = x;
            startY = y;
        }
        dx = x - startX;
        dy = y - startY;
        fakeView.setTranslationX(dx);
        fakeView.setTranslationY(dy);
    }

    public void up() {
        if (fakeView == null) {
            return;
        }
        float limit = DROP_DISTANCE_DP * fakeView.getResources().getDisplayMetrics().density;
        fakeView.setTranslationX(0);
        fakeView.setTranslationY(0);
        if (Math.hypot(dx, dy) > limit) {
            fakeView.setVisibility(View.GONE);
        }
        fakeView = null;
    }
}
