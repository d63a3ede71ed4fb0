/*
 * Keeps one SQLite row per prayer, holding its name, a "to" time, a "from" time and an on/off
 * flag, all stored as text. Times are kept as milliseconds since midnight written as digits, as
 * MainActivity produces them. onCreate builds the table and seeds the six prayer rows, and
 * onUpgrade drops and rebuilds it, so saved settings are lost on a version change. Updates find
 * the row by prayer name, and readAllDate returns every row for the screen and the background
 * service. Each public method opens its own writable handle and closes it before returning.
 */
package com.galrifen.prayertimes.auto.silent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper{

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "autoSilentPrayer";

    // Table name
    private static final String TABLE_NAME = "date";

    // Table column names
    private static final String KEY_ID = "id";
    private static final String KEY_PRAYER_NAME = "prayerName";
    private static final String KEY_TO = "toTime";
    private static final String KEY_FROM = "fromTime";
    private static final String KEY_ONOFF = "onOff";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id, prayerName, toTime, fromTime, onOff, and readAllDate reads cursor
        // columns 1 to 4 by position, so it must change along with any reordering here.
        String CREATE_TABLE = "CREATE TABLE " +
                TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_PRAYER_NAME + " TEXT," + KEY_TO + " TEXT," + KEY_FROM + " TEXT,"+KEY_ONOFF+" TEXT);";
        db.execSQL(CREATE_TABLE);

        //add default data
        defultData(db);
    }

    /**
     * Seeds six rows in the order Fajar, Zohar, Asar, Magrib, Isha, Juma, each off and with the
     * default time in both columns. MainActivity reads the list by position in this order.
     */
    private void defultData(SQLiteDatabase db) {
        //add default data to database
        addDefaultData(Constant.FAJAR,Constant.DEFAULT_VALUE,Constant.DEFAULT_VALUE,Constant.FALSE,db);
        addDefaultData(Constant.ZOHAR,Constant.DEFAULT_VALUE,Constant.DEFAULT_VALUE,Constant.FALSE,db);
        addDefaultData(Constant.ASAR,Constant.DEFAULT_VALUE,Constant.DEFAULT_VALUE,Constant.FALSE,db);
        addDefaultData(Constant.MAGRIB,Constant.DEFAULT_VALUE,Constant.DEFAULT_VALUE,Constant.FALSE,db);
        addDefaultData(Constant.ISHA,Constant.DEFAULT_VALUE,Constant.DEFAULT_VALUE,Constant.FALSE,db);
        addDefaultData(Constant.JUMA,Constant.DEFAULT_VALUE,Constant.DEFAULT_VALUE,Constant.FALSE,db);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    /**
     * Writes through the handle it is given rather than opening its own, so it also works inside
     * onCreate while the helper is still opening the database. The id is left out, so SQLite
     * assigns it.
     */
    public void addDefaultData(String prayerName, String to,String from,String onOff, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_PRAYER_NAME, prayerName);
        values.put(KEY_TO, to);
        values.put(KEY_FROM, from);
        values.put(KEY_ONOFF, onOff);

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
    }


    /**
     * Every row whose prayerName equals the argument is updated; an unknown name changes zero rows
     * and inserts nothing.
     */
    public void upDateToTime(String  newTime,String prayerName){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TO, newTime);

        db.update(TABLE_NAME,values,KEY_PRAYER_NAME+" = ?",
                new String[] { prayerName });
        db.close();
    }

    public void upDateFromTime(String  newTime,String prayerName){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FROM, newTime);

        db.update(TABLE_NAME,values,KEY_PRAYER_NAME+" = ?",
                new String[] { prayerName });
        db.close();
    }

    public void upDatEnable(String  prayerName,String onOff){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ONOFF, onOff);

        db.update(TABLE_NAME,values,KEY_PRAYER_NAME+" = ?",
                new String[] { prayerName });
         db.close();
    }
    /**
     * Builds one prayerData per row, and an empty table gives an empty list. The cursor and the
     * database are both closed before the list is returned.
     */
    public List<prayerData> readAllDate(){
        List<prayerData> prayerList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                prayerData data = new prayerData();
                // Index 0 is id and is skipped; 1 to 4 are name, to, from and flag, as in the
                // CREATE statement.
                data.setPrayerName(cursor.getString(1));
                data.setTo(cursor.getString(2));
                data.setFrom(cursor.getString(3));
                data.setEnable(cursor.getString(4));
                // Adding data to list
                prayerList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return prayerList
        return prayerList;
    }

    /**
     * Deletes every row and then seeds the six defaults again on the same handle, which returns
     * all times and toggles to their starting values.
     */
    public void reSetAll(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME);
        defultData(db);
        db.close();


    }
}
