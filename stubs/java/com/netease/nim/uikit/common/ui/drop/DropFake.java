// Stand-in for NetEase IM UIKit's DropFake: an unread-count bubble that reports drags to its touch listener.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class DropFake extends TextView {

    public interface ITouchListener {
        void onDown();

        void onMove(float x, float y);

        void onUp();
    }

    private ITouchListener touchListener;

    public DropFake(Context context) {
        this(context, null);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(ITouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchListener.onDown();
                break;
            case MotionEvent.ACTION_MOVE:
                touchListener.onMove(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchListener.onUp();
                break;
            default:
                break;
        }
        return true;
    }
}
