/*
 * A ViewPager that, when given a nested parent, asks that parent on every touch event not to
 * intercept, so the pager keeps the gesture. The parent is set with setNestedParent; while it is
 * null the pager acts as a plain ViewPager.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DecoratorViewPager extends ViewPager {

    /**
     * Only this ViewGroup and its ancestors receive the disallow request.
     */
    private ViewGroup nestedParent;//嵌套的父布局

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked again on each event, because a ViewGroup clears its disallow-intercept flag when a
        // new gesture starts with ACTION_DOWN.
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(nestedParent!=null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(nestedParent!=null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    public void setNestedParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

}
