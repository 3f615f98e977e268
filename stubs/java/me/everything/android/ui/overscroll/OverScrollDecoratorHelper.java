// Stand-in for the over-scroll decorator (me.everything.android.ui.overscroll): lists bounce past their ends.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public final class OverScrollDecoratorHelper {

    private OverScrollDecoratorHelper() {
    }

    /**
     * Lets the list be pulled past its top or bottom; it follows the finger at a third of the
     * distance and springs back when let go.
     */
    public static void setUpOverScroll(final AbsListView listView) {
        // Unlike the library, whose setUpOverScroll returns the decorator it attaches, this one
        // returns nothing and only sets a touch listener.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private boolean pulling;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        pulling = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float delta = event.getY() - startY;
                        boolean atTop = !listView.canScrollVertically(-1);
                        boolean atBottom = !listView.canScrollVertically(1);
                        if ((delta > 0 && atTop) || (delta < 0 && atBottom)) {
                            pulling = true;
                            listView.setTranslationY(delta / 3);
                            return true;
                        }
                        if (pulling) {
                            listView.setTranslationY(0);
                            pulling = false;
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (pulling) {
                            pulling = false;
                            // The return takes a fixed 200 ms here; the library's bounce-back
                            // decelerates over a time that depends on how far the list was pulled.
                            listView.animate().translationY(0).setDuration(200).start();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
