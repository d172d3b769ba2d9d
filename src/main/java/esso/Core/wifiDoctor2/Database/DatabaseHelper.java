/*
 * Looks up a device's vendor name from its MAC prefix and reads quote strings, both from the
 * SQLite database opened through db_open. A single shared instance comes from getInstance. open
 * must run before query, getQuotes or getDatabase, because they use the database field it sets.
 * Multi_query instead takes a database handle from the caller. split reduces a MAC address to the
 * key the vendor table is searched with.
 */
package esso.Core.wifiDoctor2.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

    // Database open/upgrade helper
    private SQLiteOpenHelper openHelper;
    private static DatabaseHelper instance;
    private SQLiteDatabase database;


    private DatabaseHelper(Context context) {
        openHelper = new db_open(context);
    }

    /**
     * Keeps the helper built from the first context passed; contexts given in later calls are
     * ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public void open() {
        database = openHelper.getWritableDatabase();
    }

    public void close() {

        if (database != null) {
            database.close();
        }
    }

    /**
     * Searches the mac column for the key from split and returns the second column of the first
     * matching row, or "Unknown" when no row matches; for example "aa:bb:cc:11:22:33" is searched
     * as "AABBCC".
     */
    public String query(String mac) {
        String vendor;
        SQLiteDatabase db = database;
        Cursor cu;
        cu = db.rawQuery("SELECT * FROM  vendor WHERE mac LIKE ?",
                new String[]{split(mac)});
        if (cu.getCount() > 0) {
            cu.moveToFirst();
            vendor = cu.getString(1);
        } else {
            vendor = "Unknown";
        }
        cu.close();
        return vendor;
    }
    public String Multi_query(SQLiteDatabase database,String mac) {
        String vendor;
        Cursor cu;
        cu = database.rawQuery("SELECT * FROM  vendor WHERE mac LIKE ?",
                new String[]{split(mac)});
        if (cu.getCount() > 0) {
            cu.moveToFirst();
            vendor = cu.getString(1);
        } else {
            vendor = "Unknown";
        }
        cu.close();
        return vendor;
    }

    // Joins the first three MAC octets (the vendor prefix) in upper case
    public String split(String s) {
        // When s is null or has fewer than three colon-separated parts, the exception is caught
        // and this initial value is returned instead of a prefix.
        String s1 = "ss";
        try {
            String[] t = s.split(":");
            String result = "";
            for (int i = 0; i < 3; i++) {
                if (i == 2) {
                    result = result + t[i];
                } else {
                    result = result + t[i];
                }
            }
            s1 = result.toUpperCase();
        } catch (Exception e) {

        }
        return s1;
    }


    public List<String> getQuotes(){
        List<String> quotes = new ArrayList<String>();
        Cursor cursor = database.rawQuery("SELECT * FROM quotes", null);

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            quotes.add(cursor.getString(0));
            cursor.moveToNext();
        }

        cursor.close();

        return quotes;
    }


    public SQLiteDatabase getDatabase() {
        return database;
    }
}
