/*
 * Singleton SQLCipher helper for a single database at schema version 1, with empty onCreate and
 * onUpgrade.
 */
package com.fenvetix.library;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens fenvetix.db, which is separate from DBHelper's fenvetixMobile.db, with a fixed passphrase
 * whatever DebugConfig.DEBUG is.
 */
public class LastVersionDBHelper extends SQLiteOpenHelper {
    private static LastVersionDBHelper instance;
    private Context context;

    public static LastVersionDBHelper getInstance(Context context) {
        // The first caller's Context is kept; later contexts are ignored.
        if (instance == null) {
            instance = new LastVersionDBHelper(context, "fenvetix.db", null, 1);
        }
        return instance;
    }

    private LastVersionDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getWritableDb() {
        // The same passphrase is used on every call. No library-loading method is defined here, so
        // SQLCipher's native libraries must already be loaded, for example through
        // DBHelper.initLibs.
        return getWritableDatabase("");
    }
}
