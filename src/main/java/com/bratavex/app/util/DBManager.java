/*
 * Manages a SQLite notification table. open must run before insert, fetch, delete or fetchdata,
 * because it creates the helper and the writable database they use; close releases both through
 * the helper. Each row holds a text payload and a local-time timestamp string.
 */
package com.bratavex.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DBManager {

    DatabaseHelper dbHelper;
    Context context;
    SQLiteDatabase database;

    public DBManager(Context c)
    {
        context=c;
    }
    /**
     * Returns this so construction and opening can be chained. getWritableDatabase creates the
     * table through the helper on first use.
     */
    public DBManager open() throws SQLException {
        dbHelper=new DatabaseHelper(context);
        database=dbHelper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        dbHelper.close();
    }
    public void insert(String data) {
        Log.v("insertvolume", data);
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.NOTIFICATION_DATA, data);
        // Writes the timestamp as text rather than using the column default, so the value follows
        // device local time.
        contentValues.put(DatabaseHelper.NOTIFICATION_DATE, getDateTime());
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValues);
    }
    /**
     * Year first, zero-padded and 24-hour, so sorting the strings gives chronological order, which
     * the date DESC sort in fetch relies on.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns rows newest first, with the cursor on the first row. On an empty table moveToFirst
     * returns false and the cursor stays before the first row, so callers should check the count.
     * The caller closes the cursor.
     */
    public Cursor fetch() {
        String[] columns = new String[] { DatabaseHelper.ID, DatabaseHelper.NOTIFICATION_DATA, DatabaseHelper.NOTIFICATION_DATE };
        Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null,"date DESC");
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
    /**
     * Deletes the row with the matching id; nothing changes if there is no such row.
     */
    public void delete(Integer _id)
    {
        database.delete(DatabaseHelper.TABLE_NAME, " id = '"+_id+"' ", null);
    }

    /**
     * Looks up one row by id and moves to it; the cursor is empty when the id is absent.
     */
    public Cursor fetchdata(Integer _id) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_NAME + " WHERE id = '" + _id + "'";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

}
