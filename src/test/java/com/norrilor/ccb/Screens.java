/*
 * Test helper whose static methods play the user against real activities under Robolectric. They
 * build screens, find views by id or by shown text, click them, and then run the main looper so
 * posted work lands before the next check. Screens the app asks to open are only recorded; opened
 * and open build them from the recorded intent and keep their controllers, so resume and answer
 * can replay coming back and returning results. Phone numbers and photo files come from two static
 * counters.
 */
package com.norrilor.ccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.login.ImLoginManager;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.member.new_register.SignUp;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the user does on the screens, as the tests drive them: members signed up through the
 * register presenter, taps, typing, the screens a tap opens and their results, popups, alerts and
 * the system picture picker. The tests that use it run against the API stand-in ({@link WithServer}).
 */
public final class Screens {

    public static final String PASSWORD = "secret123";
    /**
     * Counter behind newPhone; it only rises, so each call starts past the last number handed out.
     */
    private static int phones;
    /**
     * Counter behind photo(); it gives each file a new name and picks its shade.
     */
    private static int photos;
    /**
     * Weak keys let finished screens be collected. resume works only for screens registered here
     * by open.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private Screens() {
    }

    /** A phone number that no member has yet, whichever test class signed up before. */
    public static String newPhone() {
        String phone;
        do {
            // For example, the third call with no clash gives 14700100003. A number already among
            // the member records is skipped and the next one tried.
            phone = String.format("1470010%04d", ++phones);
        } while (registered(phone));
        return phone;
    }

    private static boolean registered(String phone) {
        // Scans every member record for each candidate, comparing Phone as a string whatever type
        // the record holds.
        for (Map<String, Object> m : ApiServerStandIn.start().records("member")) {
            if (phone.equals(String.valueOf(m.get("Phone")))) {
                return true;
            }
        }
        return false;
    }

    /** Signs the phone up and leaves it signed in (app and IM); returns its token. */
    public static String signUp(String phone) {
        return SignUp.member(phone, PASSWORD);
    }

    /** A new member, signed up and signed in; returns its phone. */
    public static String newMember() {
        String phone = newPhone();
        signUp(phone);
        return phone;
    }

    /** The member signs out and signs in again on the app's login screen. */
    public static void signIn(String phone) {
        // Signs out of IM first, so the assertion at the end shows that the login screen itself
        // signed the member in.
        ImLoginManager.logout();
        CCBLoginActivity login = Robolectric.buildActivity(CCBLoginActivity.class).setup().get();
        type(login, R.id.account_et, phone);
        type(login, R.id.password_et, PASSWORD);
        tap(login, R.id.login_btn);
        assertEquals(phone, ImHelper.getAccount());
    }

    /** Lets the main looper run what is due and what that posts (answers, toasts, the next frame's work). */
    public static void idle() {
        // idle runs only tasks due at the current looper time; delayed work needs idleFor, as in
        // rowAt.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click listeners let one tap through until the tapped view's next frame; a test
     * that ends right after a tap (or whose view left the screen first) leaves the next taps blocked.
     */
    static void freshTaps() {
        // Sets ButterKnife's static gate back on by reflection, so the next tap goes through
        // without waiting for a frame.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The main screen, as the splash opens it, on one of its tabs (e.g. R.id.main_nav_personal_rb). */
    public static MainActivity mainOn(int tab) {
        // setup takes the screen through create, start, resume and visible before the tab is
        // tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(tab));
        return main;
    }

    /** A tap, then what it posts. */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        // performClick calls the listener directly, skipping touch handling; idle then runs
        // whatever the click posted.
        view.performClick();
        idle();
    }

    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        // The message names the resource entry of the missing id, so a failed lookup says which
        // view.
        assertNotNull("view " + screen.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    /** Taps the shown text under root: the nearest view that takes the tap, or its row in a list. */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        assertNotNull("no \"" + text + "\" among " + texts(root), v);
        // Climbs until it reaches a view with a click listener, a direct child of a list, or the
        // window root. For example, a label inside a clickable row's layout taps the row.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // List rows are clicked through the AdapterView, so its item click listener gets the
        // position and id; performClick on the row would not call that listener.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            tap(v);
        }
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /**
     * Sets the text directly with no idle. Text watchers run, but nothing they post runs until the
     * next tap or idle.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The shown view (not a text box) under root whose text is exactly text, or null. */
    public static TextView shown(View root, String text) {
        // A hidden or gone view hides its whole subtree, so the search stops there. Only
        // visibility flags are checked, not position on screen.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text boxes are skipped so typed input never matches. contentEquals compares the
        // characters of styled text exactly.
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth-first in child index order, so the first match in that order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text) != null;
    }

