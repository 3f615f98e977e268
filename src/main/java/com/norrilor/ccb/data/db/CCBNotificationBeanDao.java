/*
 * Maps CCBNotificationBean objects to rows of the CCBNOTIFICATION_BEAN SQLite table for greenDAO's
 * AbstractDao, keyed by a nullable Long row id. Properties gives each field an ordinal and a
 * column name. createTable lays the columns out in that same order, the two bindValues methods
 * write an entity into a statement at position ordinal + 1, and the two readEntity methods read it
 * back from a cursor at offset + ordinal. These orderings must stay in step, so adding, removing
 * or reordering a column means changing all of them together. After an insert,
 * updateKeyAfterInsert copies the assigned row id into the entity, so later updates and deletes of
 * that object reach its row.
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
 * DAO for table "CCBNOTIFICATION_BEAN".
 */
public class CCBNotificationBeanDao extends AbstractDao<CCBNotificationBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CCBNOTIFICATION_BEAN";

    /**
     * Properties of entity CCBNotificationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to column "_id". Its boxed Long
         * type lets an unsaved entity carry null, so SQLite assigns the id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive-typed properties (long, boolean, int) match NOT NULL columns in createTable,
         * while Long and String ones match nullable columns. An ordinal is both the cursor offset
         * and one less than the bind position: Time is ordinal 1, bound at position 2 and read
         * from offset + 1.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, written as 1L/0L in bindValues and read
         * back with getShort(...) != 0.
         */
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
        public final static Property IsParse = new Property(5, boolean.class, "isParse", false, "IS_PARSE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property OrderId = new Property(7, String.class, "orderId", false, "ORDER_ID");
        public final static Property WalletId = new Property(8, String.class, "walletId", false, "WALLET_ID");
        public final static Property TargetId = new Property(9, long.class, "targetId", false, "TARGET_ID");
        public final static Property TargetType = new Property(10, int.class, "targetType", false, "TARGET_TYPE");
        public final static Property OrderType = new Property(11, int.class, "orderType", false, "ORDER_TYPE");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(13, String.class, "message", false, "MESSAGE");
        public final static Property MemberId = new Property(14, long.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberName = new Property(15, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property MemberPic = new Property(16, String.class, "memberPic", false, "MEMBER_PIC");
        public final static Property CommentId = new Property(17, long.class, "commentId", false, "COMMENT_ID");
        public final static Property CommentDate = new Property(18, long.class, "commentDate", false, "COMMENT_DATE");
        public final static Property CommentTargetId = new Property(19, long.class, "commentTargetId", false, "COMMENT_TARGET_ID");
        /**
         * CommentTargetType is typed long, unlike TargetType which is int, so its binding, cursor
         * read and setter all use long.
         */
        public final static Property CommentTargetType = new Property(20, long.class, "commentTargetType", false, "COMMENT_TARGET_TYPE");
        public final static Property CommentParentId = new Property(21, long.class, "commentParentId", false, "COMMENT_PARENT_ID");
        public final static Property TargetCommentId = new Property(22, long.class, "targetCommentId", false, "TARGET_COMMENT_ID");
        public final static Property CommentContent = new Property(23, String.class, "commentContent", false, "COMMENT_CONTENT");
        public final static Property IsSync = new Property(24, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property TargetImage = new Property(25, String.class, "targetImage", false, "TARGET_IMAGE");
        public final static Property TargetTitle = new Property(26, String.class, "targetTitle", false, "TARGET_TITLE");
        public final static Property TargetContent = new Property(27, String.class, "targetContent", false, "TARGET_CONTENT");
    }


    public CCBNotificationBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to AbstractDao together with the config.
     */
    public CCBNotificationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the "IF NOT EXISTS " prefix makes the call a no-op when the table already
        // exists. With false, SQLite rejects creating a table that already exists and execSQL
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. The id column is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so an insert with no id bound gets a new row id from SQLite that is
        // never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CCBNOTIFICATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"CONTENT\" TEXT," + // 3: content
                "\"IS_READ\" INTEGER NOT NULL ," + // 4: isRead
                "\"IS_PARSE\" INTEGER NOT NULL ," + // 5: isParse
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"ORDER_ID\" TEXT," + // 7: orderId
                "\"WALLET_ID\" TEXT," + // 8: walletId
                "\"TARGET_ID\" INTEGER NOT NULL ," + // 9: targetId
                "\"TARGET_TYPE\" INTEGER NOT NULL ," + // 10: targetType
                "\"ORDER_TYPE\" INTEGER NOT NULL ," + // 11: orderType
                "\"TITLE\" TEXT," + // 12: title
                "\"MESSAGE\" TEXT," + // 13: message
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 14: memberId
                "\"MEMBER_NAME\" TEXT," + // 15: memberName
                "\"MEMBER_PIC\" TEXT," + // 16: memberPic
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 17: commentId
                "\"COMMENT_DATE\" INTEGER NOT NULL ," + // 18: commentDate
                "\"COMMENT_TARGET_ID\" INTEGER NOT NULL ," + // 19: commentTargetId
                "\"COMMENT_TARGET_TYPE\" INTEGER NOT NULL ," + // 20: commentTargetType
                "\"COMMENT_PARENT_ID\" INTEGER NOT NULL ," + // 21: commentParentId
                "\"TARGET_COMMENT_ID\" INTEGER NOT NULL ," + // 22: targetCommentId
                "\"COMMENT_CONTENT\" TEXT," + // 23: commentContent
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 24: isSync
                "\"TARGET_IMAGE\" TEXT," + // 25: targetImage
                "\"TARGET_TITLE\" TEXT," + // 26: targetTitle
                "\"TARGET_CONTENT\" TEXT);"); // 27: targetContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail. With true, the call
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CCBNOTIFICATION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement with every column of the entity, in Properties
     * order, at 1-based positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CCBNotificationBean entity) {
        // Clearing first keeps a reused statement from carrying values over from the previous
        // entity. Each null field below is then simply left unbound, so it is written as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 NULL, which makes SQLite generate the AUTOINCREMENT key. A
        // non-null id is written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getTime());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // Booleans become 1L or 0L, e.g. isRead true is stored as 1.
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsParse() ? 1L: 0L);
        stmt.bindLong(7, entity.getType());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(8, orderId);
        }
 
        String walletId = entity.getWalletId();
        if (walletId != null) {
            stmt.bindString(9, walletId);
        }
        stmt.bindLong(10, entity.getTargetId());
        stmt.bindLong(11, entity.getTargetType());
        stmt.bindLong(12, entity.getOrderType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(14, message);
        }
        stmt.bindLong(15, entity.getMemberId());
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(16, memberName);
        }
 
        String memberPic = entity.getMemberPic();
        if (memberPic != null) {
            stmt.bindString(17, memberPic);
        }
        // Positions 18 to 23 hold the six comment-related long values, which are ordinals 17 to
        // 22.
        stmt.bindLong(18, entity.getCommentId());
        stmt.bindLong(19, entity.getCommentDate());
        stmt.bindLong(20, entity.getCommentTargetId());
        stmt.bindLong(21, entity.getCommentTargetType());
        stmt.bindLong(22, entity.getCommentParentId());
        stmt.bindLong(23, entity.getTargetCommentId());
 
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(24, commentContent);
        }
        stmt.bindLong(25, entity.getIsSync() ? 1L: 0L);
 
        String targetImage = entity.getTargetImage();
        if (targetImage != null) {
            stmt.bindString(26, targetImage);
        }
 
        String targetTitle = entity.getTargetTitle();
        if (targetTitle != null) {
            stmt.bindString(27, targetTitle);
        }
 
        String targetContent = entity.getTargetContent();
        if (targetContent != null) {
            stmt.bindString(28, targetContent);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a plain Android
     * SQLiteStatement. Both overloads must change together, or the two write paths will store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CCBNotificationBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsParse() ? 1L: 0L);
        stmt.bindLong(7, entity.getType());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(8, orderId);
        }
 
        String walletId = entity.getWalletId();
        if (walletId != null) {
            stmt.bindString(9, walletId);
        }
        stmt.bindLong(10, entity.getTargetId());
        stmt.bindLong(11, entity.getTargetType());
        stmt.bindLong(12, entity.getOrderType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(14, message);
        }
        stmt.bindLong(15, entity.getMemberId());
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(16, memberName);
        }
 
        String memberPic = entity.getMemberPic();
        if (memberPic != null) {
            stmt.bindString(17, memberPic);
        }
        stmt.bindLong(18, entity.getCommentId());
        stmt.bindLong(19, entity.getCommentDate());
        stmt.bindLong(20, entity.getCommentTargetId());
        stmt.bindLong(21, entity.getCommentTargetType());
        stmt.bindLong(22, entity.getCommentParentId());
        stmt.bindLong(23, entity.getTargetCommentId());
 
        String commentContent = entity.getCommentContent();
        if (commentContent != null) {
            stmt.bindString(24, commentContent);
        }
        stmt.bindLong(25, entity.getIsSync() ? 1L: 0L);
 
        String targetImage = entity.getTargetImage();
        if (targetImage != null) {
            stmt.bindString(26, targetImage);
        }
 
        String targetTitle = entity.getTargetTitle();
        if (targetTitle != null) {
            stmt.bindString(27, targetTitle);
        }
 
        String targetContent = entity.getTargetContent();
        if (targetContent != null) {
            stmt.bindString(28, targetContent);
        }
    }

    /**
     * The key is the first column of the row window starting at offset. A NULL there yields null
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CCBNotificationBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // match the ordinals. The offset lets the row start partway into the cursor: with offset
        // 3, time is read from column 4. Nullable columns are checked with isNull so they come
        // back as null. NOT NULL columns are read directly.
        CCBNotificationBean entity = new CCBNotificationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getShort(offset + 4) != 0, // isRead
            cursor.getShort(offset + 5) != 0, // isParse
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // walletId
            cursor.getLong(offset + 9), // targetId
            cursor.getInt(offset + 10), // targetType
            cursor.getInt(offset + 11), // orderType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // message
            cursor.getLong(offset + 14), // memberId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // memberName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // memberPic
            cursor.getLong(offset + 17), // commentId
            cursor.getLong(offset + 18), // commentDate
            cursor.getLong(offset + 19), // commentTargetId
            cursor.getLong(offset + 20), // commentTargetType
            cursor.getLong(offset + 21), // commentParentId
            cursor.getLong(offset + 22), // targetCommentId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // commentContent
            cursor.getShort(offset + 24) != 0, // isSync
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // targetImage
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // targetTitle
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // targetContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CCBNotificationBean entity, int offset) {
        // Refreshes an existing instance in place instead of creating one. It reads the same
        // columns at the same offsets as the constructor-based readEntity, so the two must stay
        // consistent.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
        entity.setIsParse(cursor.getShort(offset + 5) != 0);
        entity.setType(cursor.getInt(offset + 6));
        entity.setOrderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWalletId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTargetId(cursor.getLong(offset + 9));
        entity.setTargetType(cursor.getInt(offset + 10));
        entity.setOrderType(cursor.getInt(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMessage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMemberId(cursor.getLong(offset + 14));
        entity.setMemberName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMemberPic(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCommentId(cursor.getLong(offset + 17));
        entity.setCommentDate(cursor.getLong(offset + 18));
        entity.setCommentTargetId(cursor.getLong(offset + 19));
        entity.setCommentTargetType(cursor.getLong(offset + 20));
        entity.setCommentParentId(cursor.getLong(offset + 21));
        entity.setTargetCommentId(cursor.getLong(offset + 22));
        entity.setCommentContent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsSync(cursor.getShort(offset + 24) != 0);
        entity.setTargetImage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTargetTitle(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTargetContent(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CCBNotificationBean entity, long rowId) {
        // Receives the row id SQLite assigned during insert. Writing it into the entity makes a
        // later update or delete of the same object target that row, and the id is returned as the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CCBNotificationBean entity) {
        // Returns null both for a null entity and for an entity whose id is still null because it
        // has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CCBNotificationBean entity) {
        // Reads the id without checking entity for null, so callers must pass a non-null entity.
        // The result is false until an id is set directly or assigned on insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances may be written to, for example when
        // updateKeyAfterInsert stores the new row id.
        return true;
    }
    
}
