/*
 * Defines the database schema for the two entity tables and hands out sessions over it.
 * createAllTables and dropAllTables call each table's DAO, the constructor registers the same two
 * DAO classes, and OpenHelper creates the tables when a database is first opened. DevOpenHelper
 * upgrades by dropping every table and creating it again.
 */
package com.peltevia.bean;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: creates both tables and hands out DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes the helper call onUpgrade on
     * databases created at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HomePageBeanDao.createTable(db, ifNotExists);
        MainInfoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops the underlying database tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HomePageBeanDao.dropTable(db, ifExists);
        MainInfoBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HomePageBeanDao.class);
        registerDaoClass(MainInfoBeanDao.class);
    }

    public DaoSession newSession() {
        // The default session uses the Session identity scope, so within one session a loaded
        // object can be handed back again instead of being read afresh.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema on first open.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The tables are dropped before onCreate because onCreate creates them with
            // ifNotExists false, which fails on tables that still exist; every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
