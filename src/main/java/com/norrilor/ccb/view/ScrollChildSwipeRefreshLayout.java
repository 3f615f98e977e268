/*
 * A SwipeRefreshLayout that leaves sideways drags to its children. It records where a touch goes
 * down, and once a move strays sideways beyond the system touch slop it declines to intercept;
 * otherwise it defers to the normal pull-to-refresh interception.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.netease.nim.uikit.common.util.log.LogUtil;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;
    private static final String TAG = ScrollChildSwipeRefreshLayout.class.getSimpleName();

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = MotionEvent.obtain(ev).getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 横向滑动超过阈值时不拦截，交给子控件处理
                final float xDiff = Math.abs(ev.getX() - downX);
                if (xDiff > touchSlop) {
                    // Returns without calling super, so no refresh gesture starts for this move;
                    // with an 8 px slop, for example, a 10 px sideways move stays with the child.
                    return intercept;
                }
            }
        }
        try {
            intercept = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // An exception from the superclass is logged, and the event is treated as not
            // intercepted.
            LogUtil.e(TAG, e.getMessage());
        }
        return intercept;
    }
}
