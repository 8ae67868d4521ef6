/*
 * Reads an invite-message unread count from a local SQLite table, through one open helper shared
 * by every DAO instance. The helper creates the single-column table when the database is first
 * opened. getUnreadMessagesCount reads the first row's value and returns 0 when the table has no
 * rows.
 */
package com.mireren.daxing.huanxin.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友 / 群邀请消息的未读数，存在本地数据库里
 */
public class InviteMessgeDao {

    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    private final InviteDbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        // Every DAO gets the same helper, so they all share one database connection.
        dbHelper = InviteDbOpenHelper.getInstance(context);
    }

    /**
     * 未读的邀请消息数；没有记录时为 0
     */
    public int getUnreadMessagesCount() {
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The query has no ordering or filter, so only the first row returned counts.
        Cursor cursor = db.rawQuery("select " + COLUMN_NAME_UNREAD_MSG_COUNT + " from " + TABLE_NAME, null);
        try {
            // An empty table leaves moveToFirst false, and the count stays at 0.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            // The cursor is closed in finally, so it is released even when getInt throws.
            cursor.close();
        }
        return count;
    }

    static class InviteDbOpenHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "huanxin_invite.db";
        private static final int DATABASE_VERSION = 1;
        private static InviteDbOpenHelper instance;

        private InviteDbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Synchronized so that two threads calling for the first time still create only one
         * helper; it keeps the application context so no Activity is held.
         */
        static synchronized InviteDbOpenHelper getInstance(Context context) {
            if (instance == null) {
                instance = new InviteDbOpenHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has one integer column and no key, so nothing here limits it to a single
            // row.
            db.execSQL("create table " + TABLE_NAME + " ("
                    + COLUMN_NAME_UNREAD_MSG_COUNT + " integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
