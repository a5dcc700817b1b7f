/*
 * Ties the two DAOs to one database: createAllTables builds their tables, the constructor
 * registers their configs, and newSession hands those configs to a DaoSession.
 */
package com.mideno.deliprint.deliprint.greendao.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true the statements tolerate existing tables; OpenHelper passes false
        // because onCreate runs only for a new database.
        LabelDraftDao.createTable(db, ifNotExists);
        MemberLabelGroupDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; DaoSession clones these by
        // class, so a DAO left out here fails there.
        registerDaoClass(LabelDraftDao.class);
        registerDaoClass(MemberLabelGroupDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables of schema version 1 in a new database.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
