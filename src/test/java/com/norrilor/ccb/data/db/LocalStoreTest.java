/*
 * Opens the greenDAO store through DBHelper and DaoMaster on Robolectric's application context.
 * The first test checks that a version-1 file with an older notification table still yields its
 * row after DBHelper opens it. The second checks that a contact bean attached to a session loads
 * only its own SMS messages through its relation getter.
 */
package com.norrilor.ccb.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The greenDAO store "ccb.db" opened as CCBApplication.initDatabase opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the store alone, without the app's start
public class LocalStoreTest {

    /**
     * Each call builds a new DBHelper, and getWritableDatabase is where SQLiteOpenHelper creates
     * or upgrades the file before the session is made.
     */
    private DaoSession open(Context context) {
        SQLiteDatabase db = new DBHelper(context, "ccb.db", null).getWritableDatabase();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void upgradeKeepsTheStoredNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the old schema by hand, with no IS_READ column, before any DBHelper has touched
        // the file.
        SQLiteDatabase old = context.openOrCreateDatabase("ccb.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE \"CCBNOTIFICATION_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"TIME\" INTEGER NOT NULL, \"ACCOUNT\" TEXT, \"CONTENT\" TEXT)");
        old.execSQL("INSERT INTO \"CCBNOTIFICATION_BEAN\" (\"TIME\", \"ACCOUNT\", \"CONTENT\") VALUES (?, ?, ?)",
                new Object[]{42L, "13800000000", "{\"type\":1}"});
        // With user_version 1, SQLiteOpenHelper calls onUpgrade on open if DBHelper declares a
        // higher version.
        old.setVersion(1);
        old.close();

        List<CCBNotificationBean> kept = open(context).getCCBNotificationBeanDao().loadAll();

        assertEquals(1, kept.size());
        assertEquals(42L, kept.get(0).getTime());
        assertEquals("13800000000", kept.get(0).getAccount());
        assertEquals("{\"type\":1}", kept.get(0).getContent());
        // The old row had no read flag, so after the upgrade it must come back unread.
        assertFalse(kept.get(0).getIsRead());
    }

    @Test
    public void aContactFromAnIntentReadsItsOwnSmsMessages() {
        DaoSession session = open(RuntimeEnvironment.getApplication());
        session.getLContactBeanDao().insert(new LContactBean(13800000000L, "张三", true, false));
        session.getSmsMsgBeanDao().insert(new SmsMsgBean(null, 13800000000L, "来用CCB", true));
        session.getSmsMsgBeanDao().insert(new SmsMsgBean(null, 13900000000L, "别人的", true));

        // as SmsMessagePresenter.start does with the contact it gets from the intent
        LContactBean contact = new LContactBean(13800000000L, "张三", true, false);
        // A bean made with new has no session, and the relation getter needs one to run its query,
        // so it is attached by hand.
        contact.__setDaoSession(session);

        List<SmsMsgBean> messages = contact.getSmsMsgList();
        assertEquals(1, messages.size());
        assertEquals("来用CCB", messages.get(0).getMessage());
    }
}
