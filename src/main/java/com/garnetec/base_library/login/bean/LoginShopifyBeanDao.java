/*
 * Maps LoginShopifyBean to the two-column LOGIN_SHOPIFY_BEAN table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes entity fields into a prepared
 * statement by 1-based position. readKey and readEntity rebuild values from a cursor by 0-based
 * offset, and updateKeyAfterInsert writes the new row id back into the entity. The column order in
 * Properties, createTable, the binders and the readers must stay the same; moving a column in one
 * place alone shifts every value after it. IUser reaches this table only through deleteAll and
 * insertOrReplace.
 */
package com.garnetec.base_library.login.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garnetec.base_library.custom.bean.DaoSession;

// THIS CODE IS WRITTEN IN THE STYLE OF greenDAO's GENERATOR (hand-written here).
/** 
 * DAO for table "LOGIN_SHOPIFY_BEAN".
*/
public class LoginShopifyBeanDao extends AbstractDao<LoginShopifyBean, Long> {

    public static final String TABLENAME = "LOGIN_SHOPIFY_BEAN";

    /**
     * Properties of entity LoginShopifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: 0 here is the key column "_id", so bind index 1 and
         * cursor offset + 0 refer to it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
    }

    public LoginShopifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid, so inserting with a null id lets SQLite
        // assign a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_SHOPIFY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CUSTOMER_ID\" TEXT)"); // 1: customerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_SHOPIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginShopifyBean entity) {
        // Statements are reused, so bindings are cleared first. A null field then leaves its slot
        // unbound and is stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant for the plain SQLiteStatement path; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginShopifyBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0, so a missing key can't pass for row 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginShopifyBean readEntity(Cursor cursor, int offset) {
        // Offsets + 0 and + 1 follow the createTable column order; both fields may be NULL and
        // come back as null.
        LoginShopifyBean entity = new LoginShopifyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // customerId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginShopifyBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginShopifyBean entity, long rowId) {
        // Stores SQLite's new rowid in the entity, so later updates or deletes of the same object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginShopifyBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginShopifyBean entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on stored rows.
        return true;
    }
    
}
