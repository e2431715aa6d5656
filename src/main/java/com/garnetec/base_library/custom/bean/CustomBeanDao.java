/*
 * Maps CustomBean to the CUSTOM_BEAN table for greenDAO. createTable and dropTable manage the
 * schema, the bindValues overloads copy an entity's fields into a statement, and readKey and the
 * readEntity overloads rebuild beans from cursor columns. Column order is fixed as 0 _id, 1 NAME,
 * 2 CUS_LIST_STR. The Properties ordinals, the statement indexes (ordinal plus one) and the cursor
 * offsets must all follow that order. After an insert, updateKeyAfterInsert writes the new row id
 * back into the bean.
 */
package com.garnetec.base_library.custom.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_BEAN".
 */
public class CustomBeanDao extends AbstractDao<CustomBean, Long> {

    public static final String TABLENAME = "CUSTOM_BEAN";

    /**
     * Properties of entity CustomBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with cursor offset 0 and statement index 1; the column is named _id and
         * is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CusListStr = new Property(2, String.class, "cusListStr", false, "CUS_LIST_STR");
    }

    public CustomBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CUS_LIST_STR\" TEXT);"); // 2: cusListStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomBean entity) {
        // The statement can be reused, and a null field skips its bind; clearing first makes that
        // field NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column gets the next key.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cusListStr = entity.getCusListStr();
        if (cusListStr != null) {
            stmt.bindString(3, cusListStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomBean entity) {
        // Same bindings as the DatabaseStatement form, for a plain SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cusListStr = entity.getCusListStr();
        if (cusListStr != null) {
            stmt.bindString(3, cusListStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3 the id is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomBean readEntity(Cursor cursor, int offset) {
        CustomBean entity = new CustomBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // cusListStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomBean entity, int offset) {
        // Refills an existing bean in place, using the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCusListStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomBean entity, long rowId) {
        // Keeps the in-memory bean in step with its new row, so hasKey turns true and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomBean entity) {
        // A bean without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
