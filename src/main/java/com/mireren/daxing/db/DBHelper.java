/*
 * Stores the signed-in user and their contact list in a local SQLite file, "tasf.db", with one
 * table for each. The tables are created once, in onCreate, when the file does not exist yet. A
 * single shared instance comes from getInstance, and every read and write opens the database
 * through the inherited getWritableDatabase. insertContacts reads the stored user to fill each
 * contact's owner id, so a user row has to be inserted before contacts are.
 */
package com.mireren.daxing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mireren.daxing.moudel.Contacts;
import com.mireren.daxing.moudel.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQLiteOpenHelper that also holds the queries. Each method maps columns by name to and from the
 * User and Contacts beans.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "tasf.db";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_USER = "user";
    private static final String TAG = "DBHelper";

    /**
     * The constructor is public, so instances can be created outside getInstance too. With version
     * 1, onUpgrade only runs once DATABASE_VERSION is raised.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is text up to 64 characters except headimgurl, which allows 256. insertUser
        // never writes impassword, so that column stays null for rows written here.
        String sql_user = "create table " + TABLE_USER + " (_id integer primary key autoincrement, "
                + "mobile varchar(64), "
                + "password  varchar(64), "
                + "nickname  varchar(64), "
                + "memberid  varchar(64), "
                + "token varchar(64), "
                + "headimgurl varchar(256), "
                + "wechatapp varchar(64), "
                + "linestatus varchar(64), "
                + "impassword  varchar(64), "
                + "errorcode varchar(64))";

        db.execSQL(sql_user);
        // memberid holds the owning user's id, copied from the user table at insert time.
        // memberfriendid identifies the contact itself.
        String sql_contacts = "create table " + TABLE_CONTACTS + "(_id integer primary key autoincrement, "
                + "memberid varchar(64), "
                + "memberfriendid varchar(64), "
                + "connectusername varchar(64), "
                + "memberfriendrequestid  varchar(64), "
                + "lastcontent varchar(64), "
                + "datelast varchar(64), "
                + "headimgurl varchar(256), "
                + "converstatus varchar(64), "
                + "errorcode varchar(64))";
        db.execSQL(sql_contacts);
        Log.i(TAG, "onCreate: 数据库表结构创建");

    }

    /**
     * The body is empty, so a schema change in onCreate only reaches devices whose database file
     * is created fresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 当数据表修改时可以在这里添加一些操作
    }

    /**
     * Holds the lazily created shared helper for the rest of the process.
     */
    private static DBHelper dbHelper = null;

    //获得DBHelper单例
    public static DBHelper getInstance(Context context) {
        // Only the first call's context is kept. Contexts passed later are ignored once the
        // instance exists.
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    /**
     * Appends a row without clearing earlier ones. getUser keeps whichever row the cursor reaches
     * last, so callers wanting one stored user call removeUser first.
     */
    public void insertUser(User user) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("mobile", user.getData().getMobile());
            contentValues.put("password", user.getData().getPasswrod());
            contentValues.put("nickname", user.getData().getNickName());
            contentValues.put("memberid", user.getData().getMember_ID());
            contentValues.put("token", user.getData().getWeChatID_Token());
            contentValues.put("headimgurl", user.getData().getHeadimgurl());
            contentValues.put("wechatapp", user.getData().getWechat_app());
            contentValues.put("linestatus", user.getData().getLineStatus());
            // The error code comes from the outer User object, not from its data bean.
            contentValues.put("errorcode", user.getErrorCode());
            db.insert(TABLE_USER, null, contentValues);
            // Without this mark, endTransaction in the finally block rolls the insert back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeUser() {
        // The condition 1=1 matches every row, so the whole user table is emptied.
        String sql = "delete from " + TABLE_USER + " where 1=1";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * Writes one row per list entry in a single transaction, with no check for friend ids already
     * stored. An empty list commits nothing.
     */
    public void insertContacts(Contacts contacts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < contacts.getData().size(); i++) {
                ContentValues contentValues = new ContentValues();
                // getUser re-reads the user table once for every entry. It therefore depends on a
                // user row already being stored.
                contentValues.put("memberid", getUser().getData().getMember_ID());
                contentValues.put("memberfriendid", contacts.getData().get(i).getMember_Friend_ID());
                contentValues.put("connectusername", contacts.getData().get(i).getConnect_UserName());
                contentValues.put("memberfriendrequestid", contacts.getData().get(i).getMember_Friend_Request_ID());
                contentValues.put("lastcontent", contacts.getData().get(i).getLastcontent());
                contentValues.put("datelast", contacts.getData().get(i).getDate_Last());
                contentValues.put("headimgurl", contacts.getData().get(i).getHeadimgurl());
                contentValues.put("converstatus", contacts.getData().get(i).getConverStatus());
                // Each row gets the same list-level error code.
                contentValues.put("errorcode", contacts.getErrorCode());
                db.insert(TABLE_CONTACTS, null, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row with this friend id, whatever its owner, and an empty list when none
     * match. Only seven columns are copied, so memberid and errorcode on the returned beans are
     * left unset.
     */
    public Contacts getContactsByFriendId(String memberfriendid) {
        Contacts contacts = new Contacts();
        SQLiteDatabase db = getWritableDatabase();
        List<Contacts.DataBean> dataBeanList = new ArrayList<>();
        String sql_query = "select * from " + TABLE_CONTACTS + " where memberfriendid = ?";
        // String.valueOf turns a null id into the text "null", so a null argument searches for
        // that literal value.
        Cursor cursor = db.rawQuery(sql_query, new String[]{String.valueOf(memberfriendid)});
        if (cursor.moveToFirst()) {
            do {
                Contacts.DataBean dataBean = new Contacts.DataBean();
                dataBean.setConnect_UserName(cursor.getString(cursor.getColumnIndex("connectusername")));
                dataBean.setConverStatus(cursor.getString(cursor.getColumnIndex("converstatus")));
                dataBean.setDate_Last(cursor.getString(cursor.getColumnIndex("datelast")));
                dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
                dataBean.setLastcontent(cursor.getString(cursor.getColumnIndex("lastcontent")));
                dataBean.setMember_Friend_ID(cursor.getString(cursor.getColumnIndex("memberfriendid")));
                dataBean.setMember_Friend_Request_ID(cursor.getString(cursor.getColumnIndex("memberfriendrequestid")));
                dataBeanList.add(dataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        contacts.setData(dataBeanList);
        return contacts;
    }

    /**
     * Same mapping as getContactsByFriendId, filtered on the owner's memberid instead.
     */
    public Contacts getContacts(String member_id) {
        Contacts contacts = new Contacts();
        SQLiteDatabase db = getWritableDatabase();
        List<Contacts.DataBean> dataBeanList = new ArrayList<>();
        String sql_query = "select * from " + TABLE_CONTACTS + " where memberid = ?";
        Cursor cursor = db.rawQuery(sql_query, new String[]{String.valueOf(member_id)});
        if (cursor.moveToFirst()) {
            do {
                Contacts.DataBean dataBean = new Contacts.DataBean();
                dataBean.setConnect_UserName(cursor.getString(cursor.getColumnIndex("connectusername")));
                dataBean.setConverStatus(cursor.getString(cursor.getColumnIndex("converstatus")));
                dataBean.setDate_Last(cursor.getString(cursor.getColumnIndex("datelast")));
                dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
                dataBean.setLastcontent(cursor.getString(cursor.getColumnIndex("lastcontent")));
                dataBean.setMember_Friend_ID(cursor.getString(cursor.getColumnIndex("memberfriendid")));
                dataBean.setMember_Friend_Request_ID(cursor.getString(cursor.getColumnIndex("memberfriendrequestid")));
                dataBeanList.add(dataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        contacts.setData(dataBeanList);
        return contacts;
    }

    /**
     * Builds a User from the table. If the table is empty, the User is returned exactly as its
     * constructor left it.
     */
    public User getUser() {
        User user = new User();
        SQLiteDatabase db = getWritableDatabase();
        String sql_query = "select * from " + TABLE_USER;
        Cursor cursor = db.rawQuery(sql_query, null);
        if (cursor.moveToFirst()) {
            do {
                // Both the error code and the data bean are overwritten on each row. With two rows
                // stored, the second row's values are returned.
                user.setErrorCode(cursor.getString(cursor.getColumnIndex("errorcode")));
                User.DataBean dataBean = new User.DataBean();
                dataBean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                dataBean.setPasswrod(cursor.getString(cursor.getColumnIndex("password")));
                dataBean.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                dataBean.setMember_ID(cursor.getString(cursor.getColumnIndex("memberid")));
                dataBean.setWeChatID_Token(cursor.getString(cursor.getColumnIndex("token")));
                dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
                dataBean.setWechat_app(cursor.getString(cursor.getColumnIndex("wechatapp")));
                dataBean.setLineStatus(cursor.getString(cursor.getColumnIndex("linestatus")));
                user.setData(dataBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return user;
    }

}
