/*
 * Opens the SQLite database and, when the database is first created, builds the user table that
 * holds username and password rows.
 */
package com.zenvavex.sdk.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 保存登录的用户名和密码
 *
 */
public class DBHelper extends SQLiteOpenHelper {


    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id matters because the DAO removes the oldest row by choosing the
        // smallest _id.
        db.execSQL("create table if not exists user(_id integer primary key autoincrement,"
                + "username text,password text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
