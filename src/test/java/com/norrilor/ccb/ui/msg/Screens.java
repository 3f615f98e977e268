package com.norrilor.ccb.ui.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrilor.ccb.ui.member.new_register.SignUp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * What the message and contact tests share: members signed up as the register screen does, and
 * looking at and tapping what a screen shows.
 */
public final class Screens {

    private static int members;

    private Screens() {
    }

    /** A phone number that no member of this test run has yet. */
    public static String newPhone() {
        return String.format("1470014%04d", ++members);
    }

    /** Signs a member up and leaves it signed in (app and IM); returns its token. */
    public static String member(String phone) {
        String token = SignUp.member(phone, "secret123");
        // TEMP until the stand-in makes the card on register (issue 10 point 8)
        java.util.Map<com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum, Object> card = new java.util.HashMap<>();
        card.put(com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum.Name, phone);
        card.put(com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum.EXTEND,
                "{\"Id\":" + com.norrilor.ccb.config.prefs.UserPrefs.getUserId() + "}");
        com.netease.nimlib.LocalCloud.updateUserInfo(phone, card);
        return token;
    }

    /** Runs the main looper through the next frames, so lists lay out what changed. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown text: the nearest clickable view that holds it, or its row in a list. */
    public static void tap(Activity screen, String text) {
        View v = text(screen.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle();
    }

    /** Opens the screen the app started last from the given one. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
