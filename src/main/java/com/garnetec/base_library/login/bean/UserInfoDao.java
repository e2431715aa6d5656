/*
 * Maps UserInfo to the ten-column USER_INFO table through greenDAO's AbstractDao. bindValues
 * writes an entity's fields into a prepared statement for insert or update. readKey and the two
 * readEntity overloads rebuild values from a cursor, and updateKeyAfterInsert copies the new row
 * id into dbId. Column order is fixed in four places: Properties ordinals, the createTable column
 * list, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal). All four must change
 * together. IUser drives this DAO with loadAll, insert, update and deleteAll and keeps at most one
 * row through it.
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
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * dbId is ordinal 0 and the key, stored under SQLite's "_id" name; every later ordinal
         * equals its column position.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
        /**
         * Gender and age are primitive ints, so they never carry null and their columns are NOT
         * NULL.
         */
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        /**
         * The boolean is stored as INTEGER 0 or 1; see the bind and read steps.
         */
        public final static Property VerifyEmail = new Property(8, boolean.class, "verifyEmail", false, "VERIFY_EMAIL");
        public final static Property TokenValue = new Property(9, String.class, "tokenValue", false, "TOKEN_VALUE");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table exists is a no-op instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses a deleted rowid. After IUser deletes row 3 and
        // inserts again, the new row gets 4 or higher, not 3.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"EMAIL\" TEXT," + // 2: email
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"PHOTO\" TEXT," + // 4: photo
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"AGE\" INTEGER NOT NULL ," + // 6: age
                "\"ADDRESS\" TEXT," + // 7: address
                "\"VERIFY_EMAIL\" INTEGER NOT NULL ," + // 8: verifyEmail
                "\"TOKEN_VALUE\" TEXT)"); // 9: tokenValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first lets a null field leave its slot unbound, stored as NULL, instead of
        // keeping the previous entity's value in the reused statement.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            // A null dbId leaves "_id" NULL on insert, so SQLite assigns the next id.
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
        // Primitives are always bound, matching their NOT NULL columns; an unset value is written
        // as 0.
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getAge());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(9, entity.getVerifyEmail() ? 1L: 0L);
 
        String tokenValue = entity.getTokenValue();
        if (tokenValue != null) {
            // Bind index 10 is column 9; bind indexes are 1-based and one higher than Properties
            // ordinals.
            stmt.bindString(10, tokenValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same bindings for the plain SQLiteStatement path; keep it identical to the
        // DatabaseStatement variant.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getAge());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        stmt.bindLong(9, entity.getVerifyEmail() ? 1L: 0L);
 
        String tokenValue = entity.getTokenValue();
        if (tokenValue != null) {
            stmt.bindString(10, tokenValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Reads columns in createTable order, starting at offset. Nullable text columns give null
        // when NULL; gender and age are read directly, since their columns are NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photo
            cursor.getInt(offset + 5), // gender
            cursor.getInt(offset + 6), // age
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.getShort(offset + 8) != 0, // verifyEmail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // tokenValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructing
        // overload. The transient shopify field is left untouched.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setAge(cursor.getInt(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setVerifyEmail(cursor.getShort(offset + 8) != 0);
        entity.setTokenValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writes the new row id into dbId. After this, IUser.save sees a non-null dbId and updates
        // the row instead of inserting a second one.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // A null dbId means the user has not been stored yet.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite a stored row by its dbId.
        return true;
    }
    
}
