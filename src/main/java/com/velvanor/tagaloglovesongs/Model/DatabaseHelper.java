/*
 * Defines the Favorites table in FavoriteSong.DB and gives direct access to it without a separate
 * manager. Every method gets its own SQLiteDatabase from getWritableDatabase or
 * getReadableDatabase, so nothing needs to be opened first. getAllSongs and getAllSongsId close
 * the database when they finish, and the next call reopens it. Rows are read into ListItem
 * objects, newest first.
 */
package com.velvanor.tagaloglovesongs.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {


    // Table Name
    public static final String TABLE_NAME = "Favorites";
    // Table columns
    public static final String _ID = "_id";
    /**
     * Holds the song's video id. The schema makes it NOT NULL and UNIQUE, and the existence check
     * and deletebyId both look rows up by it.
     */
    public static final String VIDEOID = "videoid";
    public static final String CHANNELID = "channelid";
    public static final String CATEGORY = "category";
    public static final String SONGNAME = "songname";
    public static final String CHANNELNAME = "channelname";
    public static final String IMAGEURL = "imageurl";
    /**
     * The column name is "pos" and the value is stored as TEXT, not as a number.
     */
    public static final String POSITION = "pos";

    // Database Information
    static final String DB_NAME = "FavoriteSong.DB";

    // database version
    static final int DB_VERSION = 2;

    // Creating table query
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VIDEOID + " TEXT NOT NULL UNIQUE" + " , " +  CHANNELID + " TEXT" + ", " + CATEGORY
            + " TEXT," + SONGNAME + " TEXT," + CHANNELNAME + " TEXT," + IMAGEURL + " TEXT" + " , " + POSITION + " TEXT"+ ");";

    /**
     * Set from getWritableDatabase by insert, fetch and delete before each use.
     */
    private SQLiteDatabase database;

    /**
     * Passing DB_VERSION makes SQLiteOpenHelper run onCreate on a fresh install and onUpgrade when
     * the version stored on the device is lower.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("Table created","Table created");
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again, so every saved favorite is lost
        // whenever DB_VERSION goes up.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Insert a record
    public void insert(String videoid, String channelid, String category, String songname, String cname, String imageUrl) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(VIDEOID, videoid);
        contentValue.put(CHANNELID, channelid);
        contentValue.put(CATEGORY, category);
        contentValue.put(SONGNAME, songname);
        contentValue.put(CHANNELNAME, cname);
        contentValue.put(IMAGEURL, imageUrl);
        // This insert sets no POSITION value, so that column stays null for the row. A duplicate
        // videoid makes insert return -1 without adding the row.
        database = this.getWritableDatabase();
         database.insert(TABLE_NAME, null, contentValue);
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts rows with a COUNT query rather than loading them, and casts the long result to
        // int.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    public List<ListItem> getAllSongs() {
        List<ListItem> songList = new ArrayList<ListItem>();

        SQLiteDatabase db = this.getWritableDatabase();

        // _id is AUTOINCREMENT, so sorting it in descending order puts the most recently added
        // favorite first.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY _id DESC";

       Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                ListItem song = new ListItem();
                // SELECT * returns every column, so each getColumnIndex call finds its column.
                song.setVideoid(c.getString(c.getColumnIndex(DatabaseHelper.VIDEOID)));
                song.setChannelid(c.getString(c.getColumnIndex(DatabaseHelper.CHANNELID)));
                song.setCategory(c.getString(c.getColumnIndex(DatabaseHelper.CATEGORY)));
                song.setTitle(c.getString(c.getColumnIndex(DatabaseHelper.SONGNAME)));
                song.setChanneltitle(c.getString(c.getColumnIndex(DatabaseHelper.CHANNELNAME)));
                song.setUrl(c.getString(c.getColumnIndex(DatabaseHelper.IMAGEURL)));
                song.setPosition(c.getString(c.getColumnIndex(DatabaseHelper.POSITION)));
                Log.i("URL",c.getString(c.getColumnIndex(DatabaseHelper.IMAGEURL)));


                songList.add(song);
            } while (c.moveToNext());
        }
        c.close();
        // Closing here means a later call opens the database again through getWritableDatabase.
        db.close();

        return songList;
    }

    /**
     * Each ListItem it returns has only its video id set. The order is newest first, the same as
     * in getAllSongs.
     */
    public List<ListItem> getAllSongsId() {
        List<ListItem> songList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  "+VIDEOID+" FROM " + TABLE_NAME + " ORDER BY _id DESC";

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                ListItem song = new ListItem();
                song.setVideoid(c.getString(c.getColumnIndex(DatabaseHelper.VIDEOID)));

                songList.add(song);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return songList;
    }
    public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) {
        // a null value never matches a row
        if (fieldValue == null) {
            // Without this check, a null value would be passed as a bind argument to rawQuery.
            return false;
        }
        String Query = "Select * from " + TABLE_NAME + " where " + DatabaseHelper.VIDEOID + " = ?";
        Cursor cursor = this.getWritableDatabase().rawQuery(Query, new String[] { fieldValue });
        // Any count above zero means the id is already stored. Because of the UNIQUE constraint,
        // that count is at most 1.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    // Fetch all records
    public Cursor fetch() {
        String[] columns = new String[] { _ID, VIDEOID, CHANNELID,CATEGORY
                ,SONGNAME,CHANNELNAME,IMAGEURL };
        database = this.getWritableDatabase();
        Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null, null);
        // The cursor is left on its first row and is not closed here. Closing it is the caller's
        // job.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    // Delete a record
    public void delete(long _id) {
        // Removes only the row with this _id. The id is a long, so it is written straight into the
        // where clause.
        database = this.getWritableDatabase();
        database.delete(TABLE_NAME, _ID + "=" + _id, null);
    }
}
