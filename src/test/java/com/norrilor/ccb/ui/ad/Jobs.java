package com.norrilor.ccb.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.member.new_register.SignUp;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the user, the other apps and the backend's staff do in the ad and charity tests.
 */
public final class Jobs {

    private static int members;

    private Jobs() {
    }

    /**
     * ButterKnife's click listeners let one tap through until the main looper runs again; a test
     * that ends right after a tap leaves the next test's taps blocked (the app's looper always runs).
     */
    public static void freshTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new member, signed in. */
    public static String signUp() {
        return SignUp.member(String.format("1470016%04d", ++members), "secret123");
    }

    /** The screen that {@code from} started last, opened with its Intent. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Hands the result of the finished screen {@code child} to {@code from}, which started it for a result. */
    public static void answer(Activity from, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(child.getClass().getName(), started.intent.getComponent().getClassName());
        shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * After the screen showed its picker popup: 本地照片, and in the system picker the user picks
     * one photo, which comes back to the screen.
     */
    public static void pickPhoto(Activity screen) throws IOException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_from_local_photo).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(screen).peekNextStartedActivityForResult();
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, started.intent).setup().get();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(photo("photo" + (++members) + ".jpg")));
        shadowOf(picker).callOnActivityResult(1, Activity.RESULT_OK, picked);
        answer(screen, picker);
    }

    /** A small JPEG in the device's pictures, as a camera leaves it. */
    public static File photo(String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The system product as the backend's staff price it. */
    public static void price(ApiServerStandIn server, int productId, String title, double price) {
        if (server.records("systemproduct").stream().noneMatch(p -> String.valueOf(p.get("Id")).equals(String.valueOf(productId)))) {
            Map<String, Object> product = new HashMap<>();
            product.put("Id", productId);
            product.put("Title", title);
            product.put("Price", price);
            server.addRecord("systemproduct", product);
        }
    }

    public static Map<String, Object> last(ApiServerStandIn server, String kind) {
        List<Map<String, Object>> records = server.records(kind);
        return records.get(records.size() - 1);
    }

    public static CcbAlertDialog alert() {
        return (CcbAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the positive button of the alert on screen. */
    public static void confirmAlert() {
        alert().findViewById(R.id.ccb_dialog_positive_btn).performClick();
        idle();
    }

    /** The text of the latest toast (the app posts them to the main looper). */
    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The order screen that {@code from} opened: confirm it, pay with Alipay, which leaves the
     * order unpaid; returns the order as the server keeps it.
     */
    public static Map<String, Object> payWithAlipay(ApiServerStandIn server, Activity from) {
        ConfirmSysOrderActivity confirm = opened(from, ConfirmSysOrderActivity.class);
        confirm.findViewById(R.id.confirm_payment_btn).performClick();
        idle();
        PaymentActivity payment = opened(confirm, PaymentActivity.class);
        ((RadioButton) payment.findViewById(R.id.alipay_rdo)).setChecked(true);
        payment.findViewById(R.id.confirm_payment_btn).performClick();
        idle();
        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("extra_pay_result", true));
        return last(server, "sysorder");
    }
}