    /** Whether a shown view's text holds text. */
    public static boolean showsPart(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches contained text case-insensitively. isShown also requires every
        // ancestor to be visible.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** The texts shown under a view, its own included, in order (empty ones left out). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            // Any TextView adds its text, so, unlike shown, a text box's typed input is included.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view of the type under view, its own included, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        // The root is checked before its children, so a root of the type is returned even if a
        // child also matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a list, laid out on a tall screen. */
    public static List<View> rows(RecyclerView list) {
        // measure(0, 0) passes unspecified specs. The 1080×10000 layout binds as many rows as fit
        // that height, for example a whole short list, and rows beyond it are not returned.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        // Only attached children are returned, in layout order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of a list (laid out on a tall screen) that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            // Whole texts are compared exactly, not substrings.
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The row of a list at the position, scrolled onto the screen. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Runs the looper 100 ms ahead so the layout pass that follows the scroll happens before
        // the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row (a RecyclerView's child) under root that shows the text, as the screen lays it out now. */
    public static View shownRow(View root, String text) {
        View view = shown(root, text);
        assertNotNull(text, view);
        // Climbs to the ancestor whose parent is the RecyclerView, which is the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        View row = row(list, text);
        assertNotNull("no row shows " + text, row);
        // Taps the row view, so this suits rows whose own view has the click listener.
        tap(row);
    }

    /** Taps a view of the list row that shows the text. */
    public static void tapInRow(RecyclerView list, String text, int viewId) {
        // the pages the laid-out list asks for come first: a page load may reset the row's state
        int rows;
        // Laying out may make the list ask for more pages. The loop repeats until the item count
        // stays the same across a layout and idle, so the row found is the settled one.
        do {
            rows = list.getAdapter().getItemCount();
            rows(list);
            idle();
        } while (rows != list.getAdapter().getItemCount());
        View row = row(list, text);
        assertNotNull("no row shows " + text, row);
        tap(row.findViewById(viewId));
    }

    /** The screen the app was asked to open last (not opened). */
    public static Intent started() {
        // getNextStartedActivity consumes the latest recorded intent, so a second call gets the
        // one before it or null.
        Intent last = shadowOf(CCBApplication.getInstance()).getNextStartedActivity();
        assertNotNull("a screen started", last);
        return last;
    }

    /** The class of the screen the app was asked to open last. */
    public static String startedScreen() {
        return started().getComponent().getClassName();
    }

    /** The screen the app was asked to open last, opened; it must be of the given type. */
    public static <T extends Activity> T opened(Class<T> type) {
        return open(type, shadowOf(CCBApplication.getInstance()).getNextStartedActivity());
    }

    /** The screen opened with that Intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(type.getSimpleName() + " not opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the screen through to visible with the given intent, as a launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so resume can drive the same controller later.
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The user comes back to a screen opened with {@link #open} or {@link #opened}. */
    public static void resume(Activity screen) {
        // Pause then resume replays the lifecycle of leaving and coming back. Only screens built
        // by open have a controller here.
        CONTROLLERS.get(screen).pause().resume();
        idle();
    }

    /** Hands the result of the finished screen {@code child} to {@code from}, which started it for a result. */
    public static void answer(Activity from, Activity child) {
        // Uses the child's own intent as the request; receiveResult matches it to the request code
        // from when from started the child for a result.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Answers the screen {@code from} started last for a result (another app's), as that screen would. */
    public static void answer(Activity from, int resultCode, Intent data) {
        // Consumes the latest for-result request and answers it with the given code and data.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }

    /**
     * The system order screen the app opened last: confirmed, then paid with Alipay, which answers
     * unpaid, as the pay result the app goes on to says.
     */
    public static void payWithAlipay() {
        ConfirmSysOrderActivity confirm = opened(ConfirmSysOrderActivity.class);
        tap(confirm, R.id.confirm_payment_btn);
        PaymentActivity payment = opened(PaymentActivity.class);
        ((RadioButton) payment.findViewById(R.id.alipay_rdo)).setChecked(true);
        // The radio button was checked directly, choosing Alipay before this confirm tap.
        tap(payment, R.id.confirm_payment_btn);
        // The pay result screen is only checked as requested, not opened. The extra must be false,
        // and it defaults to true so that a missing extra also fails.
        Intent result = started();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("extra_pay_result", true));
    }

    /** The text of the latest toast (the app posts them to the main looper). */
    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the popup (a PopupWindow) shown last. */
    public static View popup() {
        // The latest popup window the shadow application recorded.
        PopupWindow popup = shadowOf(CCBApplication.getInstance()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        return popup.getContentView();
    }

    /** Taps a view of the popup shown last (本地照片, 确定, ...). */
    public static void tapInPopup(int id) {
        tap(popup().findViewById(id));
    }

    /** The message of the alert on screen. */
    public static String alertMessage() {
        // Casts the latest dialog, so this works only when the latest dialog is a CcbAlertDialog.
        return ((CcbAlertDialog) ShadowDialog.getLatestDialog()).getMessageView().getText().toString();
    }

    /** Taps the positive button of the alert (or the edit dialog) on screen. */
    public static void confirmAlert() {
        // Works for any latest dialog whose layout has this positive button id.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ccb_dialog_positive_btn));
    }

    /** In the option sheet on screen, turns the wheel to the option at {@code index} and confirms it. */
    public static void chooseOption(int index) {
        View root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Sets the wheel programmatically, then taps the confirm text shown in the dialog's
        // content view.
        find(root, WheelView.class).setCurrentItem(index);
        tap(root, "确定");
    }

    /**
     * After the screen asked for pictures from the album: the picture screen hands on to the
     * system picker, where the user picks {@code count} photos, which come back to the screen.
     */
    public static void pickPhotos(Activity screen, int count) throws IOException {
        PickImageActivity picker = opened(PickImageActivity.class);
        // The picker screen is opened, but its request to the system picker is only recorded; the
        // result is handed back by hand below.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        ClipData clip = null;
        // The first photo creates the ClipData and later ones are added to it; a count of 0 leaves
        // clip null.
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(photo());
            if (clip == null) {
                clip = ClipData.newRawUri("photos", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // First answers the picker as the system picker would, then hands the picker's own result
        // back to screen.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, picked);
        answer(screen, picker);
    }

    /** Picks photos through the screen's picture source popup (本地照片). */
    public static void pickPhotosFromPopup(Activity screen, int count) throws IOException {
        tapInPopup(R.id.tv_from_local_photo);
        pickPhotos(screen, count);
    }

    /** A small JPEG in the device's pictures, as a camera leaves it, each one of its own shade. */
    private static File photo() throws IOException {
        File dir = new File(CCBApplication.getInstance().getExternalFilesDir(null), "DCIM");
        // The mkdirs result is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        File file = new File(dir, "photo" + (++photos) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Red steps by 40 with the counter mod 6, so shades repeat every six photos: photo 1 is
        // (40,120,200) and photo 6 is (0,120,200).
        bitmap.eraseColor(Color.rgb(40 * (photos % 6), 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Types into the comment box (the content of a popup, or a dialog's window) and sends it. */
    public static void sendComment(View box, String text) {
        ((EditText) box.findViewById(R.id.et_comment)).setText(text);
        // The comment text is set directly; then the send tap runs the looper.
        tap(box.findViewById(R.id.btn_send));
    }
}
