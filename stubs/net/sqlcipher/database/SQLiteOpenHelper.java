/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper: an android.database.sqlite
 * open helper underneath; the password is not used.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Any password opens the file in this stub, unlike SQLCipher, which keys the database with it
     * and throws when it doesn't match an existing file.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database == null) {
            database = new SQLiteDatabase(helper.getWritableDatabase());
        }
        return database;
    }
}
