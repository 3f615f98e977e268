package com.norrilor.ccb.ui.msg;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.LContactDao;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.ccb.im.friend.news.NewFriendsActivity;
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
        return SignUp.member(phone, "secret123");
    }

    /** Runs the main looper through the next frames, so lists lay out what changed. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** The shown view (not a text box) whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text) != null;
    }

    /** Whether a shown view's text holds text. */
    public static boolean showsPart(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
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

    /** The phone's contacts provider holds these (name, number) pairs. */
    public static void phoneBook(String... nameAndNumber) {
        PhoneBook.rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            PhoneBook.rows.addRow(new Object[]{nameAndNumber[i], nameAndNumber[i + 1], i + 1});
        }
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** The phone's contacts provider, as far as the phone-book sync reads it. */
    public static class PhoneBook extends ContentProvider {
        static MatrixCursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri) ? rows : null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Opens 新的好友 from the 通讯录 tab twice: the first visit starts the phone-book sync (a
     * thread, let run until it has stored the contacts and marked those on CCB), the next one
     * lists what it found.
     */
    public static NewFriendsActivity newFriends(int contacts) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nav_contacts_rb).performClick();
        idle();
        tap(main, "新的好友");
        next(NewFriendsActivity.class);
        for (int i = 0; i < 100 && LContactDao.queryAllContact().size() < contacts; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        assertEquals(contacts, LContactDao.queryAllContact().size());
        tap(main, "新的好友");
        return next(NewFriendsActivity.class);
    }
}
