/*
 * Maps SearchHistoryBean objects to rows of the SEARCH_HISTORY_BEAN table for greenDAO without any
 * primary key, which is why the key type is Void. Static methods create and drop the table, and
 * bindValues writes the search text and time into statement parameters 1 and 2. readEntity reads
 * them back from cursor offsets 0 and 1, and every key method answers null or false. Rows are
 * therefore found and removed only by column queries, as SearchHistoryDao does.
 */
package com.norrilor.ccb.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <pre>
 * Description:搜索历史记录列表
 *
 * </pre>
 */
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, Void>{

    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity SearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SearchStr = new Property(0, String.class, "searchStr", false, "SEARCH_STR");
        public final static Property CreateDate = new Property(1, long.class, "createDate", false, "CREATE_DATE");
    }


    public SearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEARCH_STR is UNIQUE, so inserting the same non-null text twice violates the constraint,
        // while SQLite lets several NULL texts coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BEAN\" (" + //
                "\"SEARCH_STR\" TEXT UNIQUE ," + // 0: searchStr
                "\"CREATE_DATE\" INTEGER NOT NULL );"); // 1: createDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        // Clearing leaves parameter 1 as NULL when searchStr is null, rather than holding a value
        // left from an earlier entity.
        stmt.clearBindings();

        String searchStr = entity.getSearchStr();
        if (searchStr != null) {
            stmt.bindString(1, searchStr);
        }
        stmt.bindLong(2, entity.getCreateDate());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        stmt.clearBindings();

        String searchStr = entity.getSearchStr();
        if (searchStr != null) {
            stmt.bindString(1, searchStr);
        }
        stmt.bindLong(2, entity.getCreateDate());
    }

    /**
     * No key column exists, so getKey, hasKey and readKey report no key for any entity or row.
     */
    @Override
    public Void getKey(SearchHistoryBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        SearchHistoryBean entity = new SearchHistoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // searchStr
                cursor.getLong(offset + 1) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        entity.setSearchStr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateDate(cursor.getLong(offset + 1));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * The row id SQLite assigns on insert is dropped because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

}
