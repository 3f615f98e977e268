/*
 * Holds a view pressed for a given number of seconds by sending a touch down at its centre, moving
 * the main looper's clock on, and then sending the touch up at the same spot.
 */
package com.norrilor.ccb.ui.publish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * What the user's hand does in the publishing tests beyond a tap: holds a button down.
 */
final class Hand {

    private Hand() {
    }

    /**
     * Holds the view down for {@code seconds} and lets go over it, as the user does on a "hold to
     * talk" button.
     */
    static void hold(View button, int seconds) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // Both events use the button's on-screen centre, so the finger lets go over the button.
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the work posted during the hold and moves uptime on by the held seconds, without
        // the test waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The up event keeps the down time and takes the moved clock as its event time, so the
        // press lasted the given seconds.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the release posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
