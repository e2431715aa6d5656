/*
 * greenDAO data-access class that maps FreeListBean to the FREE_LIST_BEAN table: an autoincrement
 * _id key and four TEXT columns. The Properties ordinals, the CREATE TABLE text, the bind indexes
 * and the cursor offsets all follow the same column order, so a new column must be added to all of
 * them in step. Writes go through bindValues, reads through readEntity, and inserted rows get
 * their key back through updateKeyAfterInsert. The transient imgRes field has no column, so it is
 * never stored or restored.
 */
package com.garnetec.base_library.free.fragment.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garnetec.base_library.custom.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FREE_LIST_BEAN".
 */
public class FreeListBeanDao extends AbstractDao<FreeListBean, Long> {

    public static final String TABLENAME = "FREE_LIST_BEAN";

    /**
     * Properties of entity FreeListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset used in readEntity and one less than the bind index;
         * this property is the primary key stored in _id.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ScaleStr = new Property(2, String.class, "scaleStr", false, "SCALE_STR");
        public final static Property DateStr = new Property(3, String.class, "dateStr", false, "DATE_STR");
        public final static Property BaseImgStr = new Property(4, String.class, "baseImgStr", false, "BASE_IMG_STR");
    }

    public FreeListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can safely run on every open.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREE_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"NAME\" TEXT," + // 1: name
                "\"SCALE_STR\" TEXT," + // 2: scaleStr
                "\"DATE_STR\" TEXT," + // 3: dateStr
                "\"BASE_IMG_STR\" TEXT);"); // 4: baseImgStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREE_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FreeListBean entity) {
        // Clearing first makes each skipped null field bind as NULL rather than a value left over
        // from an earlier use of the statement.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            // Bind indexes start at 1, so column ordinal n goes to index n+1; a null ID leaves _id
            // NULL and SQLite assigns the next rowid.
            stmt.bindLong(1, ID);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String scaleStr = entity.getScaleStr();
        if (scaleStr != null) {
            stmt.bindString(3, scaleStr);
        }

        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(4, dateStr);
        }

        String baseImgStr = entity.getBaseImgStr();
        if (baseImgStr != null) {
            stmt.bindString(5, baseImgStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FreeListBean entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String scaleStr = entity.getScaleStr();
        if (scaleStr != null) {
            stmt.bindString(3, scaleStr);
        }

        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(4, dateStr);
        }

        String baseImgStr = entity.getBaseImgStr();
        if (baseImgStr != null) {
            stmt.bindString(5, baseImgStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider cursor; the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FreeListBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull because getLong and getString would otherwise turn
        // NULL into 0 or null silently; e.g. a NULL _id gives a null ID, not 0L.
        FreeListBean entity = new FreeListBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scaleStr
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateStr
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // baseImgStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FreeListBean entity, int offset) {
        // Refills an existing instance in place; imgRes is left untouched because it has no
        // column.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScaleStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBaseImgStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(FreeListBean entity, long rowId) {
        // Writes the new rowid back into the entity so a later update or delete of the same object
        // finds its row.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FreeListBean entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FreeListBean entity) {
        // Unlike getKey, this dereferences entity directly and throws on null.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing rows in this table.
        return true;
    }

}
