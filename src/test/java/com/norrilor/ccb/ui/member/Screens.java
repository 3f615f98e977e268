package com.norrilor.ccb.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Drives screens as the user does: the main screen's tabs, taps, typing, and the screen that a
 * tap opens. The caller sets the Rx schedulers.
 */
public final class Screens {

    /** Lets the main looper run what is due and what the app posted (toasts, Rx on the main thread). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
    }

    /** The main screen, as the splash opens it, on one of its tabs (e.g. R.id.main_nav_personal_rb). */
    public static MainActivity mainOn(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("view " + screen.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the item of a list or grid that shows the given text. */
    public static void tapItem(Activity screen, int listId, String label) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The texts a view shows, its children's included, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The screen the app was asked to open last (from any screen or the app), opened; it must be of the given type. */
    public static <T extends Activity> T opened(Class<T> type) {
        Intent next = shadowOf(CCBApplication.getInstance()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /** Taps a row of the popup the app shows last (a PopupWindow). */
    public static void tapInPopup(int id) {
        PopupWindow popup = shadowOf(CCBApplication.getInstance()).getLatestPopupWindow();
        assertTrue("no popup shown", popup != null && popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private Screens() {
    }
}
