/*
 * Records user name and app key pairs in a local SQLite table and looks them up. The table is
 * unique on the pair, so save inserts with conflict-ignore and saving the same pair again leaves
 * one row. getUser returns a new entry when a row matches and null when none does. One static
 * helper opens the database from the application context and is replaced, with the old one closed,
 * if that context object ever changes.
 */
package jiguang.useryifu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jiguang.useryifu.application.JGApplication;

/**
 * 本地记录登录过的 IM 用户（用户名 + appKey）。
 */
public class UserEntry {

    private static final String TABLE = "users";
    private static DbHelper helper;
    private static Context helperContext;

    private final String userName;
    private final String appKey;

    public UserEntry(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    /**
     * Synchronized so concurrent callers cannot each create and swap in a helper.
     */
    private static synchronized SQLiteDatabase db() {
        Context context = JGApplication.getContext();
        if (helper == null || helperContext != context) {
            if (helper != null) helper.close();
            helper = new DbHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    public static UserEntry getUser(String userName, String appKey) {
        Cursor cursor = db().query(TABLE, null, "username = ? AND appkey = ?",
                new String[]{userName, appKey}, null, null, null);
        try {
            // The cursor is closed in finally so it is released even when building the result
            // throws.
            return cursor.moveToFirst() ? new UserEntry(userName, appKey) : null;
        } finally {
            cursor.close();
        }
    }

    public void save() {
        ContentValues values = new ContentValues();
        values.put("username", userName);
        values.put("appkey", appKey);
        // For example, saving ("u1", "k1") twice keeps a single row, because the UNIQUE constraint
        // makes the second insert a no-op.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Database version 1; onCreate builds the table the first time the file is opened.
            super(context, "useryifu.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " username TEXT NOT NULL, appkey TEXT NOT NULL, UNIQUE (username, appkey))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
