/*
 * Entry point for a single-version SQLite schema covering eight entity tables: custom, free list,
 * login, user info, three music tables and room. The constructor registers every DAO class so a
 * per-class config map exists, and sessions are later built from that map. OpenHelper creates all
 * tables when a database file is new. DevOpenHelper handles any version change by dropping every
 * table and recreating it, so stored rows are lost. newDevSession chains these steps: open a
 * writable database, wrap it in a DaoMaster, return a session.
 */
package com.garnetec.base_library.custom.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garnetec.base_library.free.fragment.bean.FreeListBeanDao;
import com.garnetec.base_library.login.bean.LoginShopifyBeanDao;
import com.garnetec.base_library.login.bean.UserInfoDao;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBeanDao;
import com.garnetec.base_library.music.manager.bean.LoverMusicBeanDao;
import com.garnetec.base_library.music.manager.bean.PinnedMusicBeanDao;
import com.garnetec.base_library.remote.bean.RoomBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same number is passed to both helper constructors and to the super constructor, so
     * raising it sends existing databases through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are skipped instead of causing an
        // error. This list must match the registrations in the constructor, or a registered DAO
        // would have no table.
        CustomBeanDao.createTable(db, ifNotExists);
        FreeListBeanDao.createTable(db, ifNotExists);
        com.garnetec.base_library.login.bean.LoginShopifyBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        DeleteMusicBeanDao.createTable(db, ifNotExists);
        LoverMusicBeanDao.createTable(db, ifNotExists);
        PinnedMusicBeanDao.createTable(db, ifNotExists);
        RoomBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are tolerated. The order mirrors createAllTables, and
        // each DAO drops only its own table.
        CustomBeanDao.dropTable(db, ifExists);
        FreeListBeanDao.dropTable(db, ifExists);
        com.garnetec.base_library.login.bean.LoginShopifyBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        DeleteMusicBeanDao.dropTable(db, ifExists);
        LoverMusicBeanDao.dropTable(db, ifExists);
        PinnedMusicBeanDao.dropTable(db, ifExists);
        RoomBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract, so callers must subclass it; it fixes the schema version and supplies table
     * creation for a fresh file.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs when the database has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped whatever oldVersion and newVersion are, and then onCreate
            // rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each call builds a new helper and DaoMaster. Because DevOpenHelper is used, a version
     * mismatch on disk wipes all tables before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // A raw SQLiteDatabase is wrapped in StandardDatabase and passed to the Database
        // constructor, so both constructors register the same DAOs.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass creates the DaoConfig entry in daoConfigMap. DaoSession fetches each
        // DAO class from that map, so a class missing here makes the session constructor fail.
        registerDaoClass(CustomBeanDao.class);
        registerDaoClass(FreeListBeanDao.class);
        registerDaoClass(com.garnetec.base_library.login.bean.LoginShopifyBeanDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(DeleteMusicBeanDao.class);
        registerDaoClass(LoverMusicBeanDao.class);
        registerDaoClass(PinnedMusicBeanDao.class);
        registerDaoClass(RoomBeanDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to the Session identity scope: within one session, loading the same key twice
        // yields the same object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope type, for example None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
