/*
 * Wraps a DatabaseHelper so callers can insert, read and delete rows of the Favorites table
 * through one writable SQLiteDatabase. The required order is open() first, then insert, fetch,
 * delete or deletebyId, and finally close(). Before open() runs, both dbHelper and database are
 * null.
 */
package com.velvanor.tagaloglovesongs.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBManager {

    private DatabaseHelper dbHelper;

    private Context context;

    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Each call builds a new helper, which creates or upgrades the schema on first access. It
     * returns this so that construction and opening can be chained.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * A second insert with the same videoid breaks the UNIQUE constraint. SQLiteDatabase.insert
     * then returns -1 instead of throwing, and the row is not added.
     */
    public void insert(String videoid, String channelid, String category, String songname, String cname, String imageUrl,String position) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.VIDEOID, videoid);
        contentValue.put(DatabaseHelper.CHANNELID, channelid);
        contentValue.put(DatabaseHelper.CATEGORY, category);
        contentValue.put(DatabaseHelper.SONGNAME, songname);
        contentValue.put(DatabaseHelper.CHANNELNAME, cname);
        contentValue.put(DatabaseHelper.IMAGEURL, imageUrl);
        contentValue.put(DatabaseHelper.POSITION, position);
        Log.i("Inserted","Inserted");
         database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);

    }

    public Cursor fetch() {
        String[] columns = new String[] { DatabaseHelper._ID, DatabaseHelper.VIDEOID, DatabaseHelper.CHANNELID,DatabaseHelper.CATEGORY
        ,DatabaseHelper.SONGNAME,DatabaseHelper.CHANNELNAME,DatabaseHelper.IMAGEURL };
        Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null, null);
        if (cursor != null) {
            // Leaves the cursor on its first row, so the caller reads that row before calling
            // moveToNext. On an empty table moveToFirst returns false.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void delete(long _id) {
        database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + "=" + _id, null);
    }
    /**
     * The video id is passed as a bound argument. Because videoid is UNIQUE, at most one row is
     * removed.
     */
    public void deletebyId(String _id) {
        database.execSQL("delete from "+ DatabaseHelper.TABLE_NAME +" where "+DatabaseHelper.VIDEOID+"=?", new Object[] { _id });

    }
}
