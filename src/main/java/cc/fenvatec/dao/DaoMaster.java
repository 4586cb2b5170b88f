/*
 * Defines the greenDAO schema at version 5 for the SearchTag and VideoInfo tables, builds sessions
 * over a database and supplies open helpers. BaseOpenHelper creates both tables on a new database.
 * UpgradeOpenHelper handles any version change by dropping both tables and creating them again, so
 * all stored rows are lost.
 */
package cc.fenvatec.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the master and to the open helpers; raising it makes UpgradeOpenHelper drop and
     * recreate both tables.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchTagDao.createTable(db, ifNotExists);
        VideoInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchTagDao.dropTable(db, ifExists);
        VideoInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and defers to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which each new DaoSession clones; an entity not
        // registered here gets no DAO.
        registerDaoClass(SearchTagDao.class);
        registerDaoClass(VideoInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the cached entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class UpgradeOpenHelper extends BaseOpenHelper {

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a missing table does not fail the drop before onCreate rebuilds
            // both tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /** 初始化创建表的帮助类 . */
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs when the database is first created.
            createAllTables(db, false);
        }
    }

}
