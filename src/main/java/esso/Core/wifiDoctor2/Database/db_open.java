/*
 * Opens the SQLite database named ve.db, which SQLiteAssetHelper supplies from the app's packaged
 * assets, at schema version 1.
 */
package esso.Core.wifiDoctor2.Database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class db_open extends SQLiteAssetHelper
{

    private static final String DATABASE_NAME = "ve.db";
    private static final int DATABASE_VERSION = 1;

    public db_open(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


}
