/*
 * Opens the database through DaoMaster.OpenHelper. On an upgrade it passes the database and the
 * CCBNotificationBeanDao class to MigrationHelper, without using the old and new version numbers.
 */
package com.norrilor.ccb.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper {
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.getInstance().migrate(db, CCBNotificationBeanDao.class);
    }
}
