/*
 * Defines a second SQLite file, "tasfs.db", holding three tables: a user table, a contacts table
 * and a con table. The two contact tables share one column layout. A single lazily created
 * instance is handed out by getHelper, and DBSManager runs all queries against these tables.
 */
package com.mireren.daxing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBSHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "tasfs.db";
    public static final String TABLE_CONTACTS = "contacts";
    public static final String TABLE_USER = "user";
    public static final String TABLE_CON = "con";

    /**
     * Private, so getHelper is the only way to obtain an instance.
     */
    private DBSHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static DBSHelper instance;

    /**
     * Creates the helper on the first call, and that first context is kept for good.
     */
    public static DBSHelper getHelper(Context context) {
        if (instance == null)
            instance = new DBSHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DBSManager.addUser inserts by position: a null _id followed by nine values. The column
        // order here must therefore match its argument order.
        String sql_user = "create table " + TABLE_USER + " (_id integer primary key autoincrement, "
                + "mobile varchar(64), "
                + "password  varchar(64), "
                + "nickname  varchar(64), "
                + "memberid  varchar(64), "
                + "token varchar(64), "
                + "headimgurl varchar(256), "
                + "wechatapp varchar(64), "
                + "linestatus varchar(64), "
                + "impassword  varchar(64))";

        db.execSQL(sql_user);
        // The trailing date integer is written as null on insert and filled in later by
        // DBSManager.updateContactsByFriendId. queryContacts sorts on it.
        String sql_contacts = "create table " + TABLE_CONTACTS + "(_id integer primary key autoincrement, "
                + "memberid varchar(64), "
                + "memberfriendid varchar(64), "
                + "connectusername varchar(64), "
                + "memberfriendrequestid  varchar(64), "
                + "lastcontent varchar(64), "
                + "datelast varchar(64), "
                + "headimgurl varchar(256), "
                + "converstatus varchar(64), "
                + "date integer)";
        db.execSQL(sql_contacts);
        // Same layout as contacts. DBSManager inserts into it without deduplicating.
        String sql_con = "create table " + TABLE_CON + "(_id integer primary key autoincrement, "
                + "memberid varchar(64), "
                + "memberfriendid varchar(64), "
                + "connectusername varchar(64), "
                + "memberfriendrequestid  varchar(64), "
                + "lastcontent varchar(64), "
                + "datelast varchar(64), "
                + "headimgurl varchar(256), "
                + "converstatus varchar(64), "
                + "date integer)";
        db.execSQL(sql_con);
    }

    /**
     * The body is empty, so raising DATABASE_VERSION changes no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
