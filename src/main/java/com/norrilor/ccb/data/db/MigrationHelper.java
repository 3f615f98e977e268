/*
 * Upgrades tables for a schema change. For each table it renames the existing table to a _TEMP
 * copy, creates the new table through the DAO's static createTable, copies the columns both
 * versions share, then drops the copy. A table missing from the old database is simply created.
 * Tables are processed one at a time in the order given, with no transaction here, so a failure
 * partway leaves the earlier tables already migrated.
 */
package com.norrilor.ccb.data.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级：重建表并保留旧表中仍存在的列的数据
 */
public class MigrationHelper {
    /**
     * Created lazily without synchronization; the helper holds no state, so two instances behave
     * the same.
     */
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = "\"" + config.tablename + "\"";
            String temp = "\"" + config.tablename + "_TEMP\"";
            List<String> oldColumns = columnsOf(db, config.tablename);
            if (!oldColumns.isEmpty()) {
                db.execSQL("ALTER TABLE " + table + " RENAME TO " + temp);
            }
            try {
                // createTable is found by reflection. false gives a plain CREATE, which does not
                // clash because the old table was renamed. A DAO without a static
                // createTable(Database, boolean) ends the whole migration with a RuntimeException.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                throw new RuntimeException("Could not create table " + config.tablename, e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            // Old columns missing from the properties are lost with the temp table, and new
            // non-primitive columns become NULL. For example, old (PHONE, NAME) and new (PHONE,
            // NAME, UPLOAD boolean, NOTE String) give INSERT (PHONE,NAME,UPLOAD) SELECT
            // PHONE,NAME,0.
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                if (oldColumns.contains(property.columnName)) {
                    into.add(column);
                    from.add(column);
                } else if (property.type.isPrimitive()) {
                    // a new NOT NULL column starts at 0 / false
                    into.add(column);
                    from.add("0");
                }
            }
            // into is empty only when no column is shared and the new table has no primitive
            // property; the old rows are then discarded.
            if (!into.isEmpty()) {
                db.execSQL("INSERT INTO " + table + " (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", from) + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private static List<String> columnsOf(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
