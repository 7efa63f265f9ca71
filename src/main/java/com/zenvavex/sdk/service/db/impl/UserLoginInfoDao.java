/*
 * Keeps a short history of saved usernames and passwords in a local SQLite table, reached through
 * one shared instance that getInstance creates. Saving removes any row with the same name, inserts
 * the new row, and then deletes the row with the smallest _id when more than five rows remain.
 * Every name that is stored or looked up first passes through convertUserName, which toggles a
 * leading bar. Read methods walk the cursor from its last row backwards, and each method closes
 * the database before it returns.
 */
package com.zenvavex.sdk.service.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.service.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class UserLoginInfoDao {
    /**
     * TAG
     */
    private static final String TAG = "UserLoginInfoDao";

    /**
     * 数据库 wl_userlogin.db 的表名
     */
    public static final String TABLENAME = "user";
    /**
     * 表字段 _id, username, password
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    private DBHelper dbHelper = null;
    private static UserLoginInfoDao userlogininfodao;

    /**
     * 添加用户信息进数据库
     *
     * @param username 用户名
     * @param password 密码
     */
    public void saveUserLoginInfo(String username, String password) {
        // Removing an existing row first keeps one row per name, so saving the same name again
        // moves it to a new, higher _id.
        if (this.findUserLoginInfoByName(username)) {
            this.deleteUserLoginByName(username);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            // The name is stored in converted form; for example, "0123" is stored as "|0123".
            values.put(USERNAME, convertUserName(username));
            values.put(PASSWORD, password);

            db.insert(TABLENAME, null, values);
        }
        db.close();
        // Trimming runs after the insert, so the newly saved row, which has the highest _id, is
        // never the row that gets removed.
        findAndDeleteLast();
    }

    /**
     * Toggles a leading bar: "|0123" becomes "0123", "0123" becomes "|0123", and "abc" is returned
     * unchanged. A null name throws a NullPointerException.
     */
    private String convertUserName(String username) {
        if (username.startsWith("|")) {
            username = username.substring(1);
        } else if (username.startsWith("0")) {
            username = "|" + username;
        }
        return username;
    }

    //上限是5个 超过删除第一个
    public void findAndDeleteLast() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteDatabase db2 = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // count(*) always yields one row; the fallback to 0 only covers a cursor that cannot
            // move.
            Cursor c2 = db.rawQuery("select count(*) from " + TABLENAME, new String[]{});
            int count = c2.moveToFirst() ? c2.getInt(0) : 0;
            c2.close();
            // Only one row is removed per call, so a save that raises the count from five to six
            // brings it back to five.
            if (5 < count) {
                if (db2.isOpen()) {
                    db2.execSQL("delete from " + TABLENAME + " where _id = (select min(_id) from " + TABLENAME + ")", new String[]{});
                    db2.close();
                }
            }

        }
        db.close();
    }

    /**
     * 根据用户名删除用户信息
     *
     * @param username 要删除的用户名
     */
    public void deleteUserLoginByName(String username) {
        // Converts first so the name matches the stored form that saveUserLoginInfo writes.
        username = convertUserName(username);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from " + TABLENAME + " where username=?", new String[]{username});
        }
        db.close();

    }

    public static UserLoginInfoDao getInstance(Context context) {
        if (userlogininfodao == null) {
            userlogininfodao = new UserLoginInfoDao(context);
        }
        return userlogininfodao;
    }

    private UserLoginInfoDao(Context context) {
        dbHelper = new DBHelper(context, "wl_userlogin.db", null, 1);
    }

    /**
     * 根据用户名查询密码
     *
     * @param username 用户名
     * @return 查询到的密码
     */
    public String getPwdByUsername(String username) {
        // Returns an empty string, not null, when no row matches.
        String pwd = "";
        username = convertUserName(username);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from " + TABLENAME + " where username =?", new String[]{username});
            // The break keeps only the password from the first matching row.
            while (c.moveToNext()) {
                pwd = c.getString(c.getColumnIndex(PASSWORD));
                break;
            }
            c.close();
        }
        db.close();
        return pwd;
    }

    /**
     * 根据用户名查询用户登录信息
     *
     * @param username 用户名
     * @return 是否存在该用户
     */
    public boolean findUserLoginInfoByName(String username) {
        boolean found = false;
        username = convertUserName(username);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from " + TABLENAME + " where username=?", new String[]{username});

            // One matching row is enough; any further rows are not read.
            if (c.moveToNext()) {
                found = true;
            }
            c.close();
        }
        db.close();
        return found;
    }

    /**
     * 查询所有用户登录信息
     *
     * @return List<UserEntity>
     */
    public List<UserEntity> getUserLoginInfo() {
        // The list stays null only if the database is not open; otherwise it may be empty.
        List<UserEntity> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from user", null);
            list = new ArrayList<>();
            try {
                // The last row is read first and the loop then walks backwards, so rows A, B, C in
                // cursor order come out as C, B, A.
                if (c.moveToLast()) {
                    UserEntity userEntity = new UserEntity();
                    // Stored names are converted back on read, so "|0123" comes out as "0123".
                    String username = convertUserName(c.getString(c.getColumnIndex(USERNAME)));
                    String password = c.getString(c.getColumnIndex(PASSWORD));
                    userEntity.username = username;
                    userEntity.password = password;
                    list.add(userEntity);
                }
            } catch (Exception ignore) {
            }
            // On an empty cursor both moveToLast and moveToPrevious return false, so nothing is
            // added.
            while (c.moveToPrevious()) {
                UserEntity userEntity = new UserEntity();
                String username = convertUserName(c.getString(c.getColumnIndex(USERNAME)));
                String password = c.getString(c.getColumnIndex(PASSWORD));
                userEntity.username = username;
                userEntity.password = password;
                list.add(userEntity);
            }
            c.close();
        }
        db.close();
        return list;
    }

    public UserEntity getUserInfoLast() {
        // Returns an entity whose fields are left unassigned, never null, when the table is empty
        // or the database is not open.
        UserEntity userEntity = new UserEntity();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from  user", null);
            if (c.moveToLast()) {
                String username = convertUserName(c.getString(c.getColumnIndex(USERNAME)));
                String password = c.getString(c.getColumnIndex(PASSWORD));
                userEntity.username = username;
                userEntity.password = password;
            }
            c.close();
        }
        db.close();
        return userEntity;
    }
}
