/*
 * Maps AdvertisementBean to the ADVERTISEMENT_BEAN table through greenDAO's AbstractDao, which
 * calls the hooks defined here. bindValues fills insert and update statements, readEntity and
 * readKey turn cursor rows back into beans, and updateKeyAfterInsert copies the new row id into
 * the bean. Column positions are fixed by the Properties ordinals: ordinal n is cursor column
 * offset + n and statement parameter n + 1. createTable, both bindValues methods and both
 * readEntity methods must keep that same order. Only nine bean fields are mapped; the rest never
 * reach the table.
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
 * DAO for table "ADVERTISEMENT_BEAN".
*/
public class AdvertisementBeanDao extends AbstractDao<AdvertisementBean, Long> {

    /**
     * The name is also written out literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "ADVERTISEMENT_BEAN";

    /**
     * Properties of entity AdvertisementBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key, mapped to _id. Query builders in
         * AdvertisementDao filter on these constants, e.g. AdCategoryId.eq(1).
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property TargetType = new Property(2, int.class, "TargetType", false, "TARGET_TYPE");
        public final static Property TargetId = new Property(3, long.class, "TargetId", false, "TARGET_ID");
        public final static Property TargetTitle = new Property(4, String.class, "TargetTitle", false, "TARGET_TITLE");
        public final static Property Content = new Property(5, String.class, "Content", false, "CONTENT");
        public final static Property AdCategoryId = new Property(6, int.class, "AdCategoryId", false, "AD_CATEGORY_ID");
        public final static Property Url = new Property(7, String.class, "Url", false, "URL");
        public final static Property ImgUrl = new Property(8, String.class, "ImgUrl", false, "IMG_URL");
    }


    public AdvertisementBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the owning DaoSession in addition to the config.
     */
    public AdvertisementBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it when a row is
        // inserted with NULL there. Columns backed by primitive fields are NOT NULL, while the
        // String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISEMENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"TITLE\" TEXT," + // 1: Title
                "\"TARGET_TYPE\" INTEGER NOT NULL ," + // 2: TargetType
                "\"TARGET_ID\" INTEGER NOT NULL ," + // 3: TargetId
                "\"TARGET_TITLE\" TEXT," + // 4: TargetTitle
                "\"CONTENT\" TEXT," + // 5: Content
                "\"AD_CATEGORY_ID\" INTEGER NOT NULL ," + // 6: AdCategoryId
                "\"URL\" TEXT," + // 7: Url
                "\"IMG_URL\" TEXT);"); // 8: ImgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISEMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisementBean entity) {
        // A statement is reused across rows, so earlier bindings are cleared first. Any parameter
        // then skipped because its field is null is written as NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves _id NULL, so SQLite assigns a fresh row id on insert.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
        // Primitive fields are bound unconditionally, so an unset value is stored as 0 rather than
        // NULL, meeting the NOT NULL constraints.
        stmt.bindLong(3, entity.getTargetType());
        stmt.bindLong(4, entity.getTargetId());
 
        String TargetTitle = entity.getTargetTitle();
        if (TargetTitle != null) {
            stmt.bindString(5, TargetTitle);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
        stmt.bindLong(7, entity.getAdCategoryId());
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(8, Url);
        }
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(9, ImgUrl);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; it must stay in step with the
     * DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisementBean entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
        stmt.bindLong(3, entity.getTargetType());
        stmt.bindLong(4, entity.getTargetId());
 
        String TargetTitle = entity.getTargetTitle();
        if (TargetTitle != null) {
            stmt.bindString(5, TargetTitle);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
        stmt.bindLong(7, entity.getAdCategoryId());
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(8, Url);
        }
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(9, ImgUrl);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(AdvertisementBean entity, long rowId) {
        // Receives the row id SQLite assigned. The long argument selects the setId(long) overload,
        // and the returned value becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdvertisementBean entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdvertisementBean entity) {
        // True once the Id has been set, either by an insert or by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks these beans as updatable through the DAO's update methods.
        return true;
    }
    
    @Override
    public AdvertisementBean readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row. Nullable columns are
        // checked with isNull so they come back as null, while NOT NULL columns are read directly.
        AdvertisementBean entity = new AdvertisementBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.getInt(offset + 2), // TargetType
            cursor.getLong(offset + 3), // TargetId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TargetTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.getInt(offset + 6), // AdCategoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // ImgUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdvertisementBean entity, int offset) {
        // Refreshes an existing bean in place using the same column order. The Id ternary is typed
        // Long, so it resolves to setId(Long) and a NULL column gives null. Unmapped fields keep
        // their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetType(cursor.getInt(offset + 2));
        entity.setTargetId(cursor.getLong(offset + 3));
        entity.setTargetTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdCategoryId(cursor.getInt(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset + 0, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
