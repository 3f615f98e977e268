/*
 * Lays out two stacked full-height children shifted by a shared offset, and drives that offset by
 * drag and animation. onInterceptTouchEvent takes over a vertical drag only when the visible panel
 * can't scroll further that way. onTouchEvent then moves offset with the finger, and on release
 * flips state if the pull was long enough and animates to the new resting offset. Every change of
 * offset is applied through requestLayout and onLayout.
 */
package com.norrilor.ccb.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height panels, the front one (first child) above the details (second child). Pulling
 * up past the end of the front panel slides the details in (OPEN); pulling down at the top of the
 * details slides them out again (CLOSE).
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum SlideState {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStateChanged(SlideState state);
    }

    /**
     * Share of the height a pull must reach to switch panels.
     */
    private static final float SWITCH_RATIO = 0.2f;

    private final int touchSlop;
    private SlideState state = SlideState.CLOSE;
    private OnSlideDetailsListener listener;
    private float downY;
    /**
     * Top of the front panel: 0 when CLOSE, minus the height when OPEN, and in between while
     * dragging or animating.
     */
    private float offset;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    private float restingOffset() {
        return state == SlideState.OPEN ? -getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // The details panel sits one height below the front one; children past the second are not
        // laid out.
        int top = (int) offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + height);
            top += height;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downY is kept here because once the drag is intercepted, onTouchEvent gets MOVE
                // events but not this DOWN.
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                if (state == SlideState.CLOSE) {
                    // CLOSE takes an upward pull only when the front panel is at its end; OPEN
                    // takes a downward pull only when the details are at their top.
                    return dy < 0 && !getChildAt(0).canScrollVertically(1);
                }
                return dy > 0 && !getChildAt(1).canScrollVertically(-1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from the resting position and is held between
                // minus the height and 0.
                offset = Math.max(-getHeight(), Math.min(0, restingOffset() + event.getY() - downY));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with height 1000: from CLOSE, a pull up to offset -300 is 300 past rest,
                // above the 200 threshold, so the state becomes OPEN and the panels slide to
                // -1000; a 150 pull slides back to 0.
                float pulled = Math.abs(offset - restingOffset());
                if (pulled > getHeight() * SWITCH_RATIO) {
                    state = state == SlideState.OPEN ? SlideState.CLOSE : SlideState.OPEN;
                    if (listener != null) {
                        listener.onStateChanged(state);
                    }
                }
                slideTo(restingOffset());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slideTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }
}
