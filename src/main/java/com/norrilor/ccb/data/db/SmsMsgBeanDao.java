/*
 * Maps SmsMsgBean objects to rows of the SMS_MSG_BEAN table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the bindValues pair writes an entity into an insert
 * or update statement, and the readEntity pair rebuilds an entity from a cursor row. Both
 * directions use the same column order: id, phone, message, success. The Properties ordinals
 * follow that order too. After an insert, updateKeyAfterInsert pushes the generated key back into
 * the entity. A cached query lists the messages whose phone equals a given value, for the to-many
 * link from LContactBean.
 */
package com.norrilor.ccb.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "SMS_MSG_BEAN".
*/
public class SmsMsgBeanDao extends AbstractDao<SmsMsgBean, Long> {

    public static final String TABLENAME = "SMS_MSG_BEAN";
    /**
     * Built lazily on the first call to _queryLContactBean_SmsMsgList and reused afterwards; its
     * creation is guarded by synchronizing on this DAO.
     */
    private Query<SmsMsgBean> lContactBean_SmsMsgListQuery;

    /**
     * Properties of entity SmsMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is also the cursor offset that readKey
         * and readEntity add to offset; the last argument is the column name used in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, long.class, "phone", false, "PHONE");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Success = new Property(3, boolean.class, "success", false, "SUCCESS");
    }

    ;

    public SmsMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public SmsMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMS_MSG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" INTEGER NOT NULL ," + // 1: phone
                "\"MESSAGE\" TEXT," + // 2: message
                "\"SUCCESS\" INTEGER NOT NULL );"); // 3: success
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMS_MSG_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmsMsgBean entity) {
        // Clearing first matters because a null id or message is skipped below; a cleared slot
        // binds as SQL NULL instead of keeping the value bound for a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound when it is null lets the AUTOINCREMENT primary key assign a new
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPhone());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(4, entity.getSuccess() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmsMsgBean entity) {
        // Performs the same binding as the DatabaseStatement overload, for the platform
        // SQLiteStatement, so the two column mappings must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPhone());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getSuccess() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column in the cursor; the key is column 0 relative
        // to it and may be null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SmsMsgBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, phone, message, success; phone and success
        // are NOT NULL columns, so they are read without null checks.
        SmsMsgBean entity = new SmsMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.getShort(offset + 3) != 0 // success
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SmsMsgBean entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.getLong(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuccess(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SmsMsgBean entity, long rowId) {
        // Copies the row id that SQLite returned into the entity, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SmsMsgBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SmsMsgBean entity) {
        // Unlike getKey, this dereferences the entity directly, so it expects a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "smsMsgList" to-many relationship of LContactBean. */
    public List<SmsMsgBean> _queryLContactBean_SmsMsgList(long phone) {
        synchronized (this) {
            if (lContactBean_SmsMsgListQuery == null) {
                QueryBuilder<SmsMsgBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real phone value is set on each
                // call below.
                queryBuilder.where(Properties.Phone.eq(null));
                lContactBean_SmsMsgListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread query instance, so setting the parameter does not
        // disturb the shared query; for example, phone 5 lists every row whose PHONE column is 5.
        Query<SmsMsgBean> query = lContactBean_SmsMsgListQuery.forCurrentThread();
        query.setParameter(0, phone);
        return query.list();
    }

}
