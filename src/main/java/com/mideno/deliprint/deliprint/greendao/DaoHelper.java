/*
 * Keeps one process-wide greenDAO session: init must run before getDbSession, which otherwise
 * returns null, and a second init replaces the session with a new one.
 */
package com.mideno.deliprint.deliprint.greendao;

import android.content.Context;

import com.mideno.deliprint.deliprint.greendao.dao.DaoMaster;
import com.mideno.deliprint.deliprint.greendao.dao.DaoSession;

/**
 * Opens the app's database once, at start-up, and hands out its session.
 */
public class DaoHelper {
    private static final String DB_NAME = "deliprint.db";
    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // getWritableDb creates the file and its tables on first open through OpenHelper.onCreate.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDbSession() {
        return daoSession;
    }
}
