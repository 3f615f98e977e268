/*
 * Serves the phone's contacts to the app from a static MatrixCursor, registered under the contacts
 * authority. phoneBook fills and registers it. newFriends opens 新的好友 once to start the sync
 * thread, polls LContactDao until the expected count is stored, and then opens the screen again to
 * list the result.
 */
package com.norrilor.ccb.ui.msg;

import static com.norrilor.ccb.Screens.mainOn;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.LContactDao;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.ccb.im.friend.news.NewFriendsActivity;

import org.robolectric.Robolectric;

/**
 * The phone's contacts provider, as far as the phone-book sync reads it, and 新的好友, where the
 * sync shows what it found.
 */
public class PhoneBook extends ContentProvider {

    /**
     * Static, because the provider instance Robolectric creates must read the rows that phoneBook
     * set.
     */
    private static MatrixCursor rows;

    /** The phone's contacts provider holds these (name, number) pairs. */
    public static void phoneBook(String... nameAndNumber) {
        rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
        for (int i = 0; i < nameAndNumber.length; i += 2) {
            // Arguments go in (name, number) pairs and the contact id is i + 1, so three contacts
            // get ids 1, 3 and 5. An odd count runs off the end of the array.
            rows.addRow(new Object[]{nameAndNumber[i], nameAndNumber[i + 1], i + 1});
        }
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to this
        // provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /**
     * Opens 新的好友 from the 通讯录 tab twice: the first visit starts the phone-book sync (a
     * thread, let run until it has stored the contacts and marked those on CCB), the next one
     * lists what it found.
     */
    public static NewFriendsActivity newFriends(int contacts) throws InterruptedException {
        MainActivity main = mainOn(R.id.main_nav_contacts_rb);
        tap(main, "新的好友");
        opened(NewFriendsActivity.class);
        // Polls up to 100 times at 20 ms, about two seconds, until the sync has stored the
        // expected number of contacts.
        for (int i = 0; i < 100 && LContactDao.queryAllContact().size() < contacts; i++) {
            Thread.sleep(20);
        }
        // A short extra wait lets the sync finish marking the members on CCB after storing the
        // contacts.
        Thread.sleep(50);
        assertEquals(contacts, LContactDao.queryAllContact().size());
        // The second visit is what lists the found contacts; the screen from the first visit is
        // not returned.
        tap(main, "新的好友");
        return opened(NewFriendsActivity.class);
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only the phone-numbers URI is answered; any other URI gets null. The same cursor object
        // is returned for every query.
        return ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri) ? rows : null;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
