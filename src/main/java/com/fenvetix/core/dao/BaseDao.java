/*
 * Each new DAO opens the app database itself: it takes the DBHelper instance for the application
 * context, runs its initLibs, then stores the writable database in db for subclasses.
 */
package com.fenvetix.core.dao;

import com.fenvetix.library.DBHelper;
import com.fenvetix.platform.common.ApplicationEx;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the DAOs: db is the app database, opened through DBHelper on the application context.
 */
public class BaseDao {

    protected SQLiteDatabase db;

    public BaseDao() {
        DBHelper helper = DBHelper.getInstance(ApplicationEx.getAppContext());
        helper.initLibs();
        db = helper.getWritableDb();
    }
}
