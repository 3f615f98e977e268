package com.norrilor.ccb.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * What the user and the other apps do in the publishing tests: open the screen a screen started
 * for a result and hand its result back, pick pictures in the system picker.
 */
final class Hand {

    private Hand() {
    }

    /** The screen that {@code from} started last, opened with its Intent. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of the finished screen {@code child} to {@code from}, which started it for a result. */
    static void answer(Activity from, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(child.getClass().getName(), started.intent.getComponent().getClassName());
        shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen {@code from} started for a result as that screen would. */
    static void answer(Activity from, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).callOnActivityResult(started.requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry of the picker popup that the screen shows (本地照片, 本地视频, ...). */
    static void chooseInPopup(int entryId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = popup.getContentView().findViewById(entryId);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After the screen asked for pictures from the album: the picture screen hands on to the
     * system picker, where the user picks {@code count} photos; the picked files come back to
     * the screen.
     */
    static void pickPhotos(Activity screen, int count) throws IOException {
        PickImageActivity picker = opened(screen, PickImageActivity.class);
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        Intent picked = new Intent();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(photo("photo" + i + ".jpg", i));
            if (clip == null) {
                clip = ClipData.newRawUri("photos", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        picked.setClipData(clip);
        shadowOf(picker).callOnActivityResult(1, Activity.RESULT_OK, picked);
        answer(screen, picker);
    }

    /** Picks photos through the screen's picker popup (本地照片). */
    static void pickPhotosFromPopup(Activity screen, int count) throws IOException {
        chooseInPopup(R.id.tv_from_local_photo);
        pickPhotos(screen, count);
    }

    /** In the option sheet on screen, turns the wheel to the option at {@code index} and confirms it. */
    static void chooseOption(int index) {
        View root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        find(root, WheelView.class).setCurrentItem(index);
        findText((ViewGroup) root, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            } else if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Holds the view down for {@code seconds} and lets go over it, as the user does on a "hold to
     * talk" button.
     */
    static void hold(View button, int seconds) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small JPEG in the device's pictures, as a camera leaves it. */
    static File photo(String name, int shade) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40 * shade, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
