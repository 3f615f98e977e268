/*
 * Maps LContactBean objects to rows of the LCONTACT_BEAN table for greenDAO, with the phone number
 * itself as the row key. The static methods create and drop the table, and bindValues writes an
 * entity into an insert or update statement in column order. readEntity and readKey read a cursor
 * row back, while updateKeyAfterInsert and attachEntity run after inserts and loads. Column
 * positions are shared by Properties, the CREATE TABLE text, the 1-based bind indexes and the
 * 0-based cursor offsets, so all four must change together.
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
 * Description:本地联系人操作指令
 *
 * </pre>
 */
public class LContactBeanDao extends AbstractDao<LContactBean, Long> {

    public static final String TABLENAME = "LCONTACT_BEAN";

    /**
     * Properties of entity LContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Phone is the primary key, stored in the _id column as the table's integer row id, so
         * each phone number can appear in at most one row.
         */
        public final static Property Phone = new Property(0, long.class, "phone", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Upload = new Property(2, boolean.class, "upload", false, "UPLOAD");
        public final static Property Invitation = new Property(3, boolean.class, "invitation", false, "INVITATION");
    }

    private DaoSession daoSession;


    public LContactBeanDao(DaoConfig config) {
        super(config);
    }

    public LContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LCONTACT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: phone
                "\"NAME\" TEXT," + // 1: name
                "\"UPLOAD\" INTEGER NOT NULL ," + // 2: upload
                "\"INVITATION\" INTEGER NOT NULL );"); // 3: invitation
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LCONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LContactBean entity) {
        // Clearing first matters because a null name is skipped rather than bound; after
        // clearBindings the skipped parameter is NULL instead of the previous entity's name.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The flags are written as 1 or 0 because both columns are INTEGER NOT NULL.
        stmt.bindLong(3, entity.getUpload() ? 1L : 0L);
        stmt.bindLong(4, entity.getInvitation() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LContactBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPhone());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getUpload() ? 1L : 0L);
        stmt.bindLong(4, entity.getInvitation() ? 1L : 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(LContactBean entity, long rowId) {
        // Phone is bound as the INTEGER PRIMARY KEY, so SQLite returns it as the row id, and
        // writing rowId back leaves phone unchanged: inserting phone 42 yields rowId 42.
        entity.setPhone(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LContactBean entity) {
        // The key comes from a primitive long, so it is never null for a non-null entity, and a
        // phone of 0 is a real key.
        if (entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LContactBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public LContactBean readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset. Any non-zero value in UPLOAD or INVITATION
        // becomes true, so a stored 1 reads back as true and a 0 as false.
        LContactBean entity = new LContactBean( //
                cursor.getLong(offset + 0), // phone
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getShort(offset + 2) != 0, // upload
                cursor.getShort(offset + 3) != 0 // invitation
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LContactBean entity, int offset) {
        entity.setPhone(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.getShort(offset + 2) != 0);
        entity.setInvitation(cursor.getShort(offset + 3) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final void attachEntity(LContactBean entity) {
        super.attachEntity(entity);
        // Gives the entity the session passed to the two-argument constructor; a DAO built with
        // the one-argument constructor has a null daoSession and passes null.
        entity.__setDaoSession(daoSession);
    }

}
