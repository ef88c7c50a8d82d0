/*
 * Singleton SQLCipher helper for fenvetixMobile.db at schema version 1, with a passphrase chosen
 * by DebugConfig.DEBUG. onCreate and onUpgrade create and migrate nothing.
 */
package com.fenvetix.library;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
    /**
     * Chosen once, when the class loads.
     */
    private static final String password = DebugConfig.DEBUG ? "" : "YOUR_DB_PASSWORD";
    private static DBHelper instance;
    private Context context;

    public static DBHelper getInstance(Context context) {
        // Only the Context from the first call is kept; later contexts are ignored.
        if (instance == null) {
            instance = new DBHelper(context, "fenvetixMobile.db", null, 1);
        }
        return instance;
    }

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initLibs(){
        // SQLCipher's native libraries must be loaded before getWritableDb opens the database.
        SQLiteDatabase.loadLibs(context);
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase(password);
    }
}
