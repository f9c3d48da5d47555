/*
 * Defines the schema for one notification table. SQLiteOpenHelper creates the table on the first
 * open and rebuilds it when the version changes.
 */
package com.bratavex.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "CLOUD_CHEF.DB";
    /**
     * Raising this number runs onUpgrade on existing installs, which drops every stored
     * notification.
     */
    static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "Notification_table";
    public static final String ID="id";
    public static final String NOTIFICATION_DATA="data";
    public static final String NOTIFICATION_DATE="date";

    /**
     * id autoincrements. date falls back to CURRENT_TIMESTAMP, which is UTC, only when an insert
     * omits it.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + NOTIFICATION_DATA + " TEXT , "
            + NOTIFICATION_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP );";

    public DatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Drops and recreates the table, so existing rows are lost rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
